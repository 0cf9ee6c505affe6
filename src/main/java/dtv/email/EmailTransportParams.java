package dtv.email;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

/**
 * How and to whom a mail is sent: sender, recipients, SMTP server and its sign-in.
 */
public class EmailTransportParams {

  private String _mailFrom;
  private InternetAddress[] _mailTos = new InternetAddress[0];
  private String _mailServer;
  private int _mailServerPort = 25;
  private String _mailUser;
  private String _mailPassword;
  private boolean _mailSMTPAuth = false;
  private boolean _startTLS = false;
  private boolean _smtpDebug = false;

  /**
   * Returns the sender address.
   *
   * @return the sender address
   */
  public String getMailFrom() {
    return _mailFrom;
  }

  /**
   * Returns the password used to sign in to the SMTP server.
   *
   * @return the password
   */
  public String getMailPassword() {
    return _mailPassword;
  }

  /**
   * Returns the SMTP server.
   *
   * @return the host name or address
   */
  public String getMailServer() {
    return _mailServer;
  }

  /**
   * Returns the SMTP port.
   *
   * @return the port
   */
  public int getMailServerPort() {
    return _mailServerPort;
  }

  /**
   * Tells whether the SMTP server requires signing in.
   *
   * @return <code>true</code> if it does
   */
  public boolean getMailSMTPAuth() {
    return _mailSMTPAuth;
  }

  /**
   * Returns the recipients.
   *
   * @return the recipients
   */
  public InternetAddress[] getMailTos() {
    return _mailTos.clone();
  }

  /**
   * Returns the user name used to sign in to the SMTP server.
   *
   * @return the user name
   */
  public String getMailUser() {
    return _mailUser;
  }

  /**
   * Tells whether the SMTP conversation is logged.
   *
   * @return <code>true</code> if it is
   */
  public boolean getSmtpDebug() {
    return _smtpDebug;
  }

  /**
   * Tells whether the connection to the SMTP server is switched to TLS.
   *
   * @return <code>true</code> if it is
   */
  public boolean getStartTLS() {
    return _startTLS;
  }

  /**
   * Sets the sender address.
   *
   * @param argMailFrom the sender address
   */
  public void setMailFrom(String argMailFrom) {
    _mailFrom = argMailFrom;
  }

  /**
   * Sets the password used to sign in to the SMTP server.
   *
   * @param argMailPassword the password
   */
  public void setMailPassword(String argMailPassword) {
    _mailPassword = argMailPassword;
  }

  /**
   * Sets the SMTP server.
   *
   * @param argMailServer the host name or address
   */
  public void setMailServer(String argMailServer) {
    _mailServer = argMailServer;
  }

  /**
   * Sets the SMTP port.
   *
   * @param argMailServerPort the port
   */
  public void setMailServerPort(int argMailServerPort) {
    _mailServerPort = argMailServerPort;
  }

  /**
   * Sets whether the SMTP server requires signing in.
   *
   * @param argMailSMTPAuth <code>true</code> if it does
   */
  public void setMailSMTPAuth(boolean argMailSMTPAuth) {
    _mailSMTPAuth = argMailSMTPAuth;
  }

  /**
   * Sets the recipients.
   *
   * @param argMailTos the recipients
   */
  public void setMailTos(InternetAddress[] argMailTos) {
    _mailTos = (argMailTos == null) ? new InternetAddress[0] : argMailTos.clone();
  }

  /**
   * Sets the recipients from their addresses; each text may list several addresses separated by
   * commas.
   *
   * @param argMailTos the addresses
   * @throws AddressException if an address is not well formed
   */
  public void setMailTos(String[] argMailTos)
      throws AddressException {
    List<InternetAddress> addresses = new ArrayList<>();
    if (argMailTos != null) {
      for (String text : argMailTos) {
        if ((text != null) && !text.trim().isEmpty()) {
          addresses.addAll(Arrays.asList(InternetAddress.parse(text, true)));
        }
      }
    }
    _mailTos = addresses.toArray(new InternetAddress[addresses.size()]);
  }

  /**
   * Sets the user name used to sign in to the SMTP server.
   *
   * @param argMailUser the user name
   */
  public void setMailUser(String argMailUser) {
    _mailUser = argMailUser;
  }

  /**
   * Sets whether the SMTP conversation is logged.
   *
   * @param argSmtpDebug <code>true</code> to log it
   */
  public void setSmtpDebug(boolean argSmtpDebug) {
    _smtpDebug = argSmtpDebug;
  }

  /**
   * Sets whether the connection to the SMTP server is switched to TLS.
   *
   * @param argStartTLS <code>true</code> to switch to TLS
   */
  public void setStartTLS(boolean argStartTLS) {
    _startTLS = argStartTLS;
  }

  @Override
  public String toString() {
    return "EmailTransportParams[from=" + _mailFrom + ", to=" + Arrays.toString(_mailTos) + ", server="
        + _mailServer + ":" + _mailServerPort + ", user=" + _mailUser + "]";
  }
}
