/*
 * Receives commands from a Cheetah client through processCommand, dispatches each by its runtime
 * type to a private handler, and turns most of them into a request queued on the shared bridge.
 * Handlers either supply an IXstEvent for the POS framework (actions, form submissions, list
 * selections, signatures, text prompts, hardware events, locale changes, resets) or build a
 * CheetahState reply directly (field updates, context menus, HTML content, search results,
 * startup). Their work sits in suppliers handed to the queued request, so the suppliers read the
 * bridge's cached events, cached objects, fields and form request rather than values captured when
 * processCommand runs. Each queued request restarts the auto logout timer. The startup command
 * records the client info and the search result limit that later hardware and search requests rely
 * on, and its supplier initializes the ModeController when the session is not yet initialized.
 */
package dtv.cheetah;

import com.micros.xstore.config.IConfigMgr;
import com.micros.xstore.config.ISingleElementConfigMgr;
import com.micros.xstore.config.common.ActionRelevanceEnum;
import com.micros.xstore.config.localemap.MapEntryType;
import com.micros.xstore.config.localemap.Root;
import com.micros_retail.xm.cheetah.api.ICheetahAPI;
import com.micros_retail.xm.cheetah.api.IInformationService;
import com.micros_retail.xm.cheetah.api.cmd.CheetahCommand;
import com.micros_retail.xm.cheetah.api.cmd.ProcessAction;
import com.micros_retail.xm.cheetah.api.cmd.ProcessExternalApp;
import com.micros_retail.xm.cheetah.api.cmd.ProcessFieldUpdate;
import com.micros_retail.xm.cheetah.api.cmd.ProcessFormSubmission;
import com.micros_retail.xm.cheetah.api.cmd.ProcessHardwareEvent;
import com.micros_retail.xm.cheetah.api.cmd.ProcessHwdSvcMessage;
import com.micros_retail.xm.cheetah.api.cmd.ProcessListSelection;
import com.micros_retail.xm.cheetah.api.cmd.ProcessLocaleChange;
import com.micros_retail.xm.cheetah.api.cmd.ProcessSigCap;
import com.micros_retail.xm.cheetah.api.cmd.ProcessTextPrompt;
import com.micros_retail.xm.cheetah.api.cmd.RemotelyLog;
import com.micros_retail.xm.cheetah.api.cmd.ResetWorkstation;
import com.micros_retail.xm.cheetah.api.cmd.StartConnection;
import com.micros_retail.xm.cheetah.api.cmd.req.GetContextMenu;
import com.micros_retail.xm.cheetah.api.cmd.req.GetHtmlInfo;
import com.micros_retail.xm.cheetah.api.cmd.req.GetSearchFieldResults;
import com.micros_retail.xm.cheetah.api.cmd.req.RefreshTabAfterUserInteraction;
import com.micros_retail.xm.cheetah.data.CheetahError;
import com.micros_retail.xm.cheetah.data.CheetahState;
import com.micros_retail.xm.cheetah.data.ClientInfo;
import com.micros_retail.xm.cheetah.data.ErrorState;
import com.micros_retail.xm.cheetah.data.HtmlContent;
import com.micros_retail.xm.cheetah.data.HtmlContentResp;
import com.micros_retail.xm.cheetah.data.InitData;
import com.micros_retail.xm.cheetah.data.InitialScreenState;
import com.micros_retail.xm.cheetah.data.Interaction;
import com.micros_retail.xm.cheetah.data.LocaleDisplayInfo;
import com.micros_retail.xm.cheetah.data.Menu;
import com.micros_retail.xm.cheetah.data.MenuResp;
import com.micros_retail.xm.cheetah.data.Screen;
import com.micros_retail.xm.cheetah.data.SearchResults;
import com.micros_retail.xm.cheetah.data.SearchResultsResp;
import com.micros_retail.xm.cheetah.data.UpdatedFieldsState;
import com.micros_retail.xm.cheetah.data.field.BooleanField;
import com.micros_retail.xm.cheetah.data.field.ChartField;
import com.micros_retail.xm.cheetah.data.field.ComboBoxField;
import com.micros_retail.xm.cheetah.data.field.Field;
import com.micros_retail.xm.cheetah.data.field.GroupedListsField;
import com.micros_retail.xm.cheetah.data.field.ImageField;
import com.micros_retail.xm.cheetah.data.field.InputField;
import com.micros_retail.xm.cheetah.data.field.LabelField;
import com.micros_retail.xm.cheetah.data.field.ListField;
import com.micros_retail.xm.cheetah.data.field.ProgressBarField;
import com.micros_retail.xm.cheetah.data.field.SearchField;
import com.micros_retail.xm.cheetah.data.field.SelectableValue;
import com.micros_retail.xm.cheetah.data.field.TableField;
import com.micros_retail.xm.cheetah.data.field.TextAreaField;
import com.micros_retail.xm.cheetah.data.field.TextField;
import com.micros_retail.xm.cheetah.data.field.TextInputRestrictions;

import dtv.cheetah.hardware.CheetahHardware;
import dtv.cheetah.hardware.CheetahHardwareEventProcessorServiceFactory;
import dtv.cheetah.hardware.ICheetahHardwareEventTranslator;
import dtv.cheetah.hardware.service.CheetahHSConnector;
import dtv.cheetah.offlinepos.OfflinePOSTransHelper;
import dtv.cheetah.operations.req.IFormBuilderFactory;
import dtv.cheetah.operations.req.IFormInteractionBuilder;
import dtv.hardware.events.SignatureEvent;
import dtv.hardware.sigcap.ISignature;
import dtv.hardware.sigcap.Signature;
import dtv.hardware.types.HardwareType;
import dtv.i18n.FormattableFactory;
import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;
import dtv.pos.common.InitialBusinessDateRetriever;
import dtv.pos.common.LocationFactory;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.ApplicationData;
import dtv.pos.framework.ModeController;
import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.framework.appmanagement.ApplicationConfigHelper;
import dtv.pos.framework.appmanagement.IAutoLogoutTimer;
import dtv.pos.framework.appmanagement.MobileServerConfigurationHelper;
import dtv.pos.framework.form.FieldHandlerRegistry;
import dtv.pos.framework.form.FormUtils;
import dtv.pos.framework.form.IFormFieldHandler;
import dtv.pos.framework.op.req.AbstractFormRequest;
import dtv.pos.framework.scope.WorkstationScope;
import dtv.pos.framework.ui.prompt.DataFieldProperties;
import dtv.pos.framework.ui.prompt.IPrompt;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.ui.IMenuItem;
import dtv.pos.iframework.ui.model.IMenuModel;
import dtv.pos.iframework.xstorem.ICheetahXstoreBridge;
import dtv.pos.storecalendar.DateOutOfRangeException;
import dtv.pos.ui.text.formatter.DtvDateFormatter;
import dtv.pos.ui.text.formatter.DtvMoneyFormatter;
import dtv.ui.model.DefaultCombinedTableModel;
import dtv.ui.model.ICombinedListModel;
import dtv.util.LoggingUncaughtExceptionHandler;
import dtv.util.ResourceUtils;
import dtv.util.StringUtils;
import dtv.util.common.CommonConstants;
import dtv.util.config.ParameterConfig;
import dtv.util.config.StringConfig;
import dtv.util.config.locator.ConfigPathLogger;
import dtv.xst.dao.loc.IRetailLocation;

import java.awt.Point;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.JFormattedTextField;

import org.apache.commons.lang3.LocaleUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.ThreadContext;

