/*
 * Declares one boolean query, isFas, that implementers answer about their own data.
 */
package wba.youxinpai.checkauto.honor.b2bbenz.page;

public interface IDataIntegrity {
    boolean isFas();
}
