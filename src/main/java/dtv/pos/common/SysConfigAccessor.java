package dtv.pos.common;

import dtv.pos.framework.action.type.XstKeyStroke;
import dtv.ui.AlignmentType;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.util.config.UrlConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Provides typed access to system configuration settings through the
 * {@link SysConfigSettingFactory}.
 */
public class SysConfigAccessor {

    /**
     * Every accessor dereferences this field, so an instance made with new and never injected
     * throws NullPointerException on any call. No setting value is stored in this class; each call
     * asks the factory again. Methods not declared final can be overridden in a subclass to change
     * where a setting comes from, while the final ones cannot.
     */
    @Inject
    private SysConfigSettingFactory _settingsFactory;

    public final boolean allowAutoGenerateErrorNotification() {
        return _settingsFactory.getBoolean("ErrorScreen---AutoGenerateErrorNotification");
    }

    /**
     * When the setting is on, after the user saves an item batch, he will be prompted to select
     * where to print the ticket.
     */
    public boolean allowBatchSavePrompt() {
        return _settingsFactory.getBoolean("ShelfLabelsItemTags---SaveBatchPrompt");
    }

    public boolean allowGiftCardOrEVoucherScan() {
        return _settingsFactory.getBoolean("EFTLink---AllowGiftCardOrEVoucherScan");
    }

    public boolean allowHouseAccountManagerOverride() {
        return _settingsFactory.getBoolean("AccountsReceivable---PromptManagerOverride");
    }

    public boolean allowLayawayEscrowDayOfPayment() {
        return _settingsFactory.getBoolean("Layaway---AllowEscrowDayOfPayment");
    }

    public boolean allowMultipleIncomingTendersForExchange() {
        return _settingsFactory.getBoolean("TenderExchange---AllowMultipleIncomingTenders");
    }

    public boolean allowMultipleOutgoingTendersForExchange() {
        return _settingsFactory.getBoolean("TenderExchange---AllowMultipleOutgoingTenders");
    }

    public boolean allowNewLayawayWithDelinquentExisting() {
        return _settingsFactory.getBoolean("Layaway---AllowNewLayawayWithDelinquentExisting");
    }

    /**
     * Accessor for using the shelf tag/promo ticket functionality for non-merchandise items.
     */
    public boolean allowNonMerchTickets() {
        return _settingsFactory.getBoolean("ShelfLabelsItemTags---AllowNonMerchTickets");
    }

    /**
     * Layaway configuration setting that indicates whether partial items pickup is allowed for this
     * register instance. If <code>false</code>, then the entire layaway sale must be "ready" before
     * any items may be picked up.
     */
    public boolean allowPartialLayawayPickups() {
        return _settingsFactory.getBoolean("Layaway---AllowPartialPickups");
    }

    /**
     * Special order configuration setting that indicates whether partial items pickup is allowed
     * for this register instance. If <code>false</code>, then the entire special order sale must be
     * "ready" before any items may be picked up.
     */
    public boolean allowPartialSpecOrderPickups() {
        return _settingsFactory.getBoolean("SpecialOrder---AllowPartialPickups");
    }

    public final boolean allowShipOrderWhileStoreIsClosed() {
        return _settingsFactory.getBoolean("Order---AllowShipOrderWhileStoreIsClosed");
    }

    public boolean allowSkipFlightSelection() {
        return _settingsFactory.getBoolean("Airside---AllowSkipFlightSelection");
    }

    /**
     * Special order configuration setting that indicates whether escrow sale is allowed on the day
     * of placement (i.e., when the minimum days before escrow is ZERO).
     * 
     * @return true if escrow sale is allowed on the day of placement
     */
    public boolean allowSpecOrderEscrowDayOfPayment() {
        return _settingsFactory.getBoolean("SpecialOrder---AllowEscrowDayOfPayment");
    }

    public boolean allowSupervisorOptionReturnToSCOSale() {
        return _settingsFactory.getBoolean("SelfCheckout---SupervisorOptionReturnToSCOSale");
    }

    /**
     * Accessor for the configuration flag that indicates whether a tender rounding should be done
     * by applying a discount.
     * 
     * @return true if round for tender should be applied as a discount to the sale
     */
    public boolean applyTenderRoundingAsDiscount() {
        return _settingsFactory.getBoolean("CurrencyRounding---ApplyTenderRoundingAsDiscount");
    }

    public final boolean areEmployeeChallengeQuestionsEnabled() {
        return _settingsFactory.getBoolean("LoginSecurity---ChallengeQuestionsEnabled");
    }

    public boolean areSafeBagsEnabled() {
        return _settingsFactory.getBoolean("TillAccountability---EnableSafeBags");
    }

    /**
     * Layaway configuration setting that indicates whether layaway items will be re-priced at
     * pickup time.
     * 
     * @return <code>true</code> item price should be adjusted at pickup time
     */
    public boolean autoAdjustLayawayItemPriceAtPickup() {
        return _settingsFactory.getBoolean("Layaway---AutoAdjustItemPriceAtPickup");
    }

    /**
     * Special order configuration setting that indicates whether item prices will be re-priced at
     * pickup time.
     * 
     * @return <code>true</code> item price should be adjusted at pickup time
     */
    public boolean autoAdjustSpecOrderItemPriceAtPickup() {
        return _settingsFactory.getBoolean("SpecialOrder---AutoAdjustItemPriceAtPickup");
    }

    /**
     * Returns the auto clock-out setting applied on retail location close.
     */
    public String autoClockOutOnRtlLocClose() {
        return _settingsFactory.getString("OpenClose---AutoClockOutOnRtlLocClose");
    }

    /**
     * Determines if focus should be set on the button displayed in the non-modal prompt.
     * 
     * @return true if focus should be given to the button, false otherwise
     */
    public boolean autoFocusNonModalPrompt() {
        return _settingsFactory.getBoolean("Mobile---AutoFocusNonModalPrompt");
    }

    public boolean autoGenerateEmployeeId() {
        // This key has no group prefix, unlike most here. Adding one would address a different
        // setting.
        return _settingsFactory.getBoolean("AutoGenerateEmployeeId");
    }

    public boolean autoGenerateLayawayId() {
        return _settingsFactory.getBoolean("Layaway---AutoGenerateLayawayId");
    }

    public boolean autoGenerateSpecOrderId() {
        return _settingsFactory.getBoolean("SpecialOrder---AutoGenerateSpecOrderId");
    }

    public boolean autoGenerateSpecOrderReceivingDoc() {
        return _settingsFactory.getBoolean("SpecialOrder---AutoGenerateReceivingDoc");
    }

    public boolean autoGenerateWarrantyId() {
        return _settingsFactory.getBoolean("Warranty---AutoGenerateWarrantyId");
    }

    public boolean autoGenerateWorkOrderId() {
        return _settingsFactory.getBoolean("WorkOrder---AutoGenerateWorkOrderId");
    }

    public boolean autoPickInventoryUponOrderAccept() {
        return _settingsFactory.getBoolean("Order---AutoPickInventoryUponAccept");
    }

    public final boolean autoReceiveInventoryLocationBasedOnDocConfig() {
        return _settingsFactory.getBoolean("LocationBasedInventory---AutoReceiveLocationBasedOnDocConfig");
    }

    public boolean autoTriggerRegistryGiftReceipts() {
        return _settingsFactory.getBoolean("GiftRegistry---AutoTriggerGiftReceipts");
    }

    public boolean captureUserMsg() {
        return _settingsFactory.getBoolean("OpenClose---CaptureUserMsg");
    }

    public boolean checkingForNewCachedPromotions() {
        return _settingsFactory.getBoolean("RefreshPromotions---CheckingForNewCachedPromotions");
    }

    /**
     * This setting controls whether the quantity of an item selected to be transferred between
     * locations is validated against the available quantity before adding the item to the movement
     * transaction.
     */
    public final boolean checkItemQuantity() {
        return _settingsFactory.getBoolean("LocationBasedInventory---CheckItemQuantity");
    }

    /**
     * Indicates whether the user counts are performed during the cash pickup of safe bags feature.
     */
    public boolean countDuringCashPickupWhenUsingSafeBags() {
        return _settingsFactory.getBoolean("TillAccountability---CountCashPickupAtTillWhenUsingSafeBags");
    }

    public boolean countTillsInClose() {
        return _settingsFactory.getBoolean("OpenClose---CountTillsInClose");
    }

    public boolean createRtlLocCloseTransaction() {
        return _settingsFactory.getBoolean("OpenClose---CreateRtlLocCloseTransaction");
    }

    public boolean createRtlLocOpenTransaction() {
        return _settingsFactory.getBoolean("OpenClose---CreateRtlLocOpenTransaction");
    }

    public boolean createWSCloseTransaction() {
        return _settingsFactory.getBoolean("OpenClose---CreateWSCloseTransaction");
    }

    public boolean createWSOpenTransaction() {
        return _settingsFactory.getBoolean("OpenClose---CreateWSOpenTransaction");
    }

    public final Boolean displayOnlyInventoryLocationsWithNonZeroQuantity() {
        return _settingsFactory.getBoolean("LocationBasedInventory---DisplayOnlyLocationsWithNonZeroQuantity");
    }

    /**
     * Used by validation framework
     * 
     * @return <code>true</code> if passive failure message will be displayed
     */
    public boolean displayPassiveValidationFailureMessagesByDefault() {
        return _settingsFactory.getBoolean("UserInterface---PassiveValidationFailureMessagesByDefault");
    }

    public boolean displayUserCapturedMsg() {
        return _settingsFactory.getBoolean("OpenClose---DisplayUserCapturedMsg");
    }

    /**
     * Setting used to indicate that voided line items be displayed on the Transaction Details form
     * of Transaction Search.
     */
    public boolean displayVoidedLineItems() {
        return _settingsFactory.getBoolean("DisplayVoidedLineItems");
    }

    public final boolean employeeSearchForCurrentLocationOnly() {
        return _settingsFactory.getBoolean("EmployeeSearchCurrentLocationOnly");
    }

    public boolean forceCloseWSOnRtlLocClose() {
        return _settingsFactory.getBoolean("OpenClose---ForceCloseWSOnRtlLocClose");
    }

    public boolean forceCreditNoteForAllReturns() {
        return _settingsFactory.getBoolean("InvoiceConfig---ForceCreditNoteForAllReturns");
    }

    /**
     * Returns the full path of the file, 'SequenceData' containing details of Active Invoice
     * Sequences
     */
    public String getActiveSequenceFilePath() {
        return _settingsFactory.getString("SequenceFilePaths---ActiveFilePath");
    }

    public int getActivityStreamAnniversaryDateReminderDays() {
        return _settingsFactory.getInt("ActivityStream---AnniversaryDateReminderDays");
    }

    public int getActivityStreamBirthDateReminderDays() {
        return _settingsFactory.getInt("ActivityStream---BirthDateReminderDays");
    }

    public int getActivityStreamLoyaltyExpirationReminderDays() {
        return _settingsFactory.getInt("ActivityStream---LoyaltyExpirationReminderDays");
    }

    public boolean getAirsideAllowSalesToArrivals() {
        return _settingsFactory.getBoolean("Airside---AllowSalesToArrivals");
    }

    public boolean getAirsideAllowSalesToStaff() {
        return _settingsFactory.getBoolean("Airside---AllowSalesToStaff");
    }

    public boolean getAirsideAskMoreFlightsWhenNoTaxExemption() {
        return _settingsFactory.getBoolean("Airside---AskMoreFlightsWhenNoTaxExemption");
    }

    public boolean getAirsideConnectingFlightInformationInDB() {
        return _settingsFactory.getBoolean("Airside---ConnectingFlightInformationInDB");
    }

    public boolean getAirsideDisallowedToSuspendTransaction() {
        return _settingsFactory.getBoolean("Airside---DisallowedToSuspendTransaction");
    }

    public boolean getAirsideDisallowMultipleBoardingPasses() {
        return _settingsFactory.getBoolean("Airside---DisallowMultipleBoardingPasses");
    }

    public boolean getAirsideDutyFree() {
        return _settingsFactory.getBoolean("Airside---EnableDutyFree");
    }

    public boolean getAirsideEnabled() {
        return _settingsFactory.getBoolean("Airside---Enabled");
    }

    /**
     * Range end days from today for eligible range of first flight dates.
     */
    public int getAirsideFirstFlightDateMax() {
        // The four first-flight bounds are read separately. Nothing here checks how they relate,
        // for example that Min is not above Max.
        return _settingsFactory.getInt("Airside---FirstFlightDateMax");
    }

    /**
     * Range end days from today for warning range of first flight dates.
     */
    public int getAirsideFirstFlightDateMaxWarn() {
        return _settingsFactory.getInt("Airside---FirstFlightDateMaxWarn");
    }

    /**
     * Range start days from today for the eligible range of first flight dates..
     */
    public int getAirsideFirstFlightDateMin() {
        return _settingsFactory.getInt("Airside---FirstFlightDateMin");
    }

    /**
     * Range start days fro today for warning range of first flight dates..
     */
    public int getAirsideFirstFlightDateMinWarn() {
        return _settingsFactory.getInt("Airside---FirstFlightDateMinWarn");
    }

    public boolean getAirsideFlightInformationFromDBRequired() {
        return _settingsFactory.getBoolean("Airside---FlightInformationFromDBRequired");
    }

    /**
     * Returns the end range of eligible flight dates for following flights.
     */
    public int getAirsideFollowingFlightDateMax() {
        // The following-flight bounds are four separate settings, with no ordering checked here.
        return _settingsFactory.getInt("Airside---FollowingFlightDateMax");
    }

    /**
     * Returns the end range of warning zone for following flights. Flight dates after this range
     * will generate a eligible warning.
     */
    public int getAirsideFollowingFlightDateMaxWarn() {
        return _settingsFactory.getInt("Airside---FollowingFlightDateMaxWarn");
    }

    /**
     * Returns the start range of eligible flight dates for following flights.
     */
    public int getAirsideFollowingFlightDateMin() {
        return _settingsFactory.getInt("Airside---FollowingFlightDateMin");
    }

    /**
     * Returns the start range of warning zone for following flights. Flight dates before this range
     * will generate a eligible warning.
     */
    public int getAirsideFollowingFlightDateMinWarn() {
        return _settingsFactory.getInt("Airside---FollowingFlightDateMinWarn");
    }

    public boolean getAirsideShowFlightInformationRecap() {
        return _settingsFactory.getBoolean("Airside---ShowFlightInformationRecap");
    }

    public String getAirsideTaxExemptionReasonCode() {
        return _settingsFactory.getString("Airside---TaxExemptionReasonCode");
    }

    public boolean getAirsideVerifyReturnOriginalInformation() {
        return _settingsFactory.getBoolean("Airside---VerifyReturnOriginalInformation");
    }

    /**
     * Returns the flag indicating whether additional items can be added to an existing layaway.
     * 
     * @return the flag indicating whether additional items can be added to an existing layaway
     */
    public boolean getAllowAddItemAfterSetup() {
        return _settingsFactory.getBoolean("Layaway---AllowAddItemAfterSetup");
    }

    public boolean getAllowAutoPostWithError() {
        return _settingsFactory.getBoolean("Payroll---PostPayroll---AllowAutoPostWithError");
    }

    public boolean getAllowDonationFooterMessageOnReceipts() {
        return _settingsFactory.getBoolean("Charity---AllowDonationFooterMessageOnReceipts");
    }

    public boolean getAllowFuturePayrollEntry() {
        return _settingsFactory.getBoolean("Payroll---AllowFuturePayrollEntry");
    }

    public boolean getAllowFutureTimecardEntry() {
        return _settingsFactory.getBoolean("Timecard---AllowFutureTimecardEntry");
    }

    public boolean getAllowItemNotOnFileBlindReturn() {
        return _settingsFactory.getBoolean("ItemReturn---AllowItemNotOnFileBlindReturn");
    }

    /**
     * Returns the flag indicating whether item not on file is allowed for layaway.
     * 
     * @return the flag indicating whether item not on file is allowed for layaway
     */
    public boolean getAllowLayawayItemNotOnFile() {
        return _settingsFactory.getBoolean("Layaway---AllowItemNotOnFileLayaway");
    }

    /**
     * Returns the flag indicating whether customer overpayment is allowed for layaway.
     * 
     * @return the flag indicating whether customer overpayment is allowed for layaway
     */
    public boolean getAllowLayawayOverpayment() {
        return _settingsFactory.getBoolean("Layaway---AllowOverpayment");
    }

    /**
     * Returns the flag that dynamically indicates whether a specified item type is allowed in a
     * mixed transaction
     * 
     * @param argItemTypeName
     *            POSLog name of item type
     * 
     * @return true or false indicating whether a specified item type is allowed in a mixed
     *         transaction
     */
    public boolean getAllowMixedInTransWithSaleItemType(String argItemTypeName) {
        // The item type name is passed as a further key part after the fixed prefix. The
        // fixed-type methods below spell the type into a single literal key instead.
        return _settingsFactory.getBoolean("MixedTransactionSettings---AllowSaleItemTypeInMixedTransaction",
                argItemTypeName);
    }

    /**
     * Returns the flag indicating whether LAYAWAY sale item type is allowed in mixed transaction
     * 
     * @return the flag indicating whether LAYAWAY sale item type is allowed in mixed transaction
     */
    public boolean getAllowMixedInTransWithSaleItemTypeLAYAWAY() {
        return _settingsFactory.getBoolean("MixedTransactionSettings---AllowSaleItemTypeInMixedTransaction---LAYAWAY");
    }

    /**
     * Returns the flag indicating whether ORDER sale item type is allowed in mixed transaction
     * 
     * @return the flag indicating whether ORDER sale item type is allowed in mixed transaction
     */
    public boolean getAllowMixedInTransWithSaleItemTypeORDER() {
        return _settingsFactory.getBoolean("MixedTransactionSettings---AllowSaleItemTypeInMixedTransaction---ORDER");
    }

    /**
     * Returns the flag indicating whether RETURN sale item type is allowed in mixed transaction
     * 
     * @return the flag indicating whether RETURN sale item type is allowed in mixed transaction
     */
    public boolean getAllowMixedInTransWithSaleItemTypeRETURN() {
        return _settingsFactory.getBoolean("MixedTransactionSettings---AllowSaleItemTypeInMixedTransaction---RETURN");
    }

