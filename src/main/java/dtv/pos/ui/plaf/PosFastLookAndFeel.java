package dtv.pos.ui.plaf;

/**
 * <b>Deprecated.</b>
 * <p>
 * Use the {@link PosLookAndFeel} class instead of this one.
 */
@Deprecated
public class PosFastLookAndFeel extends PosLookAndFeel {

    /**
     * Declares nothing of its own; all behavior comes from PosLookAndFeel.
     */
    private static final long serialVersionUID = 1L;

}
