package dtv.pos.framework.email;

import dtv.data2.ITrainingModeHelper;
import dtv.email.AbstractEmailManager;
import dtv.pos.Version;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.scope.WorkstationScope;
import dtv.pos.framework.scope.WorkstationScope.WorkstationScopeKey;
import dtv.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.mail.internet.InternetAddress;

/**
 * This class is a concrete implementation of the {@link dtv.email.AbstractEmailManager} for
 * Xstore email jobs. Email is not sent in training mode, and in testing mode only to recipients
 * matching the configured address filter.
 */
public class XstoreEmailManager
        extends AbstractEmailManager<IXstoreEmailJob, IXstoreEmailJobFactory> {

    public static final String SYSTEM_PROPERTY = XstoreEmailManager.class.getName();

    /**
     * Built once when the class loads from the Version title and number.
     */
    private static final String HEADER_MAILER = Version.getShortTitle() + " v"
            + Version.getVersion();

    @Inject
    private ITrainingModeHelper _trainingModeHelper;
    @Inject
    private ScheduledExecutorService _executor;

    /**
     * One factory per manager. Credentials set on it apply to every job it creates afterwards.
     */
    private final IXstoreEmailJobFactory _factory = new XstoreEmailJobFactory();

    /**
     * The workstation each queued job was scheduled from. The jobs are sent on a shared executor
     * thread, so each job is judged by the training mode of the tablet that sent it.
     */
    private final Map<IXstoreEmailJob, WorkstationScopeKey> _senders = Collections.synchronizedMap(new IdentityHashMap<>());

    /** Constructor. */
    public XstoreEmailManager() {
        super();
    }

    /**
     * Constructor.
     * 
     * @param argInitialDelay initial batch delay
     * @param argBatchDelay batch delay
     * @param argBatchDelayUnit batch delay time unit
     */
    public XstoreEmailManager(long argInitialDelay, long argBatchDelay,
            TimeUnit argBatchDelayUnit) {
        super(argInitialDelay, argBatchDelay, argBatchDelayUnit);
    }

    @Override
    public IXstoreEmailJobFactory getFactory() {
        return _factory;
    }

    @Override
    public void scheduleEmailToBeSent(IXstoreEmailJob argEmailJob) {
        _senders.put(argEmailJob, WorkstationScope.getKeyFromCurrentThread());
        super.scheduleEmailToBeSent(argEmailJob);
    }

    protected ScheduledExecutorService getExecutor() {
        return _executor;
    }

    protected String getMailerHeader() {
        return HEADER_MAILER;
    }

    /**
     * Utilizes the parameters in an EmailJob to determine whether the mail should be sent
     * 
     * @param argEmailJob the parameters representing the transport parameters to send email
     * @return true if the email should be sent
     */
    @Override
    protected boolean shouldEmailBeSent(IXstoreEmailJob argEmailJob) {
        WorkstationScope.bindCurrentThreadToScope(_senders.remove(argEmailJob));

        // Order matters. Training mode blocks everything. The testing-mode check may cut the job's
        // recipient list before the base class decides.
        if (_trainingModeHelper.isTrainingMode()
                || !passTestingModeParameters(argEmailJob)
                || !super.shouldEmailBeSent(argEmailJob)) {

            return false;
        }

        return true;
    }

    /**
     * Outside testing mode all recipients pass unchanged. In testing mode an empty filter blocks
     * the email.
     */
    private boolean passTestingModeParameters(IXstoreEmailJob argEmailJob) {
        if (!ConfigurationMgr.getEmailUseTestingMode()) {
            return true;
        }

        String filterExpr = ConfigurationMgr.getEmailTestingModeAddressFilter();

        if (StringUtils.isEmpty(filterExpr)) {
            return false;
        }

        // The filter is a comma-separated list of trimmed, case-insensitive substrings. For
        // example, "qa, test" keeps a recipient whose address contains "QA" and drops the rest.
        String[] filters = ConfigurationMgr.getEmailTestingModeAddressFilter().split(",");
        Collection<InternetAddress> newEmail = new ArrayList<>();

        for (InternetAddress email : argEmailJob.getOptions().getMailTos()) {
            String emailAddr = email.getAddress();

            for (String filter : filters) {
                if (org.apache.commons.lang3.StringUtils.containsIgnoreCase(emailAddr,
                        filter.trim())) {
                    newEmail.add(email);
                    // Stop at the first match so each recipient is kept at most once.
                    break;
                }
            }
        }

        // Replaces the job's To list with only the matching recipients. If none match, the list is
        // left as it was and the email is not sent.
        if (!newEmail.isEmpty()) {
            argEmailJob.getOptions().setMailTos(
                    newEmail.toArray(new InternetAddress[newEmail.size()]));
            return true;
        }

        return false;
    }

}
