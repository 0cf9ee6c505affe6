package dtv.pos.framework.appmanagement;

import dtv.pos.common.EnvironmentHelper;
import dtv.util.ClassPathUtils;
import dtv.util.EndsWithNameFilter;
import dtv.util.common.CommonConstants;
import dtv.util.config.SystemPropertiesLoader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Utility class that provides a way to initiate the processing of outstanding
 * deployments immediately rather than force the user to wait for the timeout
 * period to elapse.
 */
public class InvokeEnvironmentDeploymentProcessing {

    private static final Logger logger_ = LogManager.getLogger(InvokeEnvironmentDeploymentProcessing.class);

    private static final String SPRING_DEFAULT_ACTIVE_PROFILES = "xstore";

    private static ConfigurableApplicationContext _context;

    /**
     * Initiates the processing of outstanding deployments immediately. This is
     * done by writing the 'force-deployments.xst' marker file on the lead
     * terminal. An optional marker file name may be specified in the arguments
     * that will override the default one.
     *
     * @param args optional alternate marker file name.
     */
    public static final void main(String[] args) {
        try {
            // Must run first because the Spring profile and the terminal number are read from
            // system properties.
            new SystemPropertiesLoader().loadSystemProperties();

            String springProfiles = System.getProperty("spring.profiles.active");

            // Falls back to the default profile only when none is given. An explicit setting is
            // left as it is.
            if (springProfiles == null) {
                System.setProperty("spring.profiles.active", SPRING_DEFAULT_ACTIVE_PROFILES);
            }

            // Every .xml file under the spring config directory goes into the context.
            String[] files = ClassPathUtils.getDirectoryBasedConfigFileListRelativePaths("spring",
                new EndsWithNameFilter(new String[] { ".xml" }));

            _context = new ClassPathXmlApplicationContext(files);

            EnvironmentHelper envHelper = _context.getBean("environmentHelper", EnvironmentHelper.class);

            // Runs only on the primary terminal with Xenvironment enabled. A missing terminal
            // number property makes getLong return null, and the unboxing throws into the catch
            // below.
            if (envHelper.isEnabled() &&
                Long.getLong("dtv.location.terminalNumber").longValue() == CommonConstants.getPrimaryTerminalId()) {
                // A missing or null first argument falls back to the default marker file name.
                String markerFileName = args.length >= 1 && args[0] != null ? args[0] : "force-deployments.xst";
                // The config update is sent before the deployment request, so the lead picks up
                // configuration changes first.
                callConfigUpdate(getMessage(_context), envHelper);
                callImmediateUpdate(markerFileName, getMessage(_context), envHelper);
            } else {
                logger_.debug("Immediate deployment processing was requested, but the configuration "
                        + "of the system is not appropriate for proceeding with the request.");
            }

        } catch (Exception ex) {
            logger_.error("An error occurred when executing the invoke environment deployment "
                    + "processing function.", ex);
            // Exits with status -1 on any failure. System.exit does not return, so the finally
            // block is not reached on this path.
            System.exit(-1);
        } finally {
            _context.close();
        }

        // Exit status 0 both when the messages were sent and when the request was skipped.
        System.exit(0);
    }
    /**
     * Sends a regular configUpdate message. This ensures that the primary terminal picks up
     * any changes to xenvironment configuration.
     * @param argMessage IPC message to use
     * @param argEnvHelper environment helper
     */
    protected static void callConfigUpdate(IpcMessage argMessage, EnvironmentHelper argEnvHelper) {

        logger_.debug("Sending configUpdate message to Xenvironment.");

        IpcMessage configUpdateMessage = argMessage;

        configUpdateMessage.setParameter("SERVICE", "xstoreSync");
        configUpdateMessage.setParameter("METHOD", "ConfigUpdate");

        configUpdateMessage.setParameter("XCENTER", "url");
        configUpdateMessage.setParameter("XCENTER", "username");
        configUpdateMessage.setParameter("XCENTER", "password");
        configUpdateMessage.setParameter("XSTORE", "organizationId");
        configUpdateMessage.setParameter("XSTORE", "storeNumber");

        configUpdateMessage.invoke();
    }
    /**
     * Sends a message to Xenvironment to immediately process any outstanding deployments.
     * @param markerFileName the name of the marker file to trigger immediate processing
     * @param argMessage IPC message to use
     * @param argEnvHelper environment helper
     */
    protected static void callImmediateUpdate(String markerFileName,
        IpcMessage argMessage, EnvironmentHelper argEnvHelper) {

        logger_.debug("Sending immediate deployment message to Xenvironment.");

        IpcMessage forceDeploymentMessage = argMessage;

        forceDeploymentMessage.setParameter("SERVICE", "xstoreSync");
        forceDeploymentMessage.setParameter("METHOD", "WriteMarkerOnLead");
        forceDeploymentMessage.setParameter("marker", markerFileName);
        forceDeploymentMessage.invoke();
    }

    /**
     * Sources an IpcMessage instance from the application context.
     *
     * @param argContext the application context
     * @return the instance of IpcMessage
     */
    private static IpcMessage getMessage(ConfigurableApplicationContext argContext) {
        return argContext.getBean(IpcMessage.class);
    }

}
