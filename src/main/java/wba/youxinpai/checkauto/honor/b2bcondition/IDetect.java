/*
 * Nests a listener with two callbacks: newConfiguration and oldConfiguration.
 */
package wba.youxinpai.checkauto.honor.b2bcondition;

public interface IDetect
{
    interface IAreaChangeListener
    {
        void newConfiguration();

        void oldConfiguration();
    }
}