/**
 * Holds per-instance state in two plain fields: the barcode icon key sent at startup and the
 * search limit taken from the client. All collaborators are field-injected.
 */
public class CheetahXstoreImpl implements ICheetahAPI {

    /** remote logger - log4j Logger for log records sent by the cheetah client */
    private static final Logger REMOTE_LOGGER = LogManager.getLogger("XSTOREM_REMOTE_LOGGER");
    /** mapping of java log level to log4j level - for remote log calls */
    private static final Map<Level, org.apache.logging.log4j.Level> LOG_LEVELS_CROSS_REFERENCE =
            Collections.unmodifiableMap(new HashMap<Level, org.apache.logging.log4j.Level>() {
                private static final long serialVersionUID = 1L;

                {
                    // Several java.util.logging levels collapse onto one log4j level: FINEST and
                    // FINER both become TRACE, and CONFIG and INFO both become INFO. A level with
                    // no entry here, such as OFF, makes the lookup in processCommand return null.
                    put(Level.ALL, org.apache.logging.log4j.Level.ALL);
                    put(Level.FINEST, org.apache.logging.log4j.Level.TRACE);
                    put(Level.FINER, org.apache.logging.log4j.Level.TRACE);
                    put(Level.FINE, org.apache.logging.log4j.Level.DEBUG);
                    put(Level.CONFIG, org.apache.logging.log4j.Level.INFO);
                    put(Level.INFO, org.apache.logging.log4j.Level.INFO);
                    put(Level.WARNING, org.apache.logging.log4j.Level.WARN);
                    put(Level.SEVERE, org.apache.logging.log4j.Level.ERROR);
                }
            });

    private static final Logger _logger = LogManager.getLogger(CheetahXstoreImpl.class);

    /** serializes ModeController initialization */
    private static final Object s_singletonLockObject = new Object();

    /**
     * Branding keys whose URL values are handed to the image cache while the branding properties
     * load. A key in this set whose value is empty is still returned to the client but is not
     * cached.
     */
    private static final Set<InitData.XstoreMobileBranding> BRANDING_IMAGE_PROPS_NEED_PRE_CACHING = new HashSet<>();

    static {
        // saleItemHeaderNoCustomerImageUrl is the only key added, so it is the only branding URL
        // that getXstoreMobileBrandingConfigs caches.
        BRANDING_IMAGE_PROPS_NEED_PRE_CACHING.add(InitData.XstoreMobileBranding.saleItemHeaderNoCustomerImageUrl);
    }

    /** the key to a text resource lookup for the default barcode scan icon */
    private String _defaultBarcodeScanIconKey = "_imagePromptSaleItem";
    /** applied to search field responses */
    private int _searchFieldMaxResults;

    /**
     * The collaborators typed as Provider (ModeController, SysConfigAccessor, IXstActionFactory)
     * are resolved with get() at the point of use, inside the methods below, not when this object
     * is built.
     */
    @Inject
    private Provider<ModeController> _modeProvider;
    /**
     * Read by the startup supplier both before and after ModeController initialization. The first
     * read decides whether to initialize. The second read decides between sending the initial
     * screen and sending a SERVER_FAILURE error.
     */
    @Inject
    private CheetahSessionStatusTracker _sessionStatusTracker;
    /**
     * Session data store shared by every handler. It holds the events and objects cached under
     * client-facing ids, the current fields, the data field configs, the form request and the
     * screen. It also receives every queued request and the consumer for outgoing states.
     */
    @Inject
    private ICheetahXstoreBridge _cheetahBridge;
    @Inject
    private CheetahConnectionTiming _cheetahConnectionTiming;
    /**
     * Restarted after every queued request, so each client command except hardware-service
     * messages counts as activity.
     */
    @Inject
    private IAutoLogoutTimer _logoutTimer;
    @Inject
    private FieldHandlerRegistry _fieldHandlerRegistry;
    @Inject
    private StationState _stationState;
    @Inject
    private CheetahHardware _cheetahHardware;
    /**
     * Chooses a translator by the event type string the client sends with a hardware event.
     */
    @Inject
    private CheetahHardwareEventProcessorServiceFactory _hardwareEventServiceFactory;
    @Inject
    private InitialBusinessDateRetriever _businessDateRetriever;
    @Inject
    private IFormBuilderFactory _formBuilderFactory;
    @Inject
    private MobileServerConfigurationHelper _mobileServersConfigHelper;
    @Inject
    private OfflinePOSTransHelper _offlinePOSTransHelper;
    /**
     * Maps the search type registered for a search field id to the implementation that performs
     * the search.
     */
    @Inject
    private ISearchFieldImplLocator _searchFieldImplLocator;
    /**
     * Takes raw hardware-service messages directly. Those messages bypass the request queue.
     */
    @Inject
    private CheetahHSConnector _cheetahHSConnector;
    @Inject
    private LocaleManager _localeManager;
    @Inject
    private Provider<SysConfigAccessor> _sysConfigProvider;
    @Inject
    private Provider<IXstActionFactory> _actionFactoryProvider;
    @Inject
    private IInformationService _informationService;
    /**
     * Looked up by an output context name. The entry under the VIEW context gives the store locale
     * sent to the client.
     */
    @Inject
    private ISingleElementConfigMgr<Root, MapEntryType> _localeMapConfigMgr;
    /**
     * Its resolved entries are locale strings that LocaleUtils parses when the list of selectable
     * locales is built at startup.
     */
    @Inject
    private IConfigMgr<com.micros.xstore.config.availablelocales.Root> _availableLocalesConfigMgr;
    @Inject
    private FormattableFactory _ff;

