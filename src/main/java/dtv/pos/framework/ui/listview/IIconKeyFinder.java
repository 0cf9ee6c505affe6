package dtv.pos.framework.ui.listview;

/**
 * An interface to obtain an icon key for a given model.
 */
public interface IIconKeyFinder {

    /**
     * Find and return the Icon key for the given model.
     * 
     * @param argModel the model to use to find the Icon key.
     * 
     * @return the icon key that goes with this model.
     */
    public String findIconKey(Object argModel);
}
