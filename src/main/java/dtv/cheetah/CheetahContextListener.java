/*
 * Hooks servlet container startup and shutdown for the server. On startup it loads system
 * properties, logs a startup banner, loads optional identity provider properties from the
 * classpath and installs UI services. It then lets Spring build the web application context and
 * passes that context to startCheetahServer, which registers two exit listeners, applies currency
 * and look-and-feel settings, sets the server's station identity, runs the configured startup
 * workers and synchronizes retail location info. The order matters: properties are loaded before
 * anything reads them, and the context must exist before beans are fetched from it.
 */
package dtv.cheetah;

import dtv.data2.cache.CacheManager;
import dtv.hardware.audio.AudioMgr;
import dtv.pos.LocationIdentification;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.RetailLocationSynchronizer;
import dtv.pos.framework.keycommands.VersionDebugger;
import dtv.pos.framework.worker.IWorker;
import dtv.pos.framework.worker.WorkerList;
import dtv.pos.iframework.ShutdownManager;
import dtv.pos.iframework.event.IExitEvent;
import dtv.pos.iframework.event.IExitListener;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.type.ExitType;
import dtv.pos.ui.UIServices;
import dtv.pos.ui.plaf.theme.DefaultPosMetalTheme;
import dtv.ui.DtvUIManager;
import dtv.ui.UIResourceManager;
import dtv.util.LoggingUncaughtExceptionHandler;
import dtv.util.StringUtils;
import dtv.util.common.CommonConstants;
import dtv.util.config.SystemPropertiesLoader;
import dtv.util.config.locator.ConfigPathLogger;
import dtv.util.crypto.DtvEncrypter;
import dtv.xst.daocommon.LocaleInfo;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;

import javax.servlet.ServletContextEvent;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import oracle.retail.xstore.auth.idcs.config.IDPServiceProperties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * When our web application server is starting / shutting down, this class serves as a "listener" (hook-in point) for this process.
 * Notable "initializations" or "destroyers" are outlined in the contextInitialized / contextDestroyed method, respectively.
 */
public class CheetahContextListener extends ContextLoaderListener {
    private static final Logger LOG = LogManager.getLogger(CheetahContextListener.class);

    /**
     * Empties the shared cache on shutdown; any Throwable is caught and logged, so a cache failure
     * is never thrown out of exiting.
     */
    protected IExitListener _cacheDisposingExitListener = new IExitListener() {
        /** {@inheritDoc} */
        @Override
        public void exiting(IExitEvent argEvent) {
            try {
                CacheManager.getInstance().clear();
            } catch (Throwable ex) {
                LOG.error("Unable to dispose of cache properly.", ex);
            }
        }
    };

    /**
     * Records how the application ended; its priority is the largest possible int value.
     */
    protected IExitListener _loggingExitListener = new IExitListener.IPrioritizedExitListener() {
        /** {@inheritDoc} */
        @Override
        public void exiting(IExitEvent argEvent) {
            Logger adminLogger_ = LogManager.getLogger("dtv.xstore.state.app.shutdown");
            // Only a NORMAL exit takes the info branch; every other exit type builds a fatal
            // message with the optional user message and the exit type.
            if (ExitType.NORMAL == argEvent.getExitType()) {
                LOG.info("The application has terminated normally.  " + argEvent.getMessage());
                adminLogger_.info("Xstore register shutting down normally.");
            } else {
                StringBuilder systemoutErrorMessage = new StringBuilder();
                systemoutErrorMessage.append("The application has terminated abnormally...");
                if (argEvent.getMessage() != null) {
                    systemoutErrorMessage.append("\n\tUser Message: ").append(argEvent.getMessage());
                }
                systemoutErrorMessage.append("\n\tError status: ").append(argEvent.getExitType());

                LOG.fatal(systemoutErrorMessage, argEvent.getThrowable());

                // A StackOverflowError's stack trace is rendered into a StringWriter and logged as
                // plain text, while any other non-null throwable is logged with the throwable
                // attached.
                if (argEvent.getThrowable() instanceof StackOverflowError) {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    argEvent.getThrowable().printStackTrace(pw);
                    LOG.fatal("STACK FOR PREVIOUS EXCEPTION:\n" + sw.getBuffer().toString());
                } else if (argEvent.getThrowable() != null) {
                    LOG.fatal("STACK TRACE", argEvent.getThrowable());
                }
                // The logger name is this anonymous listener's runtime class name plus ".email",
                // and it receives one fatal entry for each abnormal exit.
                LogManager.getLogger(this.getClass().getName() + ".email").fatal("abnormal exit");
                adminLogger_.fatal("Xstore register shutting down with abnormal exit.");
            }
        }

        /** {@inheritDoc} */
        @Override
        public int priority() {
            return Integer.MAX_VALUE;
        }
    };