    /**
     * The instanceof chain is tested top to bottom. Each branch unpacks the command's public
     * fields and forwards them, except the request-type commands, which are passed whole so their
     * handlers can echo reqId back. Nothing is returned from here, and an unrecognized command
     * type throws a RuntimeException naming its class.
     */
    @Override
    public void processCommand(
            CheetahCommand argCommand) {
        // if we need better performance we can use a visitor pattern
        if (argCommand instanceof ProcessLocaleChange) {
            ProcessLocaleChange cmd = (ProcessLocaleChange) argCommand;
            processLocaleChange(cmd.clientScreenId, cmd.locale, cmd.actionId);
        }
        else if (argCommand instanceof ProcessAction) {
            ProcessAction cmd = (ProcessAction) argCommand;
            processAction(cmd.clientScreenId, cmd.actionId);
        }
        else if (argCommand instanceof ProcessExternalApp) {
            ProcessExternalApp cmd = (ProcessExternalApp) argCommand;
            processExternalApp(cmd.clientScreenId, cmd.URL);
        }
        else if (argCommand instanceof ProcessFieldUpdate) {
            ProcessFieldUpdate cmd = (ProcessFieldUpdate) argCommand;
            processFieldUpdate(cmd.clientScreenId, cmd.updatedFieldId, cmd.fieldValue);
        }
        else if (argCommand instanceof ProcessFormSubmission) {
            ProcessFormSubmission cmd = (ProcessFormSubmission) argCommand;
            processFormSubmission(cmd.clientScreenId, cmd.actionId, cmd.fieldValuesByFieldId);
        }
        else if (argCommand instanceof ProcessHardwareEvent) {
            ProcessHardwareEvent cmd = (ProcessHardwareEvent) argCommand;
            processHardwareEvent(cmd.clientScreenId, cmd.eventType, cmd.eventInput);
        }
        else if (argCommand instanceof ProcessHwdSvcMessage) {
            ProcessHwdSvcMessage cmd = (ProcessHwdSvcMessage) argCommand;
            processHwdSvcMessage(cmd.clientScreenId, cmd.hwdSvcMessage);
        }
        else if (argCommand instanceof ProcessListSelection) {
            ProcessListSelection cmd = (ProcessListSelection) argCommand;
            processListSelection(cmd.clientScreenId, cmd.actionId, cmd.listItemIds);
        }
        else if (argCommand instanceof ProcessSigCap) {
            ProcessSigCap cmd = (ProcessSigCap) argCommand;
            processSigCap(cmd.clientScreenId, cmd.actionId, cmd.xyPoints);
        }
        else if (argCommand instanceof ProcessTextPrompt) {
            ProcessTextPrompt cmd = (ProcessTextPrompt) argCommand;
            processTextPrompt(cmd.clientScreenId, cmd.actionId, cmd.promptText);
        }
        else if (argCommand instanceof ResetWorkstation) {
            // ResetWorkstation carries no data the handler needs, so it is not cast.
            resetWorkstation();
        }
        else if (argCommand instanceof StartConnection) {
            StartConnection cmd = (StartConnection) argCommand;
            startConnection(cmd.clientInfo);
        }
        else if (argCommand instanceof GetContextMenu) {
            getContextMenu((GetContextMenu) argCommand);
        }
        else if (argCommand instanceof GetHtmlInfo) {
            getHtmlInfo((GetHtmlInfo) argCommand);
        }
        else if (argCommand instanceof RefreshTabAfterUserInteraction) {
            refreshTabAfterUserInteraction((RefreshTabAfterUserInteraction) argCommand);
        }
        else if (argCommand instanceof GetSearchFieldResults) {
            getSearchFieldResults((GetSearchFieldResults) argCommand);
        }
        else if (argCommand instanceof RemotelyLog) {
            // The client's java.util.logging record is replayed on the remote logger. Its level is
            // translated through the cross-reference table. Its millis become a Date that prefixes
            // the message, joined with "::".
            LogRecord javaUtilLogRec = ((RemotelyLog) argCommand).logRecord;
            org.apache.logging.log4j.Level level = LOG_LEVELS_CROSS_REFERENCE.get(javaUtilLogRec.getLevel());
            REMOTE_LOGGER.log(level,
                    new Date(javaUtilLogRec.getMillis()) + "::" + javaUtilLogRec.getMessage());
        }
        else {
            throw new RuntimeException("unknown ClientRequest type: " + argCommand.getClass().getCanonicalName());
        }
    }

    /**
     * The key is read only when the startup supplier builds the general configs, so a new key
     * reaches only clients whose startup runs after this call.
     */
    public void setDefaultBarcodeScanIconKey(String argDefaultBarcodeScanIconKey) {
        _defaultBarcodeScanIconKey = argDefaultBarcodeScanIconKey;
    }

    @Override
    public void setStateConsumer(Consumer<CheetahState> argCheetahClient) {
        // Only forwards to the bridge. Queued requests produce CheetahStates, and this consumer is
        // what the bridge is given to deliver them to.
        _cheetahBridge.setStateConsumer(argCheetahClient);
    }

    /**
     * Builds the string-valued general settings sent to the client at startup. Log levels come
     * first, then sysconfig values, store details and connection timing. Every value is stored as
     * a String; booleans and numbers are converted with String.valueOf.
     */
    protected Map<InitData.GeneralInitialConfigs, String> getGeneralConfigs(int argServerStoreId) {
        final Map<InitData.GeneralInitialConfigs, String> generalConfigs = new HashMap<>();
        // defaults
        java.util.logging.Level remoteLogLevel = Util.getInstance().LogLevelsToJavaMap.get(
                Util.getInstance()._cheetahRemoteLogger.getLevel());
        if (remoteLogLevel != null) {
            generalConfigs.put(InitData.GeneralInitialConfigs.remoteLogLevel,
                    remoteLogLevel.getName());
        }
        else {
            generalConfigs.put(InitData.GeneralInitialConfigs.remoteLogLevel,
                    java.util.logging.Level.WARNING.getName());
        }
        // Same translation and WARNING fallback, applied to the logger named
        // XSTOREM_CLIENT_LOGGER.
        java.util.logging.Level clientLogLevel = Util.getInstance().LogLevelsToJavaMap.get(LogManager
                .getLogger("XSTOREM_CLIENT_LOGGER").getLevel());
        if (clientLogLevel != null) {
            generalConfigs.put(InitData.GeneralInitialConfigs.clientLogLevel, clientLogLevel.getName());
        }
        else {
            generalConfigs.put(InitData.GeneralInitialConfigs.clientLogLevel,
                    java.util.logging.Level.WARNING.getName());
        }
        // customized
        SysConfigAccessor sysConfig = _sysConfigProvider.get();
        generalConfigs.put(InitData.GeneralInitialConfigs.showItemImages,
                String.valueOf(sysConfig.showItemImagesInSale()));
        // The id passed in is the client's retail location id from startConnection. The store name
        // comes from that location record.
        IRetailLocation rl = LocationFactory.getInstance().getStoreById(argServerStoreId);
        String storeName = rl.getStoreName();
        generalConfigs.put(InitData.GeneralInitialConfigs.storeName, storeName);
        // The store locale is the locale map entry for the VIEW output context, sent as its raw
        // value string.
        generalConfigs.put(InitData.GeneralInitialConfigs.storeLocale,
                _localeMapConfigMgr.getConfigObject(OutputContextType.VIEW.getName()).getValue());
        generalConfigs.put(InitData.GeneralInitialConfigs.invertUiOrientation,
                String.valueOf(sysConfig.isUIFlipped()));
        generalConfigs.put(InitData.GeneralInitialConfigs.tabletScreenRatio, sysConfig.getTabletScreenRatio());
        // The three connection timing values let the client pace reconnects and decide how long to
        // wait for a screen, separately for normal operation and startup.
        generalConfigs.put(InitData.GeneralInitialConfigs.reconnectDelaySeconds,
                String.valueOf(_cheetahConnectionTiming.getReconnectDelaySeconds()));
        generalConfigs.put(InitData.GeneralInitialConfigs.expectNormalCheetahScreenTimeoutSeconds,
                String.valueOf(_cheetahConnectionTiming.getExpectNormalCheetahScreenTimeoutSeconds()));
        generalConfigs.put(InitData.GeneralInitialConfigs.expectStartupCheetahScreenTimeoutSeconds,
                String.valueOf(_cheetahConnectionTiming.getExpectStartupCheetahScreenTimeoutSeconds()));
        generalConfigs.put(InitData.GeneralInitialConfigs.defaultBarcodeScanIconKey,
                _defaultBarcodeScanIconKey);
        return generalConfigs;
    }

