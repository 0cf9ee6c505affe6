package dtv.pos.framework.keycommands;

/**
 * A command identified by a command string, with a help text describing it.
 */
public interface IKeyCommand {

    void execute();

    /**
     * The identifying string, such as "busy" or "dump".
     */
    String getCommand();

    String getHelpText();
}
