/*
 * Builds an error-report email by overriding the hooks of AbstractSendEmailWorker: the station
 * ids, the current date and the user's entries from the ERROR_INFO form become template tokens,
 * and the whole xstore log is attached. Sender and recipient come from the error email settings in
 * system configuration. The subject falls back to a translated default naming the retail location.
 * setAutomatic should be called before isApplicable for reports raised without the user, because
 * it adds the auto-notification setting to the check.
 */
package dtv.pos.framework.email;

import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.pos.common.SysConfigAccessor;
import dtv.util.DateUtils;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.activation.DataSource;
import javax.inject.Inject;

/**
 * Collects Error Info from the screen, and sends it via email
 */
public class ReportErrorWorker extends AbstractSendEmailWorker {

    private boolean _automatic = false;

    @Inject
    private SysConfigAccessor _sysConfig;
    @Inject
    private IErrorHelper _errorHelper;

    /**
     * This op is applicable when email is available and, if automatic, automatic notification is
     * allowed.
     * 
     * @return true when applicable.
     */
    @Override
    public boolean isApplicable() {
        boolean applicable = _errorHelper.isEmailAvailable();

        if (_automatic) {
            applicable &= _sysConfig.allowAutoGenerateErrorNotification();
        }

        return applicable;
    }

    public void setAutomatic(boolean argAutomatic) {
        _automatic = argAutomatic;
    }

    /**
     * @see dtv.pos.framework.email.AbstractSendEmailWorker#getMailAttachments()
     */
    @Override
    protected Collection<DataSource> getMailAttachments() {
        // The log text, or the failure message from ErrorHelper, is encoded as UTF-8.
        String logFileText = _errorHelper.loadEntireXstoreLogFile();
        DataSource logFile =
                new DtvByteArrayDataSource("xstore.log", logFileText.getBytes(StandardCharsets.UTF_8), "text/plain; charset=UTF-8");
        // Exactly one attachment, named xstore.log, goes with each report.
        return Collections.singleton(logFile);
    }

    @Override
    protected Collection<String> getMailRecipients() {
        // Only the configured error address receives the report; isEmailAvailable requires it to
        // be non-empty for the worker to be applicable.
        return Collections.singleton(_sysConfig.getErrorEmailAddressTo());
    }

    /**
     * @see dtv.pos.framework.email.AbstractSendEmailWorker#getMailSender()
     */
    @Override
    protected String getMailSender() {
        return _sysConfig.getErrorEmailAddressFrom();
    }

    /**
     * @see dtv.pos.framework.email.AbstractSendEmailWorker#getMailSubject()
     */
    @Override
    protected String getMailSubject() {
        String subject = super.getMailSubject();
        // An empty subject from the base worker means none was set, so the translated default is
        // built with the retail location id as its parameter.
        if (subject.isEmpty()) {
            return _errorHelper.translateMessage("_errorInfoEmailSubject",
                    _ff.getLiteral(_stationState.getRetailLocationId()));
        }
        return subject;
    }

    @Override
    protected String getTemplateName() {
        return EmailTemplateType.ERROR_INFO.getName();
    }

    /**
     * Gets all the tokens for the email template
     * 
     * @see dtv.pos.framework.email.AbstractSendEmailWorker#getTemplateParams()
     */
    @Override
    protected Map<String, Object> getTemplateParams() {
        Map<String, Object> newMap = new HashMap<String, Object>();
        // The edit model is read from the station's form model under ERROR_INFO, the same key
        // PromptErrorInfoOp uses, so the user's entries reach the template.
        ErrorInfoModel model = (ErrorInfoModel) _modeProvider.get()
                .getStationModel().getFormModel("ERROR_INFO").getEditModel();

        newMap.put("rtlLocId", translate(_stationState.getRetailLocationId()));
        newMap.put("wkstnId", translate(_stationState.getWorkstationId()));
        // The date token is the current time, formatted as a full date and time for document
        // output.
        newMap.put("date", _ff.getSimpleFormattable(DateUtils.getNewDate(), FormatterType.DATE_TIME_FULL)
                .toString(OutputContextType.DOCUMENT));

        // Without a model only the location, workstation and date tokens are set.
        if (model != null) {
            newMap.put("userName", translate(model.getUserName()));
            newMap.put("errorDescription", translate(model.getErrorDescription()));
            newMap.put("errorModule", translate(model.getErrorModule()));
        }

        return newMap;
    }
}
