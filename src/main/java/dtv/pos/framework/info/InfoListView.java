/*
 * Shows in a Swing list the information that the InfoListBuilderLocator returns for this view's
 * component ID name. Content is fetched on a SwingWorker background thread, and the renderers and
 * elements are then applied from done(). The view reloads whenever the event manager delivers an
 * event matching the descriptor's change event whose payload carries this view's ID name. Up,
 * down, page, home and end keys are bound through the key event dispatcher to keystroke actions
 * aimed at the list component.
 */
package dtv.pos.framework.info;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.IEventConstraint;
import dtv.event.IEventFinder;
import dtv.event.constraint.Constraints;
import dtv.pos.common.ViewElementType;
import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.framework.action.type.XstKeyStroke;
import dtv.pos.framework.event.InfoChangeDescriptor;
import dtv.pos.framework.event.InfoTabDisableRequestDescriptor;
import dtv.pos.framework.event.KeyActionPair;
import dtv.pos.framework.event.XstKeyEventDispatcher;
import dtv.pos.framework.ui.component.XstList;
import dtv.pos.framework.ui.view.AbstractRefreshableUIView;
import dtv.pos.iframework.IModel;
import dtv.pos.iframework.action.IActionOwner;
import dtv.pos.iframework.action.IXstKeyStrokeAction;
import dtv.pos.iframework.ui.RendererDef;
import dtv.ui.ComponentID;
import dtv.ui.UIServices;
import dtv.ui.swing.DtvList;
import dtv.util.CompositeObject;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * UIView that displays a list of information supplied by the info list builder registered for its ID.
 * 
 */
public class InfoListView<T> extends AbstractRefreshableUIView<IModel> implements IActionOwner {

    private static final Logger LOG = LogManager.getLogger(InfoListView.class);

    /**
     * Keystroke actions for the six navigation keys, each targeted at the list component.
     */
    private final IXstKeyStrokeAction _upAction;
    private final IXstKeyStrokeAction _downAction;
    private final IXstKeyStrokeAction _pageUpAction;
    private final IXstKeyStrokeAction _pageDownAction;
    private final IXstKeyStrokeAction _homeAction;
    private final IXstKeyStrokeAction _endAction;
    private final XstList _list;
    private final ComponentID _componentId;

    @Inject
    private XstKeyEventDispatcher _keyEventDispatcher;

    @Inject
    private IXstActionFactory _actionFactory;

    @Inject
    private InfoChangeDescriptor _eventDescriptor;

    @Inject
    private InfoListBuilderLocator _infoListLocator;

    /**
     * Runs a full reload for every event that passes the constraint built in the constructor.
     */
    private EventHandler _reloadHandler = new EventHandler() {

        @Override
        protected void handle(Event argEvent) {
            updateList();
        }
    };

    /**
     * Creates an instance of {@link InfoListView}
     * 
     * @param argComponentID component ID
     */

