package com.micros_retail.xm.cheetah.data;

/**
 * The sale activity a customer sees at a self checkout.
 */
public class ScoCustomerSaleActivity extends TransactionSaleActivity {

  private Action _removeLastItemAction;

  /** @return the remove last item action */
  public Action getRemoveLastItemAction() {
    return _removeLastItemAction;
  }

  /** @param argRemoveLastItemAction the remove last item action */
  public void setRemoveLastItemAction(Action argRemoveLastItemAction) {
    _removeLastItemAction = argRemoveLastItemAction;
  }

}
