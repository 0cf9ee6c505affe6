package dtv.pos.ui.component;

import dtv.pos.ui.plaf.component.PosComponentUIType;

/**
 * Represents the form area of the workspace consisting of a
 * {@code PosFormPanel} component.
 *
 *
 */
public class PosFormView extends PosPrettyPanel {
    private static final long serialVersionUID = 1L;
    private PosFormPanel form_;

    /**
     * Creates a new pos form view.
     */
    public PosFormView() {
        super();
    }

    /**
     * Gets the current pos form.
     *
     * @return PosFormPanel
     */
    public PosFormPanel getForm() {
        return form_;
    }

    /**
     * Implements a method of the {@code JComponent} class. <br>
     *
     * @return String
     */
    @Override
    public String getUIClassID() {
        return PosComponentUIType.FORM_VIEW.toString();
    }

    /**
     * Sets the pos form for this view.
     *
     * @param form PosFormPanel
     */
    public void setForm(PosFormPanel form) {
        PosFormPanel oldValue = getForm();

        // Identity check. The "formChanged" event and the relayout happen only when a different
        // panel instance, or null, is given.
        if (form != oldValue) {
            form_ = form;
            this.firePropertyChange("formChanged", oldValue, form);
            // validate lays out immediately, whereas revalidate would queue the layout.
            this.validate();
            this.repaint();
        }
    }
}