    /**
     * Reads the XstoreMobileBranding resource properties and keeps only keys that match an enum
     * constant name exactly, since valueOf is case sensitive. Unknown keys are warned about and
     * skipped. Enum constants with no property are logged as errors but left out of the result.
     * For example, a file holding saleItemHeaderNoCustomerImageUrl=x.png and Foo=y gives a
     * one-entry map, caches x.png, warns about Foo, and logs every other enum constant as missing.
     */
    protected Map<InitData.XstoreMobileBranding, String> getXstoreMobileBrandingConfigs() {
        Properties props = ResourceUtils.getProperties("XstoreMobileBranding");
        Map<InitData.XstoreMobileBranding, String> xstMobBrandingProps = new HashMap<>();
        Set<InitData.XstoreMobileBranding> propsNotFound = new HashSet<>();
        // Starts from every enum constant and removes each one as it is found, so whatever remains
        // after the loop is missing from the file.
        propsNotFound.addAll(Arrays.asList(InitData.XstoreMobileBranding.values()));
        for (String propKey : props.stringPropertyNames()) {
            InitData.XstoreMobileBranding xmbKey = null;
            try {
                xmbKey = InitData.XstoreMobileBranding.valueOf(propKey);
            }
            catch (IllegalArgumentException ex) {
                _logger.warn("XstoreMobileBranding.properties contains an unknown property key='" + propKey
                        + "'; ignoring");
                continue;
            }
            String val = props.getProperty(propKey);
            xstMobBrandingProps.put(xmbKey, val);
            // Caching needs both conditions. An empty value still counts as found and is still
            // returned.
            if (BRANDING_IMAGE_PROPS_NEED_PRE_CACHING.contains(xmbKey) && !val.isEmpty()) {
                Util.getInstance().cacheImageUrl(val);
            }
            propsNotFound.remove(xmbKey);
        }
        for (InitData.XstoreMobileBranding xmbKey : propsNotFound) {
            _logger.error("XstoreMobileBranding.properties is missing a required property, key='" + xmbKey
                    + "'; the XstoreMobile user interface may not be properly rendered in some cases.");
        }
        return xstMobBrandingProps;
    }

    /**
     * Brings a fresh ModeController up for a workstation. It logs the configuration path, looks up
     * the configured startup application as a template, sets the business date, and then
     * initializes the controller, its station view and its startup, in that order.
     */
    protected void initializeModeController(ModeController modeController, int argRetailLocationId,
            int argWorkstationId, CommonConstants.FormFactor argFormFactor) {
        new ConfigPathLogger(argWorkstationId, argFormFactor).logInfo();
        ApplicationData templateApp = ApplicationConfigHelper.getInstance().getApplicationData(
                _sysConfigProvider.get().getStartupApplication());
        // the business date is set before the application is initialized and started
        try {
            // The business date must be on the station state before the ApplicationData below is
            // built from it. If the calculation throws DateOutOfRangeException, the error is
            // logged and startup continues with whatever business date the station state already
            // holds.
            _stationState.setBusinessDate(_businessDateRetriever.calculateInitialBusinessDate(
                    argRetailLocationId, argWorkstationId));
        }
        catch (DateOutOfRangeException ex) {
            _logger.error("There was an error attempting to set the initial (application startup) business date.",
                    ex);
        }
        // The template application is combined with the station state, which now carries the
        // business date, to produce the application the controller is initialized with.
        ApplicationData actualApp = new ApplicationData(templateApp, _stationState);
        modeController.initController(actualApp);
        modeController.initStationView();
        modeController.startController(false);
    }

    /**
     * Converts one client-sent string into the value the form's edit model expects, choosing the
     * conversion by the Cheetah field type recorded for the field id. The resource key links the
     * client field id to the edit model entry. Read-only entries are left untouched, and
     * unsupported field types are only logged.
     */
    protected void setFieldValueIntoEditModel(String argFieldId, String argValue) {
        AbstractFormRequest formRequest = _cheetahBridge.getData().retrieveFormRequestForSimpleForm();
        IEditModel editModel = formRequest.getEditModel();
        String resourceKey = _cheetahBridge.getData().getFieldResourceId(argFieldId);
        Field origFld = _cheetahBridge.getData().getFieldsByFieldId().get(argFieldId);
        // Read-only is checked before any lookup or conversion, so a value sent for a read-only
        // field is dropped without an error.
        if (formRequest.getEditModel().isReadOnly(resourceKey)) {
            return;
        }
        // Text fields go through the field handler registered for the form key. When the field has
        // a data field config, its edit formatter converts the string first; otherwise the raw
        // string is set. A conversion failure inside stringToValueViaFormatter is logged there and
        // yields null, and that null is what gets set.
        if (origFld instanceof TextField) {
            IFormFieldHandler fieldHandler = 
                    _fieldHandlerRegistry.getFieldHandler(formRequest.getFormKey().toString());
            try {
                Object value = argValue;
                // convert to an Object with the field's edit formatter
                DataFieldProperties dataFieldConfig = 
                        _cheetahBridge.getData().getDataFieldConfigByFieldId().get(origFld.getId());
                if (dataFieldConfig != null) {
                    JFormattedTextField.AbstractFormatter editFormatter = 
                            dataFieldConfig.getFormatters().getEditFormatter();
                    value = stringToValueViaFormatter(editFormatter, argValue, 
                            ((TextField) origFld).getInputRestrictions().getInputType());
                }
                fieldHandler.setFieldValue(formRequest.getEditModel(), resourceKey, value);
            }
            catch (Exception ex) {
                _logger.error("Unable to set string value [" + argValue
                        + "] onto edit model with DefaultFieldHandler", ex);
            }
        }
        else if (origFld instanceof TextAreaField || origFld instanceof SearchField) {
            formRequest.getEditModel().setValue(resourceKey, argValue);
        }
        else if (origFld instanceof ComboBoxField) {
            // The client sends a cache key, and the edit model receives the server object cached
            // under it. An unknown key sets null. When the incoming value and the current value
            // are both null, nothing is set.
            if (argValue != null || formRequest.getEditModel().getValue(resourceKey) != null) {
                Object selectedValue = _cheetahBridge.getData().getServerCachedObjectsMap().get(argValue);
                formRequest.getEditModel().setValue(resourceKey, selectedValue);
            }
        }
        else if (origFld instanceof ListField) {
            // The value is a comma-separated list of cache keys, and a null or empty string means
            // an empty selection. For example, "a,b" looks up the objects cached under "a" and
            // "b". Each object is unwrapped first when the edit model has a value wrapper for this
            // field.
            String[] selectedElementIds = new String[0];
            if (argValue != null && !argValue.isEmpty()) {
                selectedElementIds = argValue.split(",");
            }
            List<Object> selectedObjects = new ArrayList<>();
            for (String selectedElementId : selectedElementIds) {
                Object obj = _cheetahBridge.getData().getServerCachedObjectsMap().get(selectedElementId);
                if (editModel.getValueWrapper(resourceKey) != null) {
                    selectedObjects.add(FormUtils.unwrapValue(editModel
                            .getValueWrapper(resourceKey), obj));
                }
                else {
                    selectedObjects.add(obj);
                }
            }
            Object listModel = editModel.getValue(resourceKey);
            // A combined list model keeps its own selections. Any other value is replaced outright
            // by the list of selected objects.
            if (listModel instanceof ICombinedListModel<?>) {
                ICombinedListModel<Object> combinedListModel = (ICombinedListModel<Object>) listModel;
                combinedListModel.setSelections(selectedObjects);
            }
            else {
                editModel.setValue(resourceKey, selectedObjects);
            }
        }
        else if (origFld instanceof TableField) {
            // Each comma-separated entry is "row::column". For example, "2::0,3::1" selects cell
            // (2,0) and then cell (3,1). Selections are applied only when the edit model holds a
            // DefaultCombinedTableModel; otherwise the value is ignored.
            String[] selectedIndices = new String[0];
            if (argValue != null && !argValue.isEmpty()) {
                selectedIndices = argValue.split(",");
            }
            Object tableModel = editModel.getValue(resourceKey);
            if (tableModel instanceof DefaultCombinedTableModel) {
                DefaultCombinedTableModel combinedTableModel = (DefaultCombinedTableModel) tableModel;
                for (String selectedIndex : selectedIndices) {
                    String[] rowCol = selectedIndex.split("::");
                    combinedTableModel.setTableSelection(Integer.parseInt(rowCol[0]),
                            Integer.parseInt(rowCol[1]));
                }
            }
        }
        else if (origFld instanceof BooleanField) {
            // Boolean.valueOf gives true only for "true" in any letter case. Null and every other
            // string give false.
            boolean val = Boolean.valueOf(argValue).booleanValue();
            formRequest.getEditModel().setValue(resourceKey, val);
        }
        else {
            // Reached for field types with no conversion here, such as images, labels and charts.
            // The value is logged and discarded.
            _logger.error("Cannot set field value into edit model, field class='"
                    + origFld.getClass().getName() + "', resource='" + resourceKey + "', value='" + argValue
                    + "'");
        }
    }

