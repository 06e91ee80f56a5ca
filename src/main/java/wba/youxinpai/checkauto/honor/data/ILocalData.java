/*
 * Declares an empty interface with no methods, so implementing it requires nothing.
 */
package wba.youxinpai.checkauto.honor.data;

public interface ILocalData {
}
