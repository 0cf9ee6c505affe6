package dtv.pos.iframework.invoice;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * The configuration for Invoice
 */
public interface IInvoiceConfiguration {

    /**
     * Get if change customer is allowed
     *
     * @return boolean - true if change customer is allowed, false otherwise
     */

    boolean getChangeCustomerAllowed();

    /**
     * Get the credit note sequence name
     *
     * @return String - the credit note sequence name
     */
    String getCreditNoteSequenceName();

    /**
     * Get prefix for the credit note sequence number to be recognized by the sequence number service
     *
     * @return String - the prefix for credit note sequence number
     */
    String getCreditNoteSequencePrefix();

    /**
     * Get mappings of credit note sign handlers to minimize the number of credit notes sign handler
     * classes
     *
     * @return Map - the credit note sign handler mappings
     */
    Map<String, String> getCreditNoteSignHandlers();

    /**
     * Returns a property that does not allow that more than one invoice is signed in a return
     * without sale.
     *
     * @return boolean - whether or not to disable multiple invoices
     */
    boolean getDisableMultipleInvoicesInReturns();

    /**
     * Get the electronic invoice format class
     *
     * @return String - the electronic invoice format class
     */
    String getElectronicInvoiceFormat();

    /**
     * Get if extended reprint is enabled
     *
     * @return boolean - true if extended reprint is enabled, false otherwise
     */
    boolean getEnableExtendedReprint();

    /**
     * Returns the property of the enablement that allow invoices to be issued in the back-office.
     *
     * @return boolean - true if issuing invoice in backoffice is allowed, false otherwise
     */
    boolean getEnableIssueInvoiceAtBackoffice();

    /**
     * Get if italy electronic invoice is enabled
     *
     * @return boolean - true if italy electronic invoice is enabled, false otherwise
     */
    boolean getEnableItalyElectronicInvoice();

    /**
     * Returns the property of the enablement that allow invoices to be voided in the back-office.
     *
     * @return boolean - true if voiding invoice in backoffice is allowed, false otherwise
     */
    boolean getEnableVoidInvoiceAtBackoffice();

    /**
     * Returns false if the fiscalInfo and customer information on the invoice can not be empty if
     * there is a customer attached to the transaction
     *
     * @return boolean - if the values can be empty
     */
    boolean getFiscalInfoIsAllowedToBeEmptyByNoCompany();

    /**
     * Returns if the fiscalInfo is mandatory
     *
     * @return boolean - if the fiscal Info is mandatory
     */
    boolean getFiscalInfoIsMandatory();

    /**
     * Get the scale for values on the invoice.
     *
     * @return int - the scale for the values changes
     */
    int getForcedScaleForValues();

    /**
     * Returns the information type to get the generic e-invoice information factory classes
     *
     * @return String - the information type
     */
    String getGenericEInvoiceInformationType();

    /**
     * Returns the global credit note sequence name
     *
     * @return String - the global credit note sequence name
     */
    String getGlobalCreditNoteSequenceName();

    /**
     * Returns the global credit note sequence prefix
     *
     * @return String - the global credit note sequence prefix
     */
    String getGlobalCreditNoteSequencePrefix();

    /**
     * Get the alert hours for global invoice
     *
     * @return int - alert hours for global invoice
     */
    int getGlobalInvoiceAlertHours();

    /**
     * Gets the global invoice party id for back-end.
     *
     * @return Long -  The party id for back-end
     */
    Long getGlobalInvoicePartyId();

    /**
     * Get retry invoice valid hours after alert hours for global invoice.
     *
     * @return int - the retry invoice valid hours for global invoice
     */
    int getGlobalInvoiceRetryValidHours();

    /**
     * Returns the global invoice sequence name
     *
     * @return String - the global invoice sequence name
     */
    String getGlobalInvoiceSequenceName();

    /**
     * Returns the global invoice sequence prefix.
     *
     * @return String - the global invoice sequence prefix
     */
    String getGlobalInvoiceSequencePrefix();

    /**
     * Returns whether or not if we shall print the invoice before complete the sale or not. If false
     * the invoice is printed after the complete operation.
     *
     * @return boolean - true if we print the invoice before the completeSale operation is executed.
     *     false otherwise.
     */
    boolean getInvoiceBeforeSaleComplete();

    /**
     * Returns the invoice sequence name
     *
     * @return String - the invoice sequence name
     */
    String getInvoiceSequenceName();

