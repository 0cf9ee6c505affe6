package com.micros_retail.xm.cheetah.data.offlinePOS;

import java.math.BigDecimal;

/**
 * A sale or return line of a transaction recorded by a client working offline.
 */
public interface ISaleReturnItem {

  /** @return the amount of the line */
  BigDecimal getAmount();

  /** @return whether the line is a return */
  boolean isReturn();

  /** @return whether the line is voided */
  boolean isVoid();
}