    /** {@inheritDoc} */
    @Override
    public void contextDestroyed(ServletContextEvent argEvent) {
        // Any value of this property, even an empty one, skips Spring's teardown, so the web
        // application context is not closed on shutdown.
        if (System.getProperty("UNSUPPORTED.XSTOREM.DEMO.ENABLED") == null) {
            super.contextDestroyed(argEvent);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void contextInitialized(ServletContextEvent argEvent) {
        try {
            // Runs first because later steps read system properties such as dtv.pos.screenNumber;
            // an IOException is logged and startup continues with whatever properties are already
            // set.
            new SystemPropertiesLoader().loadSystemProperties();
        } catch (IOException ex) {
            LogManager.getLogger(CheetahContextListener.class).error("CAUGHT EXCEPTION", ex);
        }

        // Set after the loader so it overrides any value the loaded properties gave this key.
        System.setProperty("dtv.data2.access.DataModel.enableEventPostingForChanges", "true");

        // debugging
        if (LOG.isInfoEnabled()) {
            // The banner is only built at info level, which avoids the location description and
            // path lookups otherwise.
            StringBuilder sb = new StringBuilder(1024);
            sb.append("STARTING" + StringUtils.NEW_LINE);
            sb.append(new LocationIdentification().getDescription());

            // append config info to startup banner
            new ConfigPathLogger().appendConfigPathInfo(sb);
            VersionDebugger.fillPathPropertyInformation(sb);
            sb.append(StringUtils.NEW_LINE);
            LOG.info(sb);
        }

        loadIDPProperties();

        // Falls back to screen 0 when dtv.pos.screenNumber is absent or not a valid integer.
        UIServices.setDefaultScreen(Integer.getInteger("dtv.pos.screenNumber", 0));

        DtvUIManager.install();

        LOG.info("initializing web application...");
        // Must come before getWebApplicationContext below, which returns null if no root context
        // has been created.
        super.contextInitialized(argEvent);

        ApplicationContext appContext = WebApplicationContextUtils.getWebApplicationContext(argEvent.getServletContext());

        // Looks up the string resource _iconApplicationIcon16 and caches it through Util as an
        // image URL.
        Util.getInstance().cacheImageUrl(UIResourceManager.getInstance().getString("_iconApplicationIcon16"));

        AudioMgr.init();

        LOG.info("initializing cheetah server...");
        startCheetahServer(appContext);
    }

    /**
     * Values are in bytes and used is total minus free; for example, total 512000000 and free
     * 200000000 give used=312000000.
     */
    protected void dumpMemoryReport(String argMsg) {
        if (LOG.isInfoEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append(argMsg).append(':');
            sb.append("Memory max=");
            sb.append(Runtime.getRuntime().maxMemory());
            sb.append(";total=");
            long total = Runtime.getRuntime().totalMemory();
            sb.append(total);
            sb.append(";free=");
            long free = Runtime.getRuntime().freeMemory();
            sb.append(free);
            sb.append(";used=");
            sb.append(total - free);
            LOG.info(sb);
        }
    }

    protected void initializeDemoMode() {
    }

    /**
     * Runs the remaining server initialization, including the startup workers defined by the
     * "cheetahStartupWorkers" bean, before the rest service is fully operational.
     *
     * @param appContext The web application context.
     */
    protected void startCheetahServer(ApplicationContext appContext) {

        // Uncaught exceptions on the thread running startup are logged under dtv.xstore.uncaught.
        LoggingUncaughtExceptionHandler.registerCurrentThread("dtv.xstore.uncaught");

        try {
            // Obtains the "config" encrypter early; any failure, even an Error, is only logged so
            // startup goes on.
            DtvEncrypter.getInstance("config");
        } catch (Throwable ex) {
            LOG.error("CAUGHT EXCEPTION", ex);
        }

        try {
            // The logging listener is registered before the cache listener; both are the instance
            // fields declared above.
            ShutdownManager.getInstance().addExitListener(_loggingExitListener);
            ShutdownManager.getInstance().addExitListener(_cacheDisposingExitListener);

            // debugging
            if (LOG.isInfoEnabled()) {
                StringBuilder sb = new StringBuilder(1024);
                sb.append("STARTING\n");
                VersionDebugger.getRuntimeInformation(sb);
                LOG.info(sb);
                String property = System.getProperty("dtv.system.properties.location");
                LOG.info("system.properties was loaded from " + property);
            }
            dumpMemoryReport("start");

            // Currency fraction digits follow the configured local currency scale.
            LocaleInfo.setCurrencyFractionDigits(ConfigurationMgr.getLocalCurrencyScale());
            MetalLookAndFeel.setCurrentTheme(new DefaultPosMetalTheme());

            try {
                // Reapplying the current look and feel makes Swing pick up the Metal theme set
                // just above; a failure only logs a warning.
                UIManager.setLookAndFeel(UIManager.getLookAndFeel());
            } catch (Exception ex) {
                LOG.warn("CAUGHT EXCEPTION", ex);
            }

            // the station state of this thread, which has no workstation, is the server's own
            StationState serverStation = appContext.getBean("stationState", StationState.class);
            // The server's station state takes this store's retail location and workstation IDs
            // from CommonConstants.
            serverStation.setRetailLocationId(CommonConstants.getRetailLocationId());
            serverStation.setWorkstationId(CommonConstants.getWorkstationId());
            // Workers run one at a time on this thread in list order; an exception from any worker
            // skips the remaining workers and the location sync and falls to the catch below.
            WorkerList startupWorkers = appContext.getBean("cheetahStartupWorkers", WorkerList.class);
            for (IWorker worker : startupWorkers.getWorkers()) {
                worker.performWork();
            }

            // Runs only after every startup worker has finished without throwing.
            new RetailLocationSynchronizer().synchronizeRetailLocationInfo(ConfigurationMgr.getOrganizationId(),
                    CommonConstants.getRetailLocationId(),
                    CommonConstants.getWorkstationId());
        } catch (Throwable t) {
            // Any Throwable is logged as fatal and swallowed, so context initialization still
            // completes even when the service did not start.
            LOG.fatal("Couldn't start Xstore Mobile service:", t);
        }
    }

    /**
     * Loads the properties for configuring IDPService from the classpath, if present.
     */
    private void loadIDPProperties() {
        // The leading slash makes getResource search from the classpath root rather than the
        // dtv/cheetah package.
        String idpPropertiesFileName = "/idp.properties";
        URL idpProperties = CheetahContextListener.class.getResource(idpPropertiesFileName);

        if (idpProperties != null) {
            IDPServiceProperties.load(idpProperties);
        } else {
            // A missing file only logs a warning, and startup continues without IDP properties.
            LOG.warn("exception loading " + idpPropertiesFileName + ".");
        }
    }
}
