package com.micros_retail.xm.cheetah.data.offlinePOS;

/**
 * A tender line of a transaction recorded by a client working offline.
 */
public interface ITender {

  /** Kinds of tender a client takes offline. */
  enum TenderType {
    CASH, CREDIT_CARD, DEBIT_CARD, CHECK, GIFT_CARD, OTHER;
  }
}
