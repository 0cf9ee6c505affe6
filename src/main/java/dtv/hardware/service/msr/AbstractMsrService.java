/*
 * Keeps up to four card tracks as ISO-8859-1 bytes, which subclasses supply through setTrackString
 * before calling readComplete. readComplete sets the data count to 1, splits tracks 1 and 2 into
 * account, name, expiration, service code and discretionary fields when parsing is on, and passes
 * a status holding the track lengths to fireDataEvent. Every property getter first calls
 * verifyOpen. clearInput and fireError both empty all tracks and parsed fields. Turning parsing on
 * turns decoding on, and turning decoding off turns parsing off.
 */
package dtv.hardware.service.msr;

import dtv.hardware.service.AbstractDeviceService;
import dtv.hardware.service.DtvJposEntry;

import java.nio.charset.StandardCharsets;

import jpos.JposConst;
import jpos.JposException;
import jpos.MSRConst;
import jpos.events.ErrorEvent;
import jpos.services.MSRService14;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base of the simulated JavaPOS card readers: holds the track data, decodes the ISO fields of
 * tracks 1 and 2 when asked to, and delivers the data and error events.
 */
public abstract class AbstractMsrService
    extends AbstractDeviceService
    implements MSRService14 {

  private static final Logger logger_ = LogManager.getLogger(AbstractMsrService.class);

  /**
   * Index is the track number minus one; each slot always holds an array, empty until data is set,
   * so getTrack and the length packing in readComplete need no null checks.
   */
  private final byte[][] tracks_ = new byte[4][0];
  private boolean decodeData_ = true;
  private boolean parseDecodeData_ = false;
  private int errorReportingType_ = MSRConst.MSR_ERT_CARD;
  private int tracksToRead_ = MSRConst.MSR_TR_1_2_3;
  private String accountNumber_ = "";
  private String expirationDate_ = "";
  private String serviceCode_ = "";
  private String surname_ = "";
  private String firstName_ = "";
  private String middleInitial_ = "";
  private String title_ = "";
  private String suffix_ = "";
  private byte[] track1Discretionary_ = new byte[0];
  private byte[] track2Discretionary_ = new byte[0];

  protected AbstractMsrService(DtvJposEntry argEntry) {
    super(argEntry);
  }

  /** {@inheritDoc} */
  @Override
  public synchronized void clearInput() {
    // Clearing the data and resetting the count to 0 together empty the input that readComplete
    // delivered.
    clearData();
    setDataCount(0);
  }

  /** {@inheritDoc} */
  @Override
  public String getAccountNumber()
      throws JposException {
    verifyOpen();
    return accountNumber_;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapISO()
      throws JposException {
    verifyOpen();
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapJISOne()
      throws JposException {
    verifyOpen();
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapJISTwo()
      throws JposException {
    verifyOpen();
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getDecodeData()
      throws JposException {
    verifyOpen();
    return decodeData_;
  }

  /** {@inheritDoc} */
  @Override
  public int getErrorReportingType()
      throws JposException {
    verifyOpen();
    return errorReportingType_;
  }

  /** {@inheritDoc} */
  @Override
  public String getExpirationDate()
      throws JposException {
    verifyOpen();
    return expirationDate_;
  }

  /** {@inheritDoc} */
  @Override
  public String getFirstName()
      throws JposException {
    verifyOpen();
    return firstName_;
  }

  /** {@inheritDoc} */
  @Override
  public String getMiddleInitial()
      throws JposException {
    verifyOpen();
    return middleInitial_;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getParseDecodeData()
      throws JposException {
    verifyOpen();
    return parseDecodeData_;
  }

  /** {@inheritDoc} */
  @Override
  public String getServiceCode()
      throws JposException {
    verifyOpen();
    return serviceCode_;
  }

  /** {@inheritDoc} */
  @Override
  public String getSuffix()
      throws JposException {
    verifyOpen();
    return suffix_;
  }

  /** {@inheritDoc} */
  @Override
  public String getSurname()
      throws JposException {
    verifyOpen();
    return surname_;
  }

  /** {@inheritDoc} */
  @Override
  public String getTitle()
      throws JposException {
    verifyOpen();
    return title_;
  }

  /** {@inheritDoc} */
  @Override
  public byte[] getTrack1Data()
      throws JposException {
    return getTrack(1);
  }

  /** {@inheritDoc} */
  @Override
  public byte[] getTrack1DiscretionaryData()
      throws JposException {
    verifyOpen();
    // A copy is returned, so callers cannot change the held bytes.
    return track1Discretionary_.clone();
  }

  /** {@inheritDoc} */
  @Override
  public byte[] getTrack2Data()
      throws JposException {
    return getTrack(2);
  }

  /** {@inheritDoc} */
  @Override
  public byte[] getTrack2DiscretionaryData()
      throws JposException {
    verifyOpen();
    return track2Discretionary_.clone();
  }

  /** {@inheritDoc} */
  @Override
  public byte[] getTrack3Data()
      throws JposException {
    return getTrack(3);
  }

  /** {@inheritDoc} */
  @Override
  public int getTracksToRead()
      throws JposException {
    verifyOpen();
    return tracksToRead_;
  }

  /** {@inheritDoc} */
  @Override
  public void setDecodeData(boolean argDecodeData)
      throws JposException {
    verifyOpen();
    decodeData_ = argDecodeData;
    // Keeps the rule that parsing implies decoding, which setParseDecodeData upholds from the
    // other side.
    if (!argDecodeData) {
      parseDecodeData_ = false;
    }
  }

  /** {@inheritDoc} */
  @Override
  public void setErrorReportingType(int argErrorReportingType)
      throws JposException {
    verifyOpen();
    // Only per-card or per-track reporting is accepted; any other value raises JPOS_E_ILLEGAL and
    // leaves the current type unchanged.
    if ((argErrorReportingType != MSRConst.MSR_ERT_CARD) && (argErrorReportingType != MSRConst.MSR_ERT_TRACK)) {
      throw new JposException(JposConst.JPOS_E_ILLEGAL, "illegal error reporting type " + argErrorReportingType);
    }
    errorReportingType_ = argErrorReportingType;
  }

  /** {@inheritDoc} */
  @Override
  public void setParseDecodeData(boolean argParseDecodeData)
      throws JposException {
    verifyOpen();
    parseDecodeData_ = argParseDecodeData;
    if (argParseDecodeData) {
      decodeData_ = true;
    }
  }

  /** {@inheritDoc} */
  @Override
  public void setTracksToRead(int argTracksToRead)
      throws JposException {
    verifyOpen();
    tracksToRead_ = argTracksToRead;
  }

  /**
   * Reports a card that could not be read, as an input error event.
   */
  protected synchronized void fireError() {
    // The data is cleared before the check below, so the getters return empty values even when the
    // event is dropped.
    clearData();
    if ((getEventCallbacks() == null) || areEventsFrozen()) {
      logger_.debug("read error dropped: events frozen or device closed");
      return;
    }
    // The error is reported as a failure at the input locus, with extended code 0 and a clear
    // response.
    getEventCallbacks().fireErrorEvent(new ErrorEvent(this, JposConst.JPOS_E_FAILURE, 0,
        JposConst.JPOS_EL_INPUT, JposConst.JPOS_ER_CLEAR));
  }

  /**
   * Delivers a swipe held while data events were disabled, decoding it first when asked to.
   */
  @Override
  protected void fireHeldData() {
    // The held swipe goes through readComplete again, so the data count is set and the tracks are
    // parsed again.
    readComplete();
  }

  /** {@inheritDoc} */
  @Override
  protected String getDeviceType() {
    return "MSR";
  }

  /**
   * Ends a swipe: decodes the tracks when asked to and delivers the data event, or holds the data
   * while events are frozen or data events are disabled.
   */
  protected synchronized void readComplete() {
    setDataCount(1);
    if (parseDecodeData_) {
      // Parsing runs only when ParseDecodeData is on; otherwise only the raw track bytes are
      // available.
      parseTracks();
    }
    // Track 1, 2 and 3 lengths fill bits 0-7, 8-15 and 16-23; lengths 76, 37 and 0 give 76 +
    // 37*256 = 9548. Only the low 8 bits of each length are kept, so a length of 300 appears as
    // 44, and track 4 is not included.
    int status = (tracks_[0].length & 0xFF) | ((tracks_[1].length & 0xFF) << 8) | ((tracks_[2].length & 0xFF) << 16);
    fireDataEvent(status);
  }

  /**
   * Sets the data of one track.
   *
   * @param argTrack the track number, 1 to 4
   * @param argData the track characters
   */
  protected void setTrackString(int argTrack, char[] argData) {
    // Tracks 1 to 4 are accepted; any other number is logged and ignored.
    if ((argTrack < 1) || (argTrack > tracks_.length)) {
      logger_.warn("track {} does not exist; data ignored", argTrack);
      return;
    }
    // Each char becomes one byte; chars outside ISO-8859-1 are replaced by '?'.
    tracks_[argTrack - 1] = new String(argData).getBytes(StandardCharsets.ISO_8859_1);
  }

  private void clearData() {
    for (int i = 0; i < tracks_.length; i++ ) {
      tracks_[i] = new byte[0];
    }
    accountNumber_ = "";
    expirationDate_ = "";
    serviceCode_ = "";
    surname_ = "";
    firstName_ = "";
    middleInitial_ = "";
    title_ = "";
    suffix_ = "";
    track1Discretionary_ = new byte[0];
    track2Discretionary_ = new byte[0];
  }

  private byte[] getTrack(int argTrack)
      throws JposException {
    verifyOpen();
    return tracks_[argTrack - 1].clone();
  }

  /**
   * Parses track 1 ("%B" account "^" surname "/" first names "." title "^" YYMM service code
   * discretionary "?") and track 2 (";" account "=" YYMM service code discretionary "?").
   */
  private void parseTracks() {
    // After stripping sentinels, "%B123^X/Y^2512101AB?" becomes "B123^X/Y^2512101AB".
    String track1 = stripSentinels(new String(tracks_[0], StandardCharsets.ISO_8859_1));
    String track2 = stripSentinels(new String(tracks_[1], StandardCharsets.ISO_8859_1));
    if (!track1.isEmpty() && ((track1.charAt(0) == 'B') || (track1.charAt(0) == 'b'))) {
      // The limit of 3 keeps any further '^' inside the discretionary part; the example gives
      // account "123", name "X/Y" and rest "2512101AB".
      String[] fields = track1.substring(1).split("\\^", 3);
      accountNumber_ = fields[0];
      if (fields.length > 1) {
        parseName(fields[1]);
      }
      if (fields.length > 2) {
        String rest = fields[2];
        // The rest starts with four expiration digits and three service-code digits; "2512101AB"
        // gives "2512", "101" and discretionary "AB", while a shorter rest yields shorter or empty
        // fields instead of an exception.
        expirationDate_ = safeSub(rest, 0, 4);
        serviceCode_ = safeSub(rest, 4, 7);
        track1Discretionary_ = safeSub(rest, 7, rest.length()).getBytes(StandardCharsets.ISO_8859_1);
      }
    }
    // Track 2 supplies the account and expiration only where they are still empty, but always
    // supplies its own discretionary data; ";123=2512101XY?" gives account "123", expiration
    // "2512", service "101" and discretionary "XY".
    if (!track2.isEmpty()) {
      int sep = track2.indexOf('=');
      if (sep >= 0) {
        if (accountNumber_.isEmpty()) {
          accountNumber_ = track2.substring(0, sep);
        }
        String rest = track2.substring(sep + 1);
        if (expirationDate_.isEmpty()) {
          expirationDate_ = safeSub(rest, 0, 4);
          serviceCode_ = safeSub(rest, 4, 7);
        }
        track2Discretionary_ = safeSub(rest, 7, rest.length()).getBytes(StandardCharsets.ISO_8859_1);
      }
      else if (accountNumber_.isEmpty()) {
        accountNumber_ = track2;
      }
    }
  }

  /**
   * "X/A B C.D" yields surname "X", title "D", first name "A", middle initial "B" (the whole
   * second word) and suffix "C"; words after the third are dropped.
   */
  private void parseName(String argName) {
    String name = argName.trim();
    int slash = name.indexOf('/');
    if (slash < 0) {
      surname_ = name;
      return;
    }
    surname_ = name.substring(0, slash).trim();
    String given = name.substring(slash + 1);
    int dot = given.indexOf('.');
    if (dot >= 0) {
      title_ = given.substring(dot + 1).trim();
      given = given.substring(0, dot);
    }
    // An empty given-name part splits to a single empty string, so the first name becomes "".
    String[] parts = given.trim().split("\\s+");
    firstName_ = parts[0];
    if (parts.length > 1) {
      middleInitial_ = parts[1];
    }
    if (parts.length > 2) {
      suffix_ = parts[2];
    }
  }

  /**
   * The end is clamped to the length and an empty range gives ""; ("2512", 4, 7) clamps the end to
   * 4 and returns "".
   */
  private static String safeSub(String argValue, int argStart, int argEnd) {
    int end = Math.min(argEnd, argValue.length());
    return (argStart >= end) ? "" : argValue.substring(argStart, end);
  }

  /**
   * Drops a leading start sentinel and everything from the first '?' on; without a '?' the rest is
   * kept whole.
   */
  private static String stripSentinels(String argTrack) {
    String track = argTrack;
    if (track.startsWith("%") || track.startsWith(";")) {
      track = track.substring(1);
    }
    int end = track.indexOf('?');
    return (end >= 0) ? track.substring(0, end) : track;
  }
}
