/*
 * Contract for components that take an integer orientation through a single setter.
 */
package wba.kernal.smartvision.inteface;

public interface Rotatable {

    void setOrientation(int orientation);
}