    /**
     * Returns the flag indicating whether SALE sale item type is allowed in mixed transaction
     * 
     * @return the flag indicating whether SALE sale item type is allowed in mixed transaction
     */
    public boolean getAllowMixedInTransWithSaleItemTypeSALE() {
        return _settingsFactory.getBoolean("MixedTransactionSettings---AllowSaleItemTypeInMixedTransaction---SALE");
    }

    /**
     * Returns the flag indicating whether SENDSALE sale item type is allowed in mixed transaction
     * 
     * @return the flag indicating whether SENDSALE sale item type is allowed in mixed transaction
     */
    public boolean getAllowMixedInTransWithSaleItemTypeSENDSALE() {
        return _settingsFactory.getBoolean("MixedTransactionSettings---AllowSaleItemTypeInMixedTransaction---SENDSALE");
    }

    /**
     * Returns the flag indicating whether SPECIALORDER sale item type is allowed in mixed
     * transaction
     * 
     * @return flag indicating whether SPECIALORDER sale item type is allowed in mixed transaction
     */
    public boolean getAllowMixedInTransWithSaleItemTypeSPECIALORDER() {
        // The two literals join at compile time into one key. The "---" that opens the second
        // literal is the only separator, so it must stay when the line is rewrapped.
        return _settingsFactory.getBoolean("MixedTransactionSettings---AllowSaleItemTypeInMixedTransaction"
                + "---SPECIALORDER");
    }

    /**
     * Returns the flag indicating whether WORKORDER sale item type is allowed in mixed transaction
     * 
     * @return flag indicating whether WORKORDER sale item type is allowed in mixed transaction
     */
    public boolean getAllowMixedInTransWithSaleItemTypeWORKORDER() {
        return _settingsFactory.getBoolean("MixedTransactionSettings---AllowSaleItemTypeInMixedTransaction---WORKORDER");
    }

    public boolean getAllowMultipleItemsPerWorkOrder() {
        return _settingsFactory.getBoolean("WorkOrder---AllowMultipleItemsPerWorkOrder");
    }

    public boolean getAllowNegativeTotalInExchangeTransaction() {
        return _settingsFactory.getBoolean("MixedTransactionSettings---AllowNegativeTotalInExchangeTransaction");
    }

    public boolean getAllowPostPayrollPerEmployee() {
        return _settingsFactory.getBoolean("Payroll---AllowPostPayrollPerEmployee");
    }

    /**
     * Returns the configuration flag indicating whether the prompt for notification that items
     * previously added to a charity donation will be voided.
     * 
     * @return the flag indicating whether the user will be notified that items previously added to
     *         a charity donation will be voided
     */
    public boolean getAllowPromptNotificationWhenDonationItemVoided() {
        return _settingsFactory.getBoolean("Charity---AllowPromptNotificationWhenDonationItemVoided");
    }

    public boolean getAllowReceiveDocInTotal() {
        return _settingsFactory.getBoolean("Receiving---AllowReceiveDocInTotal");
    }

    public boolean getAllowRepostingPayroll() {
        return _settingsFactory.getBoolean("Payroll---AllowRepostingPayroll");
    }

    /**
     * Returns value for configuration flag used to determine whether donation items can be
     * returned.
     * 
     * @return true if donation items can be returned, false otherwise.
     */
    public boolean getAllowReturnDonationItems() {
        return _settingsFactory.getBoolean("Charity---AllowReturnDonationItems");
    }

    public boolean getAllowSpecOrderItemNotOnFile() {
        return _settingsFactory.getBoolean("SpecialOrder---AllowItemNotOnFileSpecOrder");
    }

    public boolean getAllowSuspendTransWithVerifiedReturn() {
        return _settingsFactory.getBoolean("SuspendTransaction---AllowSuspendTransWithVerifiedReturn");
    }

    public boolean getAllowUnscheduledBusinessDateOpen() {
        return _settingsFactory.getBoolean("OpenClose---AllowUnscheduledBusinessDateOpen");
    }

    public boolean getAllowUserChangeBusinessDate() {
        return _settingsFactory.getBoolean("OpenClose---AllowUserChangeBusinessDate");
    }

    /**
     * Determines if the user should always be prompted for sending a receipt regardless of if email
     * is identified individually.
     */
    public final Boolean getAlwaysPromptToEmail() {
        return _settingsFactory.getBoolean("Email---Receipt---AlwaysPromptToEmail");
    }

    public boolean getApplicableOnTransactionAmount() {
        return _settingsFactory.getBoolean("FiscalConfig---CashLimits---ApplicableOnTransactionAmount");
    }

    /**
     * @return the associate advance authorization number setting
     */
    public boolean getAssocAdvanceAuthNumber() {
        // Read as a boolean flag, not as a number.
        return _settingsFactory.getBoolean("Payroll---AssocAdvanceAuthNumber");
    }

    /**
     * @return the associate advance repayment amount setting
     */
    public boolean getAssocAdvanceRepaymentAmount() {
        // Read as a boolean flag, not as an amount.
        return _settingsFactory.getBoolean("Payroll---AssocAdvanceRepaymentAmount");
    }

    public String getAssocItemAddMsgIcon() {
        return _settingsFactory.getString("AttachedItems---MessageIcon");
    }

    public String getAssocItemAddMsgKey() {
        return _settingsFactory.getString("AttachedItems---MessageKey");
    }

    public String getAssocItemAddMsgTitle() {
        return _settingsFactory.getString("AttachedItems---MessageTitle");
    }

    /**
     * Indicates whether a shipping document ID should be auto-generated when saving a shipping
     * request
     */
    public boolean getAutogenerateShippingDocumentId() {
        return _settingsFactory.getBoolean("Shipping---AutogenerateShippingDocumentId");
    }

    public int getAVSEmailValidationTimeout() {
        return _settingsFactory.getInt("AVS---EmailValidation---Timeout");
    }

    public int getAVSTelephoneValidationTimeout() {
        return _settingsFactory.getInt("AVS---TelephoneValidation---Timeout");
    }

    /**
     * The key names coupon expiration, and the value is a count of days.
     */
    public Integer getAwardExpirationNoticeThreshold() {
        return _settingsFactory.getInt("Loyalty---CouponExpirationNoticeThresholdDays");
    }

    public int getBlankLinesPerPrintedCountSheet() {
        return _settingsFactory.getInt("InventoryCount---BlankLinesPerPrintedCountSheet");
    }

    public String getBlindCouponTenderId() {
        return _settingsFactory.getString("Tender---BlindCouponTenderId");
    }

    public BigDecimal getBlindReturnAmountThreshold() {
        // Read without consulting isBlindReturnAmountThresholdEnabled, which is a separate
        // setting.
        return _settingsFactory.getBigDecimal("ItemReturn---BlindReturns---AmountThreshold");
    }

    /**
     * The setting determines if the relation between CFOP and ICMS TAX is disabled or enabled for
     * Companies (CNPJs) that are non-Single Tax Payer.
     * 
     * @return 'true', certain CFOP codes are allowed to be sold to non-Single Tax Payer companies,
     *         irregardless of the normal ICMS TAX assignment validation processes
     * 
     * @return 'false', certain CFOP codes are not allowed to be sold to non-Single Tax Payer
     *         companies
     */
    public boolean getBrAllowNonIcmsTaxMapping() {
        return _settingsFactory.getBoolean("FiscalConfig---Country---BR---NfeConfig---AllowNonIcmsTaxMapping");
    }

    /**
     * For Brazilian NFCe, indicates whether a token should be calculated during initialization if
     * it does not exist and the database is using the Homologation environment.
     */
    public boolean getBrAutoCalculateNfceTokenForHomologation() {
        // The first literal ends with the "---" separator. The joined key must read exactly as one
        // string, with no spaces added when rewrapping.
        return _settingsFactory.getBoolean("FiscalConfig---Country---BR---NfceSatConfig---"
                + "AutoCalculateNfceTokenForHomologation");
    }

    /**
     * Returns a {@code List<String>} corresponding to the configurable Brazil-specific COFINS NT
     * CSTs.
     * 
     * @return a {@code List<String>} corresponding to the <i>Brazil-specific COFINS NT CSTs</i>.
     * 
     * Multiple values are entered into the same setting as comma-separated values.
     */
    public List<String> getBrCOFINSNtCst() {
        // Each entry keeps any space that followed a comma, and an empty setting gives an empty
        // immutable list, as in getStringList. The same holds for every list accessor below that
        // calls it.
        String setting = _settingsFactory.getString("FiscalConfig---Country---BR---NfeConfig---"
                + "CofinsCst---CofinsNt");
        return getStringList(setting);
    }

    /**
     * Returns a {@code List<String>} corresponding to the configurable Brazil-specific COFINS Outr
     * CSTs.
     * 
     * @return a {@code List<String>} corresponding to the <i>Brazil-specific COFINS Outr CSTs</i>.
     * 
     * Multiple values are entered into the same setting as comma-separated values.
     */
    public List<String> getBrCOFINSOutrCst() {
        String setting = _settingsFactory.getString("FiscalConfig---Country---BR---NfeConfig---"
                + "CofinsCst---CofinsOutr");
        return getStringList(setting);
    }

    /**
     * Returns a {@code List<String>} corresponding to the configurable Brazil-specific Commercial
     * Customer from State Exclude Transaction Type Code.
     * 
     * @return a {@code List<String>} corresponding to the <i>Brazil Commercial Customer from Other
     *         State Exclude Transaction Type Code</i>.
     * 
     * Multiple values are entered into the same setting as comma-separated values.
     */
    public List<String> getBrCommercialCustomerFromOtherStateExcludeTransTypeCode() {
        String setting = _settingsFactory.getString("FiscalConfig---Country---BR---NfeConfig---"
                + "CommercialCustomerFromOtherState---ExcludeTransTypeCode");
        return getStringList(setting);
    }

    /**
     * Returns a {@code List<String>} corresponding to the configurable Brazil-specific Contingency
     * Codes.
     * 
     * @return a {@code List<String>} corresponding to the <i>Brazil Contingency Codes</i>.
     * 
     * Multiple values are entered into the same setting as comma-separated values.
     */
    public List<String> getBrContingencyCodes() {
        String setting = _settingsFactory.getString("FiscalConfig---Country---BR---NfeConfig---ContingencyCodes");
        return getStringList(setting);
    }

    /**
     * Returns the configurable Brazil-specific donation CFOP codes.
     * 
     * @return the configurable Brazil-specific donation CFOP codes.
     * 
     * Multiple values are entered into the same setting as comma-separated values.
     */
    public List<String> getBrDonationCfop() {
        String setting = _settingsFactory.getString("FiscalConfig---Country---BR---NfeConfig---DonationCfop");
        return getStringList(setting);
    }

    /**
     * The setting determines if the Email Service Process is enabled or disabled for Nfe Processes.
     * 
     * @return 'true', the Email Service Process is enabled for Nfe Processes.
     * 
     * @return 'false', the Email Service Process is disabled for Nfe Processes.
     */
    public boolean getBrEmailEnabled() {
        return _settingsFactory.getBoolean("FiscalConfig---Country---BR---NfeConfig---EmailEnabled");
    }

    /**
     * Returns a {@code List<String>} corresponding to the configurable Brazil-specific IPI NT CSTs.
     * 
     * @return a {@code List<String>} corresponding to the <i>Brazil-specific IPI NT CSTs</i>.
     * 
     * Multiple values are entered into the same setting as comma-separated values.
     */
    public List<String> getBrIpiNtCst() {
        String setting = _settingsFactory.getString("FiscalConfig---Country---BR---NfeConfig---"
                + "IpiCst---IpiNt");
        return getStringList(setting);
    }

    /**
     * Returns a {@code List<String>} corresponding to the configurable Brazil-specific IPI Trib
     * CSTs.
     * 
     * @return a {@code List<String>} corresponding to the <i>Brazil-specific IPI Trib CSTs</i>.
     * 
     * Multiple values are entered into the same setting as comma-separated values.
     */
    public List<String> getBrIpiTribCst() {
        String setting = _settingsFactory.getString("FiscalConfig---Country---BR---NfeConfig---IpiCst---IpiTrib");
        return getStringList(setting);
    }

    /** The default CFOP for NFCe invoices. */
    public String getBrNfceCfop() {
        return _settingsFactory.getString("FiscalConfig---Country---BR---NfceSatConfig---DefaultCfop");
    }

    /** The default transaction type for NFCe invoices. */
    public String getBrNfceDefaultTransType() {
        return _settingsFactory.getString("FiscalConfig---Country---BR---NfceSatConfig---DefaultTransType");
    }

    /**
     * The setting determines if the NFCE process is enabled or disabled for Fiscal Processes.
     * 
     * @return 'true', the NFCE process is enabled for Fiscal Processes.
     * 
     * @return 'false', the NFCE process is disabled for Fiscal Processes.
     */
    public boolean getBrNfceEnabled() {
        // This reads the same SaleMode key as getBrSatEnable, so at most one of the two is true. A
        // mode that is neither, or an unset one, makes both false. The comparison ignores case, so
        // "nfce" also enables NFCe.
        return "NFCE".equalsIgnoreCase(_settingsFactory.getString("FiscalConfig---Country---BR---NfceSatConfig---"
                + "SaleMode"));
    }

    /**
     * The setting determines if the Nfe Destination Service Process validation is enabled for
     * Companies (CNPJs) that have generated a request.
     * 
     * @return 'true', the Nfe destination service process is enabled
     * 
     * @return 'false', the Nfe destination service process is disabled
     */
    public boolean getBrNfeDestinationValidationEnable(String argType) {
        // argType is passed as a further key part, so each type has its own flag under
        // NfeDestValidation.
        return _settingsFactory.getBoolean("FiscalConfig---Country---BR---NfeConfig---NfeDestValidation", argType);
    }

    /**
     * Returns the configured NFe environment id.
     */
    public int getBrNfeEnvironmentId() {
        // The split literals join into one key; the separator sits at the end of the first one.
        return _settingsFactory.getInt("FiscalConfig---Country---BR---NfeConfig---"
                + "NfeEnvironmentId");
    }

    /**
     * Returns the configurable Brazil-specific PIS NT CSTs.
     * 
     * @return the the configurable Brazil-specific PIS NT CSTs.
     * 
     * Multiple values are entered into the same setting as comma-separated values.
     */
    public List<String> getBrPISNtCst() {
        String setting = _settingsFactory.getString("FiscalConfig---Country---BR---NfeConfig---"
                + "PisCst---PisNt");
        return getStringList(setting);
    }

    /**
     * Returns the configurable Brazil-specific PIS Outr CSTs.
     * 
     * @return the configurable Brazil-specific PIS Outr CSTs.
     * 
     * Multiple values are entered into the same setting as comma-separated values.
     */
    public List<String> getBrPISOutrCst() {
        String setting = _settingsFactory.getString("FiscalConfig---Country---BR---NfeConfig---"
                + "PisCst---PisOutr");
        return getStringList(setting);
    }

    /**
     * Returns homologation or production QR URL for NFCE.
     * 
     * @return homologation or production QR URL for NFCE
     */
    public String getBrQrURL() {
        return _settingsFactory.getString("FiscalConfig---Country---BR---QRURL");
    }

    /**
     * The NFCe Series Id (unique identification qualifier for a series of invoice numbers).
     * 
     * @return the NFCe Series Id
     */
    public int getBrSalesSeriesId() {
        // The series is read from NfceSatConfig. getBrSeriesId reads the NFe series from
        // NfeConfig, and the two must not be swapped.
        return _settingsFactory.getInt("FiscalConfig---Country---BR---NfceSatConfig---SeriesId");
    }

    public String getBrSatCRegTribISSQN() {
        return _settingsFactory.getString("FiscalConfig---Country---BR---SatConfig---CRegTribISSQN");
    }

    /**
     * The setting determines if the SAT process is enabled or disabled for Fiscal Processes.
     * 
     * @return 'true', the SAT process is enabled for Fiscal Processes.
     * 
     * @return 'false', the SAT process is disabled for Fiscal Processes.
     */
    public boolean getBrSatEnable() {
        // This shares the SaleMode key with getBrNfceEnabled. "sat" in any case turns SAT on and
        // NFCe off.
        return "SAT".equalsIgnoreCase(_settingsFactory.getString("FiscalConfig---Country---BR---NfceSatConfig---"
                + "SaleMode"));
    }

    public String getBrSatIndRatISSQN() {
        return _settingsFactory.getString("FiscalConfig---Country---BR---SatConfig---IndRatISSQN");
    }

    /**
     * The software vendor's CNPJ (only digits), used together with the SAT QR application name.
     */
    public String getBrSatOracleCNPJ() {
        return _settingsFactory.getString("FiscalConfig---Country---BR---SatConfig---OracleCNPJ");
    }

    public String getBrSatQrAppName() {
        return _settingsFactory.getString("FiscalConfig---Country---BR---SatConfig---QrAppName");
    }

    /**
     * The NFe Series Id (unique identification qualifier for a series of invoice numbers).
     * 
     * @return the NFe Series Id
     */
    public int getBrSeriesId() {
        // This is the NFe series under NfeConfig. The NFCe series comes from a different key, read
        // by getBrSalesSeriesId.
        return _settingsFactory.getInt("FiscalConfig---Country---BR---NfeConfig---SeriesId");
    }

    /**
     * The settings determines SKIP or FAIL in case of NFe exceptions maintenance.
     * 
     * @return 'true', when in case of exceptions there will be a SKIP of the process
     * 
     * @return 'false', when in case of exceptions there will be a FAIL of the process
     */
    public boolean getBrSkipNfeMaintenanceOnFailure() {
        // The split literals join into one key; the separator sits at the end of the first one.
        return _settingsFactory.getBoolean("FiscalConfig---Country---BR---NfeConfig---"
                + "SkipNfeMaintenanceOnFailure");
    }

    /**
     * The threshold amount above which the NFe is required as fiscal document.
     * 
     * @return The threshold amount above which the NFe is required as fiscal document.
     */
    public BigDecimal getBrTransThresholdForNfe() {
        return _settingsFactory.getBigDecimal("FiscalConfig---Country---BR---NfeConfig---TransThresholdForNfe");
    }

    /**
     * Accessor for the horizontal alignment of the button text.
     * 
     * @return the horizontal alignment of the button text
     */
    public AlignmentType getButtonHorizontalTextAlignment() {
        // The name goes to AlignmentType.forName exactly as read, with no empty check, unlike
        // getHelpKey.
        String horAlign = _settingsFactory.getString("UserInterface---Button---HorizontalTextAlignment");
        return AlignmentType.forName(horAlign);
    }