    /**
     * Decides whether a field must be resent after a field update by comparing its snapshot with
     * its rebuilt version. Both must be of the same class. A change in the enabled flag of any
     * input field counts first. After that, the comparison depends on the field type, and an
     * unknown type throws a RuntimeException.
     */
    private boolean fieldWasUpdated(Field argPrevField, Field argCurrentField) {
        assert (argPrevField.getClass().equals(argCurrentField.getClass()));
        if (argPrevField instanceof InputField) {
            if (((InputField) argPrevField).getEnabled() != ((InputField) argCurrentField).getEnabled()) {
                return true;
            }
        }
        if (argPrevField instanceof LabelField || argPrevField instanceof ImageField
                || argPrevField instanceof TextField || argPrevField instanceof BooleanField
                || argPrevField instanceof ProgressBarField || argPrevField instanceof TextAreaField
                || argPrevField instanceof SearchField) {
            // For simple value fields, a null-safe equality check of the values is enough.
            return !Objects.equals(argPrevField.getValue(), argCurrentField.getValue());
        }
        else if (argPrevField instanceof ComboBoxField) {
            // comboboxes use a data mapping mechanism, so compare the mapped objects
            Object previousValue = _cheetahBridge.getData().getServerCachedObjectsMap().get(argPrevField.getValue());
            Object currentValue = _cheetahBridge.getData().getServerCachedObjectsMap().get(argCurrentField.getValue());
            if (previousValue != currentValue) {
                return true;
            }
            // drop down values
            List<SelectableValue> prevPossibleValues = ((ComboBoxField) argPrevField).getPossibleValues();
            List<SelectableValue> currentPossibleValues = ((ComboBoxField) argCurrentField).getPossibleValues();
            // The drop-down choices are compared by count and then position by position.
            // Reordering the same values therefore counts as a change.
            if (prevPossibleValues.size() != currentPossibleValues.size()) {
                return true;
            }
            for (int idx = 0; idx < prevPossibleValues.size(); idx++) {
                String previousPossibleValue = prevPossibleValues.get(idx).getValue();
                String newPossibleValue = currentPossibleValues.get(idx).getValue();
                if (!previousPossibleValue.equals(newPossibleValue)) {
                    return true;
                }
            }
            return false;
        }
        else if (argPrevField instanceof ListField || argPrevField instanceof TableField
                || argPrevField instanceof ChartField) {
            // List, table and chart fields are always reported as updated.
            return true;
        }
        else if (argPrevField instanceof GroupedListsField) {
            // not supported
            return false;
        }
        else {
            throw new RuntimeException("Unexpected Cheetah Field type cannot be processed: "
                    + argPrevField.getClass().getName());
        }
    }

    /**
     * Walks the context menu tree one level per request. FORWARD finds the child of the current
     * menu whose action key matches the action cached under menuId; BACKWARD takes the current
     * menu's parent. The menu reached is stored in the cached objects under "_CURRENT_MENU_" and
     * becomes the current menu for the next request. Any other direction leaves the menu null when
     * it is passed to the tree builder.
     */
    private void getContextMenu(GetContextMenu argMenuReq) {
        _logger.debug("getContextMenu sid={} reqid={}",
                argMenuReq.clientScreenId, argMenuReq.reqId);
        queueRequestFromData(argMenuReq.clientScreenId, () -> {
            IMenuItem newMenu = null;
            // Looked up and cast for every request, though only the FORWARD branch uses it.
            IXstAction newAction = (IXstAction) _cheetahBridge.getData().
                    getServerCachedEventsMap().get(argMenuReq.menuId);
            if (Menu.ContextMenuTraversalDirection.FORWARD == argMenuReq.direction) {
                IMenuItem currentMenu = getCurrentMenu();
                Optional<IMenuItem> betterBeNewMenu = currentMenu.getChildren().stream().filter(
                        mi -> mi.getAction().getActionKey().equals(newAction.getActionKey())).findFirst();
                // A menuId that matches no child of the current menu is rejected with an
                // IllegalStateException, which names both the menu and the chosen action.
                if (!betterBeNewMenu.isPresent()) {
                    throw new IllegalStateException("Somehow, a menu option was chosen that does not "
                            + "belong to the current menu. This should not be possible. Current menu: "
                            + currentMenu.getMenuTitle().toString(OutputContextType.VIEW) + ", selected action: "
                            + newAction.getActionName().toString(OutputContextType.VIEW));
                }
                newMenu = betterBeNewMenu.get();
                _cheetahBridge.getData().getServerCachedObjectsMap().put("_CURRENT_MENU_", newMenu);
            }
            else if (Menu.ContextMenuTraversalDirection.BACKWARD == argMenuReq.direction) {
                IMenuItem currentMenu = getCurrentMenu();
                newMenu = currentMenu.getParent();
                _cheetahBridge.getData().getServerCachedObjectsMap().put("_CURRENT_MENU_", newMenu);
            }
            // The tree is built with DEFAULT relevance. The reply echoes the request and screen
            // ids so the client can match it to its request.
            CheetahMenuTreeBuilder menuBuilder = new CheetahMenuTreeBuilder(_cheetahBridge, newMenu);
            Menu menuNode = menuBuilder.getRelevantMenuTree(ActionRelevanceEnum.DEFAULT);
            MenuResp menuResp = new MenuResp();
            menuResp.setRequestId(argMenuReq.reqId);
            menuResp.setScreenId(argMenuReq.clientScreenId);
            menuResp.setMenu(menuNode);
            return menuResp;
        });
    }

    /**
     * A menu stored by earlier traversal takes priority. When no menu is stored, or a null one was
     * stored, the station model's current menu from the ModeController is used.
     */
    private IMenuItem getCurrentMenu() {
        IMenuItem currentMenu = null;
        Object maybeMenu = _cheetahBridge.getData().getServerCachedObjectsMap().get("_CURRENT_MENU_");
        if (maybeMenu != null) {
            currentMenu = (IMenuItem) maybeMenu;
        }
        else {
            IMenuModel menuModel = _modeProvider.get().getStationModel().getMenuModel();
            currentMenu = menuModel.getCurrentMenu();
        }
        return currentMenu;
    }

