/*
 * Overrides the inherited getActivity so that it creates a new ScoAssociateSaleActivity on each
 * call, with its title and message taken from the _scoAssociateCartTitle and
 * _scoAssociateCartMessage formattables, rendered as view-context text.
 */
package dtv.cheetah;

import com.micros_retail.xm.cheetah.data.ScoAssociateSaleActivity;
import com.micros_retail.xm.cheetah.data.TransactionSaleActivity;

import dtv.i18n.OutputContextType;

/**
 * This class defines a builder for sessions interfacing with the SCO.
 */
public class ScoAssociateSaleActivityBuilder extends CheetahTransactionActivityBuilder {

	@Override
	protected TransactionSaleActivity getActivity() {
		ScoAssociateSaleActivity activity = new ScoAssociateSaleActivity();
		activity.setTitle(_formattables.getSimpleFormattable("_scoAssociateCartTitle").toString(
				OutputContextType.VIEW));
		activity.setMessage(_formattables.getSimpleFormattable("_scoAssociateCartMessage")
				.toString(OutputContextType.VIEW));
		return activity;
	}

}
