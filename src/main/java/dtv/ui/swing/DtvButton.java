package dtv.ui.swing;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.iframework.IModeController;
import dtv.ui.ComponentID;
import dtv.ui.ComponentPropertySet;
import dtv.ui.DtvUIManager;
import dtv.ui.IComponent;
import dtv.ui.KeyStrokeTextDirectoryKey;
import dtv.ui.StringObjectPair;
import dtv.ui.action.IDtvAction;
import dtv.ui.context.Context;
import dtv.ui.context.ContextChangeEvent;
import dtv.ui.context.IContextChangeListener;
import dtv.ui.model.DtvButtonModel;
import dtv.ui.temp.UIAccessLevel;
import dtv.ui.touch.component.TouchReadyButton;
import dtv.util.StringUtils;
import dtv.util.temp.InjectionHammer;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.KeyStroke;
import javax.swing.Timer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A button whose display properties come from a {@link ComponentPropertySet} for its component ID,
 * overlaid by the current context's properties.
 */
public class DtvButton extends TouchReadyButton implements IComponent, ActionListener, IContextChangeListener {
    private static final long serialVersionUID = 1L;

    /**
     * The ComponentUI class id. See {@link javax.swing.JComponent#getUIClassID}.
     */
    public static final String UI_CLASS_ID = "DtvButton";

    /**
     * Logger
     */
    private static final Logger logger_ = LogManager.getLogger(DtvButton.class);

    /**
     * Default (unnamed) resource ID.
     */
    public static final ComponentID DEFAULT_ID = new ComponentID("Button");

    /**
     * A button that contains a drilldown arrow.
     */
    public static final ComponentID DRILL_DOWN_ID = new ComponentID("ButtonDrillDown");

    /**
     * A button used to display an item in a navigation list. The default item button will still
     * show a drilldown arrow, but indicates that the button indicates a selectable item.
     */
    public static final ComponentID ITEM_ID = new ComponentID("ButtonItem");

    /**
     * Resource for a Windows-like look and feel.
     */
    public static final ComponentID BTN_WINDOWS_LIKE_ID = new ComponentID("WindowsLikeButton");

    /**
     * Resource for font size big
     */
    public static final ComponentID LARGE_TEXT_ID = new ComponentID("LargeText");

    /**
     * Resource for font size extra big
     */
    public static final ComponentID XLARGE_TEXT_ID = new ComponentID("XLargeText");

    /**
     * Used for display sizing and placement within a numeric keypad.
     */
    public static final ComponentID NUMERIC_KEYPAD_DEFAULT_ID = new ComponentID("NumericKeypadDefaultId");

    /**
     * Used for display sizing and placement within a numeric keypad.
     */
    public static final ComponentID NUMERIC_KEYPAD_WIDE_ID = new ComponentID("NumericKeypadWideId");

    /**
     * Used for display sizing and placement within a numeric keypad.
     */
    public static final ComponentID NUMERIC_KEYPAD_TALL_ID = new ComponentID("NumericKeypadTallId");

    /**
     * Resource for formatting a button for use as a task button.
     */
    public static final ComponentID TASK_BUTTON_ID = new ComponentID("ButtonTask");

    private final ComponentID _id;
    /**
     * _defaultProperties holds the component's look plus the configured text positions.
     * _properties is the working set that every getter reads and every setter writes, and
     * setAction rebuilds it from the defaults.
     */
    private final ComponentPropertySet _defaultProperties;
    private final ClickTimerListener _clickTimerListener;
    private final Timer _clickTimer;
    private final ComponentPropertySet _properties;
    private String _keyStrokeText;
    private UIAccessLevel _accessLevel;
    /**
     * This is the enablement asked for through setEnabled. The shown state also needs an enabled
     * action, or, when there is no action, at least one action listener.
     */
    private boolean _buttonEnabled;
    private boolean _navigable;
    /**
     * Taken from the action. While false, key stroke changes do not update _keyStrokeText.
     */
    private boolean _showKeyStrokeText = false;
    private String _accessibilityHint;

    @Inject
    private Provider<IModeController> _modeProvider;

