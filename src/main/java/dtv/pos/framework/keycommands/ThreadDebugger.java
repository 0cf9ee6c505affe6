/*
 * Key command "threads" that prints the calling thread's thread group, with its threads and
 * subgroups, to standard output through ThreadGroup.list.
 */
package dtv.pos.framework.keycommands;

public class ThreadDebugger implements IKeyCommand {

    @Override
    public void execute() {
        Thread.currentThread().getThreadGroup().list();
    }

    @Override
    public String getCommand() {
        return "threads";
    }

    @Override
    public String getHelpText() {
        return "lists the threads that are in the current thread group";
    }
}
