/*
 * A panel that swaps in its own property set, which setImage rebuilds on each call so it holds
 * only a background entry wrapping an image loaded by key through UIResourceManager.
 */
package dtv.ui.swing;

import dtv.ui.ComponentPropertySet;
import dtv.ui.StringObjectPair;
import dtv.ui.UIResourceManager;
import dtv.ui.renderer.ImageRenderer;

import java.awt.Image;

import javax.swing.plaf.UIResource;

public class DtvPanelImage extends DtvPanel {

    private static final long serialVersionUID = 8892133281995366477L;

    /**
     * This shadows the parent's set, so getPropertySet returns this set, not the one looked up by
     * component ID.
     */
    private ComponentPropertySet properties_ = new ComponentPropertySet();

    /**
     * Returns the property set holding the component properties.
     */
    @Override
    public ComponentPropertySet getPropertySet() {
        return properties_;
    }

    /**
     * Set the background as an image
     *
     * @param argImage
     */
    public void setImage(String argImage) {
        properties_ = new ComponentPropertySet();

        Image backgroundImage = UIResourceManager.getInstance().getImage(argImage);

        UIResource image = new ImageRenderer.UIResource(backgroundImage);

        properties_.put(new StringObjectPair("background", image));
    }
}