    /**
     * Returns the invoice sequence prefix
     *
     * @return String - the invoice sequence prefix
     */
    String getInvoiceSequencePrefix();

    /**
     * Returns the item groups text for item detail description
     *
     * @return Map - List of item groups detail description
     */
    Map<Integer, String> getItemGroupsDetailDescription();

    /**
     * Returns the maximum total the transaction can have to be allowed to have an electronic invoice
     * related to the transaction.
     *
     * @return BigDecimal - the maximum total
     */
    BigDecimal getMaximumTotalToNotAllowInvoice();

    /**
     * Returns the type of this party organization should be to have electronic invoice related to a
     * transaction
     *
     * @return List - list of type of organization party need to have in order to be able to have
     *     electronic invoice related to a transaction.
     */
    List<String> getOrganizationTypeToAllowInvoice();

    /**
     * Get if the Amount in Words line should be printed in receipt
     *
     * @return boolean - true if the Amount in Words line should be printed in receipt, false if not.
     */
    boolean getPrintAmountInWords();

    /**
     * Returns whether or not if we shall print the xstore generated pdf or the a-pdf returned from
     * the webservice.
     *
     * @return boolean - true if we shall print the a-pdf returned from the webservice, false if we
     *     shall print the xstore generated pdf
     */
    boolean isPrintGenericWebServicePdf();

    /**
     * Returns whether or not if we shall print the xstore generated pdf or the a-pdf returned from
     * the webservice.
     *
     * @return boolean - true if we shall print the xstore generated pdf, false if we shall print the
     *     a-pdf returned from the webservice
     */
    boolean isPrintXstoreInvoice();

    /**
     * Returns if the tax free from other store is allowed or not
     *
     * @return boolean - if tax free from other store is allowed
     */
    boolean getTaxFreeAllowReceiptsFromOtherStores();

    /**
     * Returns if the tax free from different legal entities is allowed or not
     *
     * @return boolean - if tax free from different legal entities is allowed
     */
    boolean getTaxFreeAllowReceiptsFromDifferentLegalEntities();

    /**
     * Returns if the tax free returns from other store is allowed or not
     *
     * @return boolean - if tax free returns from other store is allowed
     */
    boolean getTaxFreeAllowReturnsFromOtherStores();

    /**
     * Returns if the tax free returns from  different legal entities is allowed or not
     *
     * @return boolean - if tax free returns from different legal entities is allowed
     */
    boolean getTaxFreeAllowReturnsFromDifferentLegalEntities();

    /**
     * Returns the tax free credit note sequence name
     *
     * @return String - the tax free credit note sequence name
     */
    String getTaxFreeCreditNoteSequenceName();

    /**
     * Returns the tax free credit note sequence prefix
     *
     * @return String - the tax free credit note sequence prefix
     */
    String getTaxFreeCreditNoteSequencePrefix();

    /**
     * Returns the tax free invoice sequence name
     *
     * @return String - the tax free invoice sequence name
     */
    String getTaxFreeInvoiceSequenceName();

    /**
     * Returns the tax free invoice sequence prefix
     *
     * @return String - the tax free invoice sequence prefix
     */
    String getTaxFreeInvoiceSequencePrefix();

    /**
     * Returns the port that is supported by the local tax free signature device
     *
     * @return String - the port that is supported by the local tax free signature device
     */
    String getTaxFreeLocalPmType();

    /**
     * Returns the port that is supported by the remote tax free signature device
     *
     * @return String - the port that is supported by the remote tax free signature device
     */
    String getTaxFreeRemotePmType();

    /**
     * Returns the number of minutes a transaction can be in the age when xcenter is communicating
     * with Xstore when xcenter is offline.
     *
     * @return int - the number of minutes
     */
    int getTrnAgeLimitMinutesIfXcenterOffline();

    /**
     * This method returns if this config is enabled in this context
     *
     * @return boolean - true if the feature is enabled in this context. False otherwise.
     */
    boolean isEInvoiceEnable();

    /**
     * Returns whether or not if we shall generate global invoice for this organization.
     *
     * @return boolean - true if we shall generate global invoice, false otherwise
     */
    boolean isGenerateGlobalInvoice();

    /**
     * isSaveElectronicInvoice gets a settings from config
     *
     * @return boolean - true or false
     */
    boolean isSaveElectronicInvoice();

