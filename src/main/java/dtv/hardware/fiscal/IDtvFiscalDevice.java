/*
 * Declares the operations of a fiscal printer device on top of the JavaPOS device contract. Most
 * operations come in two parts: a build method appends commands to a FiscalPrinterRequest without
 * touching the printer, and the request runs only when it is passed to
 * IFiscalPrinterHub.processRequest. A matching reader then takes the map that call returned. Other
 * members take line items, documents, dates or exceptions directly.
 */
package dtv.hardware.fiscal;

import dtv.docbuilding.IPrintablePosDocument;
import dtv.hardware.IDtvJposDevice;
import dtv.hardware.fiscal.request.FiscalPrinterRequest;
import dtv.hardware.posprinting.PageBreakException;
import dtv.hardware.posprinting.PosPrinterException;
import dtv.i18n.IFormattable;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import jpos.JposException;

/**
 * A fiscal printer. The build* methods add the commands of an operation to a request, which is run
 * on the printer as a whole (see {@link IFiscalPrinterHub#processRequest}); the get* methods taking
 * a response map read the results the request left there.
 */
public interface IDtvFiscalDevice
    extends IDtvJposDevice {

  /**
   * addLine, addTender and voidLine take a line item and no request, unlike the build methods, and
   * report failure through JposException.
   */
  void addLine(ISaleReturnLineItem argLineItem) throws JposException;

  void addTender(ITenderLineItem argTenderLine) throws JposException;

  void buildCheckVatEntries(FiscalPrinterRequest argFiscalPrinterRequest);

  void buildClearError(FiscalPrinterRequest argFiscalPrinterRequest);

  void buildExclusiveWorkstationUse(int argWorkstationId, FiscalPrinterRequest argFiscalPrinterRequest);

  void buildFiscalRequestForReprintTransaction(IPosTransaction argTransaction,
      FiscalPrinterRequest argFiscalPrinterRequest);

  void buildFiscalRequestForTransaction(IPosTransaction argTransaction,
      FiscalPrinterRequest argFiscalPrinterRequest) throws JposException;

  void buildGetDailyCreditNoteTotal(FiscalPrinterRequest argFiscalPrinterRequest) throws JposException;

  void buildGetDailyTotal(FiscalPrinterRequest argFiscalPrinterRequest) throws JposException;

  void buildGetDailyVoidTotal(FiscalPrinterRequest argFiscalPrinterRequest) throws JposException;

  /**
   * The shorter overloads leave out the data argument and the flags of the longest one, whose
   * boolean parameters match those of the FiscalGetDataCommand constructor. With the optional
   * arguments in the key, item 20 with arguments {3} is stored under "getData.20.3"; without them
   * it is stored under "getData.20". In that case reads of item 20 with different arguments share
   * one key.
   */
  void buildGetData(int argDataItem, int[] argOptArgs, FiscalPrinterRequest argFiscalPrinterRequest);

  void buildGetData(int argDataItem, int[] argOptArgs, String[] argData,
      boolean argOptArgsInKey, boolean argAppendResult, FiscalPrinterRequest argFiscalPrinterRequest);

  void buildGetData(int argDataItem, int[] argOptArgs, String[] argData,
      boolean argOptArgsInKey, FiscalPrinterRequest argFiscalPrinterRequest);

  void buildGetDateTime(FiscalPrinterRequest argFiscalPrinterRequest);

  void buildGetFiscalMode(FiscalPrinterRequest argFiscalPrinterRequest);

  void buildIsDayOpened(FiscalPrinterRequest argFiscalPrinterRequest);

  void buildIsEndOfDayRequired(FiscalPrinterRequest argFiscalPrinterRequest);

  void buildIsPresent(FiscalPrinterRequest argFiscalPrinterRequest);

  void buildIsRecEmpty(FiscalPrinterRequest argFiscalPrinterRequest);

  void buildIsRecNearEnd(FiscalPrinterRequest argFiscalPrinterRequest);

  /**
   * getIsReturnableFiscalInformation takes a reference as well as the response map; the reference
   * class copies its date on the way in and out, so one reference can serve both calls without
   * later edits to a caller's Date reaching it.
   */
  void buildIsReturnableFiscalInformation(FiscalOriginalDocumentReferenceForReturn argOriginalDocumentReference,
      FiscalPrinterRequest argFiscalPrinterRequest);

  /**
   * Paired with getIsVoidableTransaction, which takes the transaction again alongside the response
   * map.
   */
  void buildIsVoidableTransaction(IPosTransaction argTransaction, FiscalPrinterRequest argFiscalPrinterRequest);

  void buildReleaseExclusiveWorkstationUse(int argWorkstationId, FiscalPrinterRequest argFiscalPrinterRequest);

  void buildResetPrinter(FiscalPrinterRequest argFiscalPrinterRequest);

  void buildVoidReceipt(String argVoidText, FiscalPrinterRequest argFiscalPrinterRequest);

  Date getBusinessDate();

  BigDecimal getDailyCreditNoteTotal(Map<String, String> argResponseMap);

  BigDecimal getDailyTotal(Map<String, String> argResponseMap);

  BigDecimal getDailyVoidTotal(Map<String, String> argResponseMap);

  String getData(int argDataItem, int[] argOptArgs, Map<String, String> argResponseMap);

  /**
   * Unlike the other readers of a response map, this one declares JposException.
   */
  Date getDateTime(Map<String, String> argResponseMap) throws JposException;

  String getErrorMessage(Exception argException);

  int getFiscalMode(Map<String, String> argResponseMap);

  IFormattable getFormattableErrorMessage(Throwable argException);

  boolean getIsReturnableFiscalInformation(FiscalOriginalDocumentReferenceForReturn argOriginalDocumentReference,
      Map<String, String> argResponseMap);

  boolean getIsVoidableTransaction(IPosTransaction argTransaction, Map<String, String> argResponseMap);

  int getReceiptLineChars();

  boolean isCleanReceiptEnabled();

  boolean isDayOpened();

  boolean isEndOfDayRequired(Map<String, String> argResponseMap);

  boolean isManageRoundingAsTender();

  /**
   * Both classify a JposException, such as one thrown by IFiscalPrinterHub.processRequest, rather
   * than reading a response map.
   */
  boolean isNewDayRequired(JposException argEx);

  boolean isPaperOut(JposException argEx);

  boolean isReturnTransPrintFiscalReceipt();

  void logException(Exception argException);

  void print(IPrintablePosDocument argDocument, int argCopies,
      boolean argReprint, PageBreakException argPreviousException, boolean argToLog) throws PosPrinterException, PageBreakException;

  /**
   * The report and setup methods below take a request like the build methods do, and they also
   * declare JposException.
   */
  void printMReport(FiscalPrinterRequest argFiscalPrinterRequest) throws JposException;

  void printXReport(FiscalPrinterRequest argFiscalPrinterRequest) throws JposException;

  void printZReport(FiscalPrinterRequest argFiscalPrinterRequest) throws JposException;

  /**
   * Takes a response map like the readers do, together with a transaction.
   */
  void saveFiscalInformation(IPosTransaction argTransaction, Map<String, String> argResponseMap);

  void setBusinessDate(Date argDate);

  void setImagesToPrinterStorage(FiscalPrinterRequest argFiscalPrinterRequest) throws JposException;

  void setPrinterDateTime(Date argDate, FiscalPrinterRequest argFiscalPrinterRequest) throws JposException;

  void setPrinterPosId(String argPosId, FiscalPrinterRequest argFiscalPrinterRequest) throws JposException;

  void setPrinterReceiptHeader(FiscalPrinterRequest argFiscalPrinterRequest) throws JposException;

  void setPrinterVat(FiscalPrinterRequest argFiscalPrinterRequest) throws JposException;

  void voidLine(IRetailTransactionLineItem argLine) throws JposException;
}
