/*
 * Signs users in and decides what they may do. authenticate looks the user id up among the
 * password entries of a retail location, rejects an entry that is locked out or not yet in effect,
 * checks the password against the stored hash and then loads the employee; each rejection goes
 * through fail, which records the reason and the user id. A successful sign-in also caches the
 * entry's group membership, which authorize later decodes and matches against a privilege's
 * groups. The remaining members hold prompt and login state that other code sets and reads, and
 * logSecurityAction picks an override or sign-in log entry from the step kept in the shared scope.
 */
package dtv.pos.framework.security;

import dtv.data2.IPersistenceDefaults;
import dtv.data2.access.DataFactory;
import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.event.Event;
import dtv.event.EventDescriptor;
import dtv.event.EventManager;
import dtv.event.IEventSource;
import dtv.i18n.IFormattable;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.security.ISecurityConstants;
import dtv.pos.iframework.security.ISecurityLogModel;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.security.ISecurityRequest;
import dtv.pos.iframework.security.ProcessingStep;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.util.Base64;
import dtv.util.ByteUtils;
import dtv.util.DateUtils;
import dtv.util.crypto.EncString;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.sec.IPrivilege;
import dtv.xst.daocommon.ISystemUser;
import dtv.xst.query.results.XenvPasswdResult;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import oracle.retail.xstore.passwd.IPasswordHasherSet;
import oracle.retail.xstore.passwd.PasswordHasherSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The security manager of a station: signs users in against the employees' stored password hashes,
 * decides their access to privileges by group membership, counts failed attempts, keeps the state
 * of the security prompts and writes the security log.
 */
public class SecurityMgr implements ISecurityMgr {

    private static final Logger _logger = LogManager.getLogger(SecurityMgr.class);

    /**
     * Each query takes the organization id, the retail location id and today's business date, as
     * built in queryPasswords.
     */
    private static final IQueryKey<XenvPasswdResult> XENV_PASSWDS =
            new QueryKey<>("XENV_PASSWDS", XenvPasswdResult.class);
    /**
     * Takes only argEmployeeId; findEmployee uses the first row it returns.
     */
    private static final IQueryKey<IEmployee> EMPLOYEE_BY_EMPLOYEE_ID =
            new QueryKey<>("EMPLOYEE_BY_EMPLOYEE_ID", IEmployee.class);
    /**
     * Runs with the same parameter map as EMPLOYEE_BY_EMPLOYEE_ID, so it is keyed by the same
     * employee id.
     */
    private static final IQueryKey<DefaultQueryResult> EMPLOYEE_ANSWERS =
            new QueryKey<>("EMPLOYEE_ANSWERS", DefaultQueryResult.class);

    /** Login failure reason: no user has the given id. */
    public static final String REASON_UNKNOWN_USER = "UNKNOWN_USER";
    /** Login failure reason: the password does not match. */
    public static final String REASON_INVALID_PASSWORD = "INVALID_PASSWORD";
    /** Login failure reason: the user is locked out. */
    public static final String REASON_LOCKED_OUT = "LOCKED_OUT";
    /** Login failure reason: the user's password is not in effect yet. */
    public static final String REASON_NOT_EFFECTIVE = "PASSWORD_NOT_EFFECTIVE";

    @Inject
    private IPersistenceDefaults _persistenceDefaults;
    @Inject
    private StationState _stationState;
    @Inject
    private DefaultScope _defaultScope;
    @Inject
    private SecurityUtil _securityUtil;

    /**
     * Verifies a typed password against a stored hash; an IllegalArgumentException from verify is
     * treated as a wrong password in authenticate.
     */
    private final IPasswordHasherSet _hashers = new PasswordHasherSet();
    /**
     * Each manager instance has its own event source, so listeners of LOGOUT events from one
     * manager do not receive events from another.
     */
    private final IEventSource _eventSource = new EventDescriptor(this);
    /**
     * Failed password checks per user id, keyed in upper case, so "jdoe" and "JDOE" share one
     * count; a missing key means zero.
     */
    private final Map<String, Integer> _retryCounts = new ConcurrentHashMap<>();
    /**
     * Base64 text of the group membership per employee id, filled at sign-in or on the first
     * authorize that finds none.
     */
    private final Map<String, String> _groupsByEmployeeId = new ConcurrentHashMap<>();

