/*
 * Authenticates remote hardware clients that send HTTP Basic credentials whose user name has the
 * form location/workstation/token, before they may hand-shake or open a websocket. A POST is
 * treated as a handshake: its JSON body must carry the command "Handshake". The answer is either a
 * plain success or a success whose data is a new secret. Any other method is treated as the
 * websocket request and is passed down the filter chain only after verifyAccess succeeds. Missing
 * credentials give 401, a LoginException gives 403, and any other throwable gives 500.
 */
package dtv.cheetah.hardware.service;

import dtv.cheetah.CheetahClientDeviceAccessHelper;
import dtv.cheetah.CheetahDeviceAccessStatus;
import dtv.data2.IPersistenceDefaults;
import dtv.data2.access.DataFactory;
import dtv.hardware.jposservice.protocol.Message;
import dtv.hardware.jposservice.protocol.MessageBuilder;
import dtv.util.StringUtils;
import dtv.util.crypto.EncString;
import dtv.xst.dao.ctl.CheetahClientDeviceAccessId;
import dtv.xst.dao.ctl.ICheetahClientDeviceAccess;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;

import javax.inject.Inject;
import javax.security.auth.login.AccountExpiredException;
import javax.security.auth.login.AccountLockedException;
import javax.security.auth.login.CredentialNotFoundException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.retail.xstore.passwd.IPasswordHasherSet;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.http.HttpMethod;

/**
 * Remote hardware login.
 */
