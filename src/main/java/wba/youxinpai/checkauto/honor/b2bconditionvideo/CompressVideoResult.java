/*
 * Export result read from the editor's JSON: a success flag and the saved video path.
 */
package wba.youxinpai.checkauto.honor.b2bconditionvideo;

public class CompressVideoResult {
    public boolean success;
    public String videoSavePath;
}