    /**
     * Outcome of the last sign-in attempt; authenticate and fail overwrite these fields, and the
     * setters below let other code overwrite them too.
     */
    private String _loginFailureReasonCode;
    private IFormattable _loginFailureMessage;
    private byte _loginRequestType;
    private boolean _loginSuccessful;
    private String _previouslyFailedUserId;
    /**
     * Text and keys of the security prompts; this class only stores them for callers to read back.
     */
    private IFormattable _securityPromptMessage;
    private IFormattable _securityPromptDescription;
    private IFormattable _securityPromptTitle;
    private ISecurityRequest.AuthenticationStyle _authenticationStyle;
    /**
     * Never null: setSecondPromptSettings maps null to NO_PROMPT.
     */
    private SecondPromptSettings _secondPromptSettings = SecondPromptSettings.NO_PROMPT;
    private String _userIdPasswordFormKey;
    private String _userIdPromptKey;
    private String _userPasswordPromptKey;

    /** {@inheritDoc} */
    @Override
    public ISystemUser authenticate(long argRetailLocationId, String argUserId, EncString argPassword,
            IHardwareType argInputType, ISecurityRequest argRequest) {
        // Cleared first so that a true left over from an earlier sign-in does not survive any of
        // the early returns below.
        _loginSuccessful = false;
        XenvPasswdResult entry = findPasswordEntry(argRetailLocationId, argUserId);
        if (entry == null) {
            return fail(argUserId, REASON_UNKNOWN_USER);
        }
        Date now = DateUtils.getNewDate();
        // A locked-out entry is refused while its lockout timestamp is null or later than now;
        // once that time has passed, the sign-in goes on to the other checks.
        if (entry.getLockedOut()
                && ((entry.getLockedOutTimestamp() == null) || entry.getLockedOutTimestamp().after(now))) {
            return fail(argUserId, REASON_LOCKED_OUT);
        }
        if ((entry.getEffectiveDate() != null) && entry.getEffectiveDate().after(now)) {
            return fail(argUserId, REASON_NOT_EFFECTIVE);
        }
        String password = EncString.getSensitiveData(argPassword);
        boolean verified;
        try {
            // A null password fails without calling the hashers.
            verified = (password != null) && _hashers.verify(entry.getPassword(), password.toCharArray());
        }
        catch (IllegalArgumentException ex) {
            _logger.warn("stored password of {} has an unknown form", argUserId);
            verified = false;
        }
        if (!verified) {
            // Only a wrong password raises the retry count; an unknown user, a lockout or a
            // password not yet in effect leave it unchanged.
            incrementRetryCount(argUserId);
            return fail(argUserId, REASON_INVALID_PASSWORD);
        }
        IEmployee employee = findEmployee(entry.getEmployeeId());
        // This check comes after the password check, so a correct password for an employee that
        // cannot be loaded still fails, as UNKNOWN_USER, and the retry count is not reset.
        if (!(employee instanceof ISystemUser)) {
            _logger.error("employee {} of user {} cannot be loaded", entry.getEmployeeId(), argUserId);
            return fail(argUserId, REASON_UNKNOWN_USER);
        }
        if (entry.getGroupMembership() != null) {
            // Cached here so that authorize need not query the password entries again for this
            // employee.
            _groupsByEmployeeId.put(entry.getEmployeeId(), entry.getGroupMembership());
        }
        resetRetryCount(argUserId);
        _loginFailureReasonCode = null;
        _previouslyFailedUserId = null;
        _loginSuccessful = true;
        return (ISystemUser) employee;
    }