public class CheetahHardwareServiceAccessFilter
    implements Filter
{
    /**
     * Tells verifyAccess which request it is checking; only HANDSHAKE accepts an access record
     * that has no secret hash yet.
     */
    private enum LoginPhase
    {
        HANDSHAKE, WEBSOCKET;
    }

    private static final Logger LOG = LogManager.getLogger();

    /**
     * Supplies the organization id used as part of the access record key in lookupAccess.
     */
    @Inject
    private IPersistenceDefaults _persistenceDefaults;
    @Inject
    private IPasswordHasherSet _passwordHasher;
    @Inject
    private CheetahClientDeviceAccessHelper _deviceStatusHelper;

    /**
     * Returns null when the content type is not JSON or the declared length is not positive, so a
     * body of unknown length (reported as -1) is rejected with 400 by handleHandshake.
     */
    private static Message getPostedContent(final ServletRequest argRequest)
        throws IOException
    {
        String contentType = argRequest.getContentType();
        if (contentType == null || !contentType.startsWith("application/json"))
        {
            return null;
        }
        int contentLength = argRequest.getContentLength();
        if (contentLength <= 0)
        {
            return null;
        }
        try (BufferedReader reader = argRequest.getReader())
        {
            StringBuilder content = new StringBuilder();
            // The buffer is the smaller of the declared length and the library's default buffer
            // size; for a declared length of 10, one read of up to 10 chars is enough.
            char[] cbuf = new char[Math.min(contentLength, IOUtils.DEFAULT_BUFFER_SIZE)];
            int remaining = contentLength;
            int read;
            // Reads no more than the declared length and also stops at end of stream, so a shorter
            // body is parsed as whatever arrived.
            while (remaining > 0
                    && (read = reader.read(cbuf, 0, Math.min(cbuf.length, remaining))) != -1)
            {
                content.append(cbuf, 0, read);
                remaining -= read;
            }
            return Message.fromJson(content.toString());
        }
    }

    /**
     * Only the status code reaches the client; the message and remote host go to the log, and the
     * lambda builds that text only when INFO is enabled.
     */
    private static void sendError(int argStatusCode, String argMessage,
            HttpServletRequest argRequest, HttpServletResponse argResponse)
        throws IOException
    {
        LOG.info(() -> argMessage + " remoteHost:" + argRequest.getRemoteHost());
        argResponse.sendError(argStatusCode);
    }

    /**
     * Writes the message as UTF-8 JSON with status 200; try-with-resources closes the writer and
     * so ends the response.
     */
    private static void writeResponseMessage(HttpServletResponse argResponse, Message argMessage)
        throws IOException
    {
        argResponse.setCharacterEncoding(StandardCharsets.UTF_8.name());
        argResponse.setContentType("application/json;charset=UTF-8");
        try (PrintWriter pw = argResponse.getWriter())
        {
            pw.print(argMessage.asJson());
            argResponse.setStatus(HttpServletResponse.SC_OK);
            pw.flush();
        }
    }

    @Override
    public void destroy()
    {
        // nothing to do
    }

    @Override
    public void doFilter(ServletRequest argRequest, ServletResponse argResponse,
            FilterChain argChain)
        throws IOException, ServletException
    {
        HttpServletRequest request = (HttpServletRequest)argRequest;
        HttpServletResponse response = (HttpServletResponse)argResponse;
        try
        {
            // make returns null for a missing header, a scheme other than Basic, a user name
            // without exactly three slash-separated parts, or any parse failure.
            CheetahHardwareClientCredential clientCred =
                CheetahHardwareClientCredential.make(request.getHeader("Authorization"));
            if (clientCred == null)
            {
                // Challenges the client with the "hws" realm so it retries with Basic credentials.
                response.setHeader("WWW-Authenticate", "Xstore realm=\"hws\"");
                sendError(HttpServletResponse.SC_UNAUTHORIZED, "no credentials provided", request,
                        response);
                return;
            }
            try
            {
                // Only POST is routed to the handshake; every other method, such as the GET of a
                // websocket upgrade, goes to handleWebsocketConnection.
                if (HttpMethod.POST.name().equals(request.getMethod()))
                {
                    handleHandshake(request, response, clientCred);
                }
                else
                {
                    handleWebsocketConnection(request, response, argChain, clientCred);
                }
            }
            catch (LoginException ex)
            {
                // The reason is logged only at TRACE, and the client receives a bare 403.
                LOG.catching(Level.TRACE, ex);
                sendError(HttpServletResponse.SC_FORBIDDEN, "Authentication failed", request,
                        response);
            }
        }
        catch (Throwable ex)
        {
            // Any other failure, including an IOException while reading or writing, ends as 500;
            // the exception text is logged, not sent.
            LOG.catching(ex);
            sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                    ex.toString(), request, response);
        }
    }

    @Override
    public void init(final FilterConfig argFilterConfig)
        throws ServletException
    {
        /* nothing to init */
    }

    String changeSecret(ICheetahClientDeviceAccess argAccess)
    {
        return _deviceStatusHelper.changeSecret(argAccess);
    }

    /**
     * Decrypts the submitted password into a char array and checks it against the stored hash. Any
     * exception from the hasher counts as a mismatch, and the finally block zeroes the array on
     * every path.
     */
    boolean isPasswordValid(CheetahHardwareClientCredential argClientCred, String argSecretHash)
    {
        char[] pwd = EncString.getSensitiveData(argClientCred.getPassword()).toCharArray();
        try
        {
            if (!_passwordHasher.verify(argSecretHash, pwd))
            {
                return false;
            }
            LOG.info("Successful authentication by workstation {}",
                                  argClientCred.getWorkstationId());
            return true;
        }
        catch (Exception ex)
        {
            LOG.catching(Level.DEBUG, ex);
            return false;
        }
        finally
        {
            Arrays.fill(pwd, '\0');
        }
    }

    /**
     * The key is the configured organization id, the location id and the install token. The
     * workstation id is not part of the key and is compared separately in verifyAccess; the result
     * is null when no record exists.
     */
    ICheetahClientDeviceAccess lookupAccess(CheetahHardwareClientCredential argClientCred)
    {
        CheetahClientDeviceAccessId id = new CheetahClientDeviceAccessId();
        id.setOrganizationId(_persistenceDefaults.getOrganizationId());
        id.setRetailLocationId(argClientCred.getRetailLocationId());
        id.setToken(argClientCred.getInstallToken());
        return (ICheetahClientDeviceAccess)DataFactory.getObjectByIdNoThrow(id);
    }

    private void handleHandshake(HttpServletRequest argRequest, HttpServletResponse argResponse,
            CheetahHardwareClientCredential argClientCred)
        throws IOException, LoginException
    {
        Message requestMessage = getPostedContent(argRequest);
        if (requestMessage == null)
        {
            argResponse.sendError(HttpServletResponse.SC_BAD_REQUEST);
            return;
        }
        if (!"Handshake".equals(requestMessage.getCommand()))
        {
            sendError(HttpServletResponse.SC_BAD_REQUEST,
                    "Expected Handshake not " + requestMessage.getCommand(), argRequest, argResponse);
            return;
        }

        ICheetahClientDeviceAccess access = verifyAccess(argClientCred, LoginPhase.HANDSHAKE);
        // No secret exists yet; verifyAccess let this through without a password check, so the
        // client receives its first secret as response data.
        if (StringUtils.isEmpty(access.getSecretHash()))
        {
            Message responseMessage =
                MessageBuilder.createSuccessDataResponse(requestMessage, changeSecret(access));
            writeResponseMessage(argResponse, responseMessage);
        }
        else if (!EncString.isEmpty(argClientCred.getPassword())
                && (access.getSecretExpirationDate() == null
                        || access.getSecretExpirationDate().before(new Date())))
        {
            Message responseMessage =
                MessageBuilder.createSuccessDataResponse(requestMessage, changeSecret(access));
            writeResponseMessage(argResponse, responseMessage);
        }
        else
        {
            // The secret is current, or the password is empty, so the reply carries no new secret.
            handleHandShakeOk(requestMessage, argResponse);
        }
    }

    private void handleHandShakeOk(Message argRequest, HttpServletResponse argResponse)
        throws IOException
    {
        Message msg = MessageBuilder.createSuccessResponse(argRequest);
        writeResponseMessage(argResponse, msg);
    }

    private void handleWebsocketConnection(final HttpServletRequest argRequest,
            final HttpServletResponse argResponse, final FilterChain argChain,
            final CheetahHardwareClientCredential argClientCred)
        throws IOException, ServletException, LoginException
    {
        // A LoginException thrown here stops the request before the chain, so the websocket
        // servlet is never reached.
        verifyAccess(argClientCred, LoginPhase.WEBSOCKET);
        argChain.doFilter(argRequest, argResponse);
    }

    /**
     * Checks run in a fixed order and each failure throws a distinct LoginException subtype: no
     * record, status not ENABLED, workstation mismatch, no secret outside a handshake, then wrong
     * password. All of them end as 403 in doFilter.
     */
    private ICheetahClientDeviceAccess verifyAccess(
            CheetahHardwareClientCredential argClientCred, LoginPhase argLoginPhase)
        throws LoginException
    {
        ICheetahClientDeviceAccess access = lookupAccess(argClientCred);
        if (access == null)
        {
            throw new CredentialNotFoundException(
                    "No client device access record found::" + argClientCred);
        }

        if (!CheetahDeviceAccessStatus.ENABLED.matches(access.getStatus()))
        {
            throw new AccountLockedException(
                    "Status '" + access.getStatus() + "'::" + argClientCred);
        }

        // The record is found by location and token, so this rejects a valid token presented with
        // a different workstation id.
        if (access.getWorkstationId() != argClientCred.getWorkstationId())
        {
            throw new LoginException(
                    "Credential mismatch against '" + access.getObjectId() + "'::" + argClientCred);
        }

        // An empty hash skips the password check only during the handshake, where handleHandshake
        // then issues a secret.
        if (StringUtils.isEmpty(access.getSecretHash()))
        {
            if (LoginPhase.HANDSHAKE == argLoginPhase)
            {
                return access;
            }
            throw new AccountExpiredException("Password must be set::" + argClientCred);
        }

        if (isPasswordValid(argClientCred, access.getSecretHash()))
        {
            return access;
        }
        throw new FailedLoginException("Login failed::" + argClientCred);
    }
}
