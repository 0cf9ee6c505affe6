package dtv.ui.swing;

import dtv.ui.ComponentID;
import dtv.ui.touch.ISwipable;
import dtv.ui.touch.ITouchReady;
import dtv.ui.touch.SwipableDecorator;

public class DtvFormTabbedPane extends DtvTabbedPane implements ITouchReady{
    
    private static final long serialVersionUID = 1L;
    
    /**
     * The look and feel UI ID for this component.
     */
    public static final String UI_CLASS_ID = "DtvFormTabbedPane";
    
    /**
     * Default Form Tabbed Pane ID.
     */
    public static final ComponentID DEFAULT_ID = new ComponentID("DtvFormTabbedPane");
    
    /**
     * Swipable implementation.
     */
    private ISwipable _swipable;
    
    /**
     * Swipable enabled.
     */
    private boolean _swipeEnable = false;

    /**
     * Instantiates a Default Form Tabbed Pane
     */
    public DtvFormTabbedPane() {
        super(DEFAULT_ID);
        // The swipe decorator always exists; whether it listens depends on register and deregister
        // calls.
        _swipable = SwipableDecorator.makeSwipable(this);
        // Swipe starts off here, so registration happens through setSwipeEnabled(true).
        if (_swipeEnable) {
            _swipable.register(true);
        }
    }
    
    /**
     * Get Swipable implementation.
     * 
     * @return the swipable implementation
     */
    @Override
    public ISwipable getSwipable() {
        return this._swipable;
    }
    
    /**
     * 
     * {@inheritDoc}
     */
    @Override
    public String getUIClassID() {
        return UI_CLASS_ID;
    }
    
    /**
     * Gets whether swipe is enabled.
     * 
     * @return true if swipe is enabled, otherwise false
     */
    @Override
    public boolean isSwipeEnabled() {
        return _swipeEnable;
    }
    
    /**
     * Sets if swipe is enabled.
     * 
     * @param argIsSwipeEnabled
     */
    @Override
    public void setSwipeEnabled(boolean argIsSwipeEnabled) {
        setSwipeEnabled(argIsSwipeEnabled, true);
    }
    
    /**
     * Sets if swipe is enabled.
     * 
     * @param argIsSwipeEnabled
     * @param argRelaceOtherSimilarRegistrations true to replace other similar registrations
     */
    @Override
    public void setSwipeEnabled(boolean argIsSwipeEnabled, boolean argRelaceOtherSimilarRegistrations) {
        // Registers only on an off-to-on change and deregisters only on on-to-off. Repeating the
        // current value does nothing, so registrations never stack. The replace flag matters only
        // when registering.
        if (_swipeEnable == true) {
            if (!argIsSwipeEnabled) {
                _swipable.deregister();
            }
        } else {
            if (argIsSwipeEnabled) {
                _swipable.register(argRelaceOtherSimilarRegistrations);
            }
        }
        _swipeEnable = argIsSwipeEnabled;
    }
}
