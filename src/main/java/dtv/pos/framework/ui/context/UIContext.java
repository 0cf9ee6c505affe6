package dtv.pos.framework.ui.context;

import dtv.i18n.IFormattable;
import dtv.pos.iframework.type.ModelKey;
import dtv.ui.context.Context;
import dtv.ui.context.ContextID;

import java.awt.Color;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A configured state of the POS UI (see {@link ContextFactory}): besides the property sets of
 * the components, it names the texts shown, the menu and list offered, the colors and which
 * components are visible and enabled.
 */
public class UIContext extends Context {

    private IFormattable _helpKey;
    private IFormattable _title;
    private IFormattable _text1;
    private IFormattable _text2;
    private ModelKey<?> _listModelKey;
    private SecondDisplayMode _secondDisplayMode;
    private boolean _secondDisplayTransitionEnabled = true;
    private ComponentState[] _componentStates = new ComponentState[0];
    private Color _backgroundColor;
    private Color _backgroundColor2;
    private Color _foregroundColor;
    private Color _highlightColor;

    /**
     * Creates a UI context.
     *
     * @param argName the name of the context
     */
    public UIContext(String argName) {
        super(new ContextID(argName));
    }

    /** @return the help text key */
    public IFormattable getHelpKey() {
        return _helpKey;
    }

    /** @param argHelpKey the help text key */
    public void setHelpKey(IFormattable argHelpKey) {
        _helpKey = argHelpKey;
    }

    /** @return the title */
    public IFormattable getTitle() {
        return _title;
    }

    /** @param argTitle the title */
    public void setTitle(IFormattable argTitle) {
        _title = argTitle;
    }

    /** @return the first line of text (for example the area locator) */
    public IFormattable getText1() {
        return _text1;
    }

    /** @param argText1 the first line of text */
    public void setText1(IFormattable argText1) {
        _text1 = argText1;
    }

    /** @return the second line of text */
    public IFormattable getText2() {
        return _text2;
    }

    /** @param argText2 the second line of text */
    public void setText2(IFormattable argText2) {
        _text2 = argText2;
    }

    /** @return the key of the list model shown, or null */
    public ModelKey<?> getListModelKey() {
        return _listModelKey;
    }

    /** @param argListModelKey the key of the list model shown */
    public void setListModelKey(ModelKey<?> argListModelKey) {
        _listModelKey = argListModelKey;
    }

    /** @return what the second display shows, or null for its default */
    public SecondDisplayMode getSecondDisplayMode() {
        return _secondDisplayMode;
    }

    /** @param argSecondDisplayMode what the second display shows */
    public void setSecondDisplayMode(SecondDisplayMode argSecondDisplayMode) {
        _secondDisplayMode = argSecondDisplayMode;
    }

    /** @return true if the second display animates the change to this context */
    public boolean isSecondDisplayTransitionEnabled() {
        return _secondDisplayTransitionEnabled;
    }

    /** @param argEnabled true if the second display animates the change to this context */
    public void setSecondDisplayTransitionEnabled(boolean argEnabled) {
        _secondDisplayTransitionEnabled = argEnabled;
    }

    /** @return the states of the components, in configured order */
    public List<ComponentState> getComponentStates() {
        return Collections.unmodifiableList(Arrays.asList(_componentStates));
    }

    /** @param argComponentStates the states of the components */
    public void setComponentStates(ComponentState[] argComponentStates) {
        _componentStates = (argComponentStates == null) ? new ComponentState[0] : argComponentStates.clone();
    }

    /**
     * Gets the state of a component.
     *
     * @param argComponentName the name of the component
     * @return the state, or null if the context does not configure it
     */
    public ComponentState getComponentState(String argComponentName) {
        for (ComponentState state : _componentStates) {
            if (state.getComponentName().equals(argComponentName)) {
                return state;
            }
        }
        return null;
    }

    /** @return the background color, or null */
    public Color getBackgroundColor() {
        return _backgroundColor;
    }

    /** @param argColor the background color */
    public void setBackgroundColor(Color argColor) {
        _backgroundColor = argColor;
    }

    /** @return the second background color (of gradients), or null */
    public Color getBackgroundColor2() {
        return _backgroundColor2;
    }

    /** @param argColor the second background color */
    public void setBackgroundColor2(Color argColor) {
        _backgroundColor2 = argColor;
    }

    /** @return the foreground color, or null */
    public Color getForegroundColor() {
        return _foregroundColor;
    }

    /** @param argColor the foreground color */
    public void setForegroundColor(Color argColor) {
        _foregroundColor = argColor;
    }

    /** @return the highlight color, or null */
    public Color getHighlightColor() {
        return _highlightColor;
    }

    /** @param argColor the highlight color */
    public void setHighlightColor(Color argColor) {
        _highlightColor = argColor;
    }
}