    /**
     * Accessor for the vertical alignment of the button text.
     * 
     * @return the vertical alignment of the button text
     */
    public AlignmentType getButtonVerticalTextAlignment() {
        // The same direct hand-off as the horizontal alignment; the two alignments come from
        // separate keys.
        String verAlign = _settingsFactory.getString("UserInterface---Button---VerticalTextAlignment");
        return AlignmentType.forName(verAlign);
    }

    public final boolean getCachePriceOfItemsAddedToTheTransaction() {
        return _settingsFactory.getBoolean("Transaction---CachePriceOfItemsAddedToTheTransaction");
    }

    /**
     * How many days before the current date a customers loyalty card must be renewed before
     * triggering an event.
     */
    public Integer getCardExpirationDateRenewDays() {
        return _settingsFactory.getInt("Loyalty---CardExpirationDateRenewDays");
    }

    /**
     * Defines the itemId of the Carrier Bag that is used in the Self Checkout.
     */
    public String getCarrierBagItemId() {
        return _settingsFactory.getString("SelfCheckout---CarrierBagItemId");
    }

    /**
     * The cash limit that cannot be overridden.
     * 
     * @return the not overridable cash limit
     */
    public BigDecimal getCashNotOverridableThreshold() {
        // The amount carries no currency. Its currency is a separate setting, read by
        // getCashNotOverridableThresholdCurrency.
        return _settingsFactory.getBigDecimal("FiscalConfig---CashLimits---NotOverridableLimit");
    }

    /**
     * Currency of the Cash Not Overridable Threshold Amount.
     * 
     * @return Cash Not Overridable Threshold Currency.
     */
    public String getCashNotOverridableThresholdCurrency() {
        return _settingsFactory.getString("FiscalConfig---CashLimits---NotOverridableLimitCurrency");
    }

    /**
     * The cash limit that may be overridden.
     * 
     * @return the overridable cash limit
     */
    public BigDecimal getCashOverridableThreshold() {
        // The amount carries no currency. Its currency is a separate setting, read by
        // getCashOverridableThresholdCurrency.
        return _settingsFactory.getBigDecimal("FiscalConfig---CashLimits---OverridableLimit");
    }

    /**
     * Currency of the Cash Overridable Threshold Amount.
     * 
     * @return Cash Overridable Threshold Currency.
     */
    public String getCashOverridableThresholdCurrency() {
        return _settingsFactory.getString("FiscalConfig---CashLimits---OverridableLimitCurrency");
    }

    /**
     * Get the cash payment requiring IRS report limit.
     * 
     * @return Amount of cash payment requiring IRS report limit
     */
    public BigDecimal getCashPaymentRequiringIrsReport() {
        return _settingsFactory.getBigDecimal("CashPaymentRequiringIrsReport");
    }

    /**
     * Determines if the cash suggest buttons should be enabled.
     */
    public boolean getCashSuggestionButtonsEnabled() {
        return _settingsFactory.getBoolean("Tender---CashSuggestionButtonsEnabled");
    }

    /**
     * @return the minimum denomination factor or {@code BigDecimal.ONE} if not specified or zero.
     */
    public BigDecimal getCashSuggestionButtonsMinimumDenominationFactor() {
        BigDecimal result = _settingsFactory.getBigDecimal("Tender---CashSuggestionButtonsMinDenominationFactor");
        // Only the values this check catches are replaced. Any other factor, including a negative
        // one, is returned as configured.
        if (NumberUtils.isZeroOrNull(result)) {
            result = BigDecimal.ONE;
        }
        return result;
    }

    /**
     * Determines how the cash total is displayed with respect to currency rounding.
     */
    public boolean getCashTotalDisplay() {
        return _settingsFactory.getBoolean("CurrencyRounding---CashTotalDisplay");
    }

    public final String getCashTransferCountMethod() {
        return _settingsFactory.getString("TillAccountability---CashTransferCountMethod");
    }

    /**
     * If set to {@code true} changing tax percent and/or amount on tax property line may change
     * taxable value on all other tax property lines. If set to {@code false} changing tax percent
     * and/or amount on tax property line does not changed any taxable value on other tax property
     * lines.
     * 
     */
    public boolean getChangeIndividualTaxLines() {
        return _settingsFactory.getBoolean("Tax---ChangeIndividualTaxLines");
    }

    /**
     * Layaway configuration that indicates whether a setup fee would be charged when the layaway
     * order was edited.
     * 
     * @return value of the setting that indicates whether the setup fee would be charged when the
     *         layaway edited
     */
    public boolean getChargeSetupFeeOnEdit() {
        return _settingsFactory.getBoolean("Layaway---ChargeSetupFeeOnEdit");
    }

    /**
     * Returns the Charitable Company Name configuration setting.
     * 
     * @return Charitable Company Name configuration setting as a String
     */
    public String getCharitableCompanyName() {
        return _settingsFactory.getString("Charity---CharitableCompanyName");
    }

    /**
     * Whether a blank message item should still display on view.
     * 
     */
    public boolean getClearViewOnBlankMessage() {
        return _settingsFactory.getBoolean("ItemMessaging---ClearViewOnBlankMessage");
    }

    public boolean getClockInRequiredForAuthorization() {
        return _settingsFactory.getBoolean("TimeClock---ClockInRequiredForAuthorizationFlag");
    }

    /**
     * This setting is used to configure if the first name of the associate will be included in the
     * related receipt line for Commission Associates
     */
    public boolean getCommAssocRcptIncludeFirstName() {
        return _settingsFactory.getBoolean("CommissionedAssociates---RcptIncludeFirstName");
    }

    /**
     * This setting is used to configure if the last name of the associate will be included in the
     * related receipt line for Commission Associates
     */
    public boolean getCommAssocRcptIncludeLastName() {
        return _settingsFactory.getBoolean("CommissionedAssociates---RcptIncludeLastName");
    }

    /**
     * Defines whether or not a new line should be included between commission associates line
     */
    public boolean getCommAssocRcptNewLineBetween() {
        return _settingsFactory.getBoolean("CommissionedAssociates---RcptNewLineBetween");
    }

    /**
     * If set to {@code true} include other compound tax amount in compound tax group. If set to
     * {@code false} other compound tax amounts will not be included in compound tax group.
     * 
     */
    public boolean getCompoundTaxIncludeOtherCompTaxAmt() {
        return _settingsFactory.getBoolean("Tax---CompoundTaxIncludeOtherCompTaxAmt");
    }

    /**
     * Get the basic current status of all config settings.
     * 
     * @return all config settings in a big string
     */
    public String getConfigSettingsInfo() {
        // Returns the factory's summary of all settings as one string; this class adds nothing to
        // it.
        return _settingsFactory.getConfigInfo();
    }

    public BigDecimal getConfirmQuantityThreshold() {
        return _settingsFactory.getBigDecimal("Replenishment---ConfirmQuantityThreshold");
    }

    /**
     * Returns the invoice limit configured for the given country.
     * 
     * @param argCountry
     *            like "PT"
     * 
     * @return the configured invoice limit
     * 
     */
    public BigDecimal getCountryInvoiceLimit(String argCountry) {
        // The country code is its own key part between the fixed parts, so one method serves every
        // country. getEsInvoiceLimit reads Spain's limit through a single literal key instead.
        return _settingsFactory.getBigDecimal("FiscalConfig---Country", argCountry, "InvoiceLimit");
    }

    public BigDecimal getCountryInvoiceLimitForCompanies(String argCountry) {
        // Same key layout as getCountryInvoiceLimit, ending in InvoiceLimitForCompanies. The
        // company limit and the general limit are separate settings, and neither falls back to the
        // other here.
        return _settingsFactory.getBigDecimal("FiscalConfig---Country", argCountry, "InvoiceLimitForCompanies");
    }

    /**
     * The configuration that determines the summary view mode during a Mid Day count.
     * 
     * @return Configured value of the MidDay count summary view mode
     */
    public String getCountSummaryViewTypeMidDay() {
        return _settingsFactory.getString("TillAccountability---CountSummaryViewTypeMidDay");
    }

    /**
     * The configuration that determines the summary view mode during a Reconcile count.
     * 
     * @return Configured value of the Reconcile count summary view mode
     */
    public String getCountSummaryViewTypeReconcile() {
        return _settingsFactory.getString("TillAccountability---CountSummaryViewTypeReconcile");
    }

    /**
     * The configuration that determines the summary view mode during a Start count.
     * 
     * @return Configured value of the Start count summary view mode
     */
    public String getCountSummaryViewTypeStartCount() {
        return _settingsFactory.getString("TillAccountability---CountSummaryViewTypeStartCount");
    }

    /**
     * The configuration that determines the summary view mode during an in-session Till
     * count/interim close count.
     * 
     * @return Configured value of the Till count in-session summary view mode
     */
    public String getCountSummaryViewTypeTillCount() {
        return _settingsFactory.getString("TillAccountability---CountSummaryViewTypeTillCount");
    }

    public boolean getCriteriaRequiredForEmployeeSearch() {
        return _settingsFactory.getBoolean("CriteriaRequiredForEmployeeSearch");
    }

    /**
     * Register setting used to indicate the number of calendar days past the requested pickup date
     * after which an order may be considered for cancellation based on not having been picked up
     */
    public int getCustomerOrderNoShowMessageRegister() {
        // The register value and the organization-wide value are separate keys. This returns only
        // the register value and does not fall back to the organization-wide one.
        return _settingsFactory.getInt("Order---CustomerOrderNoShowMessageRegister");
    }

    /**
     * Organization-wide configuration setting used to indicate the number of calendar days past the
     * customer requested pickup date after which an order may be considered for cancellation based
     * on not having been picked up.
     */
    public int getCustomerOrderNoShowNotificationDays() {
        return _settingsFactory.getInt("Order---CustomerOrderNoShowNotificationDays");
    }

    public String getCycleCountInventoryBucket() {
        return _settingsFactory.getString("InventoryCount---CycleCount---InventoryBucket");
    }

    public int getDaysAfterBeginDateCountInitiateAllowed() {
        return _settingsFactory.getInt("InventoryCount---DaysAfterBeginDateInitiateAllowed");
    }

    public int getDaysBeforeBeginDateCountInitiateAllowed() {
        return _settingsFactory.getInt("InventoryCount---DaysBeforeBeginDateInitiateAllowed");
    }

    /**
     * The precision is read independently of getDealsUseConfiguredScale; this accessor does not
     * check that flag.
     */
    public final int getDealsDiscountPrecision() {
        return _settingsFactory.getInt("Deals---LineItemDiscount---Precision");
    }

    /**
     * Deals line discounts have their own rounding key, separate from the Discounts---RoundingMode
     * key read by getDiscountRoundingMode. Changing one does not affect the other.
     */
    public final RoundingMode getDealsDiscountsRoundingMode() {
        String roundModeName = _settingsFactory.getString("Deals---LineItemDiscount---RoundingMode");
        RoundingMode mode = NumberUtils.getRoundingModeForName(roundModeName);
        // When no mode is found for the name, for example an unset or unrecognised one, HALF_DOWN
        // is used. HALF_DOWN differs from HALF_UP only on exact halves: 2.345 at two places
        // becomes 2.34, not 2.35, while 2.346 becomes 2.35 under both.
        if (mode == null) {
            return RoundingMode.HALF_DOWN;
        }
        return mode;
    }

    public final boolean getDealsUseConfiguredScale() {
        return _settingsFactory.getBoolean("Deals---LineItemDiscount---UseConfiguredScale");
    }

    /**
     * The default account credit limit to establish for a new house account.
     * 
     * @return house account Credit limit to establish for a new house account.
     */
    public BigDecimal getDefaultAccountCreditLimit() {
        return _settingsFactory.getBigDecimal("AccountsReceivable---DefaultAccountCreditLimit");
    }

    /**
     * Returns the default sort type of the active employee list (by first or last name).
     */
    public String getDefaultActiveEmployeeListSortType() {
        return _settingsFactory.getString("Timecard---DefaultActiveEmployeeListSortType");
    }

    /**
     * Returns the ID of the Tender if it is available and if the default change tender is not
     * available. If both of them not available then UI will prompt for Tender selection.
     * 
     */
    public String getDefaultChangeTenderIdIfNoneFound() {
        return _settingsFactory.getString("Tender---DefaultChangeTenderIdIfNoneFound");
    }

    public String getDefaultCommissionMethod() {
        return _settingsFactory.getString("CommissionedAssociates---DefaultCommissionMethod");
    }

    public String getDefaultCustIdentificationType() {
        return _settingsFactory.getString("DefaultIDType");
    }

    public BigDecimal getDefaultItemMaxSaleUnitCount() {
        return _settingsFactory.getBigDecimal("DefaultItemMaxSaleUnitCount");
    }

    /**
     * Returns the default round up value configuration setting.
     * 
     * @return default round up value configuration setting as a BigDecimal
     */
    public BigDecimal getDefaultRoundUpValue() {
        return _settingsFactory.getBigDecimal("Charity---DefaultRoundUpValue");
    }

    /**
     * Returns the default number lead days for work order.
     * 
     * @return the default number lead days for work order
     */
    public int getDefaultWorkOrderLeadDays() {
        return _settingsFactory.getInt("WorkOrder---DefaultLeadDays");
    }

    /**
     * Flag that determines whether the serial number entry prompt should be deferred in self
     * checkout.
     */
    public boolean getDeferSerialNumberEntry() {
        return _settingsFactory.getBoolean("SelfCheckout---DeferSerialNumberEntry");
    }

    /**
     * Layaway configuration setting that indicates what kind of fee is to be charged for
     * delinquency penalty.
     * 
     * @return delinquency fee
     */
    public String getDelinquencyFeeType() {
        return _settingsFactory.getString("Layaway---DelinquencyFeeType");
    }

    /**
     * Layaway configuration setting that indicates the # of days after the due date that the
     * layaway is considered to be 'delinquent'.
     * 
     * @return delinquency days after due
     */
    public int getDelinquentDaysAfterDue() {
        return _settingsFactory.getInt("Layaway---DelinquentDaysAfterDue");
    }

    /**
     * Layaway configuration setting that indicates what kind of fee is to be charged for deposit.
     * 
     * @return deposit fee
     */
    public String getDepositFeeType() {
        return _settingsFactory.getString("Layaway---DepositFeeType");
    }

    /**
     * Returns default rounding mode for discounts.
     * 
     * @return rounding mode configured with name {@code Discounts---RoundingMode}, or
     *         {@code HALF_DOWN} if none is configured.
     */
    public RoundingMode getDiscountRoundingMode() {
        String name = _settingsFactory.getString("Discounts---RoundingMode");
        RoundingMode mode = NumberUtils.getRoundingModeForName(name);
        // This is the same fallback as in getDealsDiscountsRoundingMode. An exact half rounds
        // toward zero, so 0.125 at two places gives 0.12 and -0.125 gives -0.12.
        if (mode == null) {
            return RoundingMode.HALF_DOWN;
        }
        return mode;
    }

    public boolean getDisplayDeletedTimecardEntry() {
        return _settingsFactory.getBoolean("Timecard---DisplayDeletedTimecardEntry");
    }

    public boolean getDisplayEndOfDayCompleteDialog() {
        return _settingsFactory.getBoolean("OpenClose---RollingClose---DisplayEndRetailPeriodCompleteDialog");
    }

    public boolean getDisplayMsgTillCountStatus() {
        return _settingsFactory.getBoolean("TillAccountability---DisplayMsgTillCountStatus");
    }

    public boolean getDisplayPayrollNotYetPostMsgAtLoginIfPassPostDay() {
        return _settingsFactory.getBoolean("Payroll---PostPayroll---DisplayPayrollNotYetPostMsgAtLoginIfPassPostDay");
    }

    public String getDonationDefaultNonMerchItemId() {
        return _settingsFactory.getString("Charity---DonationDefaultNonMerchItemId");
    }

    /**
     * Determines the email address to use in the from field of the email header.
     */
    public final String getEmailReceiptFrom() {
        return _settingsFactory.getString("Email---Receipt---From");
    }

    public final String getEmailReceiptLineStyle() {
        return _settingsFactory.getString("Email---Receipt---LineStyle");
    }

    /**
     * Returns the maximum characters per line for a PDF receipt document.
     */
    public final int getEmailReceiptPdfLineChars() {
        return _settingsFactory.getInt("Email---Receipt---LineCharacterCount");
    }

    /**
     * Determines the text to use in the email subject field.
     */
    public final String getEmailReceiptSubject() {
        return _settingsFactory.getString("Email---Receipt---Subject");
    }

    /**
     * Determines the watermark to add to all pages of the email receipt.
     */
    public final String getEmailReceiptWatermark() {
        return _settingsFactory.getString("Email---Receipt---Watermark");
    }

    public final int getEmployeeChallengeQuestionRetries() {
        return _settingsFactory.getInt("LoginSecurity---ChallengeQuestionRetries");
    }

    /**
     * Returns the configuration flag indicating whether a camera in a mobile device should be used
     * to scan barcodes.
     * 
     * @return true if a mobile device's camera should be used to scan barcodes, false otherwise.
     */
    public boolean getEnableCameraBarcodeScanner() {
        return _settingsFactory.getBoolean("Mobile---EnableCameraBarcodeScanner");
    }

    /**
     * Determines if item search in history is allowed.
     */
    public final boolean getEnableCustomerHistoryLookup() {
        return _settingsFactory.getBoolean("ItemReturn---CustomerHistoryReturn---EnableCustomerHistoryLookup");
    }

    /**
     * Controls availability of Gift Card support for EFTLink.
     */
    public boolean getEnableEftLinkGiftCardSupport() {
        return _settingsFactory.getBoolean("EFTLink---EnableGiftCardSupportForEftLink");
    }

    /**
     * Returns the configuration flag indicating whether shortcut keys will be enabled for menu item
     * processing.
     * 
     * @return true if shortcut keys will be enabled for menu item processing, false otherwise.
     */
    public boolean getEnableMenuShortcutKeys() {
        return _settingsFactory.getBoolean("UserInterface---EnableMenuShortcutKeys");
    }

    /**
     * Determines if the offline mode is enabled for Mobile.
     * 
     * @return true if offline mode is enabled, false otherwise.
     */
    public boolean getEnableOfflineMode() {
        return _settingsFactory.getBoolean("Mobile---EnableOfflineMode");
    }

