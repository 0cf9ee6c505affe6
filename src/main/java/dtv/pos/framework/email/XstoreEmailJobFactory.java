/*
 * Creates email jobs whose SMTP settings (host, port, authentication, TLS, debug and sender) are
 * read from configuration on every call, with the user name and password taken from the stored
 * service credentials. setServiceCredentials must run before createJob, because createJob reads
 * both values from the stored credentials object.
 */
package dtv.pos.framework.email;

import dtv.email.EmailTransportParams;
import dtv.email.IEmailJobFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.util.crypto.DtvDecrypter;
import dtv.util.crypto.IDtvDecrypter;
import dtv.util.security.ICredentialProvider;

import javax.inject.Inject;

/**
 * Factory for creating Xstore email jobs.
 */
public class XstoreEmailJobFactory implements IXstoreEmailJobFactory {

    private ICredentialProvider.ServiceCredentials _serviceCredentials;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IXstoreEmailJob createJob() {
        EmailTransportParams params = new EmailTransportParams();
        params.setSmtpDebug(ConfigurationMgr.getEmailSmtpDebug());
        params.setMailFrom(ConfigurationMgr.getDefaultEmailSender());
        params.setMailServer(ConfigurationMgr.getDefaultEmailHost());
        params.setMailSMTPAuth(ConfigurationMgr.getEmailUseSmtpAuth());
        params.setMailServerPort(ConfigurationMgr.getDefaultEmailPort());
        params.setStartTLS(ConfigurationMgr.getEmailUseTLS());
        // The decrypter named config is applied to each credential through decryptIfEncrypted
        // before it is placed on the transport parameters.
        IDtvDecrypter decrypter = DtvDecrypter.getInstance("config");
        params.setMailUser(decrypter.decryptIfEncrypted(_serviceCredentials.getUserName()));
        params.setMailPassword(decrypter.decryptIfEncrypted(_serviceCredentials.getPassword()));

        // Jobs come only from this factory, as XstoreEmailJob's constructor is package-private.
        IXstoreEmailJob job = new XstoreEmailJob();
        job.setOptions(params);
        return job;
    }

    @Override
    public IEmailJobFactory<IXstoreEmailJob> setServiceCredentials(ICredentialProvider.ServiceCredentials argServiceCredentials) {
        _serviceCredentials = argServiceCredentials;
        // Returns this so the credentials can be set and createJob called in one chain.
        return this;
    }
}
