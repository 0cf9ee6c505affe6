package dtv.hardware.biometric.fingerprint;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.biometric.fingerprint.FingerEnum;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.DefaultCellDataHandler;
import dtv.ui.UIResourceManager;

import javax.swing.ImageIcon;

/**
 * Extends default cell data handler, to handle setting png image on the fingerprint image view
 * rather than displaying a translated value.
 *
 */
public class FingerprintListCellHandler extends DefaultCellDataHandler {

    /**
     * {@inheritDoc}
     */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // Only FingerEnum models get an icon. Anything else, null included, falls through to the
        // default text handling.
        if (argModel instanceof FingerEnum) {
            String imageUrl = ((FingerEnum) argModel).getImageUrl();
            // The icon is looked up by the enum's image URL through the shared UI resource
            // manager.
            ImageIcon icon = UIResourceManager.getInstance().getImageIcon(imageUrl);
            return new CellContent(icon);
        }
        return super.buildCellContent(argColConfig, argModel);
    }
}
