package dtv.pos.framework.email;

import dtv.email.EmailTransportParams;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.framework.worker.WorkFailedException;
import dtv.pos.iframework.IModeController;
import dtv.servicex.impl.ServiceCredentialProvider;
import dtv.util.crypto.DtvDecrypter;
import dtv.util.crypto.IDtvDecrypter;
import dtv.util.security.ICredentialProvider;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.activation.DataSource;
import javax.inject.Inject;
import javax.inject.Provider;
import javax.mail.MessagingException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <p>
 * Worker in charge of sending an email with template capability.
 * 
 * 
 */
public abstract class AbstractSendEmailWorker extends AbstractWorker {
    private static final Logger _logger = LogManager.getLogger(AbstractSendEmailWorker.class);

    @Inject
    protected TransactionScope _transactionScope;
    @Inject
    protected Provider<IModeController> _modeProvider;
    @Inject
    private XstoreEmailManager _emailManager;
    @Inject
    protected FormattableFactory _ff;
    @Inject
    private ServiceCredentialProvider _credentialProvider;
    /**
     * Defaults to true, so an email failure is only logged and the workflow goes on unless a
     * caller sets this to false.
     */
    private boolean _ignoreError = true;

    /**
     * This method allows a client to modify whether to ignore email failure or not (e.g., called by an UI interface)
     * 
     * @param argIgnoreError boolean whether to ignore email errors & continue workflow
     */
    public void setIgnoreError(boolean argIgnoreError) {
        _ignoreError = argIgnoreError;
    }

    /**
     * The error message that will be returned to the callback.
     * 
     * @return IFormattable containing the error message
     */
    protected IFormattable getErrorMessage() {
        return _ff.getTranslatable("_errorSendingEmail");
    }

    /**
     * Adds the attachments to an email.
     * 
     * @return Collection of DataSource objects.
     * @see javax.activation.DataSource
     */
    protected Collection<DataSource> getMailAttachments() {
        return Collections.emptyList();
    }

    /**
     * Creates a message body from the results of the Velocity templating of the data passed in
     * 
     * @return a HTML string containing the message body
     */
    protected String getMailBody() {
        return EmailTemplateHelper.getInstance().createMessageBody(getTemplateName(), getTemplateParams());
    }

    /**
     * Add any images that are being sent as a part of an email transaction.
     * 
     * @return Collection of DataSource objects
     */
    protected Collection<DataSource> getMailImages() {
        return Collections.emptyList();
    }

    /**
     * The recipients of the email; by default the configured default recipient.
     * 
     * @return The recipients of an email as String objects
     */
    protected Collection<String> getMailRecipients() {
        return Collections.singletonList(ConfigurationMgr.getDefaultEmailRecipient());
    }

    /**
     * The person sending the email in a String object
     * 
     * @return The Sender of an email in a String object
     */
    protected String getMailSender() {
        return ConfigurationMgr.getDefaultEmailSender();
    }

    /**
     * Any delivery of an email requires a server address String object
     * 
     * @return Email server address
     */
    protected String getMailServerAddress() {
        return ConfigurationMgr.getDefaultEmailHost();
    }

    /**
     * Any delivery of an email requires a server port
     * 
     * @return Email server port as an int
     */
    protected int getMailServerPort() {
        return ConfigurationMgr.getDefaultEmailPort();
    }

    /**
     * Get the subject of an email
     * 
     * @return The subject of an email in a String object
     */
    protected String getMailSubject() {
        return EmailTemplateHelper.getInstance().getSubjectLine();
    }

    /**
     * The name of the email template
     * 
     * @return the template name
     */
    protected abstract String getTemplateName();

    /**
     * The velocity data for the email body and subject
     * 
     * @return the template parameters
     */
    protected Map<String, Object> getTemplateParams() {
        return new HashMap<String, Object>();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void performWorkImpl() throws Exception {
        boolean success = true;

        // Any exception thrown while building or scheduling the email is caught here. Only such
        // exceptions can make the work fail.
        try {

            sendMail();

        } catch (MessagingException ex) {

            // Messaging errors are logged at warn level without a stack trace. Any other exception
            // is logged at error level with its stack trace.
            success = false;
            _logger.warn("Error sending message: " + ex);

        } catch (Exception ex) {

            success = false;
            _logger.error("CAUGHT EXCEPTION", ex);

        }

        // The work fails only when sending failed and errors are not ignored. Otherwise a failure
        // leaves only a log entry.
        if (!success && !_ignoreError) {
            throw new WorkFailedException(getErrorMessage());
        }

    }

    protected void sendMail() throws MessagingException {
        final EmailTransportParams params = new EmailTransportParams();

        params.setMailFrom(getMailSender());
        // Each collected recipient becomes one To address. An empty collection gives no
        // recipients.
        params.setMailTos(getMailRecipients().toArray(new String[0]));
        params.setMailServer(getMailServerAddress());

        params.setMailServerPort(getMailServerPort());

        params.setSmtpDebug(ConfigurationMgr.getEmailSmtpDebug());
        params.setMailSMTPAuth(ConfigurationMgr.getEmailUseSmtpAuth());
        params.setStartTLS(ConfigurationMgr.getEmailUseTLS());

        // The SMTP user name and password from the "SMTP" service credentials are decrypted with
        // the "config" decrypter before use.
        IDtvDecrypter decrypter = DtvDecrypter.getInstance("config");
        ICredentialProvider.ServiceCredentials credentials = _credentialProvider.getCredentials("SMTP");
        params.setMailUser(decrypter.decryptIfEncrypted(credentials.getUserName()));
        params.setMailPassword(decrypter.decryptIfEncrypted(credentials.getPassword()));

        // The body must be built before the subject. The default subject is read from the template
        // context that getMailBody fills, so reversing these lines would give the previous email's
        // subject or an empty one.
        String body = getMailBody();
        String subject = getMailSubject();
        Collection<DataSource> attachments = getMailAttachments();
        Collection<DataSource> images = getMailImages();

        sendMailImpl(params, subject, body, attachments, images);
    }

    protected void sendMailImpl(EmailTransportParams argParams, String argSubject, String argBody,
            Collection<DataSource> argAttachments, Collection<DataSource> argImages) {
        // The HTML body is encoded as UTF-8 and declares that charset, so non-ASCII text does not
        // depend on the JVM's encoding.
        DataSource body = new DtvByteArrayDataSource("body", argBody.getBytes(StandardCharsets.UTF_8),
                "text/html; charset=UTF-8");
        DataSource[] attachments = argAttachments.toArray(new DataSource[argAttachments.size()]);
        DataSource[] images = argImages.toArray(new DataSource[argImages.size()]);

        // Exceptions thrown up to and including scheduling reach performWorkImpl. A failure of the
        // scheduled send itself is not reported here.
        IXstoreEmailJob job = _emailManager.getFactory()
                .setServiceCredentials(_credentialProvider.getCredentials("SMTP")).createJob();
        job.setOptions(argParams);
        job.setSubject(argSubject);
        job.setBody(body);
        job.setAttachments(attachments);
        job.setImages(images);

        _emailManager.scheduleEmailToBeSent(job);

    }

    /**
     * Convenience method to localize a String or IFormattable and thus return a String representation
     * 
     * @param argObj the String or IFormattable to be localized
     * @return String representation of the passed IFormattable or String
     */
    protected String translate(Object argObj) {
        // Accepts either a String or an IFormattable and renders it for the DOCUMENT output
        // context.
        return _ff.getLiteral(argObj).toString(OutputContextType.DOCUMENT);
    }

}
