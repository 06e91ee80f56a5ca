/*
 * Claims no names because its list is empty, and execute returns null.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.command.impl;

import java.util.List;

import wba.youxinpai.checkauto.honor.b2bbmw.command.CommandParameters;

public class DefectionCommandImpl extends BaseCommandImpl {

    @Override
    public List<String> getInterceptCmd() {
        return createEmptyList();
    }

    @Override
    public Object execute(CommandParameters parameters) {
        return null;
    }
}
