/*
 * Answers a mobile client's preconnect HTTP request: OPTIONS requests get only CORS headers, while
 * other requests carry a JSON ClientInfo body. The handler parses that body, tags the logging
 * context, binds a temporary workstation scope and copies the client's location, workstation and
 * form factor into the station state, then validates the device. A valid client receives the
 * offline-mode setting, its assigned server and the UUIDs of the offline transactions it sent that
 * are now stored, while an invalid one receives only the validation error. Parse failures end in
 * status 400, other failures in 500, and the scope binding and response writer are released in
 * finally.
 */
package dtv.cheetah;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.micros_retail.xm.cheetah.data.CheetahError;
import com.micros_retail.xm.cheetah.data.ClientInfo;
import com.micros_retail.xm.cheetah.data.PreconnectResponse;

import dtv.cheetah.offlinepos.OfflinePOSTransHelper;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.appmanagement.IAssignMobileServer;
import dtv.pos.framework.scope.WorkstationScope;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.security.StationState;
import dtv.util.common.CommonConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.ThreadContext;
import org.springframework.web.HttpRequestHandler;

/**
 * Handle a preconnect request.
 */
public class PreconnectServlet implements HttpRequestHandler {

    private static final Logger _logger = LogManager.getLogger(PreconnectServlet.class);

    @Inject
    private IAssignMobileServer _assignMobileServer;

    @Inject
    private Provider<StationState> _stationState;

    @Inject
    private CheetahDeviceValidation _cheetahDeviceValidation;

    @Inject
    private Provider<ISecurityMgr> _securityManagerProvider;

    @Inject
    private OfflinePOSTransHelper _offlinePOSTransHelper;

    @Inject
    private Provider<SysConfigAccessor> _sysConfigProvider;

