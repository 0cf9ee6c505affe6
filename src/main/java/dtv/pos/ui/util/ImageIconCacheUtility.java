package dtv.pos.ui.util;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalNotification;

import dtv.ui.UIResourceManager;

import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Per-instance icon cache keyed by the resource key string. Each instance holds its own
 * independent cache.
 */
public class ImageIconCacheUtility {

    private static final Logger _logger = LogManager.getLogger(ImageIconCacheUtility.class);
    private final Cache<String, ImageIcon> IMAGE_CACHE;

    /**
     * Instantiates ImageIconCacheUtility object with default value for expire
     * after and max entries.
     */
    public ImageIconCacheUtility() {
        // Defaults: entries expire after 3600 seconds (one hour) without access, and at most 100
        // entries are kept.
        this(3600L, 100L);
    }

    /**
     * Instantiates ImageIconCacheUtility object.
     * 
     * @param argExpiredAfter long value
     * @param argMaxEntries long value
     */
    public ImageIconCacheUtility(long argExpiredAfter, long argMaxEntries) {
        RemovalListener<String, ImageIcon> listener = new RemovalListener<String, ImageIcon>() {

            @Override
            public void onRemoval(RemovalNotification<String, ImageIcon> argNotification) {
                _logger.info(() -> "Image belongs to the key " + argNotification.getKey()
                    + " is removed from the cache.");
            }

        };

        // Negative arguments make the builder throw IllegalArgumentException. A maximum of 0 means
        // nothing stays cached.
        IMAGE_CACHE = CacheBuilder.newBuilder().concurrencyLevel(1).expireAfterAccess(argExpiredAfter, TimeUnit.SECONDS)
            .maximumSize(argMaxEntries).removalListener(listener).build();
    }

    /**
     * Gets a {@link ImageIcon} from {@link Cache}, loading and caching it if
     * it is not present.
     * 
     * @param argIconKey String image key
     * @return cached or newly loaded {@link ImageIcon}
     */
    public ImageIcon getImageIcon(String argIconKey) {
        ImageIcon icon = IMAGE_CACHE.getIfPresent(argIconKey);
        if (icon == null) {
            // Relies on getImageIcon returning a non-null icon for this key, because its size is
            // read next.
            icon = UIResourceManager.getInstance().getImageIcon(argIconKey);
            // Icon is not yet downloaded, provide a placeholder image.
            if (icon.getIconHeight() == -1 && icon.getIconWidth() == -1) {
                return UIResourceManager.getInstance().getImageIcon("_itemDownloadNotComplete");
            }
            // A placeholder is not cached, so the key is loaded again on the next request until
            // the real image is available.
            IMAGE_CACHE.put(argIconKey, icon);
        }

        return icon;
    }
}