    /** {@inheritDoc} */
    @Override
    public IAccessLevel authorize(ISystemUser argUser, String argPrivilege) {
        if (argPrivilege == null) {
            // A null privilege means nothing is required, so access is granted to any user, even
            // the default one.
            return AccessLevel.GRANTED;
        }
        // A null user and DefaultSystemUser.INSTANCE are both denied without any override, since
        // there is nobody whose rights could be checked.
        if (isCurrentUserDefault(argUser)) {
            // nobody is signed in (e.g. a failed sign-in): there is no user to grant or override
            return AccessLevel.DENIED;
        }
        IPrivilege privilege = _securityUtil.getPrivilege(argPrivilege);
        // A privilege name that SecurityUtil cannot resolve is denied outright rather than left
        // open to an override.
        if (privilege == null) {
            return AccessLevel.DENIED;
        }
        // May be null when the user is not an employee or no group membership is found for them.
        byte[] userGroups = getGroupMembership(argUser);
        if (ByteUtils.compareBytes(privilege.getGroupMembership(), userGroups)) {
            return AccessLevel.GRANTED;
        }
        // another user who holds the privilege can override
        return AccessLevel.DENIED_OVERRIDABLE;
    }

    /**
     * {@inheritDoc} The most restrictive level over all the privileges.
     */
    @Override
    public IAccessLevel authorize(ISystemUser argUser, String[] argPrivileges) {
        // Starts from GRANTED and keeps whichever level compares lowest, so a null or empty array
        // yields GRANTED; for example GRANTED, DENIED_OVERRIDABLE and GRANTED yield
        // DENIED_OVERRIDABLE.
        IAccessLevel result = AccessLevel.GRANTED;
        if (argPrivileges != null) {
            for (String privilege : argPrivileges) {
                // A null element is granted by the single-privilege authorize, so it never lowers
                // the result.
                IAccessLevel level = authorize(argUser, privilege);
                if (level.compareTo(result) < 0) {
                    result = level;
                }
            }
        }
        return result;
    }

    @Override
    public String getLoginFailureReasonCode() {
        return _loginFailureReasonCode;
    }

    @Override
    public void setLoginFailureReasonCode(String argReasonCode) {
        _loginFailureReasonCode = argReasonCode;
    }

    @Override
    public void setLoginFailureMessage(IFormattable argMessage) {
        _loginFailureMessage = argMessage;
    }

    /** @return the message telling why the last login failed, or null */
    public IFormattable getLoginFailureMessage() {
        return _loginFailureMessage;
    }

    @Override
    public byte getLoginRequestType() {
        return _loginRequestType;
    }

    @Override
    public void setRequestType(byte argRequestType) {
        _loginRequestType = argRequestType;
    }

    @Override
    public IFormattable getSecurityPromptMessage() {
        return _securityPromptMessage;
    }

    @Override
    public void setSecurityPromptMessage(IFormattable argMessage) {
        _securityPromptMessage = argMessage;
    }

    @Override
    public void setSecurityPromptDescription(IFormattable argDescription) {
        _securityPromptDescription = argDescription;
    }

    /** @return the description shown on the security prompt, or null */
    public IFormattable getSecurityPromptDescription() {
        return _securityPromptDescription;
    }

    @Override
    public void setSecurityPromptTitle(IFormattable argTitle) {
        _securityPromptTitle = argTitle;
    }

    /** @return the title of the security prompt, or null */
    public IFormattable getSecurityPromptTitle() {
        return _securityPromptTitle;
    }

    @Override
    public void incrementRetryCount(String argUserId) {
        if (argUserId != null) {
            // merge starts the count at 1 for an id seen for the first time; two failures by
            // "jdoe" leave JDOE at 2.
            _retryCounts.merge(argUserId.toUpperCase(), 1, Integer::sum);
        }
    }

    @Override
    public void resetRetryCount(String argUserId) {
        if (argUserId != null) {
            // Removing the key brings the count back to zero, as getRetryCount reads a missing key
            // as 0.
            _retryCounts.remove(argUserId.toUpperCase());
        }
    }