    @Inject
    private FormattableFactory _formattables;

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Creates a button with no text and no icon.
     * 
     * @see DtvButtonModel
     */
    public DtvButton() {
        this(DEFAULT_ID, null);
    }

    /**
     * Creates a button with an action, but no text or icon. If the action has some text and/or an
     * image, the action's values override any of the values previously set.
     * 
     * @param action the action
     */

    public DtvButton(final Action action) {
        this(DEFAULT_ID, action);
    }

    /**
     * Creates a button with the id, but no text or icon.
     * 
     * @param id the specified resource id
     * @see DtvButtonModel
     */
    public DtvButton(final ComponentID id) {
        this(id, null);

    }

    /**
     * Creates a button with an action, but no text or icon. If the action has some text and/or an
     * image, the action's values override any of the values previously set.
     * 
     * @param id the specified resource id
     * @param action the action
     */
    public DtvButton(final ComponentID id, final Action action) {
        super();
        // The injected fields are null until this runs. The lines below use _sysConfig and
        // _modeProvider, and setAction uses _formattables.
        InjectionHammer.forceAtInjectProcessing(this);
        if (logger_.isDebugEnabled()) {
            logger_.debug("Creating " + DtvButton.class.getName() + "[" + id + "].");
        }
        // _id is never null; a null id falls back to DEFAULT_ID.
        _id = id != null ? id : DEFAULT_ID;
        _defaultProperties = DtvUIManager.getPropertySet(_id);
        // The configured system alignments override any text positions in the component's property
        // set.
        _defaultProperties.put(new StringObjectPair("verticalTextPosition",
                _sysConfig.getButtonVerticalTextAlignment().getSwingAlignment()));
        _defaultProperties.put(new StringObjectPair("horizontalTextPosition",
                _sysConfig.getButtonHorizontalTextAlignment().getSwingAlignment()));
        _properties = new ComponentPropertySet(_defaultProperties.getAll());
        this.setOpaque(_properties.isOpaque());
        this.setBorder(_properties.getBorder("border"));
        this.setFocusable(true);
        setRolloverEnabled(true);
        // The model must be a DtvButtonModel before setAction runs, because
        // configurePropertiesFromAction casts it through getDtvButtonModel.
        this.setModel(new DtvButtonModel());
        _clickTimerListener = new ClickTimerListener();
        _clickTimer = new ClickTimer(_clickTimerListener);
        // This must be true before setAction, which recomputes enablement from it. Otherwise the
        // button would start disabled.
        _buttonEnabled = true;
        _navigable = false;
        // setAction is overridden and reads _properties, _modeProvider and _buttonEnabled, so it
        // has to follow their initialization. A non-null action must implement IDtvAction.
        setAction(action);
        Action spacePressed = new AbstractAction() {

            private static final long serialVersionUID = 3293496540534051961L;

            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // Here "this" is the space action. The event is re-sourced to the button, with the
                // button's text as command, and handed to the listener that AbstractButton
                // installs in setModel. That listener forwards it to the button's action listeners
                // without arming or pressing the model.
                if (this != actionEvent.getSource()) {
                    ActionEvent e = new ActionEvent(DtvButton.this, ActionEvent.ACTION_PERFORMED, DtvButton.this.getText(),
                            actionEvent.getWhen(), actionEvent.getModifiers());
                    DtvButton.this.actionListener.actionPerformed(e);
                }
            }
        };

        // The input map and the action map must share this key. It is built once from the text
        // present after setAction, so later text changes do not alter the binding.
        String actionKey = getText() + ":32";
        // The binding only applies while the button has focus.
        KeyStroke space = KeyStroke.getKeyStroke(' ');
        InputMap inputMap = this.getInputMap(WHEN_FOCUSED);
        inputMap.put(space, actionKey);
        ActionMap actionMap = this.getActionMap();
        actionMap.put(actionKey, spacePressed);

