package dtv.hardware.cashdrawer;

/**
 * Class used to keep track of two things: a dtvCashDrawer and the
 * ID of the currently active cash drawer.
 *
 */
public class ActiveCashDrawerContainer {
    /**
     * Drawer and ID are set separately, and nothing keeps them matched except clear().
     */
    private IDtvCashDrawer _activeDrawer = null;
    private String _activeDrawerId = null;

    /**
     * Method used to clear both the active drawer reference and 
     * the active drawer ID.
     */
    public void clear() {
        // Both are reset together, so afterwards both getters return null.
        _activeDrawer = null;
        _activeDrawerId = null;
    }


    /**
     * Get _activeDrawer
     *
     * @return _activeDrawer - return it
     */
    public IDtvCashDrawer getActiveDrawer() {
        return _activeDrawer;
    }

    /**
     * Get _activeDrawerId
     *
     * @return _activeDrawerId - return it
     */
    public String getActiveDrawerId() {
        return _activeDrawerId;
    }

    /**
     * Set _activeDrawer
     *
     * @param argDrawer the value of _activeDrawer to set
     */
    public void setActiveDrawer(IDtvCashDrawer argDrawer) {
        _activeDrawer = argDrawer;
    }

    /**
     * Set _activeDrawerId
     *
     * @param argId the value of _activeDrawerId to set
     */
    public void setActiveDrawerId(String argId) {
        _activeDrawerId = argId;
    }
}
