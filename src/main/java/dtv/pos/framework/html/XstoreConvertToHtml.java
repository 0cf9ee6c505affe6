package dtv.pos.framework.html;

import com.micros_retail.xm.cheetah.data.Element;

import dtv.ui.UIResourceManager;
import dtv.util.protocol.data.DataUrl;

import oracle.retail.xstore.util.htmlgen.AbstractConvertToHtml;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Implementation of the AbstractConvertToHtml class.  This class replaces the
 * image handling of the HtmlGen library.
 */
public class XstoreConvertToHtml extends AbstractConvertToHtml {
    private static final Logger _logger = LogManager.getLogger(AbstractConvertToHtml.class);

    /**
     * This is a constructor for the XstoreConvertToHtml class.
     */
    public XstoreConvertToHtml() {
        super(null);
    }

    /**
     * This method is only used to log a warning.  Element images are not
     * supported on the desktop.
     * @param argElement {@link Element}
     */
    @Override
    public String getImageTag(Element argElement) {
        // Element images always produce an empty string, and a warning is logged on each call.
        _logger.warn("Element images are not supported in desktop Xstore");
        return "";
    }

    @Override
    public String getImageTag(String argPath, String argAltText) {
        // The image is inlined as a data URL instead of being referenced by path. Its height is
        // capped at 20px.
        try {
            StringBuilder imageTagBuilder;

            byte[] imageBytes = UIResourceManager.getInstance().getImageBytes(argPath);
            DataUrl imageData = DataUrl.newDataUrlForImage(imageBytes);

            imageTagBuilder = new StringBuilder("<img src=\"");
            imageTagBuilder.append(imageData.toExternalForm());
            imageTagBuilder.append("\" alt=\"" + argAltText);
            imageTagBuilder.append("\" style=\"max-height: 20px;\" />");
            return imageTagBuilder.toString();
        } catch (Exception ex) {
            _logger.error("An error occurred processing the image identifed by [" + argPath
                    + "].", ex);
        }

        // Returns null, not an empty string, when the image cannot be loaded or encoded. The
        // failure is logged together with the resource path.
        return null;
    }

}
