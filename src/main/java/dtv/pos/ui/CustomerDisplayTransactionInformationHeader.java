/*
 * Supplies the customer display with a transaction information header that differs from its parent
 * only in its cleanup constraint, which matches form-component replacement events whose payload is
 * the customer transaction list area.
 */
package dtv.pos.ui;

import dtv.event.IEventConstraint;
import dtv.event.constraint.Constraints;
import dtv.event.constraint.PayloadConstraint;
import dtv.pos.iframework.form.FormLocationType;
import dtv.pos.iframework.ui.IUIController;

/**
 * This transaction information section exists exclusively for the customer
 * display transaction component.
 * 
 */
public class CustomerDisplayTransactionInformationHeader extends FormTransactionInformationHeader {

    /**
     * Built once and shared by every instance; an event matches only when both conditions hold.
     */
    private static final IEventConstraint _customerCleanupConstraint = Constraints.and(
    		IUIController.REPLACE_FORM_COMPONENT.toConstraint(), 
    		new PayloadConstraint(FormLocationType.CUSTOMER_TRANSACTION_LIST_AREA));
    
    @Override
    protected IEventConstraint getCleanupConstraint() {
        return _customerCleanupConstraint;
    }
}