    /**
     * Gets the number of failed attempts of a user since the last success.
     *
     * @param argUserId the user
     * @return the number of failed attempts
     */
    public int getRetryCount(String argUserId) {
        return (argUserId == null) ? 0 : _retryCounts.getOrDefault(argUserId.toUpperCase(), 0);
    }

    /**
     * Gets the user id of the last failed login.
     *
     * @return the user id, or null
     */
    public String getPreviouslyFailedUserId() {
        return _previouslyFailedUserId;
    }

    @Override
    public boolean isCurrentUserDefault(ISystemUser argUser) {
        return (argUser == null) || (argUser == DefaultSystemUser.INSTANCE);
    }

    @Override
    public boolean isLoginSuccessful() {
        return _loginSuccessful;
    }

    @Override
    public void setLoginSuccessful(boolean argSuccessful) {
        _loginSuccessful = argSuccessful;
    }

    /**
     * {@inheritDoc} Access that is denied but privilege based can be overridden by another user.
     */
    @Override
    public boolean isSecurityOverrideRequired(IAccessLevel argAccessLevel) {
        // True only for a level that is denied and privilege based, such as DENIED_OVERRIDABLE
        // from authorize; a null level returns false.
        return (argAccessLevel != null) && !argAccessLevel.isGranted() && argAccessLevel.isPrivilegeBased();
    }

