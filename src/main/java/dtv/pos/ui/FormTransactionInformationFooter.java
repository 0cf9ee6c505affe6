/*
 * Shows a transaction information panel that refreshes its labels whenever the selection in the
 * station's current list changes. The constructor and newTransaction register the panel as a
 * selection listener on that list's selection model. valueChanged then walks the panel tree
 * through updateFormLabels, refreshing each label that has a model value. Its cleanup constraint
 * matches form-component replacement events for the transaction list area.
 */
package dtv.pos.ui;

import dtv.event.IEventConstraint;
import dtv.event.constraint.Constraints;
import dtv.event.constraint.PayloadConstraint;
import dtv.pos.framework.form.component.FormInformationPanel;
import dtv.pos.framework.form.component.FormLabel;
import dtv.pos.framework.form.component.FormPanel;
import dtv.pos.iframework.form.FormLocationType;
import dtv.pos.iframework.form.component.IFormComponent;
import dtv.pos.iframework.ui.IUIController;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.xst.dao.trn.IPosTransaction;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FormTransactionInformationFooter<T extends IFormModel> extends FormInformationPanel<T> implements
		ListSelectionListener {
	private static final IEventConstraint _cleanupConstraint = Constraints.and(
			IUIController.REPLACE_FORM_COMPONENT.toConstraint(),
			new PayloadConstraint(FormLocationType.TRANSACTION_LIST_AREA));

	/**
	 * Add 'this' to the list selection listener of the list model.
	 * 
	 */
	public FormTransactionInformationFooter() {
		// Registers the listener on whatever list model is current at construction time.
		IPosTransaction trn = _transactionScope.getTransaction();
		newTransaction(trn);
	}

	public void valueChanged(ListSelectionEvent e) {
		updateFormLabels(this);
	}

	@Override
	protected InformationPanel createInformationPanel() {
		return new InformationPanel();
	}

	@Override
	protected IEventConstraint getCleanupConstraint() {
		return _cleanupConstraint;
	}

	@Override
	protected void newTransaction(IPosTransaction argTransaction) {
		// With no current list model nothing is registered. Removing before adding keeps this
		// panel registered once, so repeated calls don't make one selection change refresh the
		// labels several times.
		if (_modeProvider.get().getStationModel().getCurrentListModel() != null) {
			_modeProvider.get().getStationModel().getCurrentListModel().getSelectionModel()
					.removeListSelectionListener(this);
			_modeProvider.get().getStationModel().getCurrentListModel().getSelectionModel()
					.addListSelectionListener(this);
		}
	}

	/*
	 * Updates the labels within the given panel, recursing into nested panels,
	 * as the list selection changes.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected void updateFormLabels(FormPanel<?> argFormPanel) {
		if (argFormPanel == null) {
			return;
		}

		for (IFormComponent<?> formComp : argFormPanel.getFormComponents()) {
			// Labels without a model value are skipped, and nested panels are visited recursively,
			// so labels at any depth get refreshed.
			if ((formComp instanceof FormLabel) && (((FormLabel) formComp).getModelValue() != null)) {
				((FormLabel) formComp).updateComponentValue();
			} else if (formComp instanceof FormPanel) {
				updateFormLabels((FormPanel) formComp);
			}
		}
	}
}
