package com.micros_retail.xm.cheetah.data;

/**
 * The sale activity an associate sees at a self checkout.
 */
public class ScoAssociateSaleActivity extends TransactionSaleActivity {
}
