/*
 * Wraps a touch-ready component in an ISwipable whose register and deregister calls pass the
 * component to an injected SwipeFactory named "swipeFactory". The wrapper also keeps a
 * synchronized list of swipe listeners. The factory field is filled by InjectionHammer in the
 * constructor, so registration works only if that injection succeeded.
 */
package dtv.ui.touch;

import dtv.util.temp.InjectionHammer;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class SwipableDecorator {

    public static <T extends Component & ITouchReady> ISwipable makeSwipable(T c) {
        return new Swipable<>(c);
    }

    private static class Swipable<T extends Component & ITouchReady> implements ISwipable {

        @SuppressWarnings("synthetic-access")
        private List<ISwipeListener> swipeListeners_ = Collections.synchronizedList(new ArrayList<>());

        private final T c_;

        @Inject
        @Named("swipeFactory")
        private SwipeFactory _swipeFactory;

        @SuppressWarnings("synthetic-access")
        public Swipable(T c) {
            // Injection runs before c_ is assigned; nothing else in this class sets _swipeFactory.
            InjectionHammer.forceAtInjectProcessing(this);
            c_ = c;
        }

        @Override
        @SuppressWarnings("synthetic-access")
        public synchronized boolean addSwipeListener(ISwipeListener argSwipeListener) {
            // Adding a listener that is already present moves it to the end instead of duplicating
            // it. Holding the list's lock makes the contains, remove and add sequence one step for
            // anyone else locking the list.
            synchronized (swipeListeners_) {
                if (swipeListeners_.contains(argSwipeListener)) {
                    swipeListeners_.remove(argSwipeListener);
                }
                return swipeListeners_.add(argSwipeListener);
            }
        }

        @Override
        public void deregister() {
            _swipeFactory.deregister(c_);
        }

        @Override
        @SuppressWarnings("synthetic-access")
        public synchronized List<ISwipeListener> getSwipeListeners() {
            // This returns the live list, not a copy, so iteration over it must synchronize on the
            // list, as Collections.synchronizedList requires.
            return swipeListeners_;
        }

        @Override
        public void register(boolean argReplaceOtherSimilarRegisrations) {
            _swipeFactory.register(c_, argReplaceOtherSimilarRegisrations);
        }

        @Override
        public synchronized boolean removeSwipeListener(ISwipeListener argSwipeListener) {
            return getSwipeListeners().remove(argSwipeListener);
        }
    }
}
