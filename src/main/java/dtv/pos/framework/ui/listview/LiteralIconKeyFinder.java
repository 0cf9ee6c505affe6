package dtv.pos.framework.ui.listview;

/**
 * An implementation of {@link IIconKeyFinder} that accepts a literal value to use as the Icon Key.
 */
public class LiteralIconKeyFinder implements IIconKeyFinder {

    private String _iconKey;

    /**
     * Constructor
     * 
     * @param argIconKey the literal key that points to the desired icon.
     */
    public LiteralIconKeyFinder(String argIconKey) {
        super();

        _iconKey = argIconKey;
    }

    /*
     * @see dtv.pos.framework.ui.listview.IIconKeyFinder#findIconKey(java.lang.Object)
     */
    @Override
    public String findIconKey(Object argModel) {
        // The model is ignored, so every row gets the same key, and a null key is returned
        // unchanged.
        return _iconKey;
    }
}
