/*
 * Marker interface with no members, used as the model type bound.
 */
package wba.youxinpai.checkauto.honor.carcheck.base;

public interface BaseModel {
}
