package dtv.pos.framework.ui.context;

/**
 * What the second (customer facing) display shows while a UI context is current.
 */
public enum SecondDisplayMode {
    /** The second display shows its own content. */
    DEFAULT,
    /** The second display shows what the primary display shows. */
    MIRROR,
    /** The second display shows nothing. */
    OFF;
}
