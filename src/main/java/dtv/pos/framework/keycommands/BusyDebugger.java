package dtv.pos.framework.keycommands;

import dtv.pos.iframework.IBusyState;

import javax.inject.Inject;

/**
 * Key command that toggles the UI busy state.
 */
public class BusyDebugger implements IKeyCommand {

    private boolean busy_ = false;

    @Inject
    private IBusyState _busyState;

    @Override
    public void execute() {
        // Flip busy_ each time it is called.
        if (busy_) {
            _busyState.end();
        } else {
            _busyState.start(null);
        }
        // The flag flips after the call, so calls alternate between start and end; it tracks only
        // this command's own calls.
        busy_ = !busy_;
    }

    @Override
    public String getCommand() {
        return "busy";
    }

    @Override
    public String getHelpText() {
        return "toggles UI busy state";
    }
}