    /**
     * Controls availability of payment device barcode scanning.
     */
    public boolean getEnablePaymentDeviceScan() {
        return _settingsFactory.getBoolean("EFTLink---EnablePaymentDeviceScan");
    }

    /**
     * This setting determines whether the VAT tax summary receipt line is printed within the VAT
     * tax summary section of the transaction.
     * 
     * @return the configuration flag to enable the VAT tax summary receipt line
     */
    public boolean getEnableVatTaxSummaryPrint() {
        return _settingsFactory.getBoolean("Tax---EnableVatTaxSummaryPrint");
    }

    /**
     * Returned as raw text; the caller parses it. getStoreOpenTime, by contrast, gets a LocalTime
     * from the factory.
     */
    public String getEndOfDayTime() {
        return _settingsFactory.getString("OpenClose---EndOfDayTime");
    }

    public boolean getEnforceExcludeFromNetSalesFlag() {
        return _settingsFactory.getBoolean("GrossSalesOptions---EnforceExcludeFromNetSalesFlag");
    }

    public boolean getEnforcePostPayrollDateTime() {
        return _settingsFactory.getBoolean("Payroll---PostPayroll---EnforcePostPayrollDateTime");
    }

    /**
     * @return Email address to send error file from.
     */
    public final String getErrorEmailAddressFrom() {
        return _settingsFactory.getString("ErrorScreen---EmailAddressFrom");
    }

    public final String getErrorEmailAddressTo() {
        return _settingsFactory.getString("ErrorScreen---EmailAddressTo");
    }

    /**
     * Returns the invoice limit configured for Spain.
     * 
     * @return configured invoice limit
     * 
     */
    public BigDecimal getEsInvoiceLimit() {
        return _settingsFactory.getBigDecimal("FiscalConfig---Country---ES---InvoiceLimit");
    }

    public boolean getExcludeReturnsFromGrossSales() {
        return _settingsFactory.getBoolean("GrossSalesOptions---ExcludeReturns");
    }

    public int getFiscalPrinterMaxDateTimeOffset() {
        return _settingsFactory.getInt("FiscalConfig---FiscalPrinterConfig---MaxDateTimeOffset");
    }

    public boolean getFiscalPrinterPromptForPosPrinterSelection() {
        return _settingsFactory.getBoolean("FiscalConfig---FiscalPrinterConfig---PromptForPosPrinterSelection");
    }

    public String getFlightChainErrorWarnLevel() {
        return _settingsFactory.getString("Airside---FlightChainErroWarnLevel");
    }

    public String getFlightChainMode() {
        return _settingsFactory.getString("Airside---FlightChainMode");
    }

    public boolean getForceScanItem() {
        return _settingsFactory.getBoolean("ForceItemScan");
    }

    /**
     * @return true if only store pick up is allowed for special order
     */
    public boolean getForceStorePickup() {
        return _settingsFactory.getBoolean("SpecialOrder---ForceStorePickup");
    }

    public final int getFrFiscalYearFirstMonth() {
        return _settingsFactory.getInt("FiscalConfig---Country---FR---FiscalYearFirstMonth");
    }

    public int getFutureSchedulingWeeks() {
        return _settingsFactory.getInt("Scheduling---FutureSchedulingWeeks");
    }

    public int getFutureTimeOffWeeks() {
        return _settingsFactory.getInt("Scheduling---TimeOff---FutureTimeOffWeeks");
    }

    /**
     * Any key path can be read as a string here, bypassing the typed accessors. The caller
     * supplies the key parts and their order. A call with no arguments passes an empty array to
     * the factory.
     */
    public String getGenericSetting(final String... argKeys) {
        return _settingsFactory.getString(argKeys);
    }

    /**
     * Returns the setting that reflects the manager override requirement when printing a gift
     * receipt
     * 
     * @return maximum number of copies of a gift receipt that can be printed without a managers
     *         override
     */
    public int getGiftReceiptMaxPrints() {
        return _settingsFactory.getInt("GiftReceipt---MaxPrintsBeforeManagerOverride");
    }

    public boolean getGroupDiscountConfirmItemVoid() {
        return _settingsFactory.getBoolean("GroupDiscount---ConfirmItemVoid");
    }

    public int getGroupDiscountMinItemsRequired() {
        return _settingsFactory.getInt("GroupDiscount---MinItemsRequired");
    }

    public URL getHelpFilePathUrl() {
        // The raw path text is handed to UrlConfig.makeUrl with no check in this class.
        final String setting = _settingsFactory.getString("Help---HelpFilePath");
        return UrlConfig.makeUrl(setting);
    }

    /**
     * Returns the configured help key stroke, or {@code null} if none is configured.
     */
    public XstKeyStroke getHelpKey() {
        // The key stays null when the setting is empty, so XstKeyStroke.forName is only asked to
        // resolve a non-empty name. Callers must handle a null result.
        XstKeyStroke helpKey = null;
        final String helpKeyName = _settingsFactory.getString("Help---HelpKey");
        if (!StringUtils.isEmpty(helpKeyName)) {
            helpKey = XstKeyStroke.forName(helpKeyName);
        }
        return helpKey;
    }

    public String getHelpMenu() {
        return _settingsFactory.getString("Help---HelpMenu");
    }

    public int getHistoryDaysToDisplay() {
        return _settingsFactory.getInt("Loyalty---HistoryDaysToDisplay");
    }

    public String getHomeOfficeManualAuthPhoneNumber() {
        return _settingsFactory.getString("AccountsReceivable---HomeOfficeManualAuthPhoneNumber");
    }

    public String getHouseAccountEmployeeId() {
        return _settingsFactory.getString("ItemReturn---HouseAccountEmployeeId");
    }

    public boolean getIncludeSalesTaxInGrossSales() {
        return _settingsFactory.getBoolean("IncludeSalesTaxInGrossSales");
    }

    public boolean getInventoryEnableCountSheetMode() {
        return _settingsFactory.getBoolean("InventoryCount---EnableCountSheetMode");
    }

    /**
     * Controls whether or not kit components are inventoried.
     */
    public boolean getInventoryKitComponents() {
        return _settingsFactory.getBoolean("Kits---InventoryKitComponents");
    }

    /**
     * Return the method prompt for Inventory Location.
     */
    public final String getInventoryLocationPromptMethod() {
        final String promptMethod = _settingsFactory.getString("LocationBasedInventory---InventoryLocationPromptMethod");
        return promptMethod;
    }

    public boolean getInventoryPromptForQuantityOnItemKey() {
        return _settingsFactory.getBoolean("Inventory---PromptForQuantityOnItemKey");
    }

    public boolean getInventoryPromptForQuantityOnItemScan() {
        return _settingsFactory.getBoolean("Inventory---PromptForQuantityOnItemScan");
    }

    /**
     * Returns the method for tracking inventory value.
     */
    public final String getInventoryValueTrackingMethod() {
        return _settingsFactory.getString("LocationBasedInventory---InventoryValueTrackingMethod");
    }

    public int getInvoiceSequenceResetMonth() {
        return _settingsFactory.getInt("InvoiceConfig---Sequence---ResetMonth");
    }

    public String getIrsIdentificationNumber() {
        return _settingsFactory.getString("IrsIdentificationNumber");
    }

    /**
     * Should the item image grid be loaded.
     */
    public boolean getItemLookupLoadGrid() {
        return _settingsFactory.getBoolean("ItemLookup---LoadGrid");
    }

    /**
     * Should price history be loaded.
     */
    public boolean getItemLookupLoadPriceHistory() {
        return _settingsFactory.getBoolean("ItemLookup---LoadPriceHistory");
    }

    /**
     * Should sales history be loaded.
     */
    public boolean getItemLookupLoadSalesHistory() {
        return _settingsFactory.getBoolean("ItemLookup---LoadSalesHistory");
    }

    public boolean getItemLookupLoadSimilar() {
        return _settingsFactory.getBoolean("ItemLookup---LoadSimilar");
    }

    public boolean getItemLookupLoadSubstitute() {
        return _settingsFactory.getBoolean("ItemLookup---LoadSubstitute");
    }

    public boolean getItemLookupLoadUpcs() {
        return _settingsFactory.getBoolean("ItemLookup---LoadUpcs");
    }

    /**
     * The number of days for price history chart data.
     */
    public int getItemLookupPriceHistoryDays() {
        return _settingsFactory.getInt("ItemLookup---PriceHistoryDays");
    }

    /**
     * The number of weeks for sales history chart data.
     */
    public int getItemLookupSalesHistoryWeeks() {
        return _settingsFactory.getInt("ItemLookup---SalesHistoryWeeks");
    }

    /**
     * Gets the flag that indicates whether to show the advanced search options on the item lookup
     * form.
     */
    public boolean getItemLookupShowAdvancedSearchForm() {
        return _settingsFactory.getBoolean("ItemLookup---ShowAdvancedSearchForm");
    }

    /**
     * Returns the maximum number of rows displayed on the Item Matrix form's grid.
     * 
     * @return the maximum number of rows displayed on the Item Matrix form's grid
     */
    public int getItemMatrixHeight() {
        return _settingsFactory.getInt("ItemMatrix---Height");
    }

    /**
     * Returns a flag indicating whether a cache of the item matrix grids should be used.
     * 
     * @return a flag indicating whether a cache of the item matrix grids should be used
     */
    public boolean getItemMatrixIsCacheEnabled() {
        return _settingsFactory.getBoolean("ItemMatrix---CacheEnabled");
    }

    /**
     * Returns the maximum number of columns displayed on the Item Matrix form's grid.
     * 
     * @return the maximum number of columns displayed on the Item Matrix form's grid
     */
    public int getItemMatrixWidth() {
        return _settingsFactory.getInt("ItemMatrix---Width");
    }

    /**
     * Returns if item message will be displayed
     */
    public boolean getItemMessageDisplayMessage() {
        return _settingsFactory.getBoolean("ItemMessaging---DisplayMessage");
    }

    /**
     * returns if item messages display method as messagebox or as notify only
     */
    public boolean getItemMessageDisplayMessageAsNotify() {
        return _settingsFactory.getBoolean("ItemMessaging---DisplayMessageAsNotify");
    }

    /**
     * Display on the message on the UI view when a return item is scanned.
     */
    public boolean getItemMessageDisplayOnReturnItem() {
        return _settingsFactory.getBoolean("ItemMessaging---DisplayOnReturnItem");
    }

    /**
     * Display on the message on the UI view when a sale item is scanned.
     */
    public boolean getItemMessageDisplayOnSaleItem() {
        return _settingsFactory.getBoolean("ItemMessaging---DisplayOnSaleItem");
    }

    /**
     * Display on the message on the UI view when a send item is scanned.
     */
    public boolean getItemMessageDisplayOnSendItem() {
        return _settingsFactory.getBoolean("ItemMessaging---DisplayOnSendItem");
    }

    /**
     * Whether style messages supersede item specific messages.
     */
    public boolean getItemMessageStyleMessageSupersede() {
        return _settingsFactory.getBoolean("ItemMessaging---StyleMessageSupersede");
    }

    public String getItemNotOnFileDefaultId() {
        return _settingsFactory.getString("ItemSale---ItemNotOnFileDefaultId");
    }

    public int getItemsPerCountSheetPage() {
        return _settingsFactory.getInt("InventoryCount---ItemsPerCountSheetPage");
    }

    public int getItemsPerCountSheetSecondary() {
        return _settingsFactory.getInt("InventoryCount---ItemsPerCountSheetSecondary");
    }

    /**
     * Getter for the setting that determines the maximum number of days to allow a transaction to
     * be issued ryoshusho.
     *
     * @return The max days to allow a transaction to be issued ryoshusho.
     */
    public long getJapanMaxTransactionAgeForIssueRyoshushoDays() {
        return _settingsFactory.getLong("FiscalConfig---Country---JP---MaxTransactionAgeForIssueRyoshushoDays");
    }

    /**
     * Getter for the first setting that determines the Cash threshold of Japanese Stamp Tax.
     *
     * @return The Cash threshold of Japanese Stamp Tax.
     */
    public BigDecimal getJapanStampTaxCashFirstThreshold() {
        // The first and second cash thresholds are separate settings. Nothing here checks that the
        // first is below the second.
        return _settingsFactory.getBigDecimal("FiscalConfig---Country---JP---StampTaxCashFirstThreshold");
    }

    /**
     * Getter for the second setting that determines the Cash threshold of Japanese Stamp Tax.
     *
     * @return The Cash threshold of Japanese Stamp Tax.
     */
    public BigDecimal getJapanStampTaxCashSecondThreshold() {
        return _settingsFactory.getBigDecimal("FiscalConfig---Country---JP---StampTaxCashSecondThreshold");
    }

    /**
     * Returns the time before user is unlocked after a failed login configuration setting.
     * 
     * @return the time before user is unlocked after a failed login configuration setting
     */
    public int getLapseTimeBeforeUnlockingUser() {
        return _settingsFactory.getInt("LoginSecurity---LapseTimeBeforeUnlockingUser");
    }

    /**
     * Layaway configuration setting that indicates the name of the account to use for all layaway
     * payments.
     * 
     * @return layaway account type
     */
    public String getLayawayAccountType() {
        return _settingsFactory.getString("Layaway---AccountType");
    }

    /**
     * Layaway configuration setting that indicates the amount to charge for delinquency penalty.
     * 
     * @return delinquency fee amount
     */
    public BigDecimal getLayawayDelinquencyFeeAmount() {
        return _settingsFactory.getBigDecimal("Layaway---DelinquencyFeeAmount");
    }

    /**
     * Layaway configuration setting that indicates the percentage to charge for delinquency
     * penalty.
     * 
     * @return delinquency fee percentage
     */
    public BigDecimal getLayawayDelinquencyFeePercentage() {
        return _settingsFactory.getBigDecimal("Layaway---DelinquencyFeePercentage");
    }

    /**
     * Layaway configuration setting that indicates the minimum required days before escrow is
     * allowed.
     * 
     * @return minimum required days before escrow is allowed
     */
    public int getLayawayMinDaysBeforeEscrowAllowed() {
        return _settingsFactory.getInt("Layaway---MinDaysBeforeEscrowAllowed");
    }

    /**
     * Layaway configuration setting that indicates the minimum required layaway sale total item
     * price amount; represents the minimum sum of all item prices before a layaway sale can be set
     * up.
     * 
     * @return minimum layaway sale total item price required
     */
    public BigDecimal getLayawayMinTotalItemPrice() {
        return _settingsFactory.getBigDecimal("Layaway---MinTotalItemPrice");
    }

    /**
     * Layaway configuration setting that indicates the amount to charge for restocking fee.
     * 
     * @return restock fee amount
     */
    public BigDecimal getLayawayRestockingFeeFixedAmount() {
        return _settingsFactory.getBigDecimal("Layaway---RestockingFeeFixedAmount");
    }

    /**
     * Layaway configuration setting that indicates the percentage to charge for restocking fee.
     * 
     * @return restock fee percentage
     */
    public BigDecimal getLayawayRestockingFeePercentage() {
        return _settingsFactory.getBigDecimal("Layaway---RestockingFeePercentage");
    }

    /**
     * Layaway configuration setting that indicates what kind of fee is to be charged for restock.
     * 
     * @return restock fee
     */
    public String getLayawayRestockingFeeType() {
        return _settingsFactory.getString("Layaway---RestockingFeeType");
    }

    /**
     * Layaway configuration setting that indicates the amount to charge for setup fee.
     * 
     * @return setup fee amount
     */
    public BigDecimal getLayawaySetupFeeAmount() {
        return _settingsFactory.getBigDecimal("Layaway---SetupFeeAmount");
    }

    /**
     * Layaway configuration setting that indicates the percentage to charge for setup fee.
     * 
     * @return setup fee percentage
     */
    public BigDecimal getLayawaySetupFeePercentage() {
        return _settingsFactory.getBigDecimal("Layaway---SetupFeePercentage");
    }

    /**
     * Returns the line discount use configured scale configuration setting.
     * 
     * @return line discount use configured scale configuration setting
     */
    public boolean getLineDiscountUseConfiguredScale() {
        return _settingsFactory.getBoolean("LineItemDiscount---LineDiscountUseConfiguredScale");
    }

    /**
     * Returns the line discount precision configuration setting.
     * 
     * @return line discount precision configuration setting
     */
    public int getLineItemDiscountPrecision() {
        // Read independently of getLineDiscountUseConfiguredScale. This pair is separate from the
        // Deals---LineItemDiscount keys, so the two discount paths can carry different precisions.
        return _settingsFactory.getInt("LineItemDiscount---LineDiscountPrecision");
    }

    /**
     * Gets the amount, in main currency units, after which an alert appears if exceeded.
     * 
     * @return BigDecimal configured threshold
     */
    public BigDecimal getLineItemDiscountThresholdAmount() {
        // Read without consulting getLineItemDiscountThresholdEnabled. A configured amount is
        // returned even while the threshold is switched off.
        return _settingsFactory.getBigDecimal("LineItemDiscount---DiscountThreshold---Amount");
    }

    /**
     * Indicates whether threshold for line item discount is in effect.
     * 
     * @return {@code true} if enabled
     */
    public boolean getLineItemDiscountThresholdEnabled() {
        return _settingsFactory.getBoolean("LineItemDiscount---DiscountThreshold---Enabled");
    }

    /**
     * Gets the percentage, as a whole number, after which an alert appears if exceeded.
     * 
     * @return configured value
     */
    public int getLineItemDiscountThresholdPercent() {
        // As a whole number, 15 stands for fifteen percent, not 0.15. Like the amount, it is
        // returned without consulting the enabled flag.
        return _settingsFactory.getInt("LineItemDiscount---DiscountThreshold---Percent");
    }

    /**
     * Returns -1 as a no-limit marker when lockout is off, whatever the retries setting holds.
     * Callers must test for -1 before comparing a failure count with the result. When lockout is
     * on, the configured count is returned unchecked, so 0 or a negative value passes straight
     * through.
     */
    public int getLoginFailLimit() {
        // Not enabled? So there's really no limit
        if (!isAccountLockoutEnabled()) {
            return -1;
        }

        // Grab the configured limit
        return _settingsFactory.getInt("LoginSecurity---AccountLockout---Retries");
    }

    /**
     * Returns the ID of the item used for the Loyalty Card purchase.
     */
    public String getLoyaltyCardPurchaseItemId() {
        return _settingsFactory.getString("Loyalty---LoyaltyCardPurchaseItemId");
    }

