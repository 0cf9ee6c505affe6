package dtv.cheetah;

import dtv.hardware.types.InputType;
import dtv.pos.framework.event.XstEvent;

/**
 * An event which instructs Cheetah to launch an external application.
 */
public class ExternalAppEvent extends XstEvent {

    /**
     * Passed through unchanged from the constructor; it may be null.
     */
    private final String _launchURL;

    public ExternalAppEvent(String argLaunchURL) {
        super(InputType.INPUT_CHEETAH_EXT_APP);
        _launchURL = argLaunchURL;
    }

    /**
     * Get the URL to launch
     * @return String containing the URL
     */
    public String getLaunchURL() {
        return _launchURL;
    }
}
