package com.micros_retail.xm.cheetah.data;

import java.util.List;

/**
 * The activity of a sale: its lines, tenders, totals, customer and associate.
 */
public class TransactionSaleActivity extends Activity {

  private String _transactionSequence;
  private String _transactionSequenceLabel;
  private ListData _listData;
  private ListData _tenderListData;
  private String _amountDue;
  private String _amountDueLabel;
  private String _associateName;
  private String _associateNameLabel;
  private String _custName;
  private String _custAvatarImageUrl;
  private String _custLoyaltyNumber;
  private String _custLoyaltyNumberLabel;
  private String _custLoyaltyPoints;
  private String _custLoyaltyPointsLabel;
  private String _custAwardAmount;
  private String _custAwardAmountLabel;
  private Action _customerAction;
  private Action _itemLookupAction;
  private Action _tenderingAction;
  private List<Action> _discountRelatedActions;
  private List<Action> _notesRelatedActions;
  private List<Action> _modifyTenderActions;

  /** @return the transaction sequence */
  public String getTransactionSequence() {
    return _transactionSequence;
  }

  /** @param argTransactionSequence the transaction sequence */
  public void setTransactionSequence(String argTransactionSequence) {
    _transactionSequence = argTransactionSequence;
  }

  /** @return the transaction sequence label */
  public String getTransactionSequenceLabel() {
    return _transactionSequenceLabel;
  }

  /** @param argTransactionSequenceLabel the transaction sequence label */
  public void setTransactionSequenceLabel(String argTransactionSequenceLabel) {
    _transactionSequenceLabel = argTransactionSequenceLabel;
  }

  /** @return the list data */
  public ListData getListData() {
    return _listData;
  }

  /** @param argListData the list data */
  public void setListData(ListData argListData) {
    _listData = argListData;
  }

  /** @return the tender list data */
  public ListData getTenderListData() {
    return _tenderListData;
  }

  /** @param argTenderListData the tender list data */
  public void setTenderListData(ListData argTenderListData) {
    _tenderListData = argTenderListData;
  }

  /** @return the amount due */
  public String getAmountDue() {
    return _amountDue;
  }

  /** @param argAmountDue the amount due */
  public void setAmountDue(String argAmountDue) {
    _amountDue = argAmountDue;
  }

  /** @return the amount due label */
  public String getAmountDueLabel() {
    return _amountDueLabel;
  }

  /** @param argAmountDueLabel the amount due label */
  public void setAmountDueLabel(String argAmountDueLabel) {
    _amountDueLabel = argAmountDueLabel;
  }

  /** @return the associate name */
  public String getAssociateName() {
    return _associateName;
  }

  /** @param argAssociateName the associate name */
  public void setAssociateName(String argAssociateName) {
    _associateName = argAssociateName;
  }

  /** @return the associate name label */
  public String getAssociateNameLabel() {
    return _associateNameLabel;
  }

  /** @param argAssociateNameLabel the associate name label */
  public void setAssociateNameLabel(String argAssociateNameLabel) {
    _associateNameLabel = argAssociateNameLabel;
  }

  /** @return the cust name */
  public String getCustName() {
    return _custName;
  }

  /** @param argCustName the cust name */
  public void setCustName(String argCustName) {
    _custName = argCustName;
  }

  /** @return the cust avatar image url */
  public String getCustAvatarImageUrl() {
    return _custAvatarImageUrl;
  }

  /** @param argCustAvatarImageUrl the cust avatar image url */
  public void setCustAvatarImageUrl(String argCustAvatarImageUrl) {
    _custAvatarImageUrl = argCustAvatarImageUrl;
  }

  /** @return the cust loyalty number */
  public String getCustLoyaltyNumber() {
    return _custLoyaltyNumber;
  }

  /** @param argCustLoyaltyNumber the cust loyalty number */
  public void setCustLoyaltyNumber(String argCustLoyaltyNumber) {
    _custLoyaltyNumber = argCustLoyaltyNumber;
  }

  /** @return the cust loyalty number label */
  public String getCustLoyaltyNumberLabel() {
    return _custLoyaltyNumberLabel;
  }

  /** @param argCustLoyaltyNumberLabel the cust loyalty number label */
  public void setCustLoyaltyNumberLabel(String argCustLoyaltyNumberLabel) {
    _custLoyaltyNumberLabel = argCustLoyaltyNumberLabel;
  }

  /** @return the cust loyalty points */
  public String getCustLoyaltyPoints() {
    return _custLoyaltyPoints;
  }

  /** @param argCustLoyaltyPoints the cust loyalty points */
  public void setCustLoyaltyPoints(String argCustLoyaltyPoints) {
    _custLoyaltyPoints = argCustLoyaltyPoints;
  }

  /** @return the cust loyalty points label */
  public String getCustLoyaltyPointsLabel() {
    return _custLoyaltyPointsLabel;
  }

  /** @param argCustLoyaltyPointsLabel the cust loyalty points label */
  public void setCustLoyaltyPointsLabel(String argCustLoyaltyPointsLabel) {
    _custLoyaltyPointsLabel = argCustLoyaltyPointsLabel;
  }

  /** @return the cust award amount */
  public String getCustAwardAmount() {
    return _custAwardAmount;
  }

  /** @param argCustAwardAmount the cust award amount */
  public void setCustAwardAmount(String argCustAwardAmount) {
    _custAwardAmount = argCustAwardAmount;
  }

  /** @return the cust award amount label */
  public String getCustAwardAmountLabel() {
    return _custAwardAmountLabel;
  }

  /** @param argCustAwardAmountLabel the cust award amount label */
  public void setCustAwardAmountLabel(String argCustAwardAmountLabel) {
    _custAwardAmountLabel = argCustAwardAmountLabel;
  }

  /** @return the customer action */
  public Action getCustomerAction() {
    return _customerAction;
  }

  /** @param argCustomerAction the customer action */
  public void setCustomerAction(Action argCustomerAction) {
    _customerAction = argCustomerAction;
  }

  /** @return the item lookup action */
  public Action getItemLookupAction() {
    return _itemLookupAction;
  }

  /** @param argItemLookupAction the item lookup action */
  public void setItemLookupAction(Action argItemLookupAction) {
    _itemLookupAction = argItemLookupAction;
  }

  /** @return the tendering action */
  public Action getTenderingAction() {
    return _tenderingAction;
  }

  /** @param argTenderingAction the tendering action */
  public void setTenderingAction(Action argTenderingAction) {
    _tenderingAction = argTenderingAction;
  }

  /** @return the discount related actions */
  public List<Action> getDiscountRelatedActions() {
    return _discountRelatedActions;
  }

  /** @param argDiscountRelatedActions the discount related actions */
  public void setDiscountRelatedActions(List<Action> argDiscountRelatedActions) {
    _discountRelatedActions = argDiscountRelatedActions;
  }

  /** @return the notes related actions */
  public List<Action> getNotesRelatedActions() {
    return _notesRelatedActions;
  }

  /** @param argNotesRelatedActions the notes related actions */
  public void setNotesRelatedActions(List<Action> argNotesRelatedActions) {
    _notesRelatedActions = argNotesRelatedActions;
  }

  /** @return the modify tender actions */
  public List<Action> getModifyTenderActions() {
    return _modifyTenderActions;
  }

  /** @param argModifyTenderActions the modify tender actions */
  public void setModifyTenderActions(List<Action> argModifyTenderActions) {
    _modifyTenderActions = argModifyTenderActions;
  }

}
