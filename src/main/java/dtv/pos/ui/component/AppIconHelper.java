/*
 * Builds a list of application icon images at four sizes from the UI resource manager, looking
 * each one up by a base key with the pixel size appended. If a lookup throws, that image is left
 * out, so the returned list can hold fewer than four entries.
 */
package dtv.pos.ui.component;

import dtv.ui.IUIResourceManager;
import dtv.ui.UIResourceManager;

import java.awt.Image;
import java.util.LinkedList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AppIconHelper {
    private static final Logger _logger = LogManager.getLogger(AppIconHelper.class);

    public static List<Image> getIconImages() {
        return getIconImages("_iconApplicationIcon");
    }

    public static List<Image> getIconImages(String argBaseKey) {
        IUIResourceManager uirm = UIResourceManager.getInstance();
        List<Image> list = new LinkedList<Image>();
        // Keys are tried in ascending size order, so the default base key first asks for
        // "_iconApplicationIcon16", then the 32, 64 and 128 keys.
        add(uirm, list, argBaseKey + "16");
        add(uirm, list, argBaseKey + "32");
        add(uirm, list, argBaseKey + "64");
        add(uirm, list, argBaseKey + "128");
        return list;
    }

    protected static void add(IUIResourceManager uirm, List<Image> list, String name) {
        try {
            // Whatever getImage returns is added, including null; only a thrown exception skips
            // the entry, and it is logged at debug level only.
            list.add(uirm.getImage(name));
        }
        catch (Exception ex) {
            _logger.debug("CAUGHT EXCEPTION", ex);
        }
    }
}
