/*
 * Declares a class with no members, so it holds no state and does nothing.
 */
package wba.youxinpai.checkauto.honor.b2bcondition.view;

public class B2BDetectItemEditor {
}