    private void getHtmlInfo(GetHtmlInfo argGetHtmlInfoReq) {
        _logger.debug("getHtmlInfo sid={} reqid={}",
                argGetHtmlInfoReq.clientScreenId, argGetHtmlInfoReq.reqId);
        // Any failure in the information service becomes an empty HtmlContent flagged as an error,
        // so the client still receives a reply for its reqId.
        queueRequestFromData(argGetHtmlInfoReq.clientScreenId, () -> {
            HtmlContentResp response = new HtmlContentResp();
            response.setRequestId(argGetHtmlInfoReq.reqId);
            response.setScreenId(argGetHtmlInfoReq.clientScreenId);
            try {
                response.setHtmlContent(_informationService.getHtmlInformation(
                        argGetHtmlInfoReq.infoId));
                response.setError(false);
            }
            catch (Exception ex) {
                _logger.error("failed to getHtmlInformation", ex);
                response.setHtmlContent(new HtmlContent());
                response.setError(true);
            }
            return response;
        });
    }

    private void getSearchFieldResults(GetSearchFieldResults argGetSearchFieldResultsReq) {
        _logger.debug("getSearchFieldResults sid={} reqid={}",
                argGetSearchFieldResultsReq.clientScreenId, argGetSearchFieldResultsReq.reqId);
        // The search type registered for the field selects the implementation. The result limit is
        // the value startConnection stored, which stays zero if no connection has been started.
        queueRequestFromData(argGetSearchFieldResultsReq.clientScreenId, () -> {
            String searchType = _cheetahBridge.getData().getSearchTypeForFieldId(
                    argGetSearchFieldResultsReq.searchFieldId);
            ISearchFieldImpl search = _searchFieldImplLocator.getSearchFieldImpl(searchType);
            List<SelectableValue> resultData = search.performSearch(argGetSearchFieldResultsReq.searchCriteria,
                    _searchFieldMaxResults);
            SearchResults results = new SearchResults();
            results.setSearchFieldId(argGetSearchFieldResultsReq.searchFieldId);
            results.setResults(resultData);
            SearchResultsResp response = new SearchResultsResp();
            response.setRequestId(argGetSearchFieldResultsReq.reqId);
            response.setScreenId(argGetSearchFieldResultsReq.clientScreenId);
            response.setSearchResults(results);
            return response;
        });
    }

    /**
     * attaches the event data to the event; a signature yields a new SignatureEvent
     */
    private IXstEvent prepareXstEvent(IXstEvent argEvent, Object argEventData) {
        // A signature always produces a new SignatureEvent rather than changing the cached one.
        // Any other data is set directly on the cached event instance. When either the event or
        // the data is null, the event is returned unchanged.
        if (argEvent instanceof SignatureEvent && argEventData instanceof ISignature) {
            return new SignatureEvent((ISignature) argEventData);
        }
        else if (argEvent != null && argEventData != null) {
            argEvent.setData(argEventData);
        }
        return argEvent;
    }

    /* === Command/method implementations === */

    private void processAction(int argClientScreenId, String argActionId) {
        _logger.debug("processAction sid={}", argClientScreenId);
        // The event is the one cached under the action id. Passing null data leaves the cached
        // event's existing data as it is.
        queueRequestFromEvent(argClientScreenId, () -> {
            // get matching event to add to request 
            return prepareXstEvent(_cheetahBridge.getData().
                    getServerCachedEventsMap().get(argActionId), null);
        });
    }

    private void processExternalApp(int argClientScreenId, String argURL) {
        _logger.debug("processExternalApp");
        queueRequestFromEvent(argClientScreenId, () -> {
            // A new event is created for each call, carrying the URL the client sent.
            return new ExternalAppEvent(argURL);
        });
    }

    private void processFieldUpdate(
            int argClientScreenId, String argUpdatedFieldId, String argValue) {
        // The value is set first so that rebuilding the interaction reflects it. The field map is
        // copied before the rebuild so the comparison has the values last sent to the client. The
        // field the user edited is skipped, since the client already shows its value. For example,
        // editing a quantity that changes a total label returns only the label.
        queueRequestFromData(argClientScreenId, () -> {
            // set data field prior to checking for updated fields info
            setFieldValueIntoEditModel(argUpdatedFieldId, argValue);
            Map<String, Field> previousFormFields = new HashMap<>();
            previousFormFields.putAll(_cheetahBridge.getData().getFieldsByFieldId());
            IFormInteractionBuilder<? extends Interaction> interactionBuilder =
                    _formBuilderFactory.getInteractionBuilder(
                            _cheetahBridge.getData().retrieveFormRequestForSimpleForm().getFormKey());
            // Rebuilding replaces the bridge's field data for the form's current state. The reads
            // that follow therefore see the new fields.
            interactionBuilder.buildInteraction(
                    _cheetahBridge.getData().retrieveFormRequestForSimpleForm());
            Map<String, Field> currentFormFields =
                    _cheetahBridge.getData().getFieldsByFieldId();
            List<Field> updatedFields = new ArrayList<>();
            for (String fieldId : previousFormFields.keySet()) {
                if (fieldId.equals(argUpdatedFieldId)) {
                    continue;
                }
                Field prevField = previousFormFields.get(fieldId);
                Field currentField = currentFormFields.get(fieldId);
                if (fieldWasUpdated(prevField, currentField)) {
                    updatedFields.add(currentField);
                }
            }
            UpdatedFieldsState ufState = new UpdatedFieldsState();
            ufState.setScreenId(argClientScreenId);
            ufState.setUpdatedFields(updatedFields);
            return ufState;
        });
    }

    private void processFormSubmission(
            int argClientScreenId, String argActionId, Map<String, String> argFieldValuesByFieldId) {
        queueRequestFromEvent(argClientScreenId, () -> {
            // Setting data values should occur prior to submitting the panel.
            AbstractFormRequest formRequest =
                    _cheetahBridge.getData().retrieveFormRequestForSimpleForm();
            // A non-editable form that receives values ignores them but still sends the action
            // event with its edit model. When no values are sent, the normal path runs with
            // nothing to set.
            if (!formRequest.isEditable() && !argFieldValuesByFieldId.isEmpty()) {
                _logger.error("Cheetah client submitted form fields for a non-editable form " +
                        "and these fields will be ignored");
                return prepareXstEvent(_cheetahBridge.getData().
                        getServerCachedEventsMap().get(argActionId), formRequest.getEditModel());
            }
            // Only submitted ids that are known fields are kept, sorted by descending submit
            // priority. For example, priorities 1, 5 and 3 are set in the order 5, 3, 1. Submitted
            // ids with no matching field are dropped.
            List<Field> sortedField = _cheetahBridge.getData().getFieldsByFieldId().values().stream()
                    .filter(e -> argFieldValuesByFieldId.containsKey(e.getId())).sorted((e1, e2) -> Integer
                    .compare(e2.getFieldSubmitPriority(), e1.getFieldSubmitPriority()))
                    .collect(Collectors.toList());
            sortedField.forEach(fid -> setFieldValueIntoEditModel(fid.getId(), argFieldValuesByFieldId.get(fid.getId())));
            // The form's edit model becomes the event data, so the action receives the values just
            // set.
            return prepareXstEvent(_cheetahBridge.getData().
                    getServerCachedEventsMap().get(argActionId), formRequest.getEditModel());
        });
    }

    private void processHardwareEvent(
            int argClientScreenId, String argEventType, Map<String, byte[]> argInput) {
        _logger.debug("processExternalApp scid={}", argClientScreenId);
        // The client's screen id is replaced with -1, which the variable's name marks as skipping
        // the stale screen check. The client's id is used only for logging.
        int bypassStaleScreenIdCheck = -1;
        queueRequestFromEvent(bypassStaleScreenIdCheck, () -> {
            ICheetahHardwareEventTranslator eventTranslator =
                    _hardwareEventServiceFactory.getHardwareEventTranslator(argEventType);
            // The translator turns the raw byte inputs into a framework event, using the client
            // info that startConnection stored.
            IXstEvent hardwareEvent =
                    eventTranslator.translateHardwareEvent(_cheetahHardware.getClientInfo(), argInput);
            return hardwareEvent;
        });
    }

