package dtv.cheetah;

import com.micros_retail.xm.cheetah.data.Activity;
import com.micros_retail.xm.cheetah.data.ScoCustomerSaleActivity;
import com.micros_retail.xm.cheetah.data.TransactionSaleActivity;

import dtv.i18n.OutputContextType;
import dtv.pos.framework.op.req.AbstractFormRequest;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.ui.model.IMenuModel;

/**
 * This class defines a builder for sessions interfacing with the SCO.
 */
public class ScoCustomerSaleActivityBuilder extends CheetahTransactionActivityBuilder {

	@Override
	public Activity buildActivity(AbstractFormRequest argFormRequest, IModeController argController) {
		// The cast requires the base buildActivity to return a ScoCustomerSaleActivity. Anything
		// else throws ClassCastException.
		ScoCustomerSaleActivity scoAct =
				(ScoCustomerSaleActivity)super.buildActivity(argFormRequest, argController);

		scoAct.setTitle(_formattables
				.getSimpleFormattable("_scoCustomerCartTitle").toString(OutputContextType.VIEW));
		scoAct.setMessage(_formattables
				.getSimpleFormattable("_scoCustomerCartMessage").toString(OutputContextType.VIEW));

		// get the menu model to scan for remove last item or item lookup
		IMenuModel menuModel = argController.getStationModel().getMenuModel();
		// Special actions are looked up in the station's current menu model, so they reflect
		// whatever menu is active now.
		CheetahMenuTreeBuilder menuBuilder = getMenuBuilder(menuModel);
		scoAct.setRemoveLastItemAction(
				menuBuilder.getSpecialAction(CheetahActionKeyword.isForRemoveLastItem));

		// self-checkout uses its own item lookup action
		scoAct.setItemLookupAction(
				menuBuilder.getSpecialAction(CheetahActionKeyword.isForItemLookup_SelfCheckout));
		
		return scoAct;
	}

	@Override
	protected TransactionSaleActivity getActivity() {
		// Returns a bare activity. The title, message and special actions are added in
		// buildActivity.
		return new ScoCustomerSaleActivity();
	}
}
