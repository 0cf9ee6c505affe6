package com.micros_retail.xm.cheetah.data.offlinePOS;

import java.util.Date;
import java.util.List;

/**
 * A transaction recorded by a client working offline.
 */
public interface ITransaction {

  /** @return the unique id the client gave the transaction */
  String getUuid();

  /** @return the store */
  int getRetailLocationId();

  /** @return the workstation */
  int getWorkstationId();

  /** @return the end time */
  Date getTimestampEnd();

  /** @return the e-mail address of the customer */
  String getCustomerEmail();

  /** @return the sale and return lines */
  List<ISaleReturnItem> getSaleReturnItems();
}