    /**
     * Returns the ID of the item used for Loyalty Card renewal.
     */
    public String getLoyaltyCardRenewalItemId() {
        return _settingsFactory.getString("Loyalty---LoyaltyCardRenewalItemId");
    }

    /**
     * Returns the loyalty registration mode.
     */
    public String getLoyaltyRegistrationMode() {
        return _settingsFactory.getString("Loyalty---RegistrationMode");
    }

    /**
     * Determine whether to allow to manually enter the imprint of a credit card.
     */
    public boolean getManualEnteredCreditCardImprint() {
        return _settingsFactory.getBoolean("Tender---ManualEnteredCreditCardImprint");
    }

    public String getManualNoSaleComment() {
        return _settingsFactory.getString("NoSale---ManualOpen---Notes");
    }

    public String getManualNoSaleReasonCode() {
        return _settingsFactory.getString("NoSale---ManualOpen---ReasonCode");
    }

    /**
     * Returns the maximum associate advance amount allowed
     * 
     * @return the maximum associate advance amount allowed
     */
    public BigDecimal getMaxAssociateAdvanceAmount() {
        return _settingsFactory.getBigDecimal("Payroll---MaxAssociateAdvanceAmount");
    }

    /**
     * Returns the configuration setting that restricts the maximum number of commissioned
     * associates that can be assigned for a given transaction, defaulted to 99.
     */
    public int getMaxCommissionedAssociatesAllowed() {
        // Any value below 1, including 0 and negative numbers, is replaced, so a configured 0
        // cannot be used to forbid commissioned associates. 0 or -4 gives 99; 3 gives 3.
        int maxCommAssocAllowed = _settingsFactory.getInt("CommissionedAssociates---MaxCommissionedAssociatesAllowed");
        if (maxCommAssocAllowed < 1) {
            maxCommAssocAllowed = 99;
        }
        return maxCommAssocAllowed;
    }

    /**
     * @return the maximum total payroll hours per day
     */
    public BigDecimal getMaxDailyTotalPayrollHours() {
        return _settingsFactory.getBigDecimal("Payroll---MaxDailyTotalPayrollHours");
    }

    public int getMaxDaysAfterPurchase() {
        return _settingsFactory.getInt("ItemReturn---MaxDaysAfterPurchase");
    }

    public int getMaxEmployeeIdLength() {
        return _settingsFactory.getInt("MaximumEmployeeIdLength");
    }

    /**
     * The maximum allowed total for a mixed transaction.
     * 
     */
    public BigDecimal getMaximumAllowedTotal() {
        return _settingsFactory.getBigDecimal("MixedTransactionSettings---MaximumAllowedTotal");
    }

    public int getMaximumItemIdLength() {
        return _settingsFactory.getInt("ItemSale---MaxItemIdLength");
    }

    public BigDecimal getMaximumItemPrice() {
        return _settingsFactory.getBigDecimal("ItemSale---MaxItemPrice");
    }

    public int getMaximumItemSerialLength() {
        return _settingsFactory.getInt("ItemSale---MaxItemSerialLength");
    }

    public BigDecimal getMaximumKeyedCostThreshold() {
        return _settingsFactory.getBigDecimal("MaximumKeyedCostThreshold");
    }

    public BigDecimal getMaximumKeyedQuantityThreshold() {
        return _settingsFactory.getBigDecimal("MaximumKeyedQuantityThreshold");
    }

    public BigDecimal getMaximumReturnItemPrice() {
        return _settingsFactory.getBigDecimal("ItemReturn---MaximumReturnItemPrice");
    }

    /**
     * Return the maximum number of items that can be setup on a single layaway.
     * 
     * @return the maximum number of layaway items
     */
    public int getMaxNumberLayawayItems() {
        return _settingsFactory.getInt("Layaway---MaxLayawayItems");
    }

    /**
     * Return the maximum number of items that can be setup on a single special order.
     * 
     * @return the maximum number of special order items
     */
    public int getMaxNumberSpecOrderItems() {
        return _settingsFactory.getInt("SpecialOrder---MaxItems");
    }

    public BigDecimal getMaxTotalTransactionRefundThreshold() {
        return _settingsFactory.getBigDecimal("ItemReturn---MaxTotalTransactionRefundThreshold");
    }

    public int getMenuButtonCount() {
        return _settingsFactory.getInt("Terminal---MenuButtonCount");
    }

    /**
     * Returns the configuration setting that restricts the minimum number of commissioned
     * associates that can be assigned for a given transaction, never less than 0.
     */
    public int getMinCommissionedAssociatesAllowed() {
        int minCommAssocAllowed = _settingsFactory.getInt("CommissionedAssociates---MinCommissionedAssociatesAllowed");
        // This clamps only from below: -2 gives 0, 4 gives 4. The result is not compared with
        // getMaxCommissionedAssociatesAllowed, so a minimum above the maximum is returned as
        // configured.
        return Math.max(minCommAssocAllowed, 0);
    }

    public int getMinEmployeeIdLength() {
        return _settingsFactory.getInt("MinimumEmployeeIdLength");
    }

    /**
     * Returns the minimum cash to leave in the till.
     * 
     * @return the minimum cash in tll
     */
    public BigDecimal getMinimumCashInTill() {
        return _settingsFactory.getBigDecimal("TillAccountability---MinimumCashInTill");
    }

    public long getMinimumCheckNumber() {
        return _settingsFactory.getLong("CheckTender---MinimumCheckNumber");
    }

    public int getMinimumItemIdLength() {
        return _settingsFactory.getInt("ItemSale---MinItemIdLength");
    }

    public int getMinimumItemSerialLength() {
        return _settingsFactory.getInt("ItemSale---MinItemSerialLength");
    }

    /**
     * Layaway configuration setting that indicates minimum payment amount.
     * 
     * @return minimum payment amount
     */
    public BigDecimal getMinimumLayawayPaymentAmount() {
        return _settingsFactory.getBigDecimal("Layaway---MinimumPaymentDollarAmount");
    }

    /**
     * Layaway configuration setting that indicates minimum payment percentage of recommended.
     * 
     * @return minimum payment percentage of recommended
     */
    public BigDecimal getMinimumLayawayPaymentPctOfRecommended() {
        return _settingsFactory.getBigDecimal("Layaway---MinimumPaymentPctOfRecommended");
    }

    public BigDecimal getMinimumReturnItemPrice() {
        return _settingsFactory.getBigDecimal("ItemReturn---MinimumReturnItemPrice");
    }

    /**
     * Returns the configuration setting that indicates the minimum transaction total that is
     * required for a round up donation to occur.
     * 
     * @return configuration setting that indicates the minimum transaction total that is required
     *         for a round up donation to occur
     */
    public BigDecimal getMinimumRoundUpDonationThreshold() {
        return _settingsFactory.getBigDecimal("Charity---MinimumRoundUpDonationThreshold");
    }

    /**
     * Get the number of minutes after which a configuration code generated by this instance of
     * Mobile expires.
     * 
     * @return the number of minutes that the configuration code will expire.
     */
    public int getMobileQuickConfigCodeExpiryMinutes() {
        return _settingsFactory.getInt("Mobile---QuickConfig---ConfigCodeExpirationMinutes");
    }

    /**
     * Gets the user guide url
     * 
     * @return the user guide url
     */
    public String getMobileUserGuideUrl() {
        return _settingsFactory.getString("Mobile---UserGuideUrl");
    }

    /**
     * Setting indicating if multiple print quantities print multiple gift receipts.
     */
    public boolean getMultipleQuantityPrintsMultipleGiftReceipts() {
        return _settingsFactory.getBoolean("GiftReceipt---MultipleQuantityPrintsMultipleGiftReceipts");
    }

    /**
     * Returns a {@code List<String>} corresponding to the configurable Mexico-specific CFDI
     * confirmation codes.
     * 
     * @return a {@code List<String>} corresponding to the <i>Mexico-specific CFDI confirmation
     *         codes</i>.
     * 
     * Multiple values are entered into the same setting as comma-separated values.
     */

    public List<String> getMxCFDIConfirmationCodes() {
        String codes = _settingsFactory.getString("FiscalConfig---Country---MX---CFDIConfirmationCode");
        return getStringList(codes);
    }

    /**
     * Returns the configured non-taxable selling groups, or the default non-fiscal group if none
     * are configured.
     * 
     * @return the non-taxable selling groups
     */
    public List<String> getNonTaxableSellingGroups() {
        String setting = _settingsFactory.getString("FiscalConfig---NonTaxableSellingGroups");
        // An empty setting falls back to one default group here, instead of the empty list
        // getStringList would give. A non-empty value is still split as is, so a setting of only
        // commas yields an empty list.
        if (!StringUtils.isEmpty(setting)) {
            return getStringList(setting);
        }
        // The fallback list is fixed-size, so callers must copy it before adding or removing
        // groups.
        return Arrays.asList(new String[]{"DEFAULT_NON_FISCAL_GROUP"});
    }

    public boolean getNotifyForItemNotOnFile() {
        return _settingsFactory.getBoolean("ItemSale---NotifyForItemNotOnFile");
    }

    public int getNumberCpltGoalsToDisplay() {
        return _settingsFactory.getInt("SalesGoal---NumberCpltGoalsToDisplay");
    }

    public int getNumberFutureGoalsToDisplay() {
        return _settingsFactory.getInt("SalesGoal---NumberFutureGoalsToDisplay");
    }

    public final int getNumberOfEmployeeChallengeQuestions() {
        return _settingsFactory.getInt("LoginSecurity---NumberOfChallengeQuestions");
    }

    /**
     * The number of language buttons to show on the Self Checkout language selection form.
     */
    public int getNumberOfFlags() {
        return _settingsFactory.getInt("SelfCheckout---NumberOfLocaleChangeButtonsToDisplay");
    }

    /**
     * The BigDecimal return type means a fractional day count can be represented.
     */
    public BigDecimal getNumDaysToSearchPaymentsMade() {
        return _settingsFactory.getBigDecimal("AccountsReceivable---NumDaysToSearchPaymentsMade");
    }

    public int getNumKitComponentsToDisplay() {
        return _settingsFactory.getInt("Kits---NumKitComponentsToDisplay");
    }

    /**
     * Returns the value for the flag that indicates whether only hourly status are written in
     * payroll log file.
     * 
     * @return OnlyWriteHourlyPayStatusEmpInPayrollLog value
     */
    public boolean getOnlyWriteHourlyPayStatusEmpInPayrollLog() {
        return _settingsFactory.getBoolean("Payroll---PostPayroll---OnlyWriteHourlyPayStatusEmpInPayrollLog");
    }

    /**
     * The number of days before an Order is considered "Aged"
     */
    public final int getOrderAgedNotificationDays() {
        return _settingsFactory.getInt("Order---AgedNotificationDays");
    }

    /**
     * Returns the default distance used when locating order items.
     */
    public final BigDecimal getOrderDefaultLocateItemDistance() {
        return _settingsFactory.getBigDecimal("Order---DefaultLocateItemDistance");
    }

    /**
     * Returns the basis on which an order deposit is calculated.
     */
    public final String getOrderDepositBasis() {
        return _settingsFactory.getString("Order---DepositBasis");
    }

    /**
     * Returns the calculation method for an order deposit.
     */
    public final String getOrderDepositCalculation() {
        return _settingsFactory.getString("Order---DepositCalculation");
    }

    /**
     * Returns the percentage/fixed amount of an order deposit.
     */
    public final BigDecimal getOrderDepositValue() {
        return _settingsFactory.getBigDecimal("Order---DepositValue");
    }

    /**
     * define whether customer should be prompted to confirm if correct location was selected
     */
    public List<String> getOrderLocationConfirmationPrompt() {
        String setting = _settingsFactory.getString("Order---LocationConfirmationPrompt");
        return getStringList(setting);
    }

    /**
     * Returns the basis on which an order setup fee is calculated.
     */
    public final String getOrderSetupFeeBasis() {
        return _settingsFactory.getString("Order---SetupFeeBasis");
    }

    /**
     * Returns the calculation method for an order setup fee.
     */
    public final String getOrderSetupFeeCalculation() {
        return _settingsFactory.getString("Order---SetupFeeCalculation");
    }

    /**
     * The default percentage/fixed amount of an Order setup fee which is to be added while creating
     * the order, based on configuration
     */
    public final BigDecimal getOrderSetupFeeValue() {
        return _settingsFactory.getBigDecimal("Order---SetupFeeValue");
    }

    public String getOvertimeRuleType() {
        return _settingsFactory.getString("Location---OvertimeRuleType");
    }

    /**
     * Read without checking isPasswordExpirationEnabled, unlike getLoginFailLimit, which folds its
     * enabled flag into the result. Callers must test the flag themselves.
     */
    public int getPasswordExpirationDays() {
        return _settingsFactory.getInt("LoginSecurity---PasswordExpiration---Days");
    }

    public int getPasswordHistoryLength() {
        return _settingsFactory.getInt("LoginSecurity---PasswordHistoryLength");
    }

    public int getPastTimeOffWeeks() {
        return _settingsFactory.getInt("Scheduling---TimeOff---PastTimeOffWeeks");
    }

    public int getPayrollCalendarDisplayNumberOfPreviousWeek() {
        return _settingsFactory.getInt("Payroll---PayrollCalendar---DisplayNumberOfPreviousWeek");
    }

    /**
     * Returned as a string even though it names minutes, so callers convert it.
     */
    public String getPayrollHoursRoundingMinutes() {
        return _settingsFactory.getString("Payroll---PayrollHoursRoundingMinutes");
    }

    public int getPayrollPostDay() {
        return _settingsFactory.getInt("Payroll---PostPayroll---PayrollPostDay");
    }

    /**
     * Returned as text, like the end-of-day time; the caller parses it.
     */
    public String getPayrollPostTime() {
        return _settingsFactory.getString("Payroll---PostPayroll---PayrollPostTime");
    }

    /**
     * Returns the configured PDF image DPI, or 300 if the configured value is not positive.
     */
    public int getPdfImageDPI() {
        // Zero and negative values fall back: 0 gives 300, -72 gives 300, 150 gives 150.
        int dpi = _settingsFactory.getInt("PdfPrinting---PdfImageDPI");
        if (dpi <= 0) {
            dpi = 300;
        }
        return dpi;
    }

    /**
     * Rolling close configuration setting that indicates what increment to round up the pick up
     * float to.
     * 
     * @return rounding increment amount
     */
    public BigDecimal getPickupFloatRoundingFactor() {
        return _settingsFactory.getBigDecimal("OpenClose---RollingClose---PickUpFloatRoundFactor");
    }

    public boolean getPostVoidPromptForReason() {
        return _settingsFactory.getBoolean("PostVoid---PromptForReason");
    }

    /**
     * Controls whether to prompt for commisioned associates in a Presale.
     * 
     */
    public boolean getPreSaleAssignCommissionedAssociates() {
        return _settingsFactory.getBoolean("PreSalesTransaction---PromptAssignCommissionedAssociates");
    }

    /**
     * Setting for how many days of price history are looked up during returns.
     */
    public int getPriceHistoryLookupPreviousNumberOfDays() {
        return _settingsFactory.getInt("ItemReturn---PriceHistory---PriceHistoryLookupPreviousNumberOfDays");
    }

    /**
     * Invoice setting that indicates how many days after the invoice can be printed
     * 
     * @return invoice printing days
     */
    public int getPrintInvoiceWithinDayMax() {
        return _settingsFactory.getInt("InvoiceConfig---PrintInvoiceWithinDayMax");
    }

    /**
     * Setting to indicate whether to prompt user before a not-in-history item return.
     * 
     * @return value of the setting that indicates whether to prompt before a return
     *         not-in-history item occurs
     */
    public final boolean getPromptBeforeNotInHistoryReturn() {
        return _settingsFactory.getBoolean("ItemReturn---CustomerHistoryReturn---PromptBeforeNotInHistoryReturn");
    }

    /**
     * Whether to prompt for the birthday for check tender.
     */
    public boolean getPromptBirthdayForCheckTender() {
        return _settingsFactory.getBoolean("CheckTender---PromptForBirthday");
    }

    /**
     * Flag that determines whether to prompt for the number of bags being used. If this flag is set
     * the number of bags will be prompted for.
     */
    public boolean getPromptForBagsUsed() {
        return _settingsFactory.getBoolean("SelfCheckout---PromptForBagsUsed");
    }

    /**
     * This is used to determine whether the birthdate is required at the time of the sale.
     */
    public boolean getPromptForBirthDate() {
        return _settingsFactory.getBoolean("ItemSale---PromptForBirthDate");
    }

    /**
     * Returns the Prompt for Commissioned Associates configuration flag, which is used to indicate
     * whether a prompt for Commisioned Associates should be attempted for non-exempt items at
     * tender.
     */
    public boolean getPromptForCommissionedAssociates() {
        return _settingsFactory.getBoolean("CommissionedAssociates---PromptForCommissionedAssociates");
    }

    /**
     * Returns the Prompt Per Item configuration setting, which is used to indicate whether the
     * Prompt for Commisioned Associates should be prompted per item.
     */
    public boolean getPromptForCommissionedAssociatesPerItem() {
        return _settingsFactory.getBoolean("CommissionedAssociates---PromptPerItem");
    }

    /**
     * Returns the Prompt With List configuration setting, which is used to indicate whether the
     * Prompt for Commisioned Associates should be prompted with the list of sold items.
     */
    public boolean getPromptForCommissionedAssociatesWithList() {
        return _settingsFactory.getBoolean("CommissionedAssociates---PromptWithList");
    }

    /**
     * Determines if user should be prompted for customer information upon return.
     */
    public boolean getPromptForCustomerUponReturn() {
        return _settingsFactory.getBoolean("ItemReturn---PromptForCustomer");
    }

    public boolean getPromptForExpectedDate() {
        return _settingsFactory.getBoolean("SpecialOrder---PromptForExpectedDate");
    }

    /**
     * Prompt for Gift Receipt Grouping prompt
     */
    public boolean getPromptForGiftReceiptGrouping() {
        return _settingsFactory.getBoolean("GiftReceipt---PromptForGiftReceiptGrouping");
    }

    /**
     * Returns the value of the Prompt for Multi Gift Receipts configuration setting.
     * 
     * @return true or false based on the configuration of the PromptForMultipleGiftReceipts
     *         setting.
     */
    public boolean getPromptForMultipleGiftReceipts() {
        return _settingsFactory.getBoolean("GiftReceipt---PromptForMultipleGiftReceipts");
    }