        // Applies the current context's properties and then listens for later context changes.
        Context context = _modeProvider.get().getContextManager().getCurrentContext();
        this.handleContext(context);
        _modeProvider.get().getContextManager().addContextChangeListener(this);
    }

    /**
     * {@inheritDoc} Simulates a click unless the event was fired by this button itself.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // setAction registers this button on its IDtvAction, so events from that action show here
        // as a brief press.
        if (this != event.getSource()) {
            simulateClick();
        }
    }

    /**
     * {@inheritDoc} <font color="red"><b>This method is overridden so that the enablement state of
     * this component can be maintained</b></font>
     * 
     * @see DtvButton#setEnabled(boolean)
     */
    @Override
    public void addActionListener(ActionListener listener) {
        super.addActionListener(listener);
        // Without an action, the button is enabled only while it has at least one action listener,
        // so adding one may enable it.
        this.setEnabled();
    }

    /**
     * Returns the accessibility hint associated with this button, or an empty string if none
     * exists.
     * 
     * @return the accessibility hint
     */
    public String getAccessibilityHint() {
        return _accessibilityHint == null ? "" : _accessibilityHint;
    }

    /**
     * Returns the accessibility context appropriate to the button.
     * 
     * @return the accessibility context for this component
     */
    @Override
    public AccessibleContext getAccessibleContext() {
        if (accessibleContext == null) {
            accessibleContext = new AccessibleButton();
        }
        return accessibleContext;
    }

    /**
     * Gets the access level, the action's or the override set using
     * {@link #setAccessLevel(UIAccessLevel)}.
     * 
     * @return the access level
     */
    public UIAccessLevel getAccessLevel() {
        return _accessLevel;
    }

    /**
     * Gets the model cast to a {@link DtvButtonModel}.
     * 
     * @return the button model
     */
    public DtvButtonModel getDtvButtonModel() {
        return (DtvButtonModel) getModel();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getHorizontalAlignment() {
        return _properties.getInt("horizontalAlignment");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getHorizontalTextPosition() {
        return _properties.getInt("horizontalTextPosition");
    }

    /**
     * {@inheritDoc} The gap is read from the component property set.
     * 
     * @see javax.swing.AbstractButton#setIcon
     * @see javax.swing.AbstractButton#setText
     */
    @Override
    public int getIconTextGap() {
        return _properties.getInt("iconTextGap");
    }

    /**
     * For referencing at runtime, this method returns the unique identifier for this UI element.
     * 
     * @return The unique identifier for this UI element
     */
    @Override
    public ComponentID getID() {
        return _id;
    }

    /**
     * Returns the key stroke held by the button model.
     * 
     * @return the keyStroke
     */
    public KeyStroke getKeyStroke() {
        return getDtvButtonModel().getKeyStroke();
    }

    /***
     * Returns the text currently associated with a keyStroke, or an empty string.
     * 
     * @return the key stroke text for this component
     */
    public String getKeyStrokeText() {
        return StringUtils.nonNull(_keyStrokeText);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Insets getMargin() {
        return _properties.getInsets("margin");
    }

    /**
     * Returns the interval, in milliseconds, to determine if a button press has been triggered by a
     * double click event.
     * 
     * @return the number of milliseconds to remember the last mouse pressed event call
     */
    @Override
    public long getMultiClickThreshhold() {
        return _properties.getInt("multiClickThreshhold");
    }

    /**
     * Returns the component property set.
     */
    @Override
    public ComponentPropertySet getPropertySet() {
        return _properties;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getUIClassID() {
        return UI_CLASS_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getVerticalAlignment() {
        return _properties.getInt("verticalAlignment");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getVerticalTextPosition() {
        return _properties.getInt("verticalTextPosition");
    }

    /**
     * Handles a context change trickle-down message. In this case, if the context provides
     * particular button properties, then overwrite the default value for this component.
     * 
     * @see dtv.ui.IComponent#handleContextChange(dtv.ui.context.ContextChangeEvent)
     */
    @Override
    public void handleContextChange(ContextChangeEvent argEvent) {
        this.handleContext(argEvent.getNewContext());
    }

    /**
     * Indicates whether the button is a navigation button or an action button. This indicates only
     * how the accessibility information should indicate the type of function invoked by the button.
     * 
     * @return the navigable indicator
     */
    public boolean isNavigable() {
        return _navigable;
    }

    /**
     * Removes an action listener. <font color="red"><b>This method is overridden so that the
     * enablement state of this component can be maintained</b></font>
     * 
     * @param listener ActionListener
     * @see DtvButton#setEnabled(boolean)
     */
    @Override
    public void removeActionListener(ActionListener listener) {
        super.removeActionListener(listener);
        // Removing the last listener from a button without an action disables it.
        this.setEnabled();
    }

    /**
     * Sets an accessibility hint, or sets to null.
     * 
     * @param accessibilityHint the hint
     */
    public void setAccessibilityHint(String accessibilityHint) {
        _accessibilityHint = accessibilityHint;

    }

    /**
     * Sets the access level. This may be set in addition to the access level defined by {@link IDtvAction#getAccessLevel()}
     * , such as when there is a configuration override, {@link UIAccessLevel#DENIED_OVERRIDABLE}.
     * This is primarily an accessibility-oriented hint. Anyone who wants to alter the button's
     * enablement (other than the action of course) can call {@link #setEnabled(boolean)}.
     * 
     * @param accessLevel the access level
     */
    public void setAccessLevel(UIAccessLevel accessLevel) {
        // Only DENIED_OVERRIDABLE replaces the accessibility hint; other levels leave any existing
        // hint in place.
        if (UIAccessLevel.DENIED_OVERRIDABLE.equals(accessLevel)) {
            String override = _formattables.getSimpleFormattable("_imageListAccessOverridable").toString(OutputContextType.VIEW);
            setAccessibilityHint(override);
        }
        this._accessLevel = accessLevel;
    }

    /**
     * {@inheritDoc} The properties are reset to the defaults and the current context before the
     * action is applied; the text, key stroke, navigability and access level are then taken from the
     * action.
     * 
     * @see javax.swing.Action
     * @see #configurePropertiesFromAction(Action)
     */
    @Override
    public void setAction(Action action) {
        // Reset to the default properties.
        _properties.clear();
        // This reset discards values written through this class's setters, such as setMargin or
        // setHorizontalAlignment, each time an action is set.
        _properties.putAll(_defaultProperties);
        // All changes due to the context instance must occur before the calling
        // of the super's setAction(action).
        this.handleContext(_modeProvider.get().getContextManager().getCurrentContext());

        // The current action must be an IDtvAction or null. Any other Action makes this cast throw
        // ClassCastException.
        IDtvAction oldAction = (IDtvAction) getAction();
        if (action == null || action instanceof IDtvAction) {
            IDtvAction newAction = (IDtvAction) action;

            // Removing first keeps this button from being registered twice on the same action.
            if (oldAction == null && newAction != null) {
                newAction.removeActionListener(this);
                newAction.addActionListener(this);
            } else if (oldAction != null && newAction == null) {
                oldAction.removeActionListener(this);
            } else if (oldAction != null && newAction != null) {
                if (!oldAction.equals(newAction)) {
                    oldAction.removeActionListener(this);
                    newAction.addActionListener(this);
                }
            }
        }

        // super.setAction registers the action through addActionListener and calls
        // configurePropertiesFromAction, and both recompute enablement.
        super.setAction(action);
    }

    /**
     * {@inheritDoc} This method is overridden so that this component's state can be tracked without
     * interfering with a action listener attachment/detachment.
     */
    @Override
    public void setEnabled(boolean enabled) {
        _buttonEnabled = enabled;
        setEnabled();
    }

    /**
     * {@inheritDoc} A change of the action's enablement recomputes the shown state without altering
     * the enablement asked for through setEnabled.
     */
    @Override
    protected void actionPropertyChanged(Action action, String propertyName) {
        if ("enabled".equals(propertyName)) {
            setEnabled();
        } else {
            super.actionPropertyChanged(action, propertyName);
        }
    }

    /**
     * Sets the button's fixed key stroke in the model.
     * 
     * @param fixedKeyStroke the keyStroke
     * @see DtvButtonModel#setButtonKeyStroke(KeyStroke)
     */
    public void setFixedKeyStroke(final KeyStroke fixedKeyStroke) {
        getDtvButtonModel().setButtonKeyStroke(fixedKeyStroke);
        setKeyStrokeText();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setHorizontalAlignment(final int alignment) {
        _properties.put(new StringObjectPair("horizontalAlignment", alignment));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setHorizontalTextPosition(final int textPosition) {
        _properties.put(new StringObjectPair("horizontalTextPosition", textPosition));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setIconTextGap(int iconTextGap) {
        _properties.put(new StringObjectPair("iconTextGap", iconTextGap));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setMargin(final Insets m) {
        _properties.put(new StringObjectPair("margin", m));
    }

    /**
     * Sets the enablement of the button.
     * 
     * @param enabled the enablement
     * @see #setEnabled(boolean)
     */
    public void setModelEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    /**
     * Sets the interval, in milliseconds, to determine if a button press has been triggered by a
     * double click event.
     * 
     * @param threshhold the number of milliseconds to remember the last mouse pressed event call
     */
    @Override
    public void setMultiClickThreshhold(long threshhold) {
        // The long is cast to int before storing, so values beyond Integer.MAX_VALUE wrap around.
        _properties.put(new StringObjectPair("multiClickThreshhold", (int) threshhold));
    }

    /**
     * Indicates whether the button is a navigation button or an action button. This indicates only
     * how the accessibility information should indicate the type of function invoked by the button.
     * 
     * @param navigable the navigable indicator
     */
    public void setNavigable(boolean navigable) {
        _navigable = navigable;
        String navigableHint = _formattables.getSimpleFormattable("_navigableButton").toString(OutputContextType.VIEW);
        if (navigable) {
            setAccessibilityHint(navigableHint);
        } else if (navigableHint != null && navigableHint.equals(_accessibilityHint)) {
            setAccessibilityHint(null);
        }
    }

    @Override
    public void setVerticalAlignment(final int alignment) {
        _properties.put(new StringObjectPair("verticalAlignment", alignment));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setVerticalTextPosition(final int textPosition) {
        _properties.put(new StringObjectPair("verticalTextPosition", textPosition));
    }

    /**
     * {@inheritDoc} Takes the text, key stroke, navigability and access level from the action and
     * updates the enablement.
     */
    @Override
    protected void configurePropertiesFromAction(final Action action) {
        // A null action is allowed and clears the text, key stroke, navigability and access level.
        // Any other action that is not an IDtvAction throws ClassCastException here.
        IDtvAction dtvAction = (IDtvAction) action;

        // This must be set before setActionKeyStroke, because setKeyStrokeText does nothing while
        // it is false.
        _showKeyStrokeText = (dtvAction == null) ? false : dtvAction.showKeyStrokeText();
        setText((dtvAction == null || dtvAction.getActionName() == null) ? null : dtvAction
                .getActionName().toString(OutputContextType.VIEW));
        setActionKeyStroke(dtvAction != null ? dtvAction.getKeyStroke() : null);
        // setNavigable runs before setAccessLevel, so a navigable action with DENIED_OVERRIDABLE
        // ends up with the override hint.
        setNavigable((dtvAction != null) && dtvAction.isNavigable());
        setAccessLevel(dtvAction != null ? dtvAction.getAccessLevel() : null);
        setEnabled();
    }

    /**
     * Called when the context is changed.
     * 
     * @param argContext the context
     */
    protected void handleContext(Context argContext) {
        // A null context leaves the properties unchanged.
        if (argContext != null) {
            this.getPropertySet().putAll(argContext.getPropertySet(this.getID()));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String paramString() {
        return _id + super.paramString();
    }

    private void setActionKeyStroke(KeyStroke keyStroke) {
        getDtvButtonModel().setActionKeyStroke(keyStroke);
        setKeyStrokeText();

    }

    private void setEnabled() {
        // Example: with _buttonEnabled true, no action and two listeners, the button is enabled.
        // With an action, the action's isEnabled decides, whatever the listeners. With
        // _buttonEnabled false, the button is always disabled.
        boolean enabled = false;
        if (_buttonEnabled) {
            if (getAction() != null) {
                enabled = getAction().isEnabled();
            } else if (listenerList.getListenerCount(ActionListener.class) > 0) {
                enabled = true;
            }
        }
        super.setEnabled(enabled);
    }

    /**
     * Updates the key stroke text from the model's key stroke, if key stroke text is shown.
     */
    private void setKeyStrokeText() {
        // While key stroke text is hidden, the stored text is kept as it was, not cleared.
        if (!_showKeyStrokeText)
            return;

        String newKeyStrokeText = "";
        KeyStroke keyStroke = getDtvButtonModel().getKeyStroke();
        if (keyStroke != null) {
            KeyStrokeTextDirectoryKey textKey = KeyStrokeTextDirectoryKey.forKeyStroke(keyStroke);
            IFormattable formattable = _formattables.getSimpleFormattable(textKey.toString());
            newKeyStrokeText = formattable.toString(OutputContextType.VIEW);
        }
        // The first call always updates, since _keyStrokeText starts null. revalidate follows
        // because a new text can change the layout.
        if (newKeyStrokeText == null || _keyStrokeText == null || !newKeyStrokeText.equals(_keyStrokeText)) {
            _keyStrokeText = newKeyStrokeText;
            this.revalidate();
            this.repaint();
        }

    }

    private void simulateClick() {
        // A disabled button shows no press.
        if (!isEnabled()) {
            return;
        }
        Dimension size = this.getSize();
        // Armed and pressed together paint the button as held down until the click timer releases
        // it after 68 ms.
        model.setArmed(true);
        model.setPressed(true);
        // Ensure that the button's pressed state gets painted to the screen
        paintImmediately(new Rectangle(0, 0, size.width, size.height));
        _clickTimer.start();

    }

    /**
     * Releases the button after a simulated click.
     */
    class ClickTimerListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent event) {
            // Disarming before releasing matters. A DefaultButtonModel fires an action event when
            // it is released while still armed, so this order ends the press without firing one.
            DtvButton.this.getModel().setArmed(false);
            DtvButton.this.getModel().setPressed(false);
        }
    }

    /**
     * This class implements accessibility support for the {@code DtvButton}.
     */
    private class AccessibleButton extends JButton.AccessibleJButton {
        private static final long serialVersionUID = 1L;

        private AccessibleButton() {
            super();
        }

        @Override
        public String getAccessibleName() {
            String _activateInstruction = "";
            // The activation instruction is added only while an enabled action is set.
            if (DtvButton.this.getAction() != null && DtvButton.this.getAction().isEnabled()) {
                _activateInstruction = _formattables.getSimpleFormattable("_buttonText")
                        .toString(OutputContextType.VIEW);
            }
            // With key stroke text, the name joins the hint, the text and the formatted key stroke
            // text without separators. Otherwise it joins the hint, the text or name, and the
            // instruction with commas. For example, an empty hint, text OK and no action give
            // ",OK,".
            if (!DtvButton.this.getKeyStrokeText().isEmpty()) {
                IFormattable keyStroke = _formattables.getSimpleFormattable(DtvButton.this
                        .getKeyStrokeText().toString());
                IFormattable _accessibleKeyStrokeText = _formattables.getParameterizedFormattable(
                        "_buttonKeyStrokeText", new IFormattable[]{keyStroke});

                return DtvButton.this.getAccessibilityHint()
                        + DtvButton.this.getText()
                        + _accessibleKeyStrokeText.toString(OutputContextType.VIEW);
            } else if ((DtvButton.this.getKeyStrokeText().isEmpty() && DtvButton.this.getName() != null)
                    || DtvButton.this.getText() != null) {
                if (DtvButton.this.getText() != null) {
                    return DtvButton.this.getAccessibilityHint() + "," + DtvButton.this.getText()
                            + "," + _activateInstruction;
                } else {
                    return DtvButton.this.getAccessibilityHint() + "," + DtvButton.this.getName()
                            + "," + _activateInstruction;
                }
            }
            // No key stroke text, no text and no name give an empty name.
            return "";
        }

        /**
         * Gets the accessible role of the button. The role is {@link AccessibleRole#LABEL}.
         * 
         * @return the accessible role
         */
        @Override
        public AccessibleRole getAccessibleRole() {
            return AccessibleRole.LABEL;
        }

    }

    /**
     * One-shot timer that ends a simulated click. Each button has one, so every simulated click on
     * it uses the same release delay.
     */
    private static class ClickTimer extends Timer {
        private static final long serialVersionUID = 1L;

        public ClickTimer(ActionListener listener) {
            super(68, listener); // Fire after 68 milliseconds
            setRepeats(false); // Fire only once
        }

    }

}
