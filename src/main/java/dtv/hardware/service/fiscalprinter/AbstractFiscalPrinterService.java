/*
 * Keeps the state a simulated JavaPOS 1.11 fiscal printer reports and leaves the printing to a
 * subclass. Most properties are plain fields behind getters and setters, and each capability
 * getter returns a fixed answer. Header and trailer lines, VAT rates, the POS and cashier ids and
 * the store fiscal id are stored by the public set methods; subclasses read them back through the
 * protected getters. VAT rates are staged by setVatValue and take effect only when setVatTable is
 * called. The printer date is kept as an offset from the system clock. Errors are recorded by
 * setError together with the current printer state, and removed by clearError.
 */
package dtv.hardware.service.fiscalprinter;

import dtv.hardware.service.AbstractDeviceService;
import dtv.hardware.service.DtvJposEntry;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import jpos.FiscalPrinterConst;
import jpos.JposConst;
import jpos.JposException;
import jpos.services.FiscalPrinterService111;

/**
 * Base of the simulated JavaPOS fiscal printers (JavaPOS 1.11): keeps the printer properties, the
 * header and trailer lines, the VAT table, the printer date and the error state. The printing
 * itself is left to the subclass; features whose capability is off are refused as JavaPOS
 * prescribes.
 */
public abstract class AbstractFiscalPrinterService
    extends AbstractDeviceService
    implements FiscalPrinterService111 {

  /** Date format of the JavaPOS date property: day, month, year, hour, minute. */
  protected static final String JPOS_DATE_FORMAT = "ddMMyyyyHHmm";
  /**
   * These are the starting values of descriptionLength_ and messageLength_. Neither field has a
   * setter, so getDescriptionLength and getMessageLength always report them.
   */
  private static final int DEFAULT_DESCRIPTION_LENGTH = 40;
  private static final int DEFAULT_MESSAGE_LENGTH = 40;
  /**
   * These set the sizes of headerLines_ and trailerLines_ and the highest VAT id. setHeaderLine,
   * setTrailerLine and setVatValue check their 1-based numbers against them, and
   * getNumHeaderLines, getNumTrailerLines and getNumVatRates report them unchanged.
   */
  private static final int NUM_HEADER_LINES = 8;
  private static final int NUM_TRAILER_LINES = 4;
  private static final int NUM_VAT_RATES = 10;

  /**
   * These are the property values behind the JavaPOS getters and setters. Fields with no setter in
   * this class keep their starting values, for example coverOpen_, the paper sensor flags,
   * remainingFiscalMemory_ and trainingModeActive_.
   */
  private boolean asyncMode_ = false;
  private boolean checkTotal_ = true;
  /**
   * The country code has no setter, so it stays Italy; getActualCurrency likewise always reports
   * euro.
   */
  private int countryCode_ = FiscalPrinterConst.FPTR_CC_ITALY;
  private boolean coverOpen_ = false;
  private int descriptionLength_ = DEFAULT_DESCRIPTION_LENGTH;
  private boolean duplicateReceipt_ = false;
  private boolean flagWhenIdle_ = false;
  private boolean jrnEmpty_ = false;
  private boolean jrnNearEnd_ = false;
  private int messageLength_ = DEFAULT_MESSAGE_LENGTH;
  private String predefinedPaymentLines_ = "";
  private int quantityDecimalPlaces_ = 0;
  private int quantityLength_ = 10;
  private boolean recEmpty_ = false;
  private boolean recNearEnd_ = false;
  private int remainingFiscalMemory_ = 0;
  private String reservedWord_ = "";
  private boolean slpEmpty_ = false;
  private boolean slpNearEnd_ = false;
  private int slipSelection_ = FiscalPrinterConst.FPTR_SS_FULL_LENGTH;
  private boolean trainingModeActive_ = false;
  private String changeDue_ = "";
  private int contractorId_ = FiscalPrinterConst.FPTR_CID_SINGLE;
  private int dateType_ = FiscalPrinterConst.FPTR_DT_RTC;
  private int fiscalReceiptStation_ = FiscalPrinterConst.FPTR_RS_RECEIPT;
  private int fiscalReceiptType_ = FiscalPrinterConst.FPTR_RT_SALES;
  private int messageType_ = FiscalPrinterConst.FPTR_MT_FREE_TEXT;
  private String postLine_ = "";
  private String preLine_ = "";
  private int totalizerType_ = FiscalPrinterConst.FPTR_TT_DAY;
  private String additionalHeader_ = "";
  private String additionalTrailer_ = "";
  /**
   * Slot i holds line i + 1. A slot stays null until its line is set.
   */
  private final String[] headerLines_ = new String[NUM_HEADER_LINES];
  private final String[] trailerLines_ = new String[NUM_TRAILER_LINES];
  /**
   * The TreeMaps keep VAT ids in ascending order. vatTable_ holds the committed rates that
   * getVatEntry reads. pendingVatValues_ holds rates staged by setVatValue until setVatTable
   * copies them over.
   */
  private final Map<Integer, Integer> vatTable_ = new TreeMap<>();
  private final Map<Integer, Integer> pendingVatValues_ = new TreeMap<>();
  /**
   * This is the last date given to setDate minus the system time at that moment. At 0 the printer
   * date follows the system clock exactly.
   */
  private long dateOffsetMillis_ = 0;
  private boolean dayOpened_ = false;
  /**
   * This is the current FPTR_PS_* state, changed only through setPrinterState. setError and
   * clearError copy it into errorState_.
   */
  private int printerState_ = FiscalPrinterConst.FPTR_PS_MONITOR;
  /**
   * These error fields back the getError* getters. errorOutID_ changes only when clearError resets
   * it to 0, and errorStation_ is never changed in this class.
   */
  private int errorLevel_ = FiscalPrinterConst.FPTR_EL_NONE;
  private int errorOutID_ = 0;
  private int errorState_ = FiscalPrinterConst.FPTR_PS_MONITOR;
  private int errorStation_ = FiscalPrinterConst.FPTR_S_RECEIPT;
  private String errorString_ = "";
  private int outputID_ = 0;
  /**
   * setPOSID and setStoreFiscalID fill these fields, and subclasses read them through the
   * protected getters.
   */
  private String posId_ = "";
  private String cashierId_ = "";
  private String storeFiscalId_ = "";

  /**
   * The entry is passed on to AbstractDeviceService; this class keeps no reference to it.
   */
  protected AbstractFiscalPrinterService(DtvJposEntry argEntry) {
    super(argEntry);
  }

  /** {@inheritDoc} */
  @Override
  public synchronized void clearError()
      throws JposException {
    // clearError requires the same verifyEnabled check as the other methods that change printer
    // data.
    verifyEnabled();
    errorLevel_ = FiscalPrinterConst.FPTR_EL_NONE;
    errorOutID_ = 0;
    // errorState_ goes back to the current printer state, not to the monitor default it starts
    // with.
    errorState_ = printerState_;
    errorString_ = "";
    // The device state moves to idle only if it was in error, so any other state is left as it is.
    if (getState() == JposConst.JPOS_S_ERROR) {
      setState(JposConst.JPOS_S_IDLE);
    }
  }

  /** {@inheritDoc} */
  @Override
  public int getActualCurrency()
      throws JposException {
    verifyOpen();
    // The currency is always euro. setCurrency is refused and getCapSetCurrency is false, so no
    // call changes it.
    return FiscalPrinterConst.FPTR_AC_EUR;
  }

  /** {@inheritDoc} */
  @Override
  public int getAmountDecimalPlace()
      throws JposException {
    // The older singular property name delegates to getAmountDecimalPlaces, so both names report
    // the same value after the same verifyOpen check.
    return getAmountDecimalPlaces();
  }

  /** The decimal places of amounts, from the entry property dtvAmountDecimalPlaces (default 2). */
  @Override
  public int getAmountDecimalPlaces()
      throws JposException {
    verifyOpen();
    // The value is not cached in a field: getProp is called with this name and a default of 2 on
    // every read.
    return getProp("dtvAmountDecimalPlaces", 2);
  }

  /**
   * Puts the printer date (the system time shifted by the last setDate) into argDate[0].
   */
  @Override
  public void getDate(String[] argDate)
      throws JposException {
    // argDate must have at least one element; only argDate[0] is written.
    verifyEnabled();
    // The stored offset is added to the current time. If setDate was given a time one hour ahead
    // of the clock, the offset is 3,600,000 ms, and every later getDate is one hour ahead. A new
    // SimpleDateFormat is built on each call, so no formatter is shared between threads;
    // SimpleDateFormat itself is not thread-safe.
    argDate[0] = new SimpleDateFormat(JPOS_DATE_FORMAT).format(new Date(System.currentTimeMillis() + dateOffsetMillis_));
  }

  /** {@inheritDoc} */
  @Override
  public boolean getDayOpened()
      throws JposException {
    verifyOpen();
    return dayOpened_;
  }

  /** {@inheritDoc} */
  @Override
  public int getErrorLevel()
      throws JposException {
    verifyOpen();
    return errorLevel_;
  }

  /** {@inheritDoc} */
  @Override
  public int getErrorOutID()
      throws JposException {
    verifyOpen();
    return errorOutID_;
  }

  /** {@inheritDoc} */
  @Override
  public int getErrorState()
      throws JposException {
    verifyOpen();
    return errorState_;
  }

  /** {@inheritDoc} */
  @Override
  public int getErrorStation()
      throws JposException {
    verifyOpen();
    return errorStation_;
  }

  /** {@inheritDoc} */
  @Override
  public String getErrorString()
      throws JposException {
    verifyOpen();
    return errorString_;
  }

  /** {@inheritDoc} */
  @Override
  public int getNumHeaderLines()
      throws JposException {
    verifyOpen();
    return NUM_HEADER_LINES;
  }

  /** {@inheritDoc} */
  @Override
  public int getNumTrailerLines()
      throws JposException {
    verifyOpen();
    return NUM_TRAILER_LINES;
  }

  /** {@inheritDoc} */
  @Override
  public int getNumVatRates()
      throws JposException {
    verifyOpen();
    return NUM_VAT_RATES;
  }

  /** {@inheritDoc} */
  @Override
  public int getOutputID()
      throws JposException {
    verifyOpen();
    return outputID_;
  }

  /** {@inheritDoc} */
  @Override
  public int getPrinterState()
      throws JposException {
    verifyOpen();
    return printerState_;
  }

  /** Totalizers are not kept by the simulated printer. */
  @Override
  public void getTotalizer(int argVatID, int argOptArgs, String[] argData)
      throws JposException {
    // getTotalizer always throws, whatever the arguments, and writes nothing into argData.
    throw makeNotSupportedException("getTotalizer");
  }

  /**
   * Puts the rate of a VAT entry (percent times 100) into argVatRate[0].
   */
  @Override
  public synchronized void getVatEntry(int argVatID, int argOptArgs, int[] argVatRate)
      throws JposException {
    // Only the committed table is read, and argOptArgs is ignored. For example, setVatValue(1,
    // "2200") then setVatTable() makes getVatEntry(1, 0, r) put 2200 into r[0]. Before setVatTable
    // runs, the same call throws JPOS_E_ILLEGAL.
    verifyEnabled();
    Integer rate = vatTable_.get(argVatID);
    if (rate == null) {
      throw new JposException(JposConst.JPOS_E_ILLEGAL, "no VAT entry " + argVatID);
    }
    // The rate is unboxed into the caller's array, which needs at least one element.
    argVatRate[0] = rate;
  }

  /** The simulated printer has one currency. */
  @Override
  public void setCurrency(int argNewCurrency)
      throws JposException {
    // setCurrency is refused for every value, in line with getCapSetCurrency returning false.
    throw makeNotSupportedException("setCurrency");
  }

  /**
   * Sets the printer date; later getDate calls move on from it with the system clock.
   */
  @Override
  public synchronized void setDate(String argDate)
      throws JposException {
    // Only an offset is stored, so the printer clock keeps running with the system clock. A later
    // change of the system time also shifts the printer date.
    verifyEnabled();
    try {
      // SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 roll over
      // into the next year instead of failing. Text after the twelve pattern digits is not
      // checked.
      Date date = new SimpleDateFormat(JPOS_DATE_FORMAT).parse(argDate);
      dateOffsetMillis_ = date.getTime() - System.currentTimeMillis();
    }
    catch (ParseException ex) {
      // Text that cannot be parsed raises JPOS_E_ILLEGAL with the parse error as its cause, and
      // the previous offset stays in effect.
      throw new JposException(JposConst.JPOS_E_ILLEGAL, "illegal date " + argDate, ex);
    }
  }

  /** {@inheritDoc} */
  @Override
  public synchronized void setHeaderLine(int argLineNumber, String argText, boolean argDoubleWidth)
      throws JposException {
    verifyEnabled();
    if ((argLineNumber < 1) || (argLineNumber > NUM_HEADER_LINES)) {
      throw new JposException(JposConst.JPOS_E_ILLEGAL, "illegal header line " + argLineNumber);
    }
    headerLines_[argLineNumber - 1] = argText;
  }

  /** {@inheritDoc} */
  @Override
  public synchronized void setPOSID(String argPOSID, String argCashierID)
      throws JposException {
    verifyEnabled();
    // Both ids are stored as given, with no check; subclasses read them through getPosId and
    // getCashierId.
    posId_ = argPOSID;
    cashierId_ = argCashierID;
  }

  /** {@inheritDoc} */
  @Override
  public synchronized void setStoreFiscalID(String argID)
      throws JposException {
    verifyEnabled();
    storeFiscalId_ = argID;
  }

  /** {@inheritDoc} */
  @Override
  public synchronized void setTrailerLine(int argLineNumber, String argText, boolean argDoubleWidth)
      throws JposException {
    verifyEnabled();
    if ((argLineNumber < 1) || (argLineNumber > NUM_TRAILER_LINES)) {
      throw new JposException(JposConst.JPOS_E_ILLEGAL, "illegal trailer line " + argLineNumber);
    }
    trailerLines_[argLineNumber - 1] = argText;
  }

  /** Stores the VAT values set since the last call into the VAT table. */
  @Override
  public synchronized void setVatTable()
      throws JposException {
    verifyEnabled();
    // putAll merges the staged rates into the table. A staged id overwrites its old rate, and an
    // id not staged keeps its rate, so the table is never emptied here.
    vatTable_.putAll(pendingVatValues_);
    // Clearing the staging map means a second setVatTable with no new setVatValue in between
    // changes nothing.
    pendingVatValues_.clear();
  }

  /**
   * Sets a VAT rate (percent times 100, e.g. "2200" for 22%), stored by the next setVatTable.
   */
  @Override
  public synchronized void setVatValue(int argVatID, String argVatValue)
      throws JposException {
    verifyEnabled();
    // The id is checked against 1 to 10 before the value is parsed, so a bad id is reported even
    // when the value is also bad.
    if ((argVatID < 1) || (argVatID > NUM_VAT_RATES)) {
      throw new JposException(JposConst.JPOS_E_ILLEGAL, "illegal VAT id " + argVatID);
    }
    try {
      // After trim the value must be a plain decimal integer. "2200" stages 2200, while "22.00" or
      // "22%" raise NumberFormatException, which becomes JPOS_E_ILLEGAL, and nothing is staged. A
      // second call for the same id before setVatTable replaces the staged value.
      pendingVatValues_.put(argVatID, Integer.valueOf(argVatValue.trim()));
    }
    catch (NumberFormatException ex) {
      throw new JposException(JposConst.JPOS_E_ILLEGAL, "illegal VAT value " + argVatValue, ex);
    }
  }

  /** @return the cashier set with setPOSID */
  protected String getCashierId() {
    return cashierId_;
  }

  /** @return the header lines set so far (null where none is set) */
  protected synchronized String[] getHeaderLines() {
    // A copy is returned, so a subclass cannot change the stored lines through the array, though
    // the strings are shared. The method is synchronized with setHeaderLine, so the copy is never
    // taken during a write.
    return headerLines_.clone();
  }

  /** @return the POS id set with setPOSID */
  protected String getPosId() {
    return posId_;
  }

  /** @return the store fiscal id */
  protected String getStoreFiscalId() {
    return storeFiscalId_;
  }

  /** @return the trailer lines set so far (null where none is set) */
  protected synchronized String[] getTrailerLines() {
    // As with getHeaderLines, the array is a copy taken under the same lock that setTrailerLine
    // uses.
    return trailerLines_.clone();
  }

  /**
   * Records whether the fiscal day is open.
   *
   * @param argDayOpened true once the first fiscal document of the day is printed, false after the
   *          Z report
   */
  protected void setDayOpened(boolean argDayOpened) {
    // Only subclasses change this flag; getDayOpened reports it.
    dayOpened_ = argDayOpened;
  }

  /**
   * Records the printer state (FiscalPrinterConst.FPTR_PS_*).
   *
   * @param argPrinterState the state
   */
  protected void setPrinterState(int argPrinterState) {
    // Only the state reported by getPrinterState changes here. An error already recorded keeps the
    // errorState_ it copied when it was set.
    printerState_ = argPrinterState;
  }

  /**
   * Records an error of the printer.
   *
   * @param argErrorLevel FiscalPrinterConst.FPTR_EL_*
   * @param argErrorString the description
   */
  protected void setError(int argErrorLevel, String argErrorString) {
    errorLevel_ = argErrorLevel;
    // The printer state is copied at this point, so getErrorState tells what the printer was doing
    // when the error happened, even after setPrinterState moves on.
    errorState_ = printerState_;
    errorString_ = argErrorString;
    // The device state goes to error last; clearError reverses it to idle. errorOutID_ and
    // errorStation_ are not touched here.
    setState(JposConst.JPOS_S_ERROR);
  }

  /** {@inheritDoc} */
  @Override
  protected String getDeviceType() {
    return "FiscalPrinter";
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapAmountNotPaid()
      throws JposException {
    // Each capability getter here runs verifyOpen and returns a constant, and no entry property
    // changes the answer.
    verifyOpen();
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapCheckTotal()
      throws JposException {
    verifyOpen();
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapCoverSensor()
      throws JposException {
    verifyOpen();
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapDoubleWidth()
      throws JposException {
    verifyOpen();
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapDuplicateReceipt()
      throws JposException {
    verifyOpen();
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public void setDuplicateReceipt(boolean argValue)
      throws JposException {
    verifyOpen();
    // The flag is only stored for getDuplicateReceipt; nothing in this class prints a duplicate.
    duplicateReceipt_ = argValue;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapFixedOutput()
      throws JposException {
    verifyOpen();
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapHasVatTable()
      throws JposException {
    verifyOpen();
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapIndependentHeader()
      throws JposException {
    verifyOpen();
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapItemList()
      throws JposException {
    verifyOpen();
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapJrnEmptySensor()
      throws JposException {
    verifyOpen();
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapJrnNearEndSensor()
      throws JposException {
    verifyOpen();
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapJrnPresent()
      throws JposException {
    verifyOpen();
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapNonFiscalMode()
      throws JposException {
    verifyOpen();
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapOrderAdjustmentFirst()
      throws JposException {
    verifyOpen();
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapPercentAdjustment()
      throws JposException {
    verifyOpen();
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapPositiveAdjustment()
      throws JposException {
    verifyOpen();
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapPowerLossReport()
      throws JposException {
    verifyOpen();
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapPredefinedPaymentLines()
      throws JposException {
    verifyOpen();
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapReceiptNotPaid()
      throws JposException {
    verifyOpen();
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapRecEmptySensor()
      throws JposException {
    verifyOpen();
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapRecNearEndSensor()
      throws JposException {
    verifyOpen();
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapRecPresent()
      throws JposException {
    verifyOpen();
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapRemainingFiscalMemory()
      throws JposException {
    verifyOpen();
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapReservedWord()
      throws JposException {
    verifyOpen();
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapSetHeader()
      throws JposException {
    verifyOpen();
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapSetPOSID()
      throws JposException {
    verifyOpen();
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapSetStoreFiscalID()
      throws JposException {
    verifyOpen();
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapSetTrailer()
      throws JposException {
    verifyOpen();
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapSetVatTable()
      throws JposException {
    verifyOpen();
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapSlpEmptySensor()
      throws JposException {
    verifyOpen();
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapSlpFiscalDocument()
      throws JposException {
    verifyOpen();
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapSlpFullSlip()
      throws JposException {
    verifyOpen();
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapSlpNearEndSensor()
      throws JposException {
    verifyOpen();
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapSlpPresent()
      throws JposException {
    verifyOpen();
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapSlpValidation()
      throws JposException {
    verifyOpen();
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapSubAmountAdjustment()
      throws JposException {
    verifyOpen();
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapSubPercentAdjustment()
      throws JposException {
    verifyOpen();
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapSubtotal()
      throws JposException {
    verifyOpen();
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapTrainingMode()
      throws JposException {
    verifyOpen();
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapValidateJournal()
      throws JposException {
    verifyOpen();
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapXReport()
      throws JposException {
    verifyOpen();
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getAsyncMode()
      throws JposException {
    verifyOpen();
    return asyncMode_;
  }

  /** {@inheritDoc} */
  @Override
  public void setAsyncMode(boolean argValue)
      throws JposException {
    verifyOpen();
    // The mode is stored for getAsyncMode only; no method in this class reads it to change how it
    // works.
    asyncMode_ = argValue;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCheckTotal()
      throws JposException {
    verifyOpen();
    return checkTotal_;
  }

  /** {@inheritDoc} */
  @Override
  public void setCheckTotal(boolean argValue)
      throws JposException {
    verifyOpen();
    checkTotal_ = argValue;
  }

  /** {@inheritDoc} */
  @Override
  public int getCountryCode()
      throws JposException {
    verifyOpen();
    return countryCode_;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCoverOpen()
      throws JposException {
    verifyOpen();
    // This is always false here: getCapCoverSensor is false and the field has no setter.
    return coverOpen_;
  }

  /** {@inheritDoc} */
  @Override
  public int getDescriptionLength()
      throws JposException {
    verifyOpen();
    return descriptionLength_;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getDuplicateReceipt()
      throws JposException {
    verifyOpen();
    return duplicateReceipt_;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getFlagWhenIdle()
      throws JposException {
    verifyOpen();
    return flagWhenIdle_;
  }

  /** {@inheritDoc} */
  @Override
  public void setFlagWhenIdle(boolean argValue)
      throws JposException {
    verifyOpen();
    // The flag is only stored and reported back.
    flagWhenIdle_ = argValue;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getJrnEmpty()
      throws JposException {
    verifyOpen();
    return jrnEmpty_;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getJrnNearEnd()
      throws JposException {
    verifyOpen();
    return jrnNearEnd_;
  }

  /** {@inheritDoc} */
  @Override
  public int getMessageLength()
      throws JposException {
    verifyOpen();
    return messageLength_;
  }

  /** {@inheritDoc} */
  @Override
  public String getPredefinedPaymentLines()
      throws JposException {
    verifyOpen();
    return predefinedPaymentLines_;
  }

  /** {@inheritDoc} */
  @Override
  public int getQuantityDecimalPlaces()
      throws JposException {
    verifyOpen();
    return quantityDecimalPlaces_;
  }

  /** {@inheritDoc} */
  @Override
  public int getQuantityLength()
      throws JposException {
    verifyOpen();
    // With no setter, the quantity length stays 10 and the decimal places stay 0.
    return quantityLength_;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getRecEmpty()
      throws JposException {
    verifyOpen();
    // getCapRecEmptySensor and getCapRecNearEndSensor are true, but recEmpty_ and recNearEnd_ are
    // never changed in this class, so both read false.
    return recEmpty_;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getRecNearEnd()
      throws JposException {
    verifyOpen();
    return recNearEnd_;
  }

  /** {@inheritDoc} */
  @Override
  public int getRemainingFiscalMemory()
      throws JposException {
    verifyOpen();
    // This stays 0, and getCapRemainingFiscalMemory is false.
    return remainingFiscalMemory_;
  }

  /** {@inheritDoc} */
  @Override
  public String getReservedWord()
      throws JposException {
    verifyOpen();
    return reservedWord_;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getSlpEmpty()
      throws JposException {
    verifyOpen();
    return slpEmpty_;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getSlpNearEnd()
      throws JposException {
    verifyOpen();
    return slpNearEnd_;
  }

  /** {@inheritDoc} */
  @Override
  public int getSlipSelection()
      throws JposException {
    verifyOpen();
    return slipSelection_;
  }

  /** {@inheritDoc} */
  @Override
  public void setSlipSelection(int argValue)
      throws JposException {
    verifyOpen();
    // The value is stored without being checked against the FPTR_SS_* values; getCapSlpPresent
    // reports no slip station.
    slipSelection_ = argValue;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getTrainingModeActive()
      throws JposException {
    verifyOpen();
    // The field is private and nothing in this class sets it, so this reads false even though
    // getCapTrainingMode is true.
    return trainingModeActive_;
  }

  /** Not supported by the simulated printer (its capability is off). */
  @Override
  public void beginRemoval(int argTimeout)
      throws JposException {
    // beginRemoval and endRemoval always throw, whatever the timeout.
    throw makeNotSupportedException("beginRemoval");
  }

  /** Not supported by the simulated printer (its capability is off). */
  @Override
  public void endRemoval()
      throws JposException {
    throw makeNotSupportedException("endRemoval");
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapChangeDue()
      throws JposException {
    verifyOpen();
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapEmptyReceiptIsVoidable()
      throws JposException {
    verifyOpen();
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapFiscalReceiptStation()
      throws JposException {
    verifyOpen();
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapFiscalReceiptType()
      throws JposException {
    verifyOpen();
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapMultiContractor()
      throws JposException {
    verifyOpen();
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapOnlyVoidLastItem()
      throws JposException {
    verifyOpen();
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapPackageAdjustment()
      throws JposException {
    verifyOpen();
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapPostPreLine()
      throws JposException {
    verifyOpen();
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapSetCurrency()
      throws JposException {
    verifyOpen();
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapTotalizerType()
      throws JposException {
    verifyOpen();
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public void setAdditionalHeader(String argValue)
      throws JposException {
    verifyOpen();
    // The additional header and trailer are stored as given, and nothing in this class reads them
    // back.
    additionalHeader_ = argValue;
  }

  /** {@inheritDoc} */
  @Override
  public void setAdditionalTrailer(String argValue)
      throws JposException {
    verifyOpen();
    additionalTrailer_ = argValue;
  }

  /** {@inheritDoc} */
  @Override
  public String getChangeDue()
      throws JposException {
    verifyOpen();
    return changeDue_;
  }

  /** {@inheritDoc} */
  @Override
  public void setChangeDue(String argValue)
      throws JposException {
    verifyOpen();
    // The text is stored and returned as given, with no format check; getCapChangeDue is true.
    changeDue_ = argValue;
  }

  /** {@inheritDoc} */
  @Override
  public int getContractorId()
      throws JposException {
    verifyOpen();
    return contractorId_;
  }

  /** {@inheritDoc} */
  @Override
  public void setContractorId(int argValue)
      throws JposException {
    verifyOpen();
    // The id is stored as given, even though getCapMultiContractor is false.
    contractorId_ = argValue;
  }

  /** {@inheritDoc} */
  @Override
  public int getDateType()
      throws JposException {
    verifyOpen();
    return dateType_;
  }

  /** {@inheritDoc} */
  @Override
  public void setDateType(int argValue)
      throws JposException {
    verifyOpen();
    // The type is only stored. getDate always returns the clock-based printer date, whatever type
    // is set.
    dateType_ = argValue;
  }

  /** {@inheritDoc} */
  @Override
  public int getFiscalReceiptStation()
      throws JposException {
    verifyOpen();
    return fiscalReceiptStation_;
  }

  /** {@inheritDoc} */
  @Override
  public void setFiscalReceiptStation(int argValue)
      throws JposException {
    verifyOpen();
    // The station is stored as given, while getCapFiscalReceiptStation is false.
    fiscalReceiptStation_ = argValue;
  }

  /** {@inheritDoc} */
  @Override
  public int getFiscalReceiptType()
      throws JposException {
    verifyOpen();
    return fiscalReceiptType_;
  }

  /** {@inheritDoc} */
  @Override
  public void setFiscalReceiptType(int argValue)
      throws JposException {
    verifyOpen();
    // The type is stored without a range check. Subclasses can read it through
    // getFiscalReceiptType.
    fiscalReceiptType_ = argValue;
  }

  /** {@inheritDoc} */
  @Override
  public int getMessageType()
      throws JposException {
    verifyOpen();
    return messageType_;
  }

  /** {@inheritDoc} */
  @Override
  public void setMessageType(int argValue)
      throws JposException {
    verifyOpen();
    messageType_ = argValue;
  }

  /** {@inheritDoc} */
  @Override
  public String getPostLine()
      throws JposException {
    verifyOpen();
    return postLine_;
  }

  /** {@inheritDoc} */
  @Override
  public void setPostLine(String argValue)
      throws JposException {
    verifyOpen();
    // The post line stays until it is replaced; this class never clears it.
    postLine_ = argValue;
  }

  /** {@inheritDoc} */
  @Override
  public String getPreLine()
      throws JposException {
    verifyOpen();
    return preLine_;
  }

  /** {@inheritDoc} */
  @Override
  public void setPreLine(String argValue)
      throws JposException {
    verifyOpen();
    // The pre line, like the post line, stays until the next set call.
    preLine_ = argValue;
  }

  /** {@inheritDoc} */
  @Override
  public int getTotalizerType()
      throws JposException {
    verifyOpen();
    return totalizerType_;
  }

  /** {@inheritDoc} */
  @Override
  public void setTotalizerType(int argValue)
      throws JposException {
    verifyOpen();
    // The type is stored as given, while getCapTotalizerType is false and getTotalizer is refused.
    totalizerType_ = argValue;
  }

  /** Not supported by the simulated printer (its capability is off). */
  @Override
  public void printRecItemFuel(String argDescription, long argPrice, int argQuantity, int argVatInfo,
      long argUnitPrice, String argUnitName, long argSpecialTax, String argSpecialTaxName)
      throws JposException {
    // Fuel items are refused whatever the arguments.
    throw makeNotSupportedException("printRecItemFuel");
  }

  /** Not supported by the simulated printer (its capability is off). */
  @Override
  public void printRecItemFuelVoid(String argDescription, long argPrice, int argVatInfo, long argSpecialTax)
      throws JposException {
    throw makeNotSupportedException("printRecItemFuelVoid");
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapStatisticsReporting()
      throws JposException {
    verifyOpen();
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapUpdateStatistics()
      throws JposException {
    verifyOpen();
    return false;
  }

  /** Not supported by the simulated printer (its capability is off). */
  @Override
  public void resetStatistics(String argStatisticsBuffer)
      throws JposException {
    // The three statistics methods always throw, and the matching capability getters return false.
    throw makeNotSupportedException("resetStatistics");
  }

  /** Not supported by the simulated printer (its capability is off). */
  @Override
  public void retrieveStatistics(String[] argStatisticsBuffer)
      throws JposException {
    throw makeNotSupportedException("retrieveStatistics");
  }

  /** Not supported by the simulated printer (its capability is off). */
  @Override
  public void updateStatistics(String argStatisticsBuffer)
      throws JposException {
    throw makeNotSupportedException("updateStatistics");
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapCompareFirmwareVersion()
      throws JposException {
    verifyOpen();
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapUpdateFirmware()
      throws JposException {
    verifyOpen();
    return false;
  }

  /** Not supported by the simulated printer (its capability is off). */
  @Override
  public void compareFirmwareVersion(String argFirmwareFileName, int[] argResult)
      throws JposException {
    // Both firmware methods always throw, in line with their capability getters returning false.
    throw makeNotSupportedException("compareFirmwareVersion");
  }

  /** Not supported by the simulated printer (its capability is off). */
  @Override
  public void updateFirmware(String argFirmwareFileName)
      throws JposException {
    throw makeNotSupportedException("updateFirmware");
  }

  /** {@inheritDoc} */
  @Override
  public boolean getCapPositiveSubtotalAdjustment()
      throws JposException {
    verifyOpen();
    // Positive subtotal adjustment is reported as unsupported, even though
    // getCapPositiveAdjustment and getCapSubAmountAdjustment are true.
    return false;
  }
}
