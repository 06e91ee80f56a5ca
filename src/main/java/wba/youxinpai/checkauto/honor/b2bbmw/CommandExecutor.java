/*
 * Sends a named request to the first registered command whose hintTest accepts the name and
 * returns that command's result. It returns null for null parameters, an empty name, or no
 * matching command.
 */
package wba.youxinpai.checkauto.honor.b2bbmw;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import wba.youxinpai.checkauto.honor.b2bbmw.command.CommandParameters;
import wba.youxinpai.checkauto.honor.b2bbmw.command.ICommand;

/**
 * @Description : 宝马视图管理者的命令执行者
 */

public final class CommandExecutor {

    /**
     * HashSet order is not fixed, so if two commands accept one name, which one runs is not fixed
     * either.
     */
    private final Set<ICommand> iCommands = new HashSet<>();


    public void registerCmd(ICommand command) {
        iCommands.add(command);
    }


    public Object sendInstructions(CommandParameters commandParameters) {
        if (!validCmdParameter(commandParameters))
            return null;
        for (ICommand iCommand : iCommands) {
            if (iCommand.hintTest(commandParameters.getName()))
                return iCommand.execute(commandParameters);
        }
        return null;
    }

    private boolean validCmdParameter(CommandParameters commandParameters) {
        if (commandParameters == null)
            return false;
        if (TextUtils.isEmpty(commandParameters.getName()))
            return false;
        return true;
    }
}
