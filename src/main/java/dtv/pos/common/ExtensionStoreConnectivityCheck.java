/*
 * Keeps a DTXWS websocket connection to an extension store open only while one is in effect for
 * this location, and sets the "ExtensionStore" data source to match. check() looks up an approved
 * temporary store request for the current retail location and today's date. If one is found, it
 * builds a secure websocket URL, gets credentials, asks the client to maintain connectivity and
 * enables the data source. If none is found and the data source is still enabled, it disables the
 * data source and ends connectivity.
 */
package dtv.pos.common;

import dtv.data2.access.DataFactory;
import dtv.data2.access.QueryKey;
import dtv.data2.access.datasource.DataSourceDescriptor;
import dtv.data2.access.datasource.DataSourceFactory;
import dtv.data2.access.impl.dtxwebsocket.DtxWSClient;
import dtv.data2.access.status.StatusMgr;
import dtv.util.DateUtils;
import dtv.util.common.CommonConstants;
import dtv.util.security.ICredentialProvider;
import dtv.xst.dao.loc.ITemporaryStoreRequest;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ExtensionStoreConnectivityCheck {

    private static final Logger LOG = LogManager.getLogger(ExtensionStoreConnectivityCheck.class);
    /**
     * Runs with two parameters, argRetailLocationId and argTodayStr, which are built in
     * getExtensionStoreEventCurrentlyInEffect.
     */
    private static final QueryKey<ITemporaryStoreRequest> FIND_CURRENT_TEMP_STORE_REQUEST =
            new QueryKey<ITemporaryStoreRequest>("FIND_CURRENT_TEMP_STORE_REQUEST", ITemporaryStoreRequest.class);

    @Inject
    private Provider<DtxWSClient> _dtxWSClient;

    @Inject
    private ICredentialProvider _credentialProvider;


    public void check() {
        LOG.debug("checking to see if necessary to connect to an extension store");
        String extStoreDataSourceName = "ExtensionStore";
        DataSourceDescriptor extStoreDataSource =
                DataSourceFactory.getInstance().getDataSourceDescriptor(extStoreDataSourceName);
        ITemporaryStoreRequest extStoreEvent = getExtensionStoreEventCurrentlyInEffect();
        if (extStoreEvent != null) {
            LOG.debug("DTXWS connectivity is required for extension store event id={}.",
                    extStoreEvent.getRequestId());
            String wsurl = "wss://" + extStoreEvent.getAssignedServerHost() + ":" +
                    extStoreEvent.getAssignedServerPort() + "/xstoremgwt/dtxws";
            String extStoreServiceId = "EXTENSION_STORE_MOBILE_SERVER";
            ICredentialProvider.ServiceCredentials creds = _credentialProvider.getCredentials(extStoreServiceId);
            if (creds == null) {
                LOG.error("Service credentials are missing for {}, service id={}.",
                        wsurl, extStoreServiceId);
                StatusMgr.issueDataSourceFailureAlert(extStoreDataSource,
                        "Security credentials are missing for service id=" + extStoreServiceId);
                // A missing credential raises a data source failure alert, but the connection
                // attempt still goes ahead with an empty credentials object.
                creds = new ICredentialProvider.ServiceCredentials(); //fall back to empty creds
            }
            _dtxWSClient.get().maintainConnectivity(wsurl, creds, extStoreDataSourceName);
            extStoreDataSource.setEnabled(true);
        } else {
            // The enabled flag shows whether connectivity was set up earlier, so endConnectivity
            // is called only on the first check after an event stops being in effect.
            if (extStoreDataSource.isEnabled()) {
                LOG.debug("Ending connectivity with extension store");
                extStoreDataSource.setEnabled(false);
                _dtxWSClient.get().endConnectivity();
            }
        }
    }


    /**
     * Return the extension store event (a facility temporary store request)
     * approved to be in effect for the current local store on this system,
     * or null, if none are in effect.
     *
     * @return one of the event's requests approved to be in effect,
     * or null, if none found
     */
    private ITemporaryStoreRequest getExtensionStoreEventCurrentlyInEffect() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("argRetailLocationId", CommonConstants.getRetailLocationId());
        // Today's date is passed as an eight-digit year, month and day string, matching the
        // "yyyyMMdd" pattern the query compares against.
        String todayStr = new SimpleDateFormat("yyyyMMdd").format(DateUtils.getNewDate());
        params.put("argTodayStr", todayStr);
        List<ITemporaryStoreRequest> extStoreRequestList =
                DataFactory.getObjectByQueryNoThrow(FIND_CURRENT_TEMP_STORE_REQUEST, params);
        if (extStoreRequestList.isEmpty()) {
            // no extension store requests are approved and in effect
            return null;
        } else if (extStoreRequestList.size() > 1) {
            LOG.warn("Found multiple ({}) approved, time-overlapping temporary store events; "
                        + "picking the most recent one.", extStoreRequestList.size());
            // The list is not sorted here, so picking the most recent request depends on the query
            // returning rows newest first.
            return extStoreRequestList.get(0);       // this should be the most recent
        } else {
            return extStoreRequestList.get(0);
        }
    }
}
