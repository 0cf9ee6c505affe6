package dtv.pos.common;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import dtv.ipc.HostInfo;
import dtv.ipc.client.Client;
import dtv.util.crypto.EncString;

/**
 * Talks to the store environment service (the program that installs and starts the register
 * software) over IPC: it sends it messages and asks it for software updates. Its settings are set
 * by the Spring configuration.
 */
public class EnvironmentHelper {

  private static final Logger _logger = LogManager.getLogger(EnvironmentHelper.class);

  /** The IPC service of the environment that takes the messages of the program. */
  public static final String SERVICE = "xstore";
  /** The method that takes a message. */
  public static final String METHOD_MESSAGE = "Message";
  /** The method that looks for an update of the program. */
  public static final String METHOD_CHECK_XSTORE_UPDATE = "CheckXstoreUpdate";
  /** The method that looks for an update of the Java runtime. */
  public static final String METHOD_CHECK_JRE_UPDATE = "CheckJreUpdate";

  private boolean _enabled;
  private String _address = "localhost";
  private int _port;
  private int _updateGracePeriod;
  private int _updateRequiredPeriod;
  private File _passwordsFileDest;

  /**
   * Tells whether the environment service is in use.
   *
   * @return <code>true</code> if enabled
   */
  public boolean isEnabled() {
    return _enabled;
  }

  /**
   * Sets whether the environment service is in use.
   *
   * @param argEnabled <code>true</code> if enabled
   */
  public void setEnabled(boolean argEnabled) {
    _enabled = argEnabled;
  }

  /**
   * Gets the host of the environment service.
   *
   * @return the host
   */
  public String getAddress() {
    return _address;
  }

  /**
   * Sets the host of the environment service.
   *
   * @param argAddress the host
   */
  public void setAddress(String argAddress) {
    _address = argAddress;
  }

  /**
   * Gets the IPC port of the environment service.
   *
   * @return the port
   */
  public int getPort() {
    return _port;
  }

  /**
   * Sets the IPC port of the environment service.
   *
   * @param argPort the port
   */
  public void setPort(int argPort) {
    _port = argPort;
  }

  /**
   * Gets the number of days an available update may be put off.
   *
   * @return the grace period in days
   */
  public int getUpdateGracePeriod() {
    return _updateGracePeriod;
  }

  /**
   * Sets the number of days an available update may be put off.
   *
   * @param argDays the grace period in days
   */
  public void setUpdateGracePeriod(int argDays) {
    _updateGracePeriod = argDays;
  }

  /**
   * Gets the number of days after which an update must be installed.
   *
   * @return the period in days
   */
  public int getUpdateRequiredPeriod() {
    return _updateRequiredPeriod;
  }

  /**
   * Sets the number of days after which an update must be installed.
   *
   * @param argDays the period in days
   */
  public void setUpdateRequiredPeriod(int argDays) {
    _updateRequiredPeriod = argDays;
  }

  /**
   * Gets the file the environment service reads the stored passwords from.
   *
   * @return the file
   */
  public File getPasswordsFileDest() {
    return _passwordsFileDest;
  }

  /**
   * Sets the file the environment service reads the stored passwords from.
   *
   * @param argFile the file
   */
  public void setPasswordsFileDest(File argFile) {
    _passwordsFileDest = argFile;
  }

  /**
   * Sends a message to the environment service.
   *
   * @param argParameters the parameters of the message
   * @param argBusinessDate the business date the message is sent for, if any (sent as
   *        <code>businessDate</code>, yyyy-MM-dd)
   * @return the values the service answered with
   * @throws dtv.ipc.IPCException if the message cannot be sent
   */
  public Map<String, String> sendIpcMessage(Map<String, String> argParameters, Optional<Date> argBusinessDate) {
    Map<String, String> params = new HashMap<>();
    if (argParameters != null) {
      params.putAll(argParameters);
    }
    if (argBusinessDate.isPresent()) {
      params.put("businessDate", new SimpleDateFormat("yyyy-MM-dd").format(argBusinessDate.get()));
    }
    return call(METHOD_MESSAGE, params);
  }

  /**
   * Asks the environment service for the update of the program to the given version.
   *
   * @param argBaseVersion the base version
   * @param argCustomerVersion the customer version
   * @param argPatchVersion the patch version
   * @return the update file, or empty if there is none or the service cannot be reached
   */
  public Optional<UpdateFileInfo> getXstoreUpdate(String argBaseVersion, String argCustomerVersion,
      String argPatchVersion) {
    Map<String, String> params = new HashMap<>();
    params.put("BaseVersion", argBaseVersion);
    params.put("CustomerVersion", argCustomerVersion);
    params.put("PatchVersion", argPatchVersion);
    return checkUpdate(METHOD_CHECK_XSTORE_UPDATE, params);
  }

  /**
   * Asks the environment service for the update of the Java runtime to the given version.
   *
   * @param argJreVersion the Java runtime version
   * @return the update file, or empty if there is none or the service cannot be reached
   */
  public Optional<UpdateFileInfo> getJreUpdate(String argJreVersion) {
    Map<String, String> params = new HashMap<>();
    params.put("JreVersion", argJreVersion);
    return checkUpdate(METHOD_CHECK_JRE_UPDATE, params);
  }

  private Optional<UpdateFileInfo> checkUpdate(String argMethod, Map<String, String> argParams) {
    try {
      Map<String, String> answer = call(argMethod, argParams);
      String location = answer.get("Location");
      if ((location == null) || location.isEmpty()) {
        return Optional.empty();
      }
      UpdateFileInfo info = new UpdateFileInfo();
      info.url = location;
      info.hash = answer.get("Hash");
      info.hashType = answer.get("HashType");
      info.extensionStore = answer.get("ExtensionStore");
      info.downloadUsername = EncString.valueOf(answer.get("DownloadUsername"));
      info.downloadPassword = EncString.valueOf(answer.get("DownloadPassword"));
      return Optional.of(info);
    }
    catch (RuntimeException ex) {
      _logger.warn("The environment service did not answer " + argMethod, ex);
      return Optional.empty();
    }
  }

  private Map<String, String> call(String argMethod, Map<String, String> argParams) {
    Client client = new Client();
    client.setConnectionEndpoint(HostInfo.make(_address, _port), SERVICE);
    client.setMethod(argMethod);
    client.setParameterMap(argParams);
    return client.call();
  }

  /**
   * Where an update file can be downloaded and how to check it.
   */
  public static class UpdateFileInfo {
    /** The location of the file. */
    public String url;
    /** The hash of the file. */
    public String hash;
    /** The algorithm of the hash. */
    public String hashType;
    /** The extension store that serves the file, if any. */
    public String extensionStore;
    /** The user name for the download, if one is needed. */
    public EncString downloadUsername;
    /** The password for the download, if one is needed. */
    public EncString downloadPassword;
  }
}
