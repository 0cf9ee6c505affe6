package dtv.pos.framework.ui.listview;

import dtv.util.ObjectUtils;

/**
 * An implementation of {@link IIconKeyFinder} that accepts a method invocation chain to obtain the Icon Key.
 */
public class EvaluatedIconKeyFinder implements IIconKeyFinder {

    private String _methodChain;

    /**
     * Constructor
     * 
     * @param argMethodChain a method chain representing a key to an icon.
     */
    public EvaluatedIconKeyFinder(String argMethodChain) {
        super();

        _methodChain = argMethodChain;
    }

    /*
     * @see dtv.pos.framework.ui.listview.IIconKeyFinder#findIconKey(java.lang.Object)
     */
    @Override
    public String findIconKey(Object argModel) {
        // A chain that yields a non-string is turned into text. For example, an Integer 5 becomes
        // "5".
        Object iconKey = ObjectUtils.invokeMethodChain(_methodChain, argModel, null);
        // A null result means there is no icon key for this model.
        return (iconKey != null) ? iconKey.toString() : null;
    }
}
