/*
 * Receives the chosen item's label and index from SingleChoiceDialog.
 */
package wba.youxinpai.checkauto.honor.base.widget.dialog;

public  interface SingleChoiceListener{
    //参数0代表第一个Item，1代表第二个Item,依次类推
    public void selectedListener(String str, int pos);
}