    /**
     * {@inheritDoc} An override or authorization step is written as an override entry, any other
     * step as a sign-in entry.
     */
    @Override
    public void logSecurityAction(boolean argSuccess) {
        // The step is read from the shared scope at the time of logging, so it must be stored
        // there before this call to be logged as an override.
        ProcessingStep step = _defaultScope.getValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP);
        ISecurityLogModel model;
        BasicDBLogWriter writer;
        if ((step != null) && step.isAuthorization()) {
            model = new OverrideModel();
            writer = new OverrideDBLogWriter();
        }
        else {
            model = new AuthModel(argSuccess);
            writer = new BasicDBLogWriter();
        }
        // Both objects are created with new rather than injected, so their @Inject fields, such as
        // the station state BasicDBLogWriter reads, are processed here before write uses them.
        InjectionHammer.forceAtInjectProcessing(model);
        InjectionHammer.forceAtInjectProcessing(writer);
        try {
            writer.write(model, argSuccess);
        }
        catch (RuntimeException ex) {
            // A failure to write the entry is logged and swallowed, so it does not change the
            // outcome of the sign-in or override being logged.
            _logger.error("security action could not be logged", ex);
        }
    }

    /**
     * Tells the listeners of this manager that the user signed out.
     */
    public void notifyUserLogout() {
        // The payload is the user the station holds when this is called, so it should be called
        // before the station's user is cleared.
        EventManager.getInstance().post(new Event(_eventSource, LOGOUT, _stationState.getSystemUser()));
    }

    /** @return the source the events of this manager are posted from */
    public IEventSource getEventSource() {
        return _eventSource;
    }

    @Override
    public void setAuthenticationStyle(ISecurityRequest.AuthenticationStyle argStyle) {
        _authenticationStyle = argStyle;
    }

    /** @return how users sign in, or null for the default */
    public ISecurityRequest.AuthenticationStyle getAuthenticationStyle() {
        return _authenticationStyle;
    }

    @Override
    public void setSecondPromptSettings(SecondPromptSettings argSettings) {
        // A null setting falls back to NO_PROMPT, keeping the field non-null.
        _secondPromptSettings = (argSettings == null) ? SecondPromptSettings.NO_PROMPT : argSettings;
    }

    /** @return whether a second user is asked for */
    public SecondPromptSettings getSecondPromptSettings() {
        return _secondPromptSettings;
    }

    @Override
    public void setUserIdPasswordFormKey(String argFormKey) {
        _userIdPasswordFormKey = argFormKey;
    }

    /** @return the form asking for user id and password, or null */
    public String getUserIdPasswordFormKey() {
        return _userIdPasswordFormKey;
    }

    @Override
    public void setUserIdPromptKey(String argPromptKey) {
        _userIdPromptKey = argPromptKey;
    }

    /** @return the prompt asking for the user id, or null */
    public String getUserIdPromptKey() {
        return _userIdPromptKey;
    }

    @Override
    public void setUserPasswordPromptKey(String argPromptKey) {
        _userPasswordPromptKey = argPromptKey;
    }

    /** @return the prompt asking for the password, or null */
    public String getUserPasswordPromptKey() {
        return _userPasswordPromptKey;
    }

    private ISystemUser fail(String argUserId, String argReasonCode) {
        // Every rejection in authenticate ends here and returns null, which callers see as a
        // failed sign-in; the reason code and user id stay until the next success clears them.
        _logger.info("login of {} failed: {}", argUserId, argReasonCode);
        _loginFailureReasonCode = argReasonCode;
        _previouslyFailedUserId = argUserId;
        _loginSuccessful = false;
        return null;
    }

    private List<XenvPasswdResult> queryPasswords(long argRetailLocationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", _persistenceDefaults.getOrganizationId());
        params.put("argRetailLocationId", argRetailLocationId);
        // Today's date with its time cleared, so entries are chosen for the current business date.
        params.put("argBusinessDate", DateUtils.clearTime(DateUtils.getNewDate()));
        // The NoThrow variant is used, so a query that finds nothing can return null; both callers
        // check for that.
        return DataFactory.getObjectByQueryNoThrow(XENV_PASSWDS, params);
    }

    private XenvPasswdResult findPasswordEntry(long argRetailLocationId, String argUserId) {
        if (argUserId == null) {
            return null;
        }
        // Each sign-in runs the full query for the location and scans it, matching the login id
        // without regard to case; the first match wins.
        List<XenvPasswdResult> entries = queryPasswords(argRetailLocationId);
        if (entries != null) {
            for (XenvPasswdResult entry : entries) {
                if (argUserId.equalsIgnoreCase(entry.getLoginId())) {
                    return entry;
                }
            }
        }
        return null;
    }

    private static IEmployee findEmployee(String argEmployeeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argEmployeeId", argEmployeeId);
        List<IEmployee> found = DataFactory.getObjectByQueryNoThrow(EMPLOYEE_BY_EMPLOYEE_ID, params);
        if ((found == null) || found.isEmpty()) {
            return null;
        }
        // The employee answers are loaded with the same parameters and set on the employee before
        // it is returned.
        found.get(0).setEmployeeAnswers(DataFactory.getObjectByQueryNoThrow(EMPLOYEE_ANSWERS, params));
        return found.get(0);
    }

    private byte[] getGroupMembership(ISystemUser argUser) {
        if (!(argUser instanceof IEmployee)) {
            return null;
        }
        String employeeId = ((IEmployee) argUser).getEmployeeId();
        String groups = _groupsByEmployeeId.get(employeeId);
        // When a user reaches authorize without a sign-in through this manager, the entries are
        // queried again for the station's location.
        if (groups == null) {
            List<XenvPasswdResult> entries = queryPasswords(_stationState.getRetailLocationId());
            if (entries != null) {
                for (XenvPasswdResult entry : entries) {
                    // The loop does not stop at a match, so if several entries of this employee
                    // carry a group membership, the last one is cached.
                    if (employeeId.equals(entry.getEmployeeId()) && (entry.getGroupMembership() != null)) {
                        groups = entry.getGroupMembership();
                        _groupsByEmployeeId.put(employeeId, groups);
                    }
                }
            }
        }
        // The cached text is decoded on every call; null means the user has no groups, and that
        // null is passed on to ByteUtils.compareBytes.
        return (groups == null) ? null : Base64.base64ToByteArray(groups);
    }
}
