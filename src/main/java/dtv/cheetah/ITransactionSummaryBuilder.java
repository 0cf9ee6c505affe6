package dtv.cheetah;

import com.micros_retail.xm.cheetah.data.TransactionSaleActivity;

import dtv.pos.iframework.form.config.IFormComponentConfig;

/**
 * This interface defines the builder interface used to add summary information to a {@link TransactionSaleActivity}.
 */
public interface ITransactionSummaryBuilder {

	/**
	 * Populates the summary information of an existing transaction sale activity.
	 */
	TransactionSaleActivity populateSummaryInfo(TransactionSaleActivity argActivityRunning,
												IFormComponentConfig argComponent);

}
