package dtv.ui.touch;

import java.util.List;

/**
 * Touch-ready components get one from SwipableDecorator.makeSwipable. Register and deregister hand
 * the component to the injected SwipeFactory, while listeners are kept in the swipable itself.
 */
public interface ISwipable {

    /**
     * Register this Swipable
     *
     * @param argReplaceOtherSimilarRegisrations whether to replace other similar registrations
     */
    void register(boolean argReplaceOtherSimilarRegisrations);

    /**
     * Deregister this Swipable
     */
    void deregister();

    /**
     * Returns the list of swipe listeners.
     *
     * @return the list of swipe listeners for this swipable
     */
    List<ISwipeListener> getSwipeListeners();

    /**
     * Adds a swipe listener.
     *
     * @param argSwipeListener the listener to add
     * @return {@code true} if the listener was added
     */
    boolean addSwipeListener(ISwipeListener argSwipeListener);

    /**
     * Removes a specified swipe listener
     *
     * @param argSwipeListener the swipe listner to remove
     * @return {@code true} if the listener was removed
     */
    boolean removeSwipeListener(ISwipeListener argSwipeListener);
}