    /**
     * Layaway configuration setting that indicates whether the customer should be prompted for the
     * length of time of a payment period.
     * 
     * @return boolean value
     */
    public boolean getPromptForPaymentPeriodDaysLength() {
        return _settingsFactory.getBoolean("Layaway---PromptForPaymentPeriodDaysLength");
    }

    /**
     * Layaway configuration setting that indicates whether the customer should be prompted for
     * payment periods and amounts
     * 
     * @return boolean value
     */
    public boolean getPromptForPaymentPeriods() {
        return _settingsFactory.getBoolean("Layaway---PromptForPaymentPeriods");
    }

    /**
     * Layaway configuration setting that indicates whether the payment schedule parameters should
     * be able to be changed (e.g., date, due amount, etc).
     * 
     * @return <code>true</code> if payment schedule could be changed
     */
    public boolean getPromptForPaymentScheduleChange() {
        return _settingsFactory.getBoolean("Layaway---PromptForPaymentScheduleChange");
    }

    /**
     * Returned as a string rather than a flag, so callers compare the value themselves.
     */
    public String getPromptForShowPriceInClear() {
        return _settingsFactory.getString("GiftReceipt---PromptForShowPriceInClear");
    }

    /**
     * Determine if tax change reason should be prompted
     */
    public final boolean getPromptForTaxChangeReason() {
        return _settingsFactory.getBoolean("Tax---PromptForTaxChangeReason");
    }

    /**
     * Determine if tax exempt reason should be prompted
     */
    public final boolean getPromptForTaxExemptReason() {
        return _settingsFactory.getBoolean("Tax---PromptForTaxExemptReason");
    }

    public boolean getPromptForTranCancelReasonCode() {
        return _settingsFactory.getBoolean("Transaction---PromptForCancelReasonCode");
    }

    /**
     * Determine if the gift receipt prompt for return item will show up after the barcode has been
     * scanned.
     * 
     * @return true if the prompt for gift receipt with barcode scan is enabled.
     */
    public boolean getPromptGiftRcptForVerifiedReturnBarcodeScan() {
        return _settingsFactory.getBoolean("ItemReturn---PromptGiftRcptForVerifiedReturnBarcodeScan");
    }

    public boolean getPromptInvoicesAtPayment() {
        return _settingsFactory.getBoolean("AccountsReceivable---PromptInvoicesAtPayment");
    }

    /**
     * Controls whether to prompt the user for each component in a kit at return.
     * 
     */
    public boolean getPromptKitComponentsAtReturn() {
        return _settingsFactory.getBoolean("Kits---PromptKitComponentsAtReturn");
    }

    public boolean getPromptOriginalTransactionListUponEntry() {
        return _settingsFactory.getBoolean("ItemReturn---PromptOriginalTransactionListUponEntry");
    }

    public boolean getPromptPrinterSelectionList() {
        return _settingsFactory.getBoolean("Hardware---PromptPrinterSelectionList");
    }

    public boolean getPromptShippingFeeAdded() {
        return _settingsFactory.getBoolean("SpecialOrder---PromptShippingFeeAdded");
    }

    public boolean getPromptStatementDateAtPayment() {
        return _settingsFactory.getBoolean("AccountsReceivable---PromptStatementDateAtPayment");
    }

    /**
     * Determine if the tender amount for an original credit card tender is prompted for during an
     * item return.
     * 
     * @return true if the prompt will be displayed for the return tendertotal.
     */
    public boolean getPromptTndrAmtForOriginalCreditCardTender() {
        return _settingsFactory.getBoolean("ItemReturn---PromptTndrAmtForOriginalCreditCardTender");
    }

    public boolean getPromptUserForSaleCompletion() {
        return _settingsFactory.getBoolean("ItemSale---PromptUserForSaleCompletion");
    }

    public boolean getPromptUserInfo() {
        return _settingsFactory.getBoolean("AccountsReceivable---PromptUserInfo");
    }

    /**
     * Setting to indicate if user should be prompted for info and how.
     * 
     * @return method prompting should take place
     */
    public String getPromptUserInfoMethod() {
        return _settingsFactory.getString("AccountsReceivable---PromptUserInfoMethod");
    }

    /**
     * controls whether or not user should be prompted when the item in cart is changed
     * 
     * @return true if customer should be prompted to change an item
     */
    public boolean getPromptUserOnChangeItem() {
        return _settingsFactory.getBoolean("PromptUserOnChangeItem");
    }

    public String getPtDefaultTaxExemptionCode() {
        return _settingsFactory.getString("FiscalConfig---Country---PT---DefaultTaxExemptionReasonCode");
    }

    /**
     * Return value of setting to ignore Shipping AT Code Errors for Homologation Network
     * 
     * @return boolean
     */
    public boolean getPtShippingATCodeErrorIgnore() {
        return _settingsFactory.getBoolean("FiscalConfig---Country---PT---Shipping---ATCodeErrorIgnore");
    }

    /**
     * Return value of setting to retry requests for AT Code errors for Homologation networks.
     * 
     * @return boolean
     */
    public boolean getPtShippingATCodeRetryOnError() {
        return _settingsFactory.getBoolean("FiscalConfig---Country---PT---Shipping---ATCodeRetryOnError");
    }

    /**
     * Return value of setting to Shipping AT Code manual creation for Homologation networks.
     * 
     * @return boolean
     */
    public boolean getPtShippingATManualEnabled() {
        return _settingsFactory.getBoolean("FiscalConfig---Country---PT---Shipping---ATManualEnabled");
    }

    /**
     * Returns the quantity unavailable action flag setting that indicates the reaction when the
     * item quantity is not available.
     * 
     * @return the quantity unavailable action flag setting
     */
    public final String getQuantityUnavailableAction() {
        return _settingsFactory.getString("LocationBasedInventory---QuantityUnavailableAction");
    }

    public int getQuickItemsTabWidth() {
        return _settingsFactory.getInt("QuickItems---TabWidth");
    }

    public int getQuickLaunchTabWidth() {
        return _settingsFactory.getInt("QuickLaunch---TabWidth");
    }

    public int getRainCheckExpirationDays() {
        return _settingsFactory.getInt("RainCheck---ExpirationDays");
    }

    public BigDecimal getRainCheckQuantityLimit() {
        return _settingsFactory.getBigDecimal("RainCheck---QuantityLimit");
    }

    public String getReceivingDocumentIdRule() {
        return _settingsFactory.getString("Receiving---ReceivingDocumentIdRule");
    }

    public boolean getRecountCloseCountDiscrepancyOverThreshold() {
        return _settingsFactory.getBoolean("TillAccountability---RecountCloseCountDiscrepancyOverThreshold");
    }

    /**
     * Layaway configuration setting that indicates whether the setup fee, if applicable, should be
     * refunded at cancellation.
     * 
     * @return <code>true</code> refund fee
     */
    public boolean getRefundLayawaySetupFeeOnCancel() {
        return _settingsFactory.getBoolean("Layaway---RefundSetupFeeOnCancel");
    }

    /**
     * Retrieves the time unit configured for proration.
     * 
     */
    public String getRefundProrationTimeUnit() {
        return _settingsFactory.getString("ItemReturn---ProrationTimeUnit");
    }

    /**
     * Special order configuration setting that indicates whether the setup fee should be refunded
     * at cancellation.
     * 
     * @return <code>true</code> refund fee
     */
    public boolean getRefundSpecOrderSetupFeeOnCancel() {
        return _settingsFactory.getBoolean("SpecialOrder---RefundSetupFeeOnCancel");
    }

    public String getRegisterRestrictSaleType() {
        return _settingsFactory.getString("RestrictSaleType");
    }

    /**
     * Returns a value indicates whether regular pay hours are displayed from time card or not.
     * 
     * @return a value indicates whether regular pay hours are displayed from time card or not
     */
    public boolean getRegularHoursFromTimeCard() {
        return _settingsFactory.getBoolean("Payroll---IsRegularPayrollHoursFromTimeCard");
    }

    public boolean getRequireARAcctOwnerAsscWithTrans() {
        return _settingsFactory.getBoolean("AccountsReceivable---RequireARAcctOwnerAsscWithTrans");
    }

    /**
     * Configuration to require a deposit on work order tender.
     * 
     * @return whether a deposit is required
     */
    public boolean getRequireDepostForWorkOrder() {
        return _settingsFactory.getBoolean("WorkOrder---RequireDeposit");
    }

    public boolean getRequiredReversalPaymentReasonCode() {
        return _settingsFactory.getBoolean("AccountsReceivable---RequiredReversalPaymentReasonCode");
    }

    public boolean getRequireItemVoidReasonCode() {
        return _settingsFactory.getBoolean("ItemSale---RequireItemVoidReasonCode");
    }

    public boolean getRequirePartyObjectForAllUsers() {
        return _settingsFactory.getBoolean("AccountsReceivable---RequirePartyObjectForAllUsers");
    }

    public boolean getReturnVerificationRequired() {
        return _settingsFactory
                .getBoolean("ItemReturn---ReturnVerification---ReturnVerificationRequired");
    }

    public boolean getReviewPayrollRequired() {
        return _settingsFactory.getBoolean("Payroll---ReviewPayrollRequired");
    }

    public String getSaleEndingChain() {
        return _settingsFactory.getString("SaleEndingChain");
    }

    public String getSelfCheckoutEmployeeId() {
        return _settingsFactory.getString("SelfCheckoutEmployeeId");
    }

    public int getSelfCheckoutPassiveNotificationSeconds() {
        return _settingsFactory.getInt("SelfCheckout---PassiveNotificationSeconds");
    }

    public int getSelfCheckoutSaleCompleteMessageSeconds() {
        return _settingsFactory.getInt("SelfCheckout---SaleCompleteMessageSeconds");
    }

    /**
     * Determines whether to have the integration to email turned on.
     */
    public final Boolean getSendEmailReceipts() {
        return _settingsFactory.getBoolean("Email---Receipt---SendEmailReceipts");
    }

    public String getSendSaleTaxType() {
        return _settingsFactory.getString("SendSale---SendTaxType");
    }

    /**
     * Layaway configuration setting that indicates what kind of fee is to be charged for set up.
     * 
     * @return set up fee
     */
    public String getSetupFeeType() {
        return _settingsFactory.getString("Layaway---SetupFeeType");
    }

    /**
     * Returns the configuration setting for showing outstanding invoices at tender.
     */
    public boolean getShowOutstandingInvoicesForPayment() {
        return _settingsFactory.getBoolean("AccountsReceivable---ShowOutstandingInvoicesForPayment");
    }

    public boolean getSkipSearchFormIfCustomer() {
        return _settingsFactory.getBoolean("Layaway---SkipSearchFormIfCustomer");
    }

    /**
     * Special order configuration setting that indicates the deposit fee type.
     * 
     * @return deposit fee
     */
    public String getSpecOrderDepositFeeType() {
        return _settingsFactory.getString("SpecialOrder---DepositFeeType");
    }

    public String getSpecOrderItemNotOnFileDefaultId() {
        return _settingsFactory.getString("SpecialOrder---SpecOrderItemNotOnFileDefaultId");
    }

    /**
     * Special order configuration setting that indicates the minimum required days after placement
     * before the initial escrow payment may be tendered. If this setting has a value of zero
     * (presumably), then an immediate payment is permitted.
     * 
     * @return minimum escorw payment wait period required
     */
    public int getSpecOrderMinDaysBeforeEscrowAllowed() {
        return _settingsFactory.getInt("SpecialOrder---MinDaysBeforeEscrowAllowed");
    }

    /**
     * Special order configuration setting that indicates the minimum required sale total item price
     * amount; represents the minimum sum of all item prices before a special order may be set up.
     * 
     * @return minimum special order sale total item price required
     */
    public BigDecimal getSpecOrderMinTotalItemPrice() {
        return _settingsFactory.getBigDecimal("SpecialOrder---MinTotalItemPrice");
    }

    /**
     * Special order configuration setting that indicates the amount to charge for restocking fee.
     * 
     * @return restock fee amount
     */
    public BigDecimal getSpecOrderRestockingFeeFixedAmount() {
        return _settingsFactory.getBigDecimal("SpecialOrder---RestockingFeeFixedAmount");
    }

    /**
     * Special order configuration setting that indicates the percentage to charge for restocking
     * fee.
     * 
     * @return restock fee percentage
     */
    public BigDecimal getSpecOrderRestockingFeePercentage() {
        return _settingsFactory.getBigDecimal("SpecialOrder---RestockingFeePercentage");
    }

    /**
     * Special order configuration setting that indicates what kind of fee is to be charged for
     * re-stock.
     * 
     * @return restock fee type
     */
    public String getSpecOrderRestockingFeeType() {
        return _settingsFactory.getString("SpecialOrder---RestockingFeeType");
    }

    /**
     * Special order configuration setting that indicates the amount to charge for service fee.
     * 
     * @return service fee amount
     */
    public BigDecimal getSpecOrderServiceFeeAmount() {
        return _settingsFactory.getBigDecimal("SpecialOrder---ServiceFeeAmount");
    }

    /**
     * Special order configuration setting that indicates the percentage to charge for service fee.
     * 
     * @return service fee percentage
     */
    public BigDecimal getSpecOrderServiceFeePercentage() {
        return _settingsFactory.getBigDecimal("SpecialOrder---ServiceFeePercentage");
    }

    /**
     * Special order configuration setting that indicates what kind of fee is to be charged for
     * service.
     * 
     * @return service fee type
     */
    public String getSpecOrderServiceFeeType() {
        return _settingsFactory.getString("SpecialOrder---ServiceFeeType");
    }

    public String getStartTillCountMethod() {
        return _settingsFactory.getString("TillAccountability---StartTillCountMethod");
    }

    public String getStartupApplication() {
        return _settingsFactory.getString("OpenClose---StartupApplication");
    }

    /**
     * The setting that determines how far past the StoreCloseTime the store can be before a fully
     * automated close will be forced.
     * 
     * @return the setting that determines how far past the StoreCloseTime the store can be before a
     *         fully automated close will be forced.
     */
    public int getStoreCloseGracePeriod() {
        return _settingsFactory.getInt("OpenClose---RollingClose---StoreCloseGracePeriod");
    }

    /**
     * The setting that determines how often in minutes the Close Warning dialog should be displayed
     * to the active user.
     * 
     * @return the How often in minutes the Close Warning dialog should be displayed to the active
     *         user.
     */
    public int getStoreCloseWarningFrequency() {
        return _settingsFactory.getInt("OpenClose---RollingClose---StoreCloseWarningFrequency");
    }

    /**
     * The setting that determines how many minutes before the StoreCloseTime the Close Warning
     * dialog should be displayed to the active user.
     * 
     * @return the How many minutes before the StoreCloseTime the Close Warning dialog should be
     *         displayed to the active user.
     */
    public int getStoreCloseWarningSpan() {
        return _settingsFactory.getInt("OpenClose---RollingClose---StoreCloseWarningSpan");
    }

    /**
     * Gets the time of day by which stores are required to be open.
     */
    public LocalTime getStoreOpenTime() {
        return _settingsFactory.getTime("OpenClose---RollingClose---StoreOpenTime");
    }

    public final String getStoreSafeCashDepositCountMethod() {
        return _settingsFactory.getString("TillAccountability---StoreSafeCashDepositCountMethod");
    }

    public final String getStoreSafeOpeningCountMethod() {
        return _settingsFactory.getString("TillAccountability---StoreSafeOpeningCountMethod");
    }

    public BigDecimal getSuggestedAfterCashPickUpAmtUponOverMax() {
        return _settingsFactory.getBigDecimal("TillAccountability---SuggestedAfterCashPickUpAmtUponOverMax");
    }

    public String getSupplyCountInventoryBucket() {
        return _settingsFactory.getString("InventoryCount---SupplyCount---InventoryBucket");
    }

    public String getSupplyCountMerchLevel() {
        return _settingsFactory.getString("InventoryCount---SupplyCount---MerchLevelForCount");
    }

    public int getSuspendedTransactionsLookback() {
        return _settingsFactory.getInt("OpenClose---RollingClose---SuspendedTransactionsLookback");
    }

    public String getTabletScreenRatio() {
        return _settingsFactory.getString("UserInterface---TabletScreenRatio");
    }

    /**
     * Returns the configured future days age of associate tasks, or 30 if none is configured.
     */
    public int getTaskFutureDaysAge() {
        // Only a null from the factory triggers the 30-day default. A configured 0 or negative day
        // count is returned as it stands, unlike the positive-only check in getPdfImageDPI. The
        // conditional unboxes days only in its non-null branch, so no NullPointerException arises
        // here.
        final Integer days = _settingsFactory.getInt("AssociateTasks---FutureDaysAge");
        return days != null ? days : 30;
    }

    /**
     * Returns the configured previous days age of associate tasks, or 30 if none is configured.
     */
    public int getTaskPreviousDaysAge() {
        // Uses the same null-only default as getTaskFutureDaysAge. The two ages come from separate
        // keys and may differ.
        final Integer days = _settingsFactory.getInt("AssociateTasks---PreviousDaysAge");
        return days != null ? days : 30;
    }

    /**
     * If set to {@code true} user may not change calculated or defaulted tax amount on tax property
     * lines. If set to {@code false} user is allowed to change calculated or defaulted tax amount
     * on tax property lines.
     * 
     */
    public boolean getTaxDisableChangeTaxAmount() {
        return _settingsFactory.getBoolean("Tax---DisableChangeTaxAmount");
    }

    /**
     * Default exemption code to use for Free VAT Deposits
     * <p>
     * Retrieves from the <code>TaxFreeConfig---VatOffDepositExemptionCode</code> configuration
     * entry.
     * </p>
     * 
     * @return the default exemption code to use for Free VAT Deposits
     */
    public String getTaxFreeDepositExemptionCode() {
        return _settingsFactory.getString("TaxFreeConfig---VatOffDepositExemptionCode");
    }

    /**
     * If set to <code>true</code> then a traveller must swipe his credit card once and only once at
     * a given store location.
     * <p>
     * Retrieves from the <code>TaxFreeConfig---EnableSingleCardSwipe</code> configuration entry.
     * </p>
     * 
     * @return if set to <code>true</code> then a traveller must swipe his credit card once and only
     *         once at a given store location
     */
    public boolean getTaxFreeEnableSingleCardSwipe() {
        return _settingsFactory.getBoolean("TaxFreeConfig---EnableSingleCardSwipe");
    }