    private void processHwdSvcMessage(int argClientScreenId, String argHwdSvcMsgData) {
        _logger.debug("processHwdSvcMessage scid={}", argClientScreenId);
        // Handled at once on the calling thread. It is not queued, and it does not restart the
        // logout timer.
        _cheetahHSConnector.handleMessageFromHSClient(argHwdSvcMsgData);
    }

    private void processListSelection(
            int argClientScreenId, String argActionId, String[] argLineItemId) {
        _logger.debug("selectListItems");
        queueRequestFromEvent(argClientScreenId, () -> {
            // get matching event to add to request
            Object[] eventData = new Object[argLineItemId.length];
            for (int index = 0; index < argLineItemId.length; index++) {
                eventData[index] = _cheetahBridge.getData().
                        getServerCachedObjectsMap().get(argLineItemId[index]);
            }
            return prepareXstEvent(_cheetahBridge.getData().
                    getServerCachedEventsMap().get(argActionId), eventData);
        });
    }

    private void processLocaleChange(
            int argClientScreenId, String argLocale, String argActionId) {
        _logger.debug("processLocaleChange");
        // The cached event is looked up and its parameters are replaced when the command arrives,
        // not when the request runs. The cast requires the event cached under the action id to be
        // an IXstAction.
        IXstEvent event = _cheetahBridge.getData().
                getServerCachedEventsMap().get(argActionId);
        IXstAction action = (IXstAction) event;
        List<ParameterConfig> params = new ArrayList<>();
        // A single "Locale" parameter carries the client's locale string to the action.
        params.add(new ParameterConfig("Locale", new StringConfig(argLocale)));
        action.setParameters(params);
        queueRequestFromEvent(argClientScreenId, () -> {
            return action;
        });
    }

    private void processSigCap(
            int argClientScreenId, String argActionId, int[][] argXYPoints) {
        _logger.debug("processSigCap scid={}", argClientScreenId);
        queueRequestFromEvent(argClientScreenId, () -> {
            // the client sends the drawn x and y points
            Point[] points = new Point[argXYPoints.length];
            for (int i = 0; i < argXYPoints.length; i++) {
                points[i] = new Point(argXYPoints[i][0], argXYPoints[i][1]);
            }
            // The signature is built flipped horizontally but not vertically, and is tagged with
            // the SignatureCapture hardware type for use XstoreM.
            boolean flipHorizontal = true;
            boolean flipVertical = false;
            ISignature sig = new Signature(true,
                    HardwareType.forUse("SignatureCapture", "XstoreM"),
                    points, flipHorizontal, flipVertical);
            // get matching event to add to request
            return prepareXstEvent(_cheetahBridge.getData().
                    getServerCachedEventsMap().get(argActionId), sig);
        });
    }

    private void processTextPrompt(
            int argClientScreenId, String argActionId, String argText) {
        queueRequestFromEvent(argClientScreenId, () -> {
            // The prompt currently shown decides how the text is converted. With text prompt
            // properties, the text goes through the edit formatter and input type derived from
            // them. Without them, the raw string becomes the event data.
            IPrompt prompt = _cheetahBridge.getData().retrieveCurrentPrompt();
            DataFieldProperties dataFieldProperties = prompt.getTextPromptProperties();
            Object data;
            if (dataFieldProperties != null) {
                JFormattedTextField.AbstractFormatter stringConverter =
                        dataFieldProperties.getFormatters().getEditFormatter();
                TextInputRestrictions inputRestrictions =
                        Util.getInstance().createTextInputRestrictions(dataFieldProperties);
                data = stringToValueViaFormatter(stringConverter, argText,
                        inputRestrictions.getInputType());
            }
            else {
                data = argText;
            }
            return prepareXstEvent(_cheetahBridge.getData().
                    getServerCachedEventsMap().get(argActionId), data);
        });
    }

    /* === lower level methods === */
    // These methods queue the events and data updates for a particular client session
    // request-response interaction and restart the auto logout timer.
    private void queueRequestFromData(int argClientScreenId, Supplier<CheetahState> argCheetahStateSupplier) {
        _logger.debug("queueRequest, client sid=" + argClientScreenId);
        // The supplier is stored in the request rather than called here. The logout timer restarts
        // only after the request is queued.
        CheetahRequest req = CheetahRequest.createRequestFromData(argClientScreenId, argCheetahStateSupplier);
        _cheetahBridge.queueRequest(req);
        _logoutTimer.restart();
    }

    private void queueRequestFromEvent(int argClientScreenId, Supplier<IXstEvent> argEventSupplier) {
        _logger.debug("queueRequest, client sid=" + argClientScreenId);
        // Same pattern as queueRequestFromData, except that the supplier yields a framework event
        // instead of a finished client state.
        CheetahRequest req = CheetahRequest.createRequestFromIXstEvent(
                argClientScreenId, argEventSupplier);
        _cheetahBridge.queueRequest(req);
        _logoutTimer.restart();
    }

    private void refreshTabAfterUserInteraction(RefreshTabAfterUserInteraction argRefreshTabReq) {
        _logger.debug("refreshTabAfterUserInteraction sid={} reqId={}",
                argRefreshTabReq.clientScreenId, argRefreshTabReq.reqId);
        // Mirrors getHtmlInfo, but passes the client's context data to the information service.
        // Failures are likewise turned into an empty error reply.
        queueRequestFromData(argRefreshTabReq.clientScreenId, () -> {
            HtmlContentResp response = new HtmlContentResp();
            response.setRequestId(argRefreshTabReq.reqId);
            response.setScreenId(argRefreshTabReq.clientScreenId);
            try {
                response.setHtmlContent(_informationService.refreshTabAfterUserInteraction(
                        argRefreshTabReq.infoId, argRefreshTabReq.contextData));
                response.setError(false);
            }
            catch (Exception ex) {
                _logger.error("failed to refreshTabAfterUserInteraction", ex);
                response.setHtmlContent(new HtmlContent());
                response.setError(true);
            }
            return response;
        });
    }

    private void resetWorkstation() {
        _logger.debug("processResetStation");
        // Integer.MIN_VALUE is the same screen id the startup request uses.
        int bypassScreenId = Integer.MIN_VALUE;
        IXstActionFactory actionFactory = _actionFactoryProvider.get();
        // The factory is resolved when the command arrives. The RESET_STATION chain action with
        // START type is created inside the supplier.
        queueRequestFromEvent(bypassScreenId,
                () -> actionFactory.getChainAction(
                        OpChainKey.valueOf("RESET_STATION"), XstChainActionType.START));
    }

