/*
 * Base for commands: each subclass supplies its claimed names once, and hintTest checks a name
 * against that list.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.command.impl;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import wba.youxinpai.checkauto.honor.b2bbmw.command.CommandParameters;
import wba.youxinpai.checkauto.honor.b2bbmw.command.ICommand;

public abstract class BaseCommandImpl implements ICommand {

    protected final List<String> commands = new ArrayList<>();

    private String mCmd;

    /**
     * getInterceptCmd runs here, before subclass fields are set, so it must not rely on them.
     */
    public BaseCommandImpl() {
        init();
    }

    private void init() {
        commands.addAll(getInterceptCmd());
    }

    @Override
    public boolean hintTest(String cmd) {
        // The name is stored even on a miss, so getCmd returns the last name tested.
        mCmd = cmd;
        return commands.contains(cmd);
    }

    @Override
    public String getCmd() {
        return mCmd;
    }

    public List<String> createEmptyList() {
        return new ArrayList<>();
    }

    public List<String> createStringList(String... strings) {
        ArrayList<String> list = new ArrayList<>();
        if (strings != null)
            Collections.addAll(list, strings);
        return list;
    }

    public boolean validCmdParameter(CommandParameters parameters) {
        // A valid parameter is non-null with a non-empty name.
        return parameters != null && !TextUtils.isEmpty(parameters.getName());
    }

    // 各自赋值
    public abstract List<String> getInterceptCmd();
}
