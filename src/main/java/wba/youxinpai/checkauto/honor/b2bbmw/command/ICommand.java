/*
 * A command claims names, runs with parameters, and reports its name.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.command;

public interface ICommand {

    boolean hintTest(String cmd);

    Object execute(CommandParameters parameters);

    String getCmd();
}