    /**
     * Queues the startup request with the MIN_VALUE screen id, initializing the
     * ModeController if the session is not yet initialized.
     */
    private CheetahError startConnection(ClientInfo argClientInfo) {
        _logger.debug("startConnection called");
        // Stored for the hardware event translators, which read it when hardware events arrive.
        _cheetahHardware.setClientInfo(argClientInfo);
        // The per-field search result limit applies to every later search request.
        _searchFieldMaxResults = argClientInfo.getMaxSearchResultsForField();
        int startConnScreenId = Integer.MIN_VALUE;
        queueRequestFromData(startConnScreenId, () -> {
            // The workstation and location ids are put into the log4j ThreadContext of the thread
            // running this supplier, so its later log lines carry them.
            ThreadContext.put("wkstn_id", String.valueOf(_stationState.getWorkstationId()));
            ThreadContext.put("rtl_loc_id", String.valueOf(_stationState.getRetailLocationId()));
            _logger.info("Client Web App Version: " + argClientInfo.getClientAppVersion());
            _logger.info("Client Hardware Properties");
            argClientInfo.getHardwareProperties().entrySet().forEach(entry -> {
                _logger.info(entry.getKey() + ":" + entry.getValue());
            });
            InitData initData = new InitData();
            initData.setGeneralConfigs(getGeneralConfigs(argClientInfo.getRetailLocationId()));
            initData.setXstoreMobileBrandingConfigs(getXstoreMobileBrandingConfigs());
            com.micros.xstore.config.availablelocales.Root configRoot = _availableLocalesConfigMgr
                    .getResolvedConfigs();
            List<LocaleDisplayInfo> locales = new ArrayList<>();
            // Each entry is parsed with LocaleUtils.toLocale, which throws for a malformed string.
            // Language and country names are shown in the locale's own language; for example,
            // "fr_CA" gives the language "français" and the country "Canada".
            for (String entry : configRoot.getEntries()) {
                Locale locale = LocaleUtils.toLocale(entry);
                LocaleDisplayInfo info = new LocaleDisplayInfo();
                info.setLocale(entry);
                info
                        .setLanguage(locale.getDisplayLanguage(locale));
                info
                        .setCountryCode(locale.getDisplayCountry(locale));
                locales.add(info);
            }
            initData.setAvailableLocals(locales);
            /* ------------ START OF MODE CONTROLLER INIT SECTION--------------- */
            LoggingUncaughtExceptionHandler.registerCurrentThread("dtv.xstore.uncaught");
            // logged to identify the workstation
            WorkstationScope.WorkstationScopeKey wkstnScopeKey = WorkstationScope.getKeyFromCurrentThread();
            // The initialized check happens outside the lock, so the lock serializes only the
            // initialization itself across sessions that reach it together.
            if (!_sessionStatusTracker.isSessionInitialized()) {
                CommonConstants.FormFactor xstoreClientFormFactor = CommonConstants.FormFactor
                        .valueOf(argClientInfo.getFormFactor().name());
                // only one thread at a time initializes a ModeController
                synchronized (s_singletonLockObject) {
                    _logger.info("Initializing ModeController for workstation {}.", wkstnScopeKey);
                    ModeController modeController = _modeProvider.get();
                    initializeModeController(modeController, argClientInfo.getRetailLocationId(),
                            argClientInfo.getWorkstationId(), xstoreClientFormFactor);
                    _logger.info("... initialized Modecontroller for workstation {}.", wkstnScopeKey);
                }
            }
            else {
                _logger.info("Using existing modecontroller for workstation {}.", wkstnScopeKey);
            }
            /* ------------ END OF MODE CONTROLLER INIT SECTION--------------- */
            CheetahState state;
            // The tracker is read again after initialization. If the session still is not marked
            // initialized, the client receives an ErrorState with SERVER_FAILURE instead of a
            // screen.
            if (_sessionStatusTracker.isSessionInitialized()) {
                _logger.debug("startConnection InitData + Screen ready");
                Screen screen = _cheetahBridge.getData().getScreen();
                state = new InitialScreenState();
                // translationsMap used in several SCO menus
                Map<String, String> translationsMap = new HashMap<>();
                translationsMap.put("_scoLocaleChangeHelpTitle",
                        _ff.getSimpleFormattable("_scoLocaleChangeHelpTitle")
                                .toString(OutputContextType.VIEW));
                translationsMap.put("_scoLocaleChangeMenuTitle",
                        _ff.getSimpleFormattable("_scoLocaleChangeMenuTitle")
                                .toString(OutputContextType.VIEW));
                translationsMap.put("_scoAssociateHelp",
                        _ff.getSimpleFormattable("_scoAssociateHelp")
                                .toString(OutputContextType.VIEW));
                translationsMap.put("_scoRegisterUnavailable",
                        _ff.getSimpleFormattable("_scoRegisterUnavailable")
                                .toString(OutputContextType.VIEW));
                initData.setTranslationsMap(translationsMap);
                ((InitialScreenState) state).setInitData(initData);
                ((InitialScreenState) state).setScreen(screen);
            }
            else {
                CheetahError ce = CheetahError.SERVER_FAILURE;
                _logger.info("CheetahError ModeController init failure", ce);
                state = new ErrorState();
                ((ErrorState) state).setError(ce);
            }
            String logMessage = "Xstore Mobile client application started";
            LogManager.getLogger("dtv.xstore.mobile.client.startup").log(
                    org.apache.logging.log4j.Level.INFO, logMessage);
            _logger.debug("startConnection complete");
            return state;
        });
        // The result always reaches the client through the queued state, and this method returns
        // null.
        return null;
    }

    /**
     * Turns client text into a typed value. Dates are handled only when the formatter is a
     * DtvDateFormatter and the input type is DATE. Money becomes a BigDecimal. Any other formatter
     * is installed on a new JFormattedTextField and then asked to parse. Every exception is logged
     * and yields null.
     */
    private Object stringToValueViaFormatter(
            JFormattedTextField.AbstractFormatter argFormatter, String argText,
            TextInputRestrictions.InputRestrictionType argInputType) {
        Object value = null;
        try {
            if (argFormatter instanceof DtvDateFormatter &&
                    argInputType == TextInputRestrictions.InputRestrictionType.DATE) {
                // Blank or null date text gives null, and parsing is skipped.
                if (argText == null || argText.trim().length() == 0) {
                    return null;
                }
                // the Cheetah client sends dates in yyyy-MM-dd format
                Date userEnteredDate = new SimpleDateFormat("yyyy-MM-dd").parse(argText);
                // The Calendar uses the server's default time zone, both for the current year and
                // for the year of the parsed date.
                Calendar cal = Calendar.getInstance(); // server time zone
                int currentYear = cal.get(Calendar.YEAR);
                cal.setTime(userEnteredDate);
                int userEnteredYear = cal.get(Calendar.YEAR);
                // Years below 1900 are treated as two-digit years. For example, if the current
                // year ends in 24, the cutoff is 24+20=44: an entered year 30 becomes 2030, and 75
                // becomes 1975.
                if (userEnteredYear < 1900) {
                    // map a short year into a century window around the current year
                    userEnteredYear %= 100;
                    int centuryCutoff = (currentYear % 100) + 20;
                    if (userEnteredYear < centuryCutoff) {
                        userEnteredYear += 2000;
                    }
                    else {
                        userEnteredYear += 1900;
                    }
                    cal.set(Calendar.YEAR, userEnteredYear);
                    userEnteredDate = cal.getTime();
                }
                value = userEnteredDate;
            }
            else if (argFormatter instanceof DtvMoneyFormatter) {
                // Empty text gives null. Text that is not a plain decimal number makes BigDecimal
                // throw, which the catch below turns into null.
                if (StringUtils.isEmpty(argText)) {
                    value = null;
                }
                else {
                    value = new BigDecimal(argText);
                }
            }
            else {
                // A formatter is installed on a new text field before stringToValue is called.
                argFormatter.install(new JFormattedTextField());
                value = argFormatter.stringToValue(argText);
            }
        }
        catch (Exception ex) {
            _logger.error("Unable to convert string value [" + argText +
                    "] using formatter type: " + argFormatter.getClass().getName(), ex);
        }
        return value;
    }

}
