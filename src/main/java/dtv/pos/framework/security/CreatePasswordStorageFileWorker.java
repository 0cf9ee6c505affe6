package dtv.pos.framework.security;

import dtv.data2.IPersistenceDefaults;
import dtv.data2.ITrainingModeHelper;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.EnvironmentHelper;
import dtv.pos.framework.appmanagement.IpcMessage;
import dtv.pos.framework.worker.WorkerAdapter;
import dtv.util.Base64;
import dtv.util.ByteUtils;
import dtv.util.DateUtils;
import dtv.util.FileUtils;
import dtv.util.StringUtils;
import dtv.xst.dao.sec.IPrivilege;
import dtv.xst.query.results.XenvPasswdResult;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import oracle.retail.xstore.passwd.PasswordEntry;
import oracle.retail.xstore.passwd.PasswordFile;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Worker to generate the password storage file for XEnvironment and notify
 * XEnvironment with {@code UPDATE_PASSWDS} once the file is written.
 * It is run on the primary workstation by {@link CreatePasswordStorageFileTask}.
 */
public class CreatePasswordStorageFileWorker extends WorkerAdapter {
    private static final Logger LOG = LogManager.getLogger(CreatePasswordStorageFileWorker.class);

    private static final IQueryKey<XenvPasswdResult> XENV_PASSWDS = new QueryKey<>("XENV_PASSWDS", XenvPasswdResult.class);
    private static final String PRIV_XENV_USER = "LOGIN_TO_XENVIRONMENT";
    private static final String PRIV_XENV_ADMIN = "SYSTEM_ADMIN";

    @Inject private SecurityUtil _securityUtil;
    @Inject private IPersistenceDefaults _persistenceDefaults;
    @Inject private EnvironmentHelper _environmentHelper;
    @Inject private IpcMessage _ipcMessage;
    @Inject private ITrainingModeHelper _trainingModeHelper;

    /* ------------------------------------------------------------------------
     * WorkerAdapter
     */

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isApplicable() {
        // No file is produced in training mode or when the environment helper is disabled.
        return _environmentHelper.isEnabled() && !_trainingModeHelper.isTrainingMode();
    }

    /**
     * Get the filesystem path for a File object. If there's an exception, return
     * the absolute path instead.
     */
    protected String getPath(File f) {
        // The canonical path may throw IOException; the absolute path is the fallback.
        try {
            return f.getCanonicalPath();
        } catch (Exception ex) {
            LOG.error("CAUGHT EXCEPTION", ex);
            return f.getAbsolutePath();
        }
    }

    /**
     * Notify X-Environment that our new password storage file is ready
     */
    protected void notifyPasswdsFileReady(File argFile) {
        _ipcMessage.setParameter("SERVICE", "xstore");
        _ipcMessage.setParameter("METHOD", "UPDATE_PASSWDS");
        _ipcMessage.setParameter("FILE", getPath(argFile));
        _ipcMessage.invoke();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void performWorkImpl() {
        // The order matters: the file is announced only after it has been written and moved into
        // place. Any failure, including Errors, is logged and ends the run before notification.
        try {
            List<XenvPasswdResult> results = runQuery();
            PasswordFile passwordFile = translate(results);
            File file = writeToDisk(passwordFile);
            notifyPasswdsFileReady(file);
        } catch (Throwable ex) {
            LOG.error("CAUGHT EXCEPTION", ex);
        }
    }

    /**
     * Run the password query.
     *
     * @return The employees returned by the password query
     */
    protected List<XenvPasswdResult> runQuery() {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", _persistenceDefaults.getOrganizationId());
        params.put("argRetailLocationId", _persistenceDefaults.getRetailLocationId());
        // The time is cleared so the query is given today's date at midnight.
        params.put("argBusinessDate", DateUtils.clearTime(DateUtils.getNewDate()));
        return DataFactory.getObjectByQueryNoThrow(XENV_PASSWDS, params);
    }

    /**
     * Translate from employee records to {@link PasswordFile} binding model.
     *
     * @param results the employee records
     * @return A PasswordFile
     */
    protected PasswordFile translate(List<XenvPasswdResult> results) {
        // Group sets are read once before the loop instead of once per employee.
        byte[] xenvUserGroups = getPrivilegeGroups(PRIV_XENV_USER);
        byte[] xenvAdminGroups = getPrivilegeGroups(PRIV_XENV_ADMIN);
        PasswordFile passwordFile = new PasswordFile();
        for (XenvPasswdResult emp : results) {
            try {
                // Employees without the login privilege are left out of the file.
                if (!hasPrivilege(emp, xenvUserGroups)) {
                    continue;
                }
                PasswordEntry.Builder peb = new PasswordEntry.Builder();
                // The login id is preferred; an empty login id falls back to the employee id.
                peb.setUser(StringUtils.isEmpty(emp.getLoginId()) ? emp.getEmployeeId() : emp.getLoginId());
                peb.setEffectiveDate(emp.getEffectiveDate());
                peb.setPasswordHash(emp.getPassword());
                // A lockout time is recorded only for employees currently locked out.
                if (emp.getLockedOut()) {
                    peb.setLockedOutUntil(emp.getLockedOutTimestamp());
                }
                peb.setEmployeeId(emp.getEmployeeId());
                // The admin role is checked only after the login privilege, so an admin without
                // that privilege is never listed.
                if (hasPrivilege(emp, xenvAdminGroups)) {
                    peb.addRole("XenvAdmin");
                }
                passwordFile.put(peb.build());
            } catch (Exception ex) {
                // A failing record is logged and skipped; the remaining employees are still
                // written.
                LOG.error("CAUGHT EXCEPTION", ex);
            }
        }
        return passwordFile;
    }

    /**
     * Write the password file to disk.
     *
     * @param passwordFile the password file to write
     * @return the destination file
     */
    protected File writeToDisk(PasswordFile passwordFile) throws IOException {
        // Writing to a temporary file first means a failed write throws before the existing
        // destination file is touched.
        File tempFile = FileUtils.toXstoredataFile(new File("tmp/~passwds"));
        try (Writer writer = FileUtils.getFileWriter(tempFile)) {
            passwordFile.store(writer);
        }
        File dest = _environmentHelper.getPasswordsFileDest();
        // The old file is replaced in a single move, so a failed move throws and leaves the
        // existing destination file in place.
        Files.move(tempFile.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return dest;
    }

    /* ------------------------------------------------------------------------
     * Helpers
     */

    /**
     * Get the group membership of the named privilege.
     */
    private byte[] getPrivilegeGroups(String argPrivilegeName) {
        IPrivilege privilege = _securityUtil.getPrivilege(argPrivilegeName);
        return privilege.getGroupMembership();
    }

    /**
     * Determine if an employee's group membership matches the allowed groups of a privilege.
     *
     * @param argEmp The employee object from the password query
     * @param argAllowedGroups The allowed group membership bit string
     * @return true if the employee's groups match the allowed groups
     */
    private boolean hasPrivilege(XenvPasswdResult argEmp, byte[] argAllowedGroups) {
        // The employee's membership is stored Base64-encoded and is decoded before it is compared
        // with the privilege's raw group bytes.
        return ByteUtils.compareBytes(argAllowedGroups, Base64.base64ToByteArray(argEmp.getGroupMembership()));
    }

}
