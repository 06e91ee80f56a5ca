/*
 * Carries one command as four values fixed at construction, with getters that only read them back.
 * Nothing is checked or copied. Any of the name, the payload or the two listeners may be null, and
 * the payload's type is left for the receiver to cast.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.command;

import android.view.View;

/**
 * 发给 CommandExecutor 的一条命令：命令名（见 BMWInstructionSet）、附带的数据和底部左右按钮的点击事件
 */
public class CommandParameters {

    private final String name;
    private final Object data;
    private final View.OnClickListener leftListener;
    private final View.OnClickListener rightListener;

    public CommandParameters(String name, Object data, View.OnClickListener leftListener,
                             View.OnClickListener rightListener) {
        this.name = name;
        this.data = data;
        this.leftListener = leftListener;
        this.rightListener = rightListener;
    }

    public String getName() {
        return name;
    }

    public Object getData() {
        return data;
    }

    public View.OnClickListener getLeftListener() {
        return leftListener;
    }

    public View.OnClickListener getRightListener() {
        return rightListener;
    }
}