    /**
     * Returns whether or not if we shall save the a-pdf returned from the webservice.
     *
     * @return boolean - true if we shall save the a-pdf returned from the webservice, false if not
     */
    boolean isSaveGenericWebServicePdf();

    /**
     * Set if change customer is allowed
     *
     * @param value - true if change customer is allowed, false otherwise
     */
    void setChangeCustomerAllowed(boolean value);

    /**
     * Set the credit note sequence
     *
     * @param value - the credit note sequence
     */
    void setCreditNoteSequenceName(String value);

    /**
     * Set the prefix for the credit note sequence number to be recognized by the sequence number
     * service
     *
     * @param value - the prefix for credit note sequence number
     */
    void setCreditNoteSequencePrefix(String value);

    /**
     * Set the mappings of credit note sign handlers to minimize the number of credit notes sign
     * handler classes
     *
     * @param value - the credit note sign handler mappings
     */
    void setCreditNoteSignHandlers(Map<String, String> value);

    /**
     * Sets whether to disable multiple invoices in returns or not
     *
     * @param value - the disable multiple invoices in returns property
     */
    void setDisableMultipleInvoicesInReturns(boolean value);

    /**
     * Sets the format of the electronic invoice
     *
     * @param value - the format of the electronic invoice
     */
    void setElectronicInvoiceFormat(String value);

    /**
     * Set if extended reprint is enabled
     *
     * @param value - true if extended reprint is enabled, false otherwise
     */
    void setEnableExtendedReprint(boolean value);

    /**
     * Sets the value of whether the Issue Invoice button in Xback should be enabled or not
     *
     * @param value boolean - configuration property for Issue Invoice button
     */
    void setEnableIssueInvoiceAtBackoffice(boolean value);

    /**
     * Set if italy electronic invoice is enabled
     *
     * @param value - if electronic invoice is enabled
     */
    void setEnableItalyElectronicInvoice(boolean value);

    /**
     * Sets the value of whether the Void Invoice button in Xback should be enabled or not
     *
     * @param value boolean - configuration property for Void Invoice button
     */
    void setEnableVoidInvoiceAtBackoffice(boolean value);

    /**
     * Sets if the fiscalInfo and customer information on the invoice can not be empty if there is a
     * customer attached to the transaction
     *
     * @param value - if the values can be empty
     */
    void setFiscalInfoIsAllowedToBeEmptyByNoCompany(boolean value);

    /**
     * Sets if the fiscalInfo is mandatory
     *
     * @param value - if the fiscal Info is mandatory
     */
    void setFiscalInfoIsMandatory(boolean value);

    /**
     * Set the scale for values on the invoice.
     *
     * @param value - the scale for the values changes
     */
    void setForcedScaleForValues(int value);

    /**
     * Sets whether or not if we shall generate global invoice for this organization.
     *
     * @param value - whether or not if we shall generate global invoice for this organization.
     */
    void setGenerateGlobalInvoice(boolean value);

    /**
     * Sets the information type to get the generic e-invoice information factory classes
     *
     * @param value - the information type
     */
    void setGenericEInvoiceInformationType(String value);

    /**
     * Sets the global credit note sequence name
     *
     * @param value - the global credit note sequence name
     */
    void setGlobalCreditNoteSequenceName(String value);

    /**
     * Sets the global credit note sequence prefix
     *
     * @param value - the global credit note sequence prefix
     */
    void setGlobalCreditNoteSequencePrefix(String value);

    /**
     * Set the alert hours for global invoice
     *
     * @param value - alert hours for global invoice
     */
    void setGlobalInvoiceAlertHours(int value);

    /**
     * Sets the global invoice party id for back-end
     *
     * @param value - the party id for back-end
     */
    void setGlobalInvoicePartyId(Long value);

    /**
     * Set retry invoice valid hours after alert hours for global invoice.
     *
     * @param value - the retry invoice valid hours for global invoice
     */
    void setGlobalInvoiceRetryValidHours(int value);

    /**
     * Sets the global invoice sequence name
     *
     * @param value - the global invoice sequence name
     */
    void setGlobalInvoiceSequenceName(String value);

    /**
     * Sets the global invoice sequence prefix
     *
     * @param value - the global invoice sequence prefix
     */
    void setGlobalInvoiceSequencePrefix(String value);

    /**
     * Sets whether or not if we shall print the invoice before complete the sale or not. If false the
     * invoice is printed after the complete operation.
     *
     * @param value - whether or not if we shall print the invoice before complete the sale or not.
     */
    void setInvoiceBeforeSaleComplete(boolean value);

