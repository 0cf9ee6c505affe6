/*
 * Sends one remote call through the injected Client. It is built up by a series of setParameter
 * calls and then sent by invoke. setParameter can set the service (default "xstore") and the
 * method name. It can also add literal key/value pairs, system properties, or values from the
 * local data source, organization, system config and update periods to a shared map. invoke
 * targets either a given host or the address and port from the injected environment helper.
 * isValid should be checked first, since a null method is only caught there.
 */
package dtv.pos.framework.appmanagement;

import dtv.data2.access.datasource.DataSourceFactory;
import dtv.ipc.HostInfo;
import dtv.ipc.IHostConnectInfo;
import dtv.ipc.IPCException;
import dtv.ipc.client.Client;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.EnvironmentHelper;
import dtv.pos.common.SysConfigAccessor;
import dtv.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class is responsible for sending IPC messages to other machines.  It is
 * designed to be used in conjunction with configuration (xml).
 */
public class IpcMessage {
    private static final Logger LOG = LogManager.getLogger(IpcMessage.class);
    // -------------------------------- Configuration Parameters -----------------------------------
    /**
     * Keyword indicating that the value will be loaded from Xstore configuration.
     */
    public static final String XSTORE_PARAM_KEY = "XSTORE";
    /**
     * Keyword indicating that the value will loaded from the system property.
     */
    public static final String SYSPROP_PARAM_KEY = "SYSPROP";
    /**
     * Parameters sent on every invoke. A later setParameter with the same resulting key replaces
     * the earlier value, and nothing here clears the map between calls.
     */
    private final Map<String, String> _map = new HashMap<>();
    private String _service = "xstore";
    /**
     * Stays null until a METHOD parameter arrives, and isValid reports false while it is null.
     */
    private String _method;
    private final int _port;
    private final Client _client;
    /**
     * Both update periods are read from the helper once in the constructor and kept as strings.
     * Later changes on the helper are not seen by setParameter.
     */
    private final String _updateGracePeriod;
    private final String _updateRequiredPeriod;
    /**
     * A provider, so the system config is resolved each time a login-security value is requested
     * rather than at construction.
     */
    @Inject
    private Provider<SysConfigAccessor> _sysConfig;
    /**
     * The no-argument invoke reads address and port from this field-injected helper, not from the
     * constructor argument.
     */
    @Inject
    private EnvironmentHelper _environmentHelper;

    /**
     * Constructor.
     *
     * @param argClient - IPC client
     * @param argHelper - environment helper
     */
    @Inject
    public IpcMessage(Client argClient, EnvironmentHelper argHelper) {
        _client = argClient;
        _port = argHelper.getPort();
        _updateGracePeriod = String.valueOf(argHelper.getUpdateGracePeriod());
        _updateRequiredPeriod = String.valueOf(argHelper.getUpdateRequiredPeriod());
    }

    /**
     * Invoke the IPC message.
     *
     * @param argHostInfo - host info
     */
    public void invoke(IHostConnectInfo argHostInfo) {
        try {
            // The endpoint, method and parameter map must all be set on the client before call
            // sends the request.
            _client.setConnectionEndpoint(argHostInfo, _service);
             _client.setMethod(_method);
             _client.setParameterMap(_map);
             _client.call();
        } catch (Exception ex) {
            LOG.error("Exception handling IPC [" + _service + "] and [" + _method + "]", ex);
            throw new IPCException("An error occurred during IPC processing.", ex);
        }
    }

    /**
     * Invoke the IPC message.
     */
    public void invoke() {
        try {
            // An IPCException thrown by invoke(hi) is caught below, logged a second time and
            // wrapped again.
            IHostConnectInfo hi = HostInfo.make(_environmentHelper.getAddress(), _environmentHelper.getPort());
            invoke(hi);
        } catch (Exception ex) {
            LOG.error("Exception handling IPC [" + _service + "] and [" + _method + "]", ex);
            throw new IPCException("An error occurred during IPC processing.", ex);
        }
    }

    /**
     * Is this message valid (i.e. can it be sent)?
     *
     * @param sourceDescription - description
     * @return true or false
     */
    public boolean isValid(String sourceDescription) {
        // Only the method is checked, because the service always has a value unless a SERVICE
        // parameter sets it to null.
        if (_method == null) {
            LOG.warn("No 'method' configured for message ::" + sourceDescription);
            return false;
        }
        return true;
    }

