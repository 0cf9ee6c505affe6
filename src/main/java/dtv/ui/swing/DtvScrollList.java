package dtv.ui.swing;

import dtv.ui.ComponentID;

import java.awt.Component;

/**
 * A scroll pane whose view is a DtvList, usable as a reducible height
 * component.
 *
 * @param <T> The content value type
 */
public class DtvScrollList<T> extends DtvScrollPane implements
    IReducibleHeightComponent {

    private static final long serialVersionUID = 1L;

    /**
     * Set only by setViewportView, which the super constructor calls. A field initializer here
     * would overwrite that value after the super constructor finishes.
     */
    private DtvList<T> list_;

    /**
     * Initializing constructor, through super class.
     */
    public DtvScrollList() {
        // Each constructor without a view creates a fresh DtvList.
        this(new DtvList<T>());
    }

    /**
     * Initializing constructor through super class.
     *
     * @param argId an ID to handle and access List properties
     */
    public DtvScrollList(ComponentID argId) {
        this(argId, new DtvList<T>());
    }

    /**
     * Initializing constructor.
     *
     * @param argId an ID to handle and access List properties
     * @param argView a List instance
     */
    public DtvScrollList(ComponentID argId, DtvList<T> argView) {
        super(argId, argView);
    }

    /**
     * Initializing constructor.
     *
     * @param argId an ID to handle and access List properties
     * @param argView a List instance
     * @param argVsbPolicy the vertical scroll bar policy
     * @param argHsbPolicy the horizontal scroll bar policy
     */
    public DtvScrollList(ComponentID argId, DtvList<T> argView, int argVsbPolicy, int argHsbPolicy) {
        super(argId, argView, argVsbPolicy, argHsbPolicy);
    }

    /**
     * Initializing constructor.
     *
     * @param argId an ID to handle and access List properties
     * @param argView a List instance
     */
    public DtvScrollList(ComponentID argId, DtvTouchReadyList<T> argView) {
        // The touch-ready list is unwrapped by setViewportView. The viewport shows its inner list,
        // and list_ refers to that list.
        super(argId, argView);
    }

    /**
     * Initializing constructor.
     *
     * @param argId an ID to handle and access List properties
     * @param argVsbPolicy the vertical scroll bar policy
     * @param argHsbPolicy the horizontal scroll bar policy
     */
    public DtvScrollList(ComponentID argId, int argVsbPolicy, int argHsbPolicy) {
        this(argId, new DtvList<T>(), argVsbPolicy, argHsbPolicy);
    }

    /**
     * Initializing constructor.
     *
     * @param argView the List to set
     */
    public DtvScrollList(DtvList<T> argView) {
        super(argView);
    }

    /**
     * Initializing constructor.
     *
     * @param argView the List instance to set
     * @param argVsbPolicy the vertical scroll bar policy
     * @param argHsbPolicy the horizontal scroll bar policy
     */
    public DtvScrollList(DtvList<T> argView, int argVsbPolicy, int argHsbPolicy) {
        super(argView, argVsbPolicy, argHsbPolicy);
    }

    /**
     * Initializing constructor.
     *
     * @param argVsbPolicy the vertical scroll bar policy
     * @param argHsbPolicy the horizontal scroll bar policy
     */
    public DtvScrollList(int argVsbPolicy, int argHsbPolicy) {
        this(new DtvList<T>(), argVsbPolicy, argHsbPolicy);
    }

    /**
     * The View instance.
     * 
     * @return the DtvList instance assigned.
     */
    public DtvList<T> getListComponent() {
        return list_;
    }

    /**
     * Makes sure that list_ reference is set.
     * 
     * @param argView the view to set
     */
    @Override
    @SuppressWarnings("unchecked")
    public void setViewportView(Component argView) {
        // Accepts a DtvList directly or a DtvTouchReadyList, which is unwrapped. Anything else,
        // including null, throws IllegalArgumentException.
        if (!(argView instanceof DtvList)) {
            if (argView instanceof DtvTouchReadyList) {
                list_ = ((DtvTouchReadyList<T>)argView).getList();
                super.setViewportView(list_);
            } else {
                throw new IllegalArgumentException(argView + ": must be an instance of " + DtvList.class + "!");
            }
        } else {
            this.list_ = (DtvList<T>)argView;
            super.setViewportView(argView);
        }
    }
}