    /**
     * Default exemption code to use for Free VAT
     * <p>
     * Retrieves from the <code>TaxFreeConfig---VatOffExemptionCode</code> configuration entry.
     * </p>
     * 
     * @return the default exemption code to use for Free VAT
     */
    public String getTaxFreeExemptionCode() {
        return _settingsFactory.getString("TaxFreeConfig---VatOffExemptionCode");
    }

    public int getTaxGroupLines() {
        return _settingsFactory.getInt("Tax---TaxGroupLines");
    }

    /**
     * List of TAXGROUPs separated by comma separator that can be ignored.
     */
    public String getTaxIgnoreTaxGroups() {
        // Returned as the raw comma-separated string, unlike the accessors that split through
        // getStringList. Callers split and trim it themselves.
        return _settingsFactory.getString("Tax---IgnoreTaxGroups");
    }

    public boolean getTaxSelectTaxPercentFromList() {
        return _settingsFactory.getBoolean("Tax---SelectTaxPercentFromList");
    }

    /**
     * Retrieves the AmountOverCreditLimit threshold for the AR Tender.
     * 
     * @return The AmountOverCreditLimit threshold for the AR Tender.
     */
    public BigDecimal getTenderAmtOverAvailCreditLimitThreshold() {
        return _settingsFactory
                .getBigDecimal("AccountsReceivable---ARTenderAmtOverAvailCreditLimitThreshold");
    }

    public String getTillPickupMethod() {
        return _settingsFactory.getString("TillAccountability---TillPickupMethod");
    }

    public int getTimecardHourGreaterThanHours() {
        return _settingsFactory.getInt("Timecard---Exception---TimecardHourGreaterThanHours");
    }

    public int getTimecardHourLessThanHours() {
        return _settingsFactory.getInt("Timecard---Exception---TimecardHourLessThanHours");
    }

    /**
     * Returns the configuration flag indicating whether a timecard acceptance form should be
     * printed.
     * 
     */
    public boolean getTimecardPrintAcceptanceForm() {
        return _settingsFactory.getBoolean("Timecard---PrintAcceptanceForm");
    }

    public int getTimeIntervalForCheckingForNewCachedPromotions() {
        return _settingsFactory.getInt("RefreshPromotions---TimeIntervalForCheckingForNewCachedPromotions");
    }

    /**
     * Returns the full path of the file, 'SequenceData' containing details of Training Invoice
     * Sequences
     */
    public String getTrainingSequenceFilePath() {
        return _settingsFactory.getString("SequenceFilePaths---TrainingFilePath");
    }

    /**
     * The primary orientation to use for the user interface.
     * 
     * @return the configured UI orientation
     */
    public String getUIOrientation() {
        // isUIFlipped is derived from this value, so any orientation name other than "left" makes
        // the UI count as flipped.
        return _settingsFactory.getString("UserInterface---UIOrientation");
    }

    /**
     * Setting indicating if only verified returns allow SendSales.
     */
    public boolean getUnverifiedReturnsPromptSendSale() {
        return _settingsFactory.getBoolean("SendSale---UnverifiedReturnsPromptSendSale");
    }

    /**
     * Controls whether to use category service locations for work orders.
     * 
     */
    public boolean getUseCategoryServiceLocations() {
        return _settingsFactory.getBoolean("WorkOrder---UseCategoryServiceLocations");
    }

    public boolean getValidateAnyEmployeeNotClockOutYet() {
        return _settingsFactory.getBoolean("OpenClose---ValidateAnyEmployeeNotClockOutYet");
    }

    /**
     * Setting for validation of cashTender, compares the amtTender entered with the amount in the
     * till and goes to error if that indicates that the till goes negative.
     */
    public boolean getValidateCashTenderGoNegative() {
        return _settingsFactory.getBoolean("TillAccountability---ValidateCashTenderGoNegative");
    }

    public boolean getValidateControlNumber() {
        return _settingsFactory.getBoolean("Receiving---ValidateControlNumber");
    }

    /**
     * This setting indicates whether the return serial number has to be validated against the
     * original transaction information.
     */
    public boolean getValidateReturnSerialNumberAgainstOriginalTrans() {
        return _settingsFactory.getBoolean("ItemReturn---ValidateReturnSerialNumberAgainstOriginalTrans");
    }

    public String getVoucherNumberMask() {
        return _settingsFactory.getString("VoucherNumberMask");
    }

    /**
     * Work Order configuration setting to determine how work item serial numbers should be
     * prompted.
     * 
     * @return prompt method
     */
    public final String getWorkItemSerialPromptMethod() {
        return _settingsFactory.getString("WorkOrder---WorkItemSerialPromptMethod");
    }

    /**
     * Returns the default percentage of a work order tender that must be paid as a deposit to
     * create a work order.
     * 
     * @return percentage required of a work order tender to be paid as deposit
     */
    public BigDecimal getWorkOrderDepositPercentage() {
        return _settingsFactory.getBigDecimal("WorkOrder---DepositPercentage");
    }

    public String getXBRiSalesProductivityUrl() {
        return _settingsFactory.getString("XBRi---SalesProductivity");
    }

    public String getXcommerceUrl() {
        return _settingsFactory.getString("XcommerceUrl");
    }

    public boolean haltApplicationOnRtlLocClose() {
        return _settingsFactory.getBoolean("OpenClose---HaltApplicationOnRtlLocClose");
    }

    public String idType() {
        return _settingsFactory.getString("LoginSecurity---IdType");
    }

    /**
     * getLoginFailLimit checks this flag first. While it is false, the retries setting is never
     * read there.
     */
    public boolean isAccountLockoutEnabled() {
        return _settingsFactory.getBoolean("LoginSecurity---AccountLockout---Enabled");
    }

    /**
     * Returns the configuration flag that is used to indicate that the add with message process
     * should be performed.
     * 
     * @return true if the add with message process should be executed, otherwise false
     */
    public boolean isAddWithMessage() {
        return _settingsFactory.getBoolean("AttachedItems---AddWithMessage");
    }

    /**
     * Setting to identify whether credit notes on items not involve in the original invoice is
     * allowed.
     */
    public boolean isAllowToCreateCreditNoteOnNonInvoicedItems() {
        return _settingsFactory.getBoolean("InvoiceConfig---AllowCreditNoteOnNonInvoicedItems");
    }

    /**
     * Setting to allow mixing of refund items.
     */
    public boolean isAllowToMixRefundItems() {
        return _settingsFactory.getBoolean("InvoiceConfig---AllowMixRefundItems");
    }

    /**
     * Determines if attached or children items functionality is enabled.
     * 
     * @return true if attached or children items functionality is enabled, otherwise false
     */
    public boolean isAttachedItemsEnabled() {
        return _settingsFactory.getBoolean("AttachedItems---EnableAttachedItems");
    }

    /**
     * Should the system show the login screen each time the active application is changed
     * 
     * @return True if authentication is required on every application change. False otherwise.
     */
    public boolean isAuthenticationRequiredOnAppChange() {
        return _settingsFactory.getBoolean("OpenClose---AlwaysAuthenticateOnAppChange");
    }

    /**
     * Returns the value of the configuration setting that indicates whether shipping fee should be
     * auto-generated on sale transaction.
     * 
     * @return true if shipping fee should be generated
     */
    public boolean isAutoGenerateShippingFee() {
        return _settingsFactory.getBoolean("SendSale---AutoGenerateShippingFee");
    }

    /**
     * Indicates whether or not the user will be automatically logged out after a period of
     * inactivity.
     */
    public boolean isAutoLogoutEnabled() {
        return _settingsFactory.getBoolean("AutoLogout---Enabled");
    }

    public boolean isAwardRedemptionCardSwipeRequired() {
        return _settingsFactory.getBoolean("Loyalty---AwardRedemptionCardSwipeRequired");
    }

    public boolean isBatchShipMode() {
        return _settingsFactory.getBoolean("WorkOrder---BatchShipMode");
    }

    public boolean isBlindReturnAmountThresholdEnabled() {
        return _settingsFactory.getBoolean("ItemReturn---BlindReturns---AmountThresholdEnabled");
    }

    public boolean isBlindReturnEnabled() {
        return _settingsFactory.getBoolean("ItemReturn---BlindReturns---Enabled");
    }

    public boolean isBlindReturnLowestPriceEnabled() {
        return _settingsFactory.getBoolean("ItemReturn---BlindReturns---LowestPriceReturnEnabled");
    }

    public boolean isBlindWSOpenOnRtlLocOpen() {
        return _settingsFactory.getBoolean("OpenClose---BlindWSOpenOnRtlLocOpen");
    }

    /**
     * Determine if the border control logic will be applied during order transactions.
     */
    public final boolean isBorderControlEnabledForOrders() {
        return _settingsFactory.getBoolean("Order---EnableBorderControl");
    }

    /**
     * Determines if credit card eligibility should be checked.
     * 
     * @param providerNode
     *            - the node to check in the config file
     * @return true if credit card eligibility check is active, otherwise false
     */
    public boolean isCheckCreditCardEligibilityActive(String providerNode) {
        // The provider node sits between the TaxFreeConfig root and the CheckCreditCardEligibility
        // leaf, so each provider has its own flag.
        return _settingsFactory.getBoolean("TaxFreeConfig", providerNode, "CheckCreditCardEligibility");
    }

    /**
     * Determines if customer eligibilty should be checked.
     * 
     * @param providerNode
     *            - the node to check in the config file
     * @return true if credit customer eligibility check is active, otherwise false
     */
    public boolean isCheckCustomerEligibilityActive(String providerNode) {
        // Same layout as isCheckCreditCardEligibilityActive with the CheckCustomerEligibility
        // leaf. The two checks are configured separately for each provider.
        return _settingsFactory.getBoolean("TaxFreeConfig", providerNode, "CheckCustomerEligibility");
    }

    /**
     * Should the system Clock-in an employee during user creation.
     * 
     * @return True if employees should NOT be clocked in after creation. False if they should.
     */
    public boolean isClockInNotRequiredOnCreateEmployee() {
        return _settingsFactory.getBoolean("TimeClock---ClockInNotRequiredOnCreateEmpFlag");
    }

    /**
     * Setting to force the issue of a credit note.
     */
    public boolean isCreditNoteIssueForced() {
        return _settingsFactory.getBoolean("InvoiceConfig---ForceCreditNoteIssue");
    }

    /**
     * Configuration setting that determines whether cross border returns are allowed.
     * 
     * @return {@code TRUE} if cross border returns are allowed; {@code FALSE} otherwise
     */
    public boolean isCrossBorderReturnsAllowed() {
        return _settingsFactory.getBoolean("ItemReturn---CrossBorderReturnsEnabled");
    }

    /**
     * Configuration setting that determines whether a cross-channel return is allowed.
     * 
     * @return {@code TRUE} if cross channel returns are allowed; {@code FALSE} otherwise
     */
    public boolean isCrossChannelReturnsEnabled() {
        return _settingsFactory.getBoolean("ItemReturn---CrossChannelReturnsEnabled");
    }

    /**
     * Configuration setting that determines whether cross legal entity returns are allowed.
     * 
     * @return {@code TRUE} if cross legal entity returns are allowed; {@code FALSE} otherwise
     */
    public boolean isCrossLegalEntityReturnsAllowed() {
        return _settingsFactory.getBoolean("ItemReturn---CrossLegalEntityReturnsEnabled");
    }

    /**
     * Configuration setting that determines whether cross state returns are allowed.
     * 
     * @return {@code TRUE} if cross state returns are allowed; {@code FALSE} otherwise
     */
    public boolean isCrossStateReturnsAllowed() {
        return _settingsFactory.getBoolean("ItemReturn---CrossStateReturnsEnabled");
    }

    /**
     * Configuration setting that determines whether a cross-store return is allowed.
     * 
     * @return {@code TRUE} if cross store returns are allowed; {@code FALSE} otherwise
     */
    public boolean isCrossStoreReturnsAllowed() {
        return _settingsFactory.getBoolean("ItemReturn---CrossStoreReturnsEnabled");
    }

    /**
     * Configuration setting that determines if cross tax location returns are allowed.
     * 
     * @return true if cross tax location returns are allowed, false otherwise
     */
    public boolean isCrossTaxLocationReturnsAllowed() {
        return _settingsFactory.getBoolean("ItemReturn---CrossTaxLocationReturnsEnabled");
    }

    public boolean isCustomerAccountCreditAsTender() {
        return _settingsFactory.getBoolean("CustomerAccountCreditAsTender");
    }

    /**
     * This setting determines if the customer address will be used as default destination in case
     * there is no designated destination for the whole transaction or the individual items of the
     * transaction. If set to TRUE and there is no destination available all items of the
     * transaction will be sent to the customer. If set to FALSE and there is no destination
     * available each item will be prompted for a separate destination
     */
    public boolean isCustomerDefaultDestination() {
        return _settingsFactory.getBoolean("SendSale---CustomerIsDefaultDestination");
    }

    /**
     * Returns configured value of Customer is Required on create warranty
     * 
     * @return true if customer is required otherwise false.
     */
    public boolean isCustomerRequiredForWarranty() {
        return _settingsFactory.getBoolean("Warranty---CustomerRecordRequired");
    }

    /**
     * Customer record required on login.
     */
    public boolean isCustomerRequiredOnLogin() {
        return _settingsFactory.getBoolean("CustomerRequiredOnLogin");
    }

    public boolean isCustomerWishListEnabled() {
        return _settingsFactory.getBoolean("EnableCustomerWishList");
    }

    /**
     * Configures whether the decimal keyboard is displayed automatically.
     * 
     * @return {@code true} if the automatic call is enabled; {@code false} if the automatic call is
     *         disabled
     */
    public boolean isDecimalKeyboardAutomaticallyCalled() {
        return _settingsFactory.getBoolean("OnScreenKeyboard---AutomaticCallDecimal");
    }

    public final boolean isDeniedSecureOptionHidden() {
        return _settingsFactory.getBoolean("HideDeniedSecureOption");
    }

    /** To be configured by users whether the transaction country should be editable. */
    public boolean isDisallowCountryChangeForShippingInExtendedTransactions() {
        return _settingsFactory.getBoolean("DisallowCountryChangeForShippingInExtendedTransactions");
    }

    /**
     * Returns the configuration flag indicating whether donation setup is enabled.
     * 
     * @return true if donation setup is enabled, otherwise false
     */
    public boolean isDonationEnabled() {
        return _settingsFactory.getBoolean("Charity---EnableDonation");
    }

    public boolean isDualScreenEnabled() {
        return _settingsFactory.getBoolean("DualDisplay---EnableDualDisplay");
    }

    public boolean isEndOfDayTimeCheckEnabled() {
        return _settingsFactory.getBoolean("OpenClose---EndOfDayTimeCheckEnabled");
    }

    public boolean isEnterCountsBeforeInitiatingAllowed() {
        return _settingsFactory.getBoolean("InventoryCount---AllowEnterCountsBeforeInitiating");
    }

    /**
     * This will allow a user to access other user's information that have the same roles/security
     * ranks they do.
     */
    public boolean isEqualSecurityRankAccessible() {
        return _settingsFactory.getBoolean("AllowEqualSecurityRankAccess");
    }

    /**
     * Returns configured value of Customer is Required on Serial number exchange
     * 
     * @return true if customer is required otherwise false.
     */
    public boolean isExchangeCustomerRequired() {
        return _settingsFactory.getBoolean("ExchangeSerialNumber---CustomerRecordRequired");
    }

    public boolean isGenerateWeightedSendSaleShippingFee() {
        return _settingsFactory.getBoolean("SendSale---GenerateWeightedShippingFee");
    }

    /**
     * Determines if the history return item price is auto calculated
     */
    public final boolean isHistoryPriceAutoCalculated() {
        return _settingsFactory.getBoolean("ItemReturn---PriceHistory---AutoCalculateHistoryPrice");
    }

    public boolean isInitialCountSummarySkipped() {
        return _settingsFactory.getBoolean("TillAccountability---InitialCountSummarySkipped");
    }

    public boolean isInitiateCountDateEnforced() {
        return _settingsFactory.getBoolean("InventoryCount---EnforceInitiateCountDate");
    }

    public boolean isInvoicingEnabled() {
        return _settingsFactory.getBoolean("InvoiceConfig---EnableInvoicing");
    }

    public final boolean isItemNotInSourceTransferAllowed() {
        return _settingsFactory.getBoolean("LocationBasedInventory---ItemNotInSourceTransferAllowed");
    }

    public boolean isMinimalSpecOrderMode() {
        return _settingsFactory.getBoolean("SpecialOrder---MinimalOrderMode");
    }

    /**
     * Returns configured value of MRP enabled
     * 
     * @return true if MRP is enable otherwise false.
     */
    public boolean isMRPEnabled() {
        return _settingsFactory.getBoolean("PriceCode---EnableMRP");
    }

    public boolean isMultipleCustomerAddressSupportEnabled() {
        return _settingsFactory.getBoolean("EnableMultipleCustomerAddresses");
    }

    public boolean isMultipleTransInReturnsDisallowed() {
        return _settingsFactory.getBoolean("ItemReturn---DisallowMultipleTransInReturns");
    }

    public boolean isNoSignatureRequiredMessageEnabled() {
        return _settingsFactory.getBoolean("CreditDebitTender---NoSignatureRequiredMessageEnabled");
    }

    /**
     * Returns if the item should be located on quantity change.
     */
    public final boolean isOrderItemLocatedOnQuantityChange() {
        return _settingsFactory.getBoolean("Order---LocateItemOnQuantityChange");
    }

    /**
     * Does the order module allow you to scan the pick list
     * 
     * @return True if the pick list is allowed to be scanned
     */
    public final boolean isOrderPickListScanningEnabled() {
        return _settingsFactory.getBoolean("Order---EnablePickListScanning");
    }

    public final boolean isOrderPromptingForItemQuantity() {
        return _settingsFactory.getBoolean("Order---PromptForItemQuantity");
    }

    /**
     * Indicates whether or not partial redemption of awards is allowed; if this this method
     * returns:
     * <ul>
     * <li>{@code true} if partial redemption is allowed</li>
     * <li>{@code false} if partial redemption is not allowed</li>
     * </ul>
     */
    public boolean isPartialAwardRedemptionAllowed() {
        return _settingsFactory.getBoolean("Loyalty---PartialAwardRedemptionAllowed");
    }

