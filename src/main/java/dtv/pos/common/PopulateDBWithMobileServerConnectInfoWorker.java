/*
 * On a web-server application with self reporting enabled, records this server's host name and
 * port as a mobile server row for the configured organization and store. The flow resolves the
 * host name, reads the port from the single Jetty connector, builds the row id, loads the row,
 * then either creates it or merges in the alias and workstation range from system properties, and
 * persists it.
 */
package dtv.pos.common;

import dtv.data2.access.DataFactory;
import dtv.pos.framework.worker.WorkerAdapter;
import dtv.util.StringUtils;
import dtv.util.common.CommonConstants;
import dtv.util.net.InetUtils;
import dtv.xst.dao.ctl.IMobileServer;
import dtv.xst.dao.ctl.MobileServerId;

import org.eclipse.jetty.server.Connector;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Populates the DB with mobile server connection information for self
 * reporting.
 *
 */
public class PopulateDBWithMobileServerConnectInfoWorker extends WorkerAdapter {

    /**
     * System property holding the display alias; when it is missing or blank the default alias is
     * used.
     */
    private static final String SERVER_PRETTY_NAME_PROPERTY = "mobile.server.display.name";
    private static final String WORKSTATION_RANGE_START = "xstore.location.mobile.workstationId.range.start";
    private static final String WORKSTATION_RANGE_END = "xstore.location.mobile.workstationId.range.end";
    private static final String DEFAULT_SERVER_ALIAS = "DEFAULT MOBILE SERVER";
    /**
     * Environment variable whose non-empty value is used as the host name exactly as given,
     * whereas the local host name is upper-cased.
     */
    private static final String XSTORE_MOBILE_SERVER_HOSTNAME_OVERRIDE = "XSTORE_HOSTNAME_OVERRIDE";
    /**
     * Defaults to true; isApplicable also requires the application type to be a web server.
     */
    private boolean _enableSelfReporting = true;

    @Override
    public boolean isApplicable() {
        return CommonConstants.getApplicationType().isWebServer() && isEnableSelfReporting();
    }

    public boolean isEnableSelfReporting() {
        return _enableSelfReporting;
    }

    public void setEnableSelfReporting(boolean argEnableSelfReporting) {
        this._enableSelfReporting = argEnableSelfReporting;
    }

    @Override
    protected void performWorkImpl() throws Exception {
        String hostName;
        if (!StringUtils.isEmpty(System.getenv(XSTORE_MOBILE_SERVER_HOSTNAME_OVERRIDE))) {
            hostName = System.getenv(XSTORE_MOBILE_SERVER_HOSTNAME_OVERRIDE);
        } else {
            hostName = InetUtils.getLocalHostName().toUpperCase();
        }

        // Stays 0 when there are no connectors or when the only connector is not a
        // ServerConnector.
        int port = 0;

        Server server = WebAppContext.getCurrentWebAppContext().getServer();
        Connector[] connectors = server.getConnectors();
        // With more than one connector the port would be ambiguous, so the worker stops rather
        // than pick one.
        if (connectors.length > 1) {
            throw new RuntimeException("There are more than one connectors assign to the server");
        }
        for (Connector connect : connectors) {
            if (connect instanceof ServerConnector) {
                port = ((ServerConnector) connect).getPort();
            }
        }

        MobileServerId id = new MobileServerId();
        // Long.parseLong throws NumberFormatException when the property is missing or not numeric,
        // which ends the work before anything is saved.
        id.setOrganizationId(Long.parseLong(System.getProperty("dtv.location.organizationId")));
        id.setRetailLocationId(Long.parseLong(System.getProperty("dtv.location.storeNumber")));
        id.setHostname(hostName);
        id.setPort(port);

        // Host name and port are both part of the id, so a change of port finds no row and creates
        // a new one instead of updating the old row.
        IMobileServer serverObj = DataFactory.getObjectByIdNoThrow(id);
        String serverAlias = System.getProperty(SERVER_PRETTY_NAME_PROPERTY, DEFAULT_SERVER_ALIAS);
        if (serverAlias.isBlank()) {
            serverAlias = DEFAULT_SERVER_ALIAS;
        }
        // -1 means the property is not set; a new row stores -1, while an existing row keeps its
        // value, so a stored start of 1 becomes 101 only when the property is 101.
        int registerRangeStart = Integer.getInteger(WORKSTATION_RANGE_START, -1);
        int registerRangeEnd = Integer.getInteger(WORKSTATION_RANGE_END, -1);
        if (serverObj == null) {
            serverObj = DataFactory.createObject(id, IMobileServer.class);
            serverObj.setHostname(hostName);
            serverObj.setPort(port);
            serverObj.setAlias(serverAlias);
            serverObj.setWkstnRangeStart(registerRangeStart);
            serverObj.setWkstnRangeEnd(registerRangeEnd);
            DataFactory.makePersistent(serverObj);
        } else {
            // The comparison ignores case, so an alias that differs only in case leaves the stored
            // alias unchanged.
            if (!StringUtils.isEmpty(serverAlias) && !serverAlias.equalsIgnoreCase(serverObj.getAlias())) {
                serverObj.setAlias(serverAlias);
            }
            if (registerRangeStart != -1 && registerRangeStart != serverObj.getWkstnRangeStart()) {
                serverObj.setWkstnRangeStart(registerRangeStart);
            }
            if (registerRangeEnd != -1 && registerRangeEnd != serverObj.getWkstnRangeEnd()) {
                serverObj.setWkstnRangeEnd(registerRangeEnd);
            }
            // The row is persisted even when none of the fields above changed.
            DataFactory.makePersistent(serverObj);
        }
    }
}
