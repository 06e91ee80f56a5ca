/*
 * Callback through which both repair pickers hand back their selected text.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.repair;

/**
 * 选择日期返回回调
 */
public interface IBMWResult {

    void onSelected(String selectResult);

}