    /**
     * Sets the invoice sequence name
     *
     * @param value - the invoice sequence name
     */
    void setInvoiceSequenceName(String value);

    /**
     * Sets the invoice sequence prefix
     *
     * @param value - the invoice sequence prefix
     */
    void setInvoiceSequencePrefix(String value);

    /**
     * Sets the text for item detail description of multiple item groups
     *
     * @param value - the text for item detail description of multiple item groups
     */
    void setItemGroupsDetailDescription(Map<Integer, String> value);

    /**
     * Sets the maximum total the transaction can have to be allowed to have an electronic invoice
     * related to the transaction.
     *
     * @param value - the maximum total
     */
    void setMaximumTotalToNotAllowInvoice(BigDecimal value);

    /**
     * Sets the type of this party organization should be to have electronic invoice related to a
     * transaction
     *
     * @param value - list of type of organization party need to have in order to be able to have
     *     electronic invoice related to a transaction.
     */
    void setOrganizationTypeToAllowInvoice(List<String> value);

    /**
     * Set if the Amount in Words line should be printed in receipt
     *
     * @param value - true if the Amount in Words line should be printed in receipt, false if not.
     */
    void setPrintAmountInWords(boolean value);

    /**
     * Sets whether or not if we shall print the a-pdf returned from the webservice.
     *
     * @param value - whether or not if we shall print the a-pdf returned from the webservice.
     */
    void setPrintGenericWebServicePdf(boolean value);

    /**
     * Sets whether or not if we shall print the xstore generated pdf or the a-pdf returned from the
     * webservice.
     *
     * @param value - whether or not if we shall print the xstore generated pdf.
     */
    void setPrintXstoreInvoice(boolean value);

    /**
     * Sets whether or not if we shall save the electronic invoice.
     *
     * @param value - whether or not if we shall save the electronic invoice.
     */
    void setSaveElectronicInvoice(boolean value);

    /**
     * Sets whether or not if we shall save the a-pdf returned from the webservice.
     *
     * @param value - whether or not if we shall save the a-pdf returned from the webservice.
     */
    void setSaveGenericWebServicePdf(boolean value);

    /**
     * Sets if the tax free is allowed from other store
     *
     * @param value - if tax free is allowed from other store.
     */
    void setTaxFreeAllowReceiptsFromOtherStores(boolean value);

    /**
     * Sets if the tax free is allowed from different legal entities
     *
     * @param value - if tax free is allowed from different legal entities.
     */
    void setTaxFreeAllowReceiptsFromDifferentLegalEntities(boolean value);

    /**
     * Sets if the tax free returns from other store is allowed
     *
     * @param value - if tax free returns from other store is allowed.
     */
    void setTaxFreeAllowReturnsFromOtherStores(boolean value);

    /**
     * Sets if the tax free returns from different legal entities is allowed
     *
     * @param value - if tax free returns from different legal entities is allowed.
     */
    void setTaxFreeAllowReturnsFromDifferentLegalEntities(boolean value);

    /**
     * Sets the tax free credit note sequence name
     *
     * @param value - the tax free credit note sequence name
     */
    void setTaxFreeCreditNoteSequenceName(String value);

    /**
     * Sets the tax free credit note sequence prefix
     *
     * @param value - the tax free credit note sequence prefix
     */
    void setTaxFreeCreditNoteSequencePrefix(String value);

    /**
     * Sets the tax free invoice sequence name
     *
     * @param value - the tax free invoice sequence name
     */
    void setTaxFreeInvoiceSequenceName(String value);

    /**
     * Sets the tax free invoice sequence prefix
     *
     * @param value - the tax free invoice sequence prefix
     */
    void setTaxFreeInvoiceSequencePrefix(String value);

    /**
     * Sets the port that is supported by the local tax free signature device
     *
     * @param value - the port that is supported by the local tax free signature device
     */
    void setTaxFreeLocalPmType(String value);

    /**
     * Sets the port that is supported by the remote tax free signature device
     *
     * @param value - the port that is supported by the remote tax free signature device
     */
    void setTaxFreeRemotePmType(String value);

    /**
     * Sets the number of minutes a transaction can be in the age when xcenter is communicating with
     * Xstore when xcenter is offline.
     *
     * @param value - the number of minutes
     */
    void setTrnAgeLimitMinutesIfXcenterOffline(int value);
}
