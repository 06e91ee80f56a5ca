/*
 * Marker interface with no members, used as the view type bound.
 */
package wba.youxinpai.checkauto.honor.carcheck.base;

public interface BaseView {
}
