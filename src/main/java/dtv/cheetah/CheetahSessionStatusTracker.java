package dtv.cheetah;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Tracks whether the Xstore has been initialized with a session, and counts
 * the sessions created on the server.
 */
public class CheetahSessionStatusTracker {
    private static final Logger LOG = LogManager.getLogger(CheetahSessionStatusTracker.class);

    /**
     * Shared by all trackers, raised once per construction and never lowered; it only feeds the
     * debug logs.
     */
    private static int s_overall_server_session_count = 0;

    private boolean _sessionInitialized = false;

    /**
     * Every new tracker counts as one more server session.
     */
    public CheetahSessionStatusTracker() {
        s_overall_server_session_count++;
    }

    /**
     * Is the Xstore initialized with this session.
     * @return true if the session has been initialized
     */
    public boolean isSessionInitialized() {
        LOG.debug("isSessionInitialized(): {}, session count={}", _sessionInitialized, s_overall_server_session_count);
        return _sessionInitialized;
    }

    /**
     * Sets whether the Xstore is initialized with this session.
     * @param argSessionInitialized the new initialized state
     */
    public void setSessionInitialized(boolean argSessionInitialized) {
        LOG.debug("setSessionInitialized to {}, session count={}", argSessionInitialized, s_overall_server_session_count);
        _sessionInitialized = argSessionInitialized;
    }

}
