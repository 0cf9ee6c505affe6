package dtv.pos.framework.ui.view;

import dtv.ui.ComponentID;

/**
 * Told when a refreshable view has refreshed its content.
 */
public interface RefreshListener {

    /**
     * The content of a view was refreshed.
     *
     * @param argViewId the view
     * @param argObjectCount the number of objects it now shows
     */
    void afterRefresh(ComponentID argViewId, int argObjectCount);
}