    public InfoListView(ComponentID argComponentID) {
        // createList is called before _componentId is assigned, so an override must not rely on
        // getId().
        _list = createList();
        _list.getListComponent().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        _componentId = argComponentID;

        _upAction = _actionFactory.getKeyStrokeAction(XstKeyStroke.forName("UP"));
        _downAction = _actionFactory.getKeyStrokeAction(XstKeyStroke.forName("DOWN"));
        _pageUpAction = _actionFactory.getKeyStrokeAction(XstKeyStroke.forName("PAGE_UP"));
        _pageDownAction = _actionFactory.getKeyStrokeAction(XstKeyStroke.forName("PAGE_DOWN"));
        _homeAction = _actionFactory.getKeyStrokeAction(XstKeyStroke.forName("HOME"));
        _endAction = _actionFactory.getKeyStrokeAction(XstKeyStroke.forName("END"));

        // The list component is the one target shared by all six actions.
        Collection<Component> keyStrokeTarget = Arrays.asList(getFocusComponent());
        _upAction.setKeyStrokeTargets(keyStrokeTarget);
        _downAction.setKeyStrokeTargets(keyStrokeTarget);
        _pageUpAction.setKeyStrokeTargets(keyStrokeTarget);
        _pageDownAction.setKeyStrokeTargets(keyStrokeTarget);
        _homeAction.setKeyStrokeTargets(keyStrokeTarget);
        _endAction.setKeyStrokeTargets(keyStrokeTarget);

        // Each key stroke uses modifier mask 0, so every pair maps the bare key to its action.
        Collection<KeyActionPair> keyActionPairs = new ArrayList<>(6);
        KeyStroke up = KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0);
        KeyStroke down = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);
        KeyStroke pageUp = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0);
        KeyStroke pageDown = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0);
        KeyStroke home = KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0);
        KeyStroke end = KeyStroke.getKeyStroke(KeyEvent.VK_END, 0);
        keyActionPairs.add(new KeyActionPair(up, _upAction));
        keyActionPairs.add(new KeyActionPair(down, _downAction));
        keyActionPairs.add(new KeyActionPair(pageUp, _pageUpAction));
        keyActionPairs.add(new KeyActionPair(pageDown, _pageDownAction));
        keyActionPairs.add(new KeyActionPair(home, _homeAction));
        keyActionPairs.add(new KeyActionPair(end, _endAction));

        _keyEventDispatcher.setKeyMappings(this, keyActionPairs, true);

        _list.getFocusComponent().setFocusable(false);

        // Both parts must hold: the event is the descriptor's change event, and its payload names
        // this view's ID.
        IEventConstraint changeConstraint =
            Constraints.and(
                _eventDescriptor.getChangeEvent().toConstraint(),
                new MyContentConstraint(getId().getIDName()));
        _eventManager.registerEventHandler(_reloadHandler, _eventDescriptor, changeConstraint);

        // Initial load, done asynchronously like every later refresh.
        updateList();
    }

    @Override
    public JComponent getDisplayComponent() {
        return _list.getDisplayComponent();
    }

    @Override
    public JComponent getFocusComponent() {
        return _list.getListComponent();
    }

    @Override
    public ComponentID getId() {
        return _componentId;
    }

    @Override
    public boolean isEnabled() {
        // Reports enabled only while the display component is both enabled and showing on screen.
        return _list.getDisplayComponent().isEnabled() && _list.getDisplayComponent().isShowing();
    }

    /**
     * Overridable factory for the list widget; it runs from the constructor.
     */
    protected XstList createList() {
        return new XstList(DtvList.TOUCH_READY_LIST_ID);
    }

    protected XstList getXstList() {
        return _list;
    }

    @SuppressWarnings("unchecked")
    protected final void updateList() {
        SwingWorker<List<?>, Object> listUpdater = new SwingWorker<List<?>, Object>() {

            // Written by doInBackground and read in done(), carrying the element type from the
            // background thread to the renderers.
            private ViewElementType _elementType;

            /**
             * This code runs on the background work the UI remains responsive to user actions. This code should not interact
             * with the UI
             */
            @Override
            protected List<?> doInBackground() throws Exception {
                // The builder is looked up by ID name on every refresh rather than cached.
                IInfoListBuilder listBuilder = _infoListLocator.getInfoListBuilder(getId()
                    .getIDName());
                CompositeObject.TwoPiece<List<? extends Object>, ViewElementType> data =
                    listBuilder
                        .retrieveResultData();

                List<?> elements = data.a();
                // Cell and header renderers are built from the same element type, on the EDT in done().
                _elementType = data.b();

                return elements;
            }

            /**
             * Reset UI components with the data retrieved from the back end. This code runs on the EDT
             */
            @Override
            protected void done() {
                try {
                    // get() rethrows any failure from doInBackground, which lands in the catch
                    // below; the list keeps its previous content and the error is logged.
                    List<?> elements = get();
                    _list.setCellRendererDef(new RendererDef(_elementType));
                    _list.setColumnHeaderRendererDef(new RendererDef(_elementType));
                    // Reports the new element count before the elements themselves are installed.
                    contentRefreshed(elements.size());
                    // Replacing the elements, validating and repainting are grouped into one task
                    // handed to UIServices.invoke.
                    UIServices.invoke(() -> {
                        _list.getModel().getModel().setElements(elements);
                        getDisplayComponent().validate();
                        getDisplayComponent().repaint();
                    });
                } catch (Exception ex) {
                    LOG.error("An error occurred obtaining the content for [" + getId().getIDName()
                        + "].", ex);
                }
            }
        };
        listUpdater.execute();
    }

    /**
     * Accepts info-change and tab-disable payloads when their info ID equals this view's ID name;
     * any other payload type is rejected.
     */
    private class MyContentConstraint implements IEventConstraint {

        private final String _idName;

        MyContentConstraint(String argIdName) {
            _idName = argIdName;
        }

        @Override
        public boolean isSatisfied(IEventFinder argCandidate) {
            Object payload = argCandidate.getBaseEvent().getPayload();
            if (payload instanceof InfoChangeDescriptor.InfoChangePayload) {
                InfoChangeDescriptor.InfoChangePayload changeLoad =
                    (InfoChangeDescriptor.InfoChangePayload) payload;
                // Calling equals on the stored name means a null info ID in the payload simply
                // does not match.
                return _idName.equals(changeLoad.getInfoId());
            } else if (payload instanceof InfoTabDisableRequestDescriptor.InfoTabDisableRequestPayload) {
                InfoTabDisableRequestDescriptor.InfoTabDisableRequestPayload disableEventPayload =
                    (InfoTabDisableRequestDescriptor.InfoTabDisableRequestPayload) payload;
                return _idName.equals(disableEventPayload.getInfoId());
            }
            return false;
        }

    }

}