    @SuppressWarnings("resource")
    @Override
    public void handleRequest(HttpServletRequest argReq, HttpServletResponse argResp)
            throws ServletException, IOException {

        // for an OPTIONS request, return only allow headers
        if ("OPTIONS".equals(argReq.getMethod())) {
            argResp.setHeader("Access-Control-Allow-Origin", "*");
            argResp.setHeader("Access-Control-Allow-Headers", "*");
        } else {

            ClientInfo clientInfo = null;
            WorkstationScope.TemporaryWorkstationScopeHandler tempBinding = null;

            // The writer is obtained outside the try so that the finally block can close it on
            // every non-OPTIONS path, whether the request succeeds or fails.
            final Writer respWriter = argResp.getWriter();

            try (BufferedReader reqReader = argReq.getReader()) {

                argResp.setHeader("Access-Control-Allow-Origin", "*");
                argResp.setContentType("application/json");

                argResp.setHeader("Cache-Control", "no-cache, no-store, must-revalidate");
                argResp.setHeader("Pragma", "no-cache");
                // An Expires value of 0 is the epoch, so the response counts as already stale,
                // which matches the no-cache headers above.
                argResp.setDateHeader("Expires", 0);

                ObjectMapper mapper = new ObjectMapper();
                try {
                    String clientInfoJSON =
                            reqReader.lines().collect(Collectors.joining(System.lineSeparator()));
                    clientInfo =
                            mapper.readValue(clientInfoJSON, new TypeReference<ClientInfo>() {});
                } catch (Exception ex) {
                    _logger.error(ex);
                    // Any read or parse failure is turned into IllegalArgumentException so that
                    // the outer handler maps it to 400 rather than 500.
                    throw new IllegalArgumentException();
                }

                // Later log lines from this thread carry the location and workstation, for example
                // "(101)" and "(3)".
                ThreadContext.put("rtl_loc_id", "(" + clientInfo.getRetailLocationId() + ")");
                ThreadContext.put("wkstn_id", "(" + clientInfo.getWorkstationId() + ")");
                _logger.info("Client Shell App Version: " + clientInfo.getClientAppVersion());

                // The binding is made before the station state provider is queried and is
                // destroyed in finally.
                tempBinding = WorkstationScope.bindCurrentThreadToTemporaryWorkstationScope(
                        clientInfo.getRetailLocationId(), clientInfo.getWorkstationId());

                // Update the station state with the client info
                StationState stationState = _stationState.get();
                stationState.setRetailLocationId(clientInfo.getRetailLocationId());
                stationState.setWorkstationId(clientInfo.getWorkstationId());
                // The client's enum is mapped to CommonConstants.FormFactor by name, and valueOf
                // throws IllegalArgumentException when no constant has that name, which yields a
                // 400.
                CommonConstants.FormFactor clientInfoFormFactor =
                        CommonConstants.FormFactor.valueOf(clientInfo.getFormFactor().name());
                stationState.setFormFactor(clientInfoFormFactor);

                /*
                 * Validate client information and their credentials.
                 */
                CheetahError chErr = null;
                try {
                    _cheetahDeviceValidation.validateLocIdWkstnId(clientInfo);
                    _cheetahDeviceValidation.validateCheetahDeviceAccess(clientInfo,
                            () -> _securityManagerProvider.get());
                } catch (CheetahDeviceValidation.ChEx chEx) {
                    // A validation failure does not abort the request: the error is carried into
                    // the response body, and the HTTP status stays at its default.
                    chErr = chEx.cheetahError;
                    _logger.error(chErr.name());
                }

                // Prepare a response object
                PreconnectResponse responseObj = new PreconnectResponse();
                if (chErr == null) {
                    // Populate the response object
                    responseObj.enableOfflineMode =
                            _sysConfigProvider.get().getEnableOfflineMode();

                    // The client gets the one server assigned to its workstation.
                    responseObj.servers = Collections.singletonList(_assignMobileServer
                            .assignServer(clientInfo.getRetailLocationId(), clientInfo.getWorkstationId()));

                    // Save the transactions the client recorded in offline mode.
                    Map<String, String> offlineTransactions =
                            clientInfo.getSerializedOfflinePOSTransactions();
                    HashSet<String> savedOflTransactionUuids = new HashSet<>();
                    // Each transaction is saved on its own, so one failure skips only that entry
                    // and the remaining ones are still attempted.
                    for (Map.Entry<String, String> ent : offlineTransactions.entrySet()) {
                        try {
                            _offlinePOSTransHelper.saveOfflinePOSTransaction(ent.getValue(),
                                    clientInfo.getRetailLocationId());
                            savedOflTransactionUuids.add(ent.getKey());
                        } catch (Exception ex) {
                            // A duplicate is recognised only by this exact exception message and
                            // is reported as saved. Any other failure leaves the key out of the
                            // returned list.
                            if ("OFL_TRANSACTION_ALREADY_IN_DB".equals(ex.getMessage())) {
                                _logger.warn(
                                        "Server already contains offline transaction '" + ent.getKey() + "'");

                                // Already stored, so report it as saved
                                savedOflTransactionUuids.add(ent.getKey());
                            } else {
                                _logger.error("Failed to save offline transaction {}", ent.getKey(), ex);
                            }
                        }
                    }
                    // The list comes from a HashSet, so its order is not defined.
                    List<String> transactionList = new ArrayList<>(savedOflTransactionUuids);
                    // converting the HashSet to an ArrayList
                    responseObj.savedOfflineTransactions = transactionList;

                } else {
                    // If there was a problem, it will be in the cheetahError field.
                    responseObj.cheetahError = chErr;
                }

                mapper.writeValue(respWriter, responseObj);
            } catch (IllegalArgumentException ex) {
                _logger.error(ex);
                // Reached for body parse errors and unknown form factors, since both are thrown as
                // IllegalArgumentException.
                argResp.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            } catch (Exception ex) {
                _logger.error(ex);
                argResp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            } finally {
                // tempBinding stays null when the failure happens before the scope is bound, so
                // there is nothing to destroy.
                if (null != tempBinding) {
                    tempBinding.destroy();
                }
                respWriter.close();
            }
        }
    }

}