    /**
     * Called by the operation to configure the parameters.
     *
     * @param argName - key
     * @param argValue - value
     */
    public void setParameter(String argName, String argValue) {
        // Names are matched case-insensitively, so "method" and "METHOD" behave the same. A null
        // name throws NullPointerException.
        switch (argName.toUpperCase()) {
            case "SERVICE":
                _service = argValue;
                break;
            case "METHOD":
                _method = argValue;
                break;
            case SYSPROP_PARAM_KEY:
                // The value names a system property, which is stored under that same name. For
                // example, SYSPROP=user.home puts "user.home" mapped to its property value, or to
                // "" if the property is unset.
                _map.put(argValue, System.getProperty(argValue, ""));
                break;
            case XSTORE_PARAM_KEY:
                // The local data source descriptor is fetched for every XSTORE parameter,
                // including keys that do not use it.
                Properties localDataSourceProperties
                        = DataSourceFactory.getInstance().getDataSourceDescriptor("Local").getProperties();
                // The value picks which configured setting to send, matched case-insensitively. It
                // is stored under a fixed map key that differs from the value given.
                switch (argValue.toLowerCase()) {
                    case "organizationid":
                        _map.put("xstore.dtv.location.organizationId",
                                String.valueOf(ConfigurationMgr.getOrganizationId()));
                        break;
                    case "storenumber":
                        // Parsing normalizes the store number, so "0101" is sent as "101". A
                        // missing or non-numeric property throws NumberFormatException.
                        long retailLocationId = Long.parseLong(System.getProperty(
                                "dtv.location.storeNumber"));
                        _map.put("xstore.dtv.location.storeNumber", String.valueOf(retailLocationId));
                        break;
                    case "localdatabaseurl" :
                        _map.put("xstore.datasource.local.url",
                                 StringUtils.nonNull(localDataSourceProperties.get("ConnectionURL")));
                        break;
                    case "localdatabaseusername" :
                        _map.put("xstore.datasource.local.username",
                                 StringUtils.nonNull(localDataSourceProperties.get("ConnectionUserName")));
                        break;
                    case "localdatabasepassword" :
                        _map.put("xstore.datasource.local.password",
                                 StringUtils.nonNull(localDataSourceProperties.get("ConnectionPassword")));
                        break;
                    case "localdatabasedriver" :
                        _map.put("xstore.datasource.local.driver",
                                 StringUtils.nonNull(localDataSourceProperties.get("ConnectionFactoryClassName")));
                        break;
                    case "loginsecurityidtype":
                        _map.put("LoginSecurity---IdType",
                                _sysConfig.get().idType());
                        break;
                    case "loginsecuritylapsetimebeforeunlockinguser":
                        _map.put("LoginSecurity---LapseTimeBeforeUnlockingUser",
                                String.valueOf(_sysConfig.get().getLapseTimeBeforeUnlockingUser()));
                        break;
                    case "loginsecurityaccountlockoutretries":
                        _map.put("LoginSecurity---AccountLockout---Retries",
                                String.valueOf(_sysConfig.get().getLoginFailLimit()));
                        break;
                    case "loginsecuritypasswordexpirationdays":
                        _map.put("LoginSecurity---PasswordExpiration---Days",
                                String.valueOf(_sysConfig.get().getPasswordExpirationDays()));
                        break;
                    case "loginsecuritypasswordexpirationenabled":
                        _map.put("LoginSecurity---PasswordExpiration---Enabled",
                                String.valueOf(_sysConfig.get().isPasswordExpirationEnabled()));
                        break;
                    case "updategraceperiodtimeinseconds":
                        // These two cases reuse the strings captured in the constructor.
                        _map.put("update.grace_period", _updateGracePeriod);
                        break;
                    case "updaterequiredtimeinseconds":
                        _map.put("update.required_period", _updateRequiredPeriod);
                        break;
                    default:
                        // An unrecognized setting is only logged, and the map is left unchanged.
                        LOG.warn("unexpected setting [" + argName + "=" + argValue + "]");
                        break;
                }
                break;
            default:
                // Any other name becomes a literal pair with the name's original case kept. For
                // example, Foo=bar adds "Foo" mapped to "bar".
                _map.put(argName, argValue);
                break;
        }
    }


}