    /**
     * Returns the configuration flag that can be one of the following values: {@code true} if
     * password expirations are enabled, {@code false} otherwise.
     */
    public boolean isPasswordExpirationEnabled() {
        return _settingsFactory.getBoolean("LoginSecurity---PasswordExpiration---Enabled");
    }

    public boolean isPdfPrintAsReport() {
        return _settingsFactory.getBoolean("PdfPrinting---PdfPrintAsReport");
    }

    public boolean isPdfReportPrintBackground() {
        return _settingsFactory.getBoolean("PdfPrinting---PdfReportPrintBackground");
    }

    public boolean isPinpadRequiredForDebit() {
        return _settingsFactory.getBoolean("CreditDebitTender---PinpadRequiredForDebit");
    }

    public boolean isPrintedCountSheetRequired() {
        return _settingsFactory.getBoolean("InventoryCount---RequirePrintedCountSheet");
    }

    public boolean isPrintInvoiceOnPostVoidEnabled() {
        return _settingsFactory.getBoolean("InvoiceConfig---PrintInvoiceOnPostVoid");
    }

    public boolean isPrintReprintWatermarkEnabled() {
        return _settingsFactory.getBoolean("InvoiceConfig---PrintReprintWatermark");
    }

    public boolean isPrintTenderSectionOnInvoiceEnabled() {
        return _settingsFactory.getBoolean("InvoiceConfig---PrintTenderSectionOnInvoice");
    }

    public boolean isPrintTicketWithInvoiceEnabled() {
        return _settingsFactory.getBoolean("InvoiceConfig---PrintTicketWithInvoice");
    }

    public final boolean isPromptingItemTransferReason() {
        return _settingsFactory.getBoolean("LocationBasedInventory---PromptItemTransferReason");
    }

    /**
     * Flag that indicates whether orders are prompted on store close.
     * 
     */
    public boolean isPromptOrdersOnStoreClose() {
        return _settingsFactory.getBoolean("Order---PromptOrdersOnStoreClose");
    }

    /**
     * Flag that indicates whether orders are prompted on store open.
     * 
     */
    public boolean isPromptOrdersOnStoreOpen() {
        return _settingsFactory.getBoolean("Order---PromptOrdersOnStoreOpen");
    }

    /**
     * Controls the rain check functionality. This setting indicates whether rain check
     * functionality is to be made available at the given store.
     * 
     * @return true if rain check functionality is enabled, false otherwise
     */
    public boolean isRainCheckFeatureEnabled() {
        return _settingsFactory.getBoolean("RainCheck---FeatureEnabled");
    }

    /**
     * Controls the rain check functionality. This setting indicates whether rain checks can be
     * redeemed only at the store where they originated or at any store.
     * 
     * @return true if rain checks can be redeemed at any store, false otherwise
     */
    public boolean isRainCheckRedeemAnyStore() {
        return _settingsFactory.getBoolean("RainCheck---RedeemAnyStore");
    }

    public boolean isRequestCustomerBirthYearEnabled() {
        return _settingsFactory.getBoolean("RequestCustomerBirthYear");
    }

    public boolean isRestrictEmployeeAccess() {
        return _settingsFactory.getBoolean("TrainingMode---TrainingModeRestrictEmployeeAccess");
    }

    public boolean isRestrictEnterExitPrinting() {
        return _settingsFactory.getBoolean("TrainingMode---TrainingModeRestrictEnterExitPrinting");
    }

    public boolean isRestrictReceiptPrinting() {
        return _settingsFactory.getBoolean("TrainingMode---TrainingModeRestrictReceiptPrinting");
    }

    /**
     * Indicates whether a customer record is required for returns.
     * 
     * @return <code>true</code> if return customer record is required, false otherwise
     */
    public boolean isReturnCustomerRecordRequired() {
        return _settingsFactory.getBoolean("ItemReturn---CustomerRecordRequired");
    }

    /**
     * Indicates whether a customer record is required for returns when the balance is negative.
     * 
     * @return <code>true</code> if return customer record is required, false otherwise
     */
    public boolean isReturnCustomerRecordRequiredOnNegativeBalance() {
        return _settingsFactory.getBoolean("ItemReturn---CustomerRecordRequiredWhenNegativeBalance");
    }

    public boolean isRollingCloseAutoOpenEnabled() {
        return _settingsFactory.getBoolean("OpenClose---RollingClose---AutoOpenAfterClose");
    }

    /**
     * Configuration setting to round tax total at every order pick up.
     * 
     * @return whether to round tax total at every order pick up
     */
    public boolean isRoundTaxTotalAtPickup() {
        return _settingsFactory.getBoolean("Order---RoundTaxTotalAtPickup");
    }

    /**
     * Determines if credit cards token should be stored for future use
     *
     * @return true if credit cards stored for future use, otherwise false
     */
    public final boolean isSavePaymentCardsForFutureUseEnabled() {
        return _settingsFactory.getBoolean("EFTLink---SavePaymentCardsForFutureUse");
    }

    public final Boolean isSelfCheckoutAudioAlertsEnabled() {
        return _settingsFactory.getBoolean("EnableSelfCheckoutAudioAlerts");
    }

    public final Boolean isSelfCheckoutPromptForLoyaltyScan() {
        return _settingsFactory.getBoolean("PromptForLoyaltyScan");
    }

    public boolean isSelfCheckoutRemoveLastItemEnabled() {
        return _settingsFactory.getBoolean("SelfCheckout---RemoveLastItemEnabled");
    }

    /**
     * Determines if selling loyalty cards is an available function.
     * 
     * @return true if selling loyalty cards is a designated function, otherwise false
     */
    public boolean isSellLoyaltyCardEnabled() {
        return _settingsFactory.getBoolean("Loyalty---PurchaseLoyaltyCardEnabled");
    }

    /**
     * This defines whether to create a shipping document for a send sale.
     */
    public boolean isSendSaleCreateShippingDocument() {
        return _settingsFactory.getBoolean("SendSale---CreateShippingDocument");
    }

    public boolean isSendSaleUseThisStoreAsFailOverTaxRate() {
        return _settingsFactory.getBoolean("SendSale---UseThisStoreAsFailOverTaxRate");
    }

    /**
     * Returns the shipping fee on delayed pickup order configuration setting.
     * 
     * @return shipping fee on delayed pickup
     */
    public final boolean isShippingFeeOnDelayedPickupOrder() {
        return _settingsFactory.getBoolean("Order---ShippingFeeOnDelayedPickup");
    }

    /**
     * Determines if a sound play on tap action.
     * 
     * @return true if an audio file is assigned to a tap action, otherwise false
     */
    public boolean isSoundForTouchActionEnabled() {
        return _settingsFactory.getBoolean("TouchConfiguration---EnableTapActionSound");
    }

    public final boolean isStoreSafeDepositDiscrepancyAutoAdjusted() {
        return _settingsFactory.getBoolean("TillAccountability---StoreSafeDepositDiscrepancyAutoAdjusted");
    }

    /**
     * Determines if store safe shift deposit count has to match the calculated count before
     * completing count for deposit.
     */
    public final boolean isStoreSafeDepositValidated() {
        return _settingsFactory.getBoolean("TillAccountability---StoreSafeDepositValidated");
    }

    /**
     * Determines if safe has to be counted at store close.
     * 
     * @return true if safe has to be counted at store close, false otherwise
     */
    public boolean isStoreSafeEndCountAtStoreCloseRequired() {
        return _settingsFactory.getBoolean("TillAccountability---StoreSafeEndCountAtStoreCloseRequired");
    }

    /**
     * Determines if start safe count should be prompted on store opening.
     * 
     */
    public boolean isStoreSafeOpenPromptedOnStoreOpen() {
        return _settingsFactory.getBoolean("TillAccountability---PromptToOpenStoreSafeOnStoreOpen");
    }

    /**
     * Determines if store swipe login to show dashboard. Used in tablet devices.
     * 
     * @return true if storeswipe loging to show dashboard enabled, false otherwise
     */
    public boolean isStoreSwipeLoginToShowDashboardEnabled() {
        return _settingsFactory.getBoolean("TouchConfiguration---StoreSwipeLoginToShowDashboard");
    }

    public boolean isTaxFreeInvoicingEnabled() {
        return _settingsFactory.getBoolean("TaxFreeConfig---Enabled");
    }

    public boolean isTrainingModeEnabled() {
        return _settingsFactory.getBoolean("TrainingMode---TrainingModeEnabled");
    }

    public boolean isTrainingModeRtlLocCloseFromPrimaryWSOnly() {
        return _settingsFactory.getBoolean("TrainingMode---TrainingModeRtlLocCloseFromPrimaryWSOnly");
    }

    /**
     * Returns {@code true} if the UI orientation is not "left".
     * 
     * @return {@code true} if the UI orientation is not "left"; {@code false} otherwise
     */
    public boolean isUIFlipped() {
        // The literal is the receiver, so a null orientation does not throw. Null, empty and any
        // value other than a case-insensitive "left" count as flipped: "LEFT" gives false, while
        // "right" or an unset value gives true.
        return !"left".equalsIgnoreCase(getUIOrientation());
    }

    public boolean isUserNotifiedOfAnyWarranty() {
        return _settingsFactory.getBoolean("Warranty---NotifyWhenAnyWarranty");
    }

    /**
     * Returns configured value of User is Notified of No Warranty
     * 
     * @return boolean value
     */
    public boolean isUserNotifiedOfNoWarranty() {
        return _settingsFactory.getBoolean("Warranty---NotifyWhenNoWarranty");
    }

    public boolean isUserNotifiedOfOneWarranty() {
        return _settingsFactory.getBoolean("Warranty---NotifyWhenOneWarranty");
    }

    /**
     * Returns configured value of warranty Customer Acceptance Prompt
     * 
     * @return true if acceptance is prompted otherwise false.
     */
    public boolean isWarrantyCustomerAcceptancePrompted() {
        return _settingsFactory.getBoolean("Warranty---CustomerAcceptancePrompted");
    }

    public boolean isWarrantyNotOnFileAllowed(final String argContext) {
        // An empty setting becomes an empty list, so every context is refused.
        final String setting = _settingsFactory.getString("Warranty---AllowWarrantyNotOnFile");
        List<String> list = getStringList(setting);
        // Matching is exact, case-sensitive and against untrimmed entries. With the setting "SALE,
        // RETURN", the context "RETURN" is not found because the stored entry is " RETURN". A null
        // context is never found, because the split never produces null entries.
        return list.contains(argContext);
    }

    public boolean listOpenWS() {
        return _settingsFactory.getBoolean("OpenClose---ListOpenWS");
    }

    public int maxTicketsPerLine() {
        return _settingsFactory.getInt("ShelfLabelsItemTags---MaxQuantityPerLine");
    }

    public BigDecimal minYouSavedThresholdAmount() {
        return _settingsFactory.getBigDecimal("YouSavedMessage---MinYouSavedMessageThresholdAmount");
    }

    public boolean printBlankLinesAfterPrimaryCountCycle() {
        return _settingsFactory.getBoolean("InventoryCount---PrintBlankLinesAfterPrimaryCycle");
    }

    /**
     * Determines whether to print item transfer report when an item transfer occurs.
     * 
     */
    public final boolean printItemTransferReport() {
        return _settingsFactory.getBoolean("LocationBasedInventory---PrintItemTransferReport");
    }

    /**
     * Determines whether to print Movement Pending Reconciliation report.
     * 
     */
    public final boolean printMovementPendingReconciliationReport() {
        return _settingsFactory.getBoolean("LocationBasedInventory---PrintMovementPendingReconciliationReport");
    }

    /**
     * Returns the value for the flag that indicates whether payroll will be process during the
     * close operation.
     * 
     * @return the value for the flag that indicates whether payroll will be process during the
     *         close operation
     */
    public boolean processPayroll() {
        return _settingsFactory.getBoolean("OpenClose---ProcessPayroll");
    }

    /**
     * Prompt for item restocking fee using a confirmation dialog
     */
    public boolean promptApplyRestockingFeeMessage() {
        return _settingsFactory.getBoolean("ItemReturn---RestockingFee---PromptApplyRestockingFeeMessage");
    }

    public boolean promptForCustomerOnLogin() {
        return _settingsFactory.getBoolean("PromptForCustomerOnLogin");
    }

    /**
     * Setting that determines whether a location should be prompted for during the receiving
     * process.
     * 
     */
    public final boolean promptForLocationDuringReceiving() {
        return _settingsFactory.getBoolean("LocationBasedInventory---PromptForReceivingLocation");
    }

    /**
     * Indicates whether or not a prompt be displayed to initiate close operations.
     * 
     */
    public boolean promptToInitiateClose() {
        return _settingsFactory.getBoolean("OpenClose---PromptToInitiateClose");
    }

    /**
     * Indicates whether or not a prompt be displayed that asks whether the user wishes to close.
     * 
     */
    public boolean promptWishToCloseQuestion() {
        return _settingsFactory.getBoolean("OpenClose---PromptWishToCloseQuestion");
    }

    /**
     * Indicates whether or not a prompt be displayed that asks whether the user wishes to open.
     * 
     */
    public boolean promptWishToOpenQuestion() {
        return _settingsFactory.getBoolean("OpenClose---PromptWishToOpenQuestion");
    }

    public boolean receivingAllowForcedSku() {
        return _settingsFactory.getBoolean("Receiving---AllowForcedSku");
    }

    /**
     * Returns the configured value of Carton List on Document
     * 
     * @return true if configured to show carton list on document otherwise false.
     */
    public boolean receivingCartonListOnDocument() {
        return _settingsFactory.getBoolean("Receiving---CartonListOnDocument");
    }

    /**
     * Configuration setting indicating whether receiving is blind.
     * 
     * @return {@code true} if receiving is blind; {@code false} otherwise
     */
    public boolean receivingIsBlind() {
        return _settingsFactory.getBoolean("Receiving---Blind");
    }

    public boolean requireWSClosed() {
        return _settingsFactory.getBoolean("OpenClose---RequireWSClosed");
    }

    /**
     * Should the UI return to the find customer screen after save.
     * 
     * @return {@code true} a new customer search should be initiated after the user saves or
     *         cancels out of the customer buyer form.
     */
    public boolean returnToCustomerSearchAfterSave() {
        return _settingsFactory.getBoolean("ReturnToCustomerSearchAfterSave");
    }

    public boolean rtlLocCycleFromPrimaryWSOnly() {
        return _settingsFactory.getBoolean("OpenClose---RtlLocCycleFromPrimaryWSOnly");
    }

    public boolean runWSOpenOnRtlLocOpen() {
        return _settingsFactory.getBoolean("OpenClose---RunWSOpenOnRtlLocOpen");
    }

    public boolean shippingAllowForcedSku() {
        return _settingsFactory.getBoolean("Shipping---AllowForcedSku");
    }

    public boolean showCustomerListIfOne() {
        return _settingsFactory.getBoolean("ShowCustomerListIfOne");
    }

    public boolean showEmployeeListIfOne() {
        return _settingsFactory.getBoolean("ShowEmployeeListIfOne");
    }

    /**
     * Controls whether images are displayed in the Item Sale Grid.
     */
    public boolean showItemImagesInSale() {
        return _settingsFactory.getBoolean("ItemSale---ShowItemImages");
    }

    /**
     * Determines if key stroke shortcuts should be shown on button labels.
     * 
     * @return true if key stroke shortcuts should be shown on button labels
     */
    public boolean showKeyStrokeOnButton() {
        return _settingsFactory.getBoolean("UserInterface---ShowKeyStrokeOnButton");
    }

    public boolean showListsIfOne() {
        return _settingsFactory.getBoolean("ShowListsIfOne");
    }

    public boolean showMicrButtonOnTransactionSearchForm() {
        return _settingsFactory.getBoolean("ShowMicrButtonOnTransactionSearchForm");
    }

    public boolean showMultipleMessage() {
        return _settingsFactory.getBoolean("EnableMultipleItemMessagesFlag");
    }

    /**
     * Whether to prompt for an order cancel reason code.
     */
    public boolean showPromptCancelOrderReasonCode() {
        return _settingsFactory.getBoolean("Order---PromptShowOrderCancelReasonCode");
    }

    /**
     * Whether to show the picked order item warning prompt.
     */
    public boolean showPromptPickedOrderItemWarning() {
        return _settingsFactory.getBoolean("Order---PromptShowPickedOrderItemWarning");
    }

    /**
     * Whether to prompt for an order reject reason code.
     */
    public boolean showPromptRejectOrderReasonCode() {
        return _settingsFactory.getBoolean("Order---PromptShowOrderRejectReasonCode");
    }

    public boolean suppressEftLinkSignatureVerifyPrompt() {
        return _settingsFactory.getBoolean("SelfCheckout---SuppressEftLinkSignatureVerifyPrompt");
    }

    /**
     * Allows user to disable the process that verifies the existence of sections for each inventory
     * bucket.
     * 
     */
    public boolean validateCountSectionExistsForEachBucket() {
        return _settingsFactory.getBoolean("InventoryCount---ValidateSectionExistsForBucket");
    }

    /**
     * Determines whether to validate that item serial number exists during Location Based Inventory
     * Adjustment or Item Transfer.
     * 
     */
    public final boolean validateItemSerialNumber() {
        return _settingsFactory.getBoolean("LocationBasedInventory---ValidateSerialNumber");
    }

    public boolean validateSuspendedTransactionsAtClose() {
        return _settingsFactory.getBoolean("OpenClose---ValidateSuspendedTransactionsAtClose");
    }

    /**
     * Splits a comma-separated setting value into a list; returns an empty list if the value is
     * empty.
     */
    private List<String> getStringList(String param) {
        // Both branches give lists the caller cannot grow. Collections.emptyList() is immutable
        // and Arrays.asList is fixed-size, so add or remove throws UnsupportedOperationException.
        // Copy into a new ArrayList before changing the result.
        List<String> result;
        // This check is needed because "".split(",") returns a one-element array holding an empty
        // string. Without it, an empty setting would come back as a list with one blank entry
        // instead of no entries.
        if (!StringUtils.isEmpty(param)) {
            // Entries are not trimmed, and String.split drops only trailing empty strings. "A, B"
            // gives "A" and " B"; "A,,B" gives "A", "" and "B"; "A,B," gives "A" and "B"; a lone
            // "," gives an empty array.
            String[] values = param.split(",");
            result = Arrays.asList(values);
        } else {
            result = Collections.emptyList();
        }
        return result;
    }
}
