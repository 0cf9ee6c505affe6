package dtv.cheetah;

import dtv.data2.cache.CacheManager;
import dtv.data2.cache.ICache;
import dtv.data2.cache.NotCachedException;
import dtv.pos.framework.ui.ExternalImageData;
import dtv.pos.framework.ui.ExternalImagesCache;
import dtv.ui.UIResourceManager;
import dtv.util.ImageUtils;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CheetahImageServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;
    private static final Logger _logger = LogManager.getLogger(CheetahImageServlet.class);
    private static ICache _cheetahImageCache = CacheManager.getInstance().getCache("cheetah-image-cache", false);

    /**
     * We need to report the last modified if the image is validated dynamically since the we're setting a
     * max-age cache control header. This tells the browser how long it has to use the image before it needs
     * to revalidate it. Even when the image is not validated dynamically, reporting its last time will allow
     * this image servlet to not have to send the image bytes every time. Note that the browser still needs
     * to make a call to the server to check the last modified time so there isn't a network/bandwidth savings,
     * but there is a processing and memory allocation savings on the back-end of our system.
     *
     * {@inheritDoc}
     */
    @Override
    public long getLastModified(HttpServletRequest argReq) {
        String imageId = resolveImageId(argReq);
        try {
            ImageBean imageBean = (ImageBean) _cheetahImageCache.get(imageId);
            return imageBean.cachedTimestamp / 1000 * 1000;
        } catch (NotCachedException ex) {
            return -1;
        } catch (Exception ex) {
            _logger.error(ex);
            return -1;
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void doGet(HttpServletRequest argReq, HttpServletResponse argResp) throws ServletException, IOException {
        String imageId = resolveImageId(argReq);
        byte[] imageData = null;
        try {
            if (ExternalImagesCache.getIsExtImageKey(imageId)) {
                ExternalImageData extImgData = ExternalImagesCache.lookupImage(imageId);
                imageData = (extImgData != null ? extImgData.getImageBytes() : null);
            } else  {
                try {
                    ImageBean imageBean = (ImageBean) _cheetahImageCache.get(imageId);
                    imageData = imageBean.data;
                } catch (NotCachedException ex) {
                    imageData = ImageUtils.getUnvalidatedImageBytes(imageId);
                    if (imageData != null) {
                        _cheetahImageCache.put(imageId, new ImageBean(imageId, imageData));
                    }
                }
            }

            if (imageData != null) {
                argResp.setHeader("Content-Type", getServletContext().getMimeType(imageId));
                argResp.setHeader("Content-Length", String.valueOf(imageData.length));

                // Let the client cache images requested by a query string starting with "_" for a day.
                if(argReq.getQueryString().startsWith("_")) {
                    argResp.setHeader("Cache-Control", "max-age=86400");
                }
                argResp.getOutputStream().write(imageData);
            } else {
                _logger.warn("Found no image data for '" + imageId + "'");
                argResp.sendError(HttpServletResponse.SC_NOT_FOUND);
            }

        } catch (Exception ex) {
            _logger.error(ex);
            throw ex;
        }
    }

    /**
     * Parses the query parameters and extracts the image (or resource bundle) Id with special regard
     * for resolving dark variants of UI resources.
     */
    private String resolveImageId(HttpServletRequest argRequest) {
        String imageId = argRequest.getParameter(UrlQueryParam.imageId.name());
        String darkImageId = null;

        // DARK MODE
        // If we're in night mode and this resource has a dark variant, use it.
        if (argRequest.getParameter(UrlQueryParam.darkMode.name()) != null) {
            darkImageId = imageId + "Dark";
        }

        String resolvedId = null;

        if (darkImageId != null) {
            resolvedId = UIResourceManager.getInstance().getString(darkImageId);
        }

        if (resolvedId == null) {
            resolvedId = UIResourceManager.getInstance().getString(imageId);
        }

        if (resolvedId != null) {
            imageId = resolvedId;
        }
        return imageId;
    }

    public static class ImageBean {
        public final String id;
        public final byte[] data;
        public final long cachedTimestamp;

        public ImageBean(String argId, byte[] argData) {
            id = argId;
            data = argData;
            cachedTimestamp = (System.currentTimeMillis()/1000*1000);
        }
    }

    /**
     * Note that darkMode is implied if it shows up in the parameter list for any reason.
     */
    private enum UrlQueryParam {
        imageId,
        darkMode
    }
}
