package dtv.pos.framework.security;

import dtv.logbuilder.model.IAuthModel;

/**
 * Implementation of IAuthModel.
 */
public class AuthModel extends AbstractSecurityLogModel implements IAuthModel {
    /**
     * Fixed at construction; it decides whether a failed user id is ever reported.
     */
    private final boolean success_;

    /**
     * Constructs the AuthModel.
     *
     * @param argSuccess Indicates whether the authentication was successful or not.
     */
    public AuthModel(boolean argSuccess) {
        success_ = argSuccess;
    }

    /**
     * Returns the previously failed user id, or {@code null} if the authentication was successful.
     *
     * @return The previously failed user id, or {@code null}
     */
    @Override
    public final String getPreviouslyFailedUserId() {
        // The security manager is consulted only on failure, so a successful model always reports
        // null.
        return getSuccess() ? null : getSecurityMgr().getPreviouslyFailedUserId();
    }

    /**
     * Return if the authentication was successful.
     *
     * @return If the authentication was successful
     */
    @Override
    public final boolean getSuccess() {
        return success_;
    }
}
