/*
 * Draws and maintains the focus bar: the input area of a POS screen, made of an entry text field,
 * an instruction label, a description label and an icon label. installUI checks the component type
 * and calls the base panel setup. That setup runs installDefaults, which installs look-and-feel
 * colors, font and border, builds or reuses the labels, and lays them out once a text field
 * exists. installUI then registers this delegate as a property listener, so later changes to the
 * bar reach the labels, icons and layout. FocusBarLayout places each part from fixed ratios of the
 * bar's current size, and ActionLabel turns a press and release on the icon into an Action call.
 */
package dtv.pos.ui.plaf.component;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.ui.UIServices;
import dtv.pos.ui.component.PosComponentFactory;
import dtv.pos.ui.component.PosFocusBar;
import dtv.pos.ui.component.PosPanel;
import dtv.pos.ui.component.PosPrettyLabel;
import dtv.pos.ui.component.PosTextField;
import dtv.pos.ui.util.IconUtils;
import dtv.ui.UIResourceManager;
import dtv.ui.touch.TouchHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPanelUI;

import org.apache.commons.lang3.StringUtils;

/**
 * One instance serves one focus bar, because the label and field references below belong to that
 * bar's component tree.
 */
public class PosFocusBarUI
    extends BasicPanelUI
    implements PropertyChangeListener {

    /**
     * Protected so subclasses that lay the bar out differently can place the same instruction
     * label.
     */
    protected PosPrettyLabel instructionLabel_;
    private PosPrettyLabel descriptionLabel_;
    private PosPrettyLabel iconLabel_;
    /**
     * Taken from the focus bar at install time and again on each textFieldChanged event; it may be
     * null, and layout is then put off until a field arrives.
     */
    protected PosTextField entryField_;

    /**
     * Creates the specified component's UI delegate
     *
     * @param c - the component who's UI delegate is to be created
     */
    public static ComponentUI createUI(JComponent c) {
        // A new delegate is returned for each component because the delegate holds that
        // component's child labels.
        return new PosFocusBarUI();
    }

    /**
     * {@inheritDoc}
     *
     * @see javax.swing.plaf.basic.BasicPanelUI#installUI(javax.swing.JComponent)
     */
    @Override
    public void installUI(JComponent c) {
        // The type is checked before super.installUI, so an unsuitable component fails before any
        // defaults or children are installed.
        if (!(c instanceof PosFocusBar)) { throw new Error(
            PosFocusBarUI.class + " requires a component of type [" + PosFocusBar.class + "]!"); }
        super.installUI(c);
        // Added after super.installUI, so the initial values set in initializeComponents are not
        // replayed as events; uninstallDefaults removes it again.
        c.addPropertyChangeListener(this);
    }

    /**
     * Listen for changes to the focus bar's properties (text field, description, icons, instruction
     * and font) and update the focus bar accordingly.
     *
     * @param event - the property change event
     */
    @Override
    public void propertyChange(PropertyChangeEvent event) {
        String propertyName = event.getPropertyName();
        PosFocusBar focusBar = (PosFocusBar) event.getSource();
        // Property names are compared with ==, which matches only when the event carries the
        // identical String instance, such as the same literal; a name that matches no branch is
        // ignored.
        if (propertyName == "textFieldChanged") {
            entryField_ = focusBar.getTextField();
            // Layout runs again so a new FocusBarLayout records the new field under TEXT_FIELD.
            layoutComponents(focusBar);
        } else if (propertyName == "fieldDescriptionChanged") {
            IFormattable descF = (IFormattable) event.getNewValue();
            // The new value must be a non-null IFormattable, because it is rendered for the VIEW
            // output context with no null check.
            descriptionLabel_.setText(descF.toString(OutputContextType.VIEW));
        } else if (propertyName == "fieldIconChanged") {
            setIcon((ImageIcon) event.getNewValue());
        } else if (propertyName == "fieldTouchIconChanged") {
            setPressedIcon((ImageIcon) event.getNewValue());
        } else if (propertyName == "fieldIconTouchActionChanged") {
            ((ActionLabel) iconLabel_).setAction((Action) event.getNewValue());
        } else if (propertyName == "disabledFieldIconChanged") {
            iconLabel_.setDisabledIcon((Icon) event.getNewValue());
        } else if (propertyName == "instructionChanged") {
            IFormattable instF = (IFormattable) event.getNewValue();
            instructionLabel_.setText(instF.toString(OutputContextType.VIEW));
            // With the field enabled, the instruction label is kept out of focus traversal so
            // typing goes to the field.
            if (entryField_.isEnabled()) {
                instructionLabel_.setFocusable(false);
            } else if (!StringUtils.isEmpty(instructionLabel_.getText())) {
                instructionLabel_.setFocusable(true);
                instructionLabel_.requestFocus();
            }
        } else if (propertyName == "font") {
            // Only the instruction label follows the bar's font; the description label keeps the
            // font set from PosFocusBar.fieldDescriptionFont.
            instructionLabel_.setFont(UIServices.getNonLookAndFeelFont((Font) event.getNewValue()));
        }
    }

    /**
     * By default the UI delegate uses a PosPanel to wrap the text field in the focus bar. UI
     * delegates can override this method to provide different functionality for layout
     *
     * @return PosPanel that the text field is wrapped with
     */
    protected PosPanel createEntryPanel() {
        return PosComponentFactory.getInstance().createTransparentPanel();
    }

    /**
     * Create the JLabel that will be used to display field descriptions for data <code>
     * PosTextField</code>s This method is provided for UIs that define their own description label
     *
     * @return the JLabel to use as a description label.
     */
    protected PosPrettyLabel createFieldDescriptionLabel() {
        return PosComponentFactory.getInstance().createPrettyLabel();
    }

    /**
     * Create the JLabel that will be used to display field icons This method is provided for UIs
     * that define their own icon label
     *
     * @return the JLabel to use as an icon label.
     */
    protected PosPrettyLabel createFieldIconLabel() {
        // Must stay an ActionLabel, since the fieldIconTouchActionChanged branch casts to it.
        return new ActionLabel();
    }

    /**
     * Create the JLabel that will be used to display labels before the text field. This method is
     * provided for UIs that define their own instruction label
     *
     * @return the JLabel to use as a label.
     */
    protected PosPrettyLabel createInstructionLabel() {
        return PosComponentFactory.getInstance().createWrappingLabel();
    }

    @Override
    protected void installDefaults(JPanel p) {
        // This must run before initializeComponents, which reads the bar's font for the
        // instruction label.
        LookAndFeel.installColorsAndFont(p, "PosFocusBar.background",
            "PosFocusBar.instructionText",
            "PosFocusBar.instructionFont");
        LookAndFeel.installBorder(p, "PosFocusBar.border");
        PosFocusBar focusBar = (PosFocusBar) p;
        entryField_ = focusBar.getTextField();
        // Labels are created or restyled even when no field exists yet, so later property events
        // always find them non-null.
        initializeComponents(focusBar);
        // With a null field, layout waits for the textFieldChanged event.
        if (entryField_ != null) {
            layoutComponents(focusBar);
        }
    }

    /**
     * Layout the components on the focus bar.
     */
    protected void layoutComponents(PosFocusBar focusBar) {
        layoutFocusBar(focusBar);
    }

    /**
     * Layout the focus bar.
     *
     * @param focusBar the focus bar to lay out
     */
    protected void layoutFocusBar(PosFocusBar focusBar) {
        // A fresh layout is made each time. add(String, Component) hands the name to
        // addLayoutComponent, which keeps the component under that role.
        LayoutManager focusBarLayout = new FocusBarLayout();
        focusBar.setLayout(focusBarLayout);

        focusBar.add(FocusBarLayout.TEXT_FIELD, entryField_);

        focusBar.add(FocusBarLayout.ICON, iconLabel_);
        focusBar.add(FocusBarLayout.LABEL_DESCRIPTION, descriptionLabel_);
        focusBar.add(FocusBarLayout.LABEL_INSTRUCTION, instructionLabel_);
    }

    /**
     * Scales the icon to the label's current size. Before the first layout the label is 0 by 0, so
     * the icon is stored full-size and the resize listener scales it later. For an 86 by 86 label,
     * a large icon becomes 86 by 86. A null icon clears the label's icon.
     */
    protected void setIcon(ImageIcon icon) {
        if (icon != null) {
            int width = iconLabel_.getWidth();
            int height = iconLabel_.getHeight();
            if (width > 0 && height > 0) {
                ImageIcon scaledImageIcon = IconUtils.getScaledImageIcon(icon, width, height);
                iconLabel_.setIcon(scaledImageIcon);
            } else {
                iconLabel_.setIcon(icon);
            }
        } else {
            iconLabel_.setIcon(icon);
        }
    }

    /**
     * Same scaling rule as setIcon, applied to the icon shown while the label is pressed.
     */
    protected void setPressedIcon(ImageIcon icon) {
        if (icon != null) {
            int width = iconLabel_.getWidth();
            int height = iconLabel_.getHeight();
            if (width > 0 && height > 0) {
                ImageIcon scaledImageIcon = IconUtils.getScaledImageIcon(icon, width, height);
                iconLabel_.setPressedIcon(scaledImageIcon);
            } else {
                iconLabel_.setPressedIcon(icon);
            }
        } else {
            iconLabel_.setPressedIcon(icon);
        }
    }

    @Override
    protected void uninstallDefaults(JPanel p) {
        super.uninstallDefaults(p);
        // The field can be null if no textFieldChanged event ever supplied one.
        if (entryField_ != null) {
            p.remove(entryField_);
        }
        p.remove(instructionLabel_);
        p.remove(descriptionLabel_);
        p.remove(iconLabel_);
        // Pairs with the listener added in installUI, so a reinstalled delegate does not receive
        // events twice.
        p.removePropertyChangeListener(this);
    }

    /**
     * Labels are created only when null, so a second install reuses them but restyles them again
     * from current UI values.
     */
    private void initializeComponents(PosFocusBar focusBar) {
        if (instructionLabel_ == null) {
            instructionLabel_ = createInstructionLabel();
            // The vertical alignment set here is replaced by the UIManager value further down;
            // only the TOP text position lasts.
            instructionLabel_.setVerticalAlignment(JLabel.TOP);
            instructionLabel_.setVerticalTextPosition(JLabel.TOP);
        }
        if (descriptionLabel_ == null) {
            descriptionLabel_ = createFieldDescriptionLabel();
        }
        if (iconLabel_ == null) {
            iconLabel_ = createFieldIconLabel();
        }
        Color disabledInstructionTextColor =
            UIManager.getColor("PosFocusBar.disabledInstructionText");
        Font fieldDescriptionFont = UIManager.getFont("PosFocusBar.fieldDescriptionFont");

        // Falls back to white when no resource value is defined.
        Color descColor =
            UIResourceManager.getInstance().getRGBColor("_colorFocusbarDescriptionForeground",
                Color.white);
        descriptionLabel_.setForeground(descColor);
        descriptionLabel_.
            setDisabledForeground(UIServices.getNonLookAndFeelColor(disabledInstructionTextColor));
        descriptionLabel_.setFont(UIServices.getNonLookAndFeelFont(fieldDescriptionFont));

        Color instructionColor =
            UIResourceManager.getInstance().getRGBColor("_colorFocusbarInstructionForeground",
                Color.white);
        instructionLabel_.setForeground(instructionColor);
        instructionLabel_.setDisabledForeground(UIServices.
            getNonLookAndFeelColor(disabledInstructionTextColor));
        // The bar's font here is the one installColorsAndFont just set.
        instructionLabel_.setFont(UIServices.getNonLookAndFeelFont(focusBar.getFont()));

        descriptionLabel_.setHorizontalAlignment(UIManager.getInt(
            "PosFocusBar.fieldDescriptionHorizontalAlignment"));
        descriptionLabel_.setVerticalAlignment(UIManager.getInt(
            "PosFocusBar.fieldDescriptionVerticalAlignment"));
        instructionLabel_.setHorizontalAlignment(UIManager.getInt(
            "PosFocusBar.instructionHorizontalAlignment"));
        instructionLabel_.setVerticalAlignment(UIManager.getInt(
            "PosFocusBar.instructionVerticalAlignment"));
        iconLabel_.setHorizontalAlignment(UIManager.getInt(
            "PosFocusBar.fieldIconHorizontalAlignment"));
        iconLabel_.setVerticalAlignment(UIManager.getInt(
            "PosFocusBar.fieldIconVerticalAlignment"));

        // At this point the label has no size yet, so the icon is stored unscaled.
        setIcon(IconUtils.getImageIcon(focusBar.getFieldIcon()));
        iconLabel_.setDisabledIcon(focusBar.getDisabledFieldIcon());
        // Each resize rescales whatever icons the label currently holds, so icons set before the
        // first layout end up fitted to the label's bounds.
        iconLabel_.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent argE) {
                setIcon(IconUtils.getImageIcon(PosFocusBarUI.this.iconLabel_.getIcon()));
                setPressedIcon(PosFocusBarUI.this.iconLabel_.getPressedIcon());
            }
        });
        instructionLabel_.setText(focusBar.getInstruction());

        descriptionLabel_.setText(focusBar.getFieldDescription());

    }

    /**
     * An icon label that acts like a button: a press marks it pressed, and a release over the
     * label runs the stored Action.
     */
    private class ActionLabel
        extends PosPrettyLabel {

        private static final long serialVersionUID = 1L;
        /**
         * While null, presses and releases do nothing.
         */
        private Action action_;

        public ActionLabel() {
            addMouseListener(new LabelMouseAdapter());
        }

        public void setAction(Action argAction) {
            action_ = argAction;
        }

        private class LabelMouseAdapter
            extends MouseAdapter {
            /**
             * Tracks one press-release cycle so a second press event cannot start a new cycle
             * before the release.
             */
            private boolean pressed_;

            @Override
            public void mousePressed(MouseEvent argE) {
                // The press is ignored if already pressed, if no action is set, or if the label is
                // disabled.
                if ((!pressed_) && (action_ != null) &&
                    ((Component) argE.getSource()).isEnabled()) {
                    pressed_ = true;
                    setPressed(pressed_);
                    repaint();
                }
            }

            @Override
            public void mouseReleased(MouseEvent argE) {
                if (pressed_ && (action_ != null) && ((Component) argE.getSource()).isEnabled()) {
                    // The action runs only if the release point is still inside the label, so
                    // dragging off before releasing cancels it; the pressed state is cleared
                    // either way.
                    if (((Component) argE.getSource()).contains(argE.getPoint())) {
                        action_.actionPerformed(TouchHelper.createActionEvent(argE));
                    }
                    pressed_ = false;
                    setPressed(pressed_);
                    repaint();
                }
            }
        }
    }

    /**
     * Positions the four parts using ratios of the bar's height and width, measured against a
     * 155-pixel reference height. It keeps no size hints of its own.
     */
    private static class FocusBarLayout
        implements LayoutManager {
        /**
         * Text field height is 20% of bar height, e.g. 31 pixels on a 155-pixel bar.
         */
        private static final double entryFieldHeightToFocusBarHeightRatio = 0.2;
        /**
         * Used instead when the bar is shorter than 150 pixels, e.g. round(8/31 × 124) = 32 rather
         * than 25.
         */
        private static final double entryFieldHeightToFocusBarHeightRatioButtonMatrix =
            8.0 /
                31.0;
        /**
         * Text field and instruction width, e.g. 280 pixels on a 400-pixel bar; the rest of the
         * width holds the icon.
         */
        private static final double entryFieldWidthToFocusBarWidthRatio = 70.0 /
            100.0;
        private static final double entryFieldYToFocusBarHeightRatio = 54.0 /
            155.0;
        private static final double iconYToFocusBarHeightRatio = 22.0 / 155.0;
        private static final double iconHeightToFocusBarHeightRatio = 86.0 /
            155.0;
        private static final double instructionsHeightToFocusBarHeightRatio =
            10.0 /
                31.0;

        public static final String TEXT_FIELD = "TEXT_FIELD";
        public static final String ICON = "ICON";
        public static final String LABEL_DESCRIPTION = "LABEL_DESCRIPTION";
        public static final String LABEL_INSTRUCTION = "LABEL_INSTRUCTION";

        /**
         * Both inset sets are read once, when the class initializes, and shared by every layout
         * instance.
         */
        private static final Insets gaps_ =
            UIResourceManager.getInstance().getInsets("_gapsFocusBar");
        private static final Insets margins_ =
            UIResourceManager.getInstance().getInsets("_marginFocusBar");

        private PosTextField textField_;
        private PosPrettyLabel iconLabel_;
        private PosPrettyLabel descriptionLabel_;
        private PosPrettyLabel instructionLabel_;

        /*
         * (non-Javadoc)
         *
         * @see java.awt.LayoutManager#addLayoutComponent(java.lang.String, java.awt.Component)
         */
        public void addLayoutComponent(String argName, Component argComp) {
            // Names match without regard to case; a name that matches no role is ignored, and
            // removeLayoutComponent clears nothing, so the stored references stay until a new
            // layout replaces them.
            if (argName.equalsIgnoreCase(TEXT_FIELD)) {
                textField_ = (PosTextField) argComp;
            }
            if (argName.equalsIgnoreCase(ICON)) {
                iconLabel_ = (PosPrettyLabel) argComp;
            }
            if (argName.equalsIgnoreCase(LABEL_DESCRIPTION)) {
                descriptionLabel_ = (PosPrettyLabel) argComp;
            }
            if (argName.equalsIgnoreCase(LABEL_INSTRUCTION)) {
                instructionLabel_ = (PosPrettyLabel) argComp;
            }
        }

        /*
         * (non-Javadoc)
         *
         * @see java.awt.LayoutManager#layoutContainer(java.awt.Container)
         */
        public void layoutContainer(Container argParent) {
            // Text field top edge, e.g. round(54/155 × 155) = 54 on a 155-pixel bar.
            int txtFieldY = (int) Math.
                round(entryFieldYToFocusBarHeightRatio * argParent.getHeight());
            int x = 0;
            int y = 0;
            int width = 0;
            int height = 0;
            if (iconLabel_ != null && iconLabel_.getIcon() != null) {
                // The icon is to the right of the text field, and
                // it has a square aspect ratio. Since the height
                // of the overall container is a known quantity,
                // the width can be calculated from that. Also, since
                // the width of the focus bar and the text field are
                // known quantities, we can use those to determine the
                // free space on the right side of the container. That,
                // in combination with the width of the icon tells us
                // the padding on either side of the icon.
                height = (int) Math.round(iconHeightToFocusBarHeightRatio *
                    argParent.getHeight());
                // Square icon: on a 155 by 400 bar the size is 86, the text field takes 280, and
                // 120 pixels are left. With a right margin of 0, xWithinIconSpace = round(34/2) =
                // 17, so x = 297 and y = 22.
                width = height;

                int textFieldWidth =
                    (int) Math.round(entryFieldWidthToFocusBarWidthRatio *
                        argParent.getWidth());
                int iconAvailableSpace = argParent.getWidth() - textFieldWidth;
                int xWithinIconSpace = (int) Math.round(
                    (iconAvailableSpace - width + margins_.right) / 2.0);
                x = textFieldWidth + xWithinIconSpace;
                y = (int) Math.round(iconYToFocusBarHeightRatio *
                    argParent.getHeight());
                iconLabel_.setBounds(x, y, width, height);
            }
            if (textField_ != null) {
                // TextField is below description label.
                x = margins_.left;
                width = (int) Math.round(entryFieldWidthToFocusBarWidthRatio *
                    argParent.getWidth());
                height = (int) Math.round(entryFieldHeightToFocusBarHeightRatio *
                    argParent.getHeight());
                y = txtFieldY;
                // The taller ratio applies only below 150 pixels, so heights of 150 and up use the
                // 0.2 ratio.
                if (argParent.getHeight() < 150) {
                    // Taller text field ratio for short focus bars.
                    height =
                        (int) Math.round(entryFieldHeightToFocusBarHeightRatioButtonMatrix *
                            argParent.getHeight());
                }
                textField_.setBounds(x, y, width, height);
            }
            if (descriptionLabel_ != null) {
                // Applied on every layout, so it overrides the vertical alignment installed from
                // UIManager.
                descriptionLabel_.setVerticalAlignment(JLabel.BOTTOM);
                x = margins_.left;
                if (descriptionLabel_.getText() != null &&
                    descriptionLabel_.getText().length() > 0) {
                    // The description fills the space from gaps_.top down to 10 pixels above the
                    // field's top ratio, e.g. 54 − 10 = 44 pixels on a 155-pixel bar; empty or
                    // null text gives it zero size.
                    height = txtFieldY - 10;
                    width = argParent.getWidth() - margins_.left - margins_.right;
                } else {
                    width = 0;
                    height = 0;
                }
                y = gaps_.top;
                descriptionLabel_.setBounds(x, y, width, height);
            }
            if (instructionLabel_ != null) {
                x = margins_.left;
                if (instructionLabel_.getText() == null ||
                    instructionLabel_.getText().length() <= 0) {
                    width = 0;
                    height = 0;
                } else {
                    // Instruction height is 10/31 of bar height, e.g. 50 on a 155-pixel bar.
                    height = (int) Math.round(instructionsHeightToFocusBarHeightRatio *
                        argParent.getHeight());
                    width = (int) Math.round(entryFieldWidthToFocusBarWidthRatio *
                        argParent.getWidth());
                }
                // Instruction label is lined up below the visible text field,
                // otherwise below the visible field description.
                if (textField_ != null && textField_.isVisible()) {
                    // Placed under the field plus both gaps, e.g. field y 54 and height 31 put it
                    // at 85 plus the gaps. The field's bounds were already set above in this pass,
                    // so they are current.
                    y = textField_.getY() + textField_.getHeight() + gaps_.top + gaps_.bottom;
                } else if (descriptionLabel_ != null && descriptionLabel_.isVisible()) {
                    // isVisible is checked, not size, so a description sized to zero by empty text
                    // still counts as visible here.
                    y =
                        descriptionLabel_.getY() + descriptionLabel_.getHeight() + gaps_.top +
                            gaps_.bottom;
                } else {
                    // With neither neighbour present, the label ends just above the field's top
                    // position.
                    y = txtFieldY - gaps_.top - gaps_.bottom - height;
                }
                instructionLabel_.setBounds(x, y, width, height);
            }
        }

        /*
         * (non-Javadoc)
         *
         * @see java.awt.LayoutManager#minimumLayoutSize(java.awt.Container)
         */
        public Dimension minimumLayoutSize(Container argParent) {
            // Gives no size hint, so the bar's size has to come from outside this layout.
            return null;
        }

        /*
         * (non-Javadoc)
         *
         * @see java.awt.LayoutManager#preferredLayoutSize(java.awt.Container)
         */
        public Dimension preferredLayoutSize(Container argParent) {
            return null;
        }

        /*
         * (non-Javadoc)
         *
         * @see java.awt.LayoutManager#removeLayoutComponent(java.awt.Component)
         */
        public void removeLayoutComponent(Component argComp) {
        }

        protected int getHeight(String text, Graphics g) {
            return g.getFontMetrics().getAscent() + g.getFontMetrics().getDescent();
        }
    }
}
