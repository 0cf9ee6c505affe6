package dtv.pos.ui.util;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalNotification;

import dtv.ui.UIResourceManager;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.concurrent.TimeUnit;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Provides static methods for getting and caching several variations of
 * {@code ImageIcon}s. This class can be configured as follows:
 * 
 * <ul>
 * <li>{@code
 * -Ddtv.pos.ui.util.IconUtils.iconCacheDisabled=true} disables image caching.
 * This can be used if troubleshooting incorrect images suspected to be at fault
 * from image caching.</li>
 * <li>{@code
 * -Ddtv.pos.ui.util.IconUtils.cacheExpireAfter=[cache_expiration_in_secs]}
 * controls how long images in the cache will be expire since thier last access.
 * By default, a timeout of 86400 seconds (a full day) is used.</li>
 * <li>{@code -Ddtv.pos.ui.util.IconUtils.cacheMaxEntries=[max_cache_entries]}
 * controls how many images can be stored in the cache. By default, up to 30
 * images can be cached.</li>
 * </ul>
 * 
 */
public class IconUtils {

    private static final Logger LOG = LogManager.getLogger(IconUtils.class);

    /**
     * The image cache. The "iconCacheDisabled" property disables the cache
     * entirely; this is generally for debugging and not generally recommended
     * in production.
     */
    private static final IIconCache ICON_CACHE = Boolean.getBoolean(IconUtils.class.getName() + ".iconCacheDisabled")
            ? new NullIconCache() : new IconCache();

    /**
     * Toggle for controlling whether scaled images should be filtered.
     */
    private static final boolean FILTERED_SCALING = UIResourceManager.getInstance().getBoolean("_boolFilteredScaling",
            true);

    /**
     * Key type for grayed icons in the shared cache. ImageIcon does not override equals, so a key
     * matches only the same icon instance, not another icon loaded from the same image.
     */
    private static class DisabledImageCacheKey {

        private final ImageIcon originalImage_;

        /**
         * Creates a new {@code DisabledImageCacheKey}.
         * 
         * @param argImageIcon {@link ImageIcon}
         */
        private DisabledImageCacheKey(ImageIcon argImageIcon) {
            originalImage_ = argImageIcon;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean equals(Object obj) {
            // A null argument fails the instanceof test, so it never equals a key.
            if (!(obj instanceof DisabledImageCacheKey)) {
                return false;
            }
            DisabledImageCacheKey other = (DisabledImageCacheKey) obj;
            // Two keys that both wrap null are equal, which matches hashCode returning the same
            // value for both.
            if (originalImage_ == null) {
                if (other.originalImage_ != null) {
                    return false;
                }
            } else if (!originalImage_.equals(other.originalImage_)) {
                return false;
            }
            return true;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            // Must agree with equals. A null icon hashes to 31 * 1 + 0 = 31.
            result = prime * result + ((originalImage_ == null) ? 0 : originalImage_.hashCode());
            return result;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public String toString() {
            return "DisabledImageCacheKey [originalImage_=" + originalImage_ + "]";
        }

    }

    /**
     * Cache implementation backed by a Guava {@link Cache}.
     */
    private static class IconCache implements IIconCache {

        /**
         * Keys are typed as Object so the three key classes can share one cache. They never equal
         * each other, so a disabled, a scaled and a location entry for the same source never
         * collide. All three kinds count against the same size limit.
         */
        private final Cache<Object, ImageIcon> cacheImpl_;

        /**
         * Creates a new {@code IconCache}.
         */
        private IconCache() {
            // Long.getLong falls back to the default when the property is missing or not a valid
            // long. The defaults are 86400 seconds and 30 entries.
            long expireAfter = Long.getLong(IconUtils.class.getName() + ".cacheExpireAfter", 86400L);
            long maxEntries = Long.getLong(IconUtils.class.getName() + ".cacheMaxEntries", 30L);

            RemovalListener<Object, ImageIcon> listener = new RemovalListener<Object, ImageIcon>() {

                @Override
                public void onRemoval(RemovalNotification<Object, ImageIcon> argNotification) {

                    // Only logs. Guava also reports a put that replaces an existing key as a
                    // removal.
                    LOG.debug(() -> "Evicting entry from cache: " + argNotification.getKey());

                }

            };

            // A negative expiry or size makes the builder throw IllegalArgumentException, which
            // fails the static initialisation of IconUtils. A concurrency level of 1 keeps a
            // single segment, so the size limit applies to the whole cache rather than per
            // segment.
            cacheImpl_ = CacheBuilder.newBuilder().concurrencyLevel(1).expireAfterAccess(expireAfter, TimeUnit.SECONDS)
                    .maximumSize(maxEntries).removalListener(listener).build();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public ImageIcon getDisabledImageIcon(ImageIcon argImageIcon) {
            // A new key is built for each lookup, so hits depend on the key's equals and hashCode,
            // not on key identity.
            DisabledImageCacheKey cacheKey = new DisabledImageCacheKey(argImageIcon);
            LOG.debug(() -> "Attempting to get object from image cache: " + cacheKey);

            return cacheImpl_.getIfPresent(cacheKey);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public ImageIcon getScaledImageIcon(ImageIcon argImageIcon, int argWidth, int argHeight) {
            ScaledImageCacheKey cacheKey = new ScaledImageCacheKey(argImageIcon, argWidth, argHeight);
            LOG.debug(() -> "Attempting to get object from image cache: " + cacheKey);

            return cacheImpl_.getIfPresent(cacheKey);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public ImageIcon getVolatileComponentImageIcon(String argIconLocation) {
            VolatileComponentImageCacheKey cacheKey = new VolatileComponentImageCacheKey(argIconLocation);

            LOG.debug(() -> "Attempting to get object from image cache: " + cacheKey);

            return cacheImpl_.getIfPresent(cacheKey);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void putDisabledImageIcon(ImageIcon argOrigImageIcon, ImageIcon argDisabledImageIcon) {
            DisabledImageCacheKey cacheKey = new DisabledImageCacheKey(argOrigImageIcon);
            LOG.debug(() -> "Placing Object into image cache: " + cacheKey);

            cacheImpl_.put(cacheKey, argDisabledImageIcon);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void putScaledImageIcon(ImageIcon argOrigImageIcon, int argWidth, int argHeight,
                ImageIcon argScaledImageIcon) {
            ScaledImageCacheKey cacheKey = new ScaledImageCacheKey(argOrigImageIcon, argWidth, argHeight);
            LOG.debug(() -> "Placing Object into image cache: " + cacheKey);

            cacheImpl_.put(cacheKey, argScaledImageIcon);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void putVolatileComponentImageIcon(String argIconLocation, ImageIcon argImageIconToCache) {
            VolatileComponentImageCacheKey cacheKey = new VolatileComponentImageCacheKey(argIconLocation);

            LOG.debug(() -> "Placing Object into image cache: " + cacheKey);

            cacheImpl_.put(cacheKey, argImageIconToCache);
            
        }

    }

    /**
     * Cache contract for {@link IconUtils}.
     */
    private interface IIconCache {
        /**
         * Returns null when no disabled variant is cached, and callers treat null as a miss.
         */
        public ImageIcon getDisabledImageIcon(ImageIcon argImageIcon);

        /**
         * Gets a cached version of the {@link ImageIcon} if one exists.
         * 
         * @param argImageIcon {@link ImageIcon} to look for
         * @param argWidth int width value
         * @param argHeight int height value
         * @return {@link ImageIcon}
         */
        public ImageIcon getScaledImageIcon(ImageIcon argImageIcon, int argWidth, int argHeight);

        /**
         * Gets a cached version of a volatile component {@link ImageIcon} if
         * one exists.
         * 
         * @param argIconLocation String image File path
         * @return {@link ImageIcon}
         */
        public ImageIcon getVolatileComponentImageIcon(String argIconLocation);

        /**
         * Guava caches reject null keys and values, so argDisabledImageIcon must be non-null.
         */
        public void putDisabledImageIcon(ImageIcon argOrigImageIcon, ImageIcon argDisabledImageIcon);

        /**
         * Adds a {@link ImageIcon} to the cache.
         * 
         * @param argOrigImageIcon {@link ImageIcon} to be used as the cache
         *            key
         * @param argWidth int scaling width
         * @param argHeight int scaling height
         * @param argScaledImageIcon {@link ImageIcon} scaled output
         */
        public void putScaledImageIcon(ImageIcon argOrigImageIcon, int argWidth, int argHeight,
                ImageIcon argScaledImageIcon);

        /**
         * Adds a volatile component {@link ImageIcon} to the cache. Keyed off
         * of the file path.
         * 
         * @param argIconLocation String file location
         * @param argImageIconToCache {@link ImageIcon} to be cached
         */
        public void putVolatileComponentImageIcon(String argIconLocation, ImageIcon argImageIconToCache);
    }

    /**
     * Trivial cache implementation that does nothing.
     */
    private static class NullIconCache implements IIconCache {

        /**
         * {@inheritDoc}
         */
        @Override
        public ImageIcon getDisabledImageIcon(ImageIcon argImageIcon) {
            // Always misses, so every caller rebuilds the derived icon on each call.
            return null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public ImageIcon getScaledImageIcon(ImageIcon argImageIcon, int argWidth, int argHeight) {
            return null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public ImageIcon getVolatileComponentImageIcon(String argIconLocation) {
            return null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void putDisabledImageIcon(ImageIcon argOrigImageIcon, ImageIcon argDisabledImageIcon) {
            // do nothing!
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void putScaledImageIcon(ImageIcon argOrigImageIcon, int argWidth, int argHeight,
                ImageIcon argScaledImageIcon) {
            // do nothing!

        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void putVolatileComponentImageIcon(String argIconLocation, ImageIcon argImageIconToCache) {
            // do nothing!

        }

    }

    /**
     * Key for resized icons. Width and height are part of the key, so one icon scaled to two sizes
     * gives two entries.
     */
    private static class ScaledImageCacheKey {

        private final ImageIcon originalImage_;
        private final int scaledWidth_;
        private final int scaledHeight_;

        /**
         * Creates a new {@code ScaledImageCacheKey}.
         * 
         * @param argImageIcon {@link ImageIcon}
         * @param argWidth int
         * @param argHeight int
         */
        private ScaledImageCacheKey(ImageIcon argImageIcon, int argWidth, int argHeight) {
            originalImage_ = argImageIcon;
            scaledWidth_ = argWidth;
            scaledHeight_ = argHeight;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof ScaledImageCacheKey)) {
                return false;
            }
            if (this == obj) {
                return true;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            ScaledImageCacheKey other = (ScaledImageCacheKey) obj;
            if (originalImage_ == null) {
                if (other.originalImage_ != null) {
                    return false;
                }
            } else if (!originalImage_.equals(other.originalImage_)) {
                return false;
            }
            if (scaledHeight_ != other.scaledHeight_) {
                return false;
            }
            if (scaledWidth_ != other.scaledWidth_) {
                return false;
            }
            return true;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((originalImage_ == null) ? 0 : originalImage_.hashCode());
            // Example: a null icon with height 10 and width 20 gives 31, then 31 * 31 + 10 = 971,
            // then 971 * 31 + 20 = 30121.
            result = prime * result + scaledHeight_;
            result = prime * result + scaledWidth_;
            return result;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public String toString() {
            return "ScaledImageCacheKey [originalImage_=" + originalImage_ + ", scaledWidth_=" + scaledWidth_
                    + ", scaledHeight_=" + scaledHeight_ + "]";
        }

    }

    /**
     * Key for icons looked up by location string. The location must be non-null because hashCode
     * and equals dereference it.
     */
    private static class VolatileComponentImageCacheKey {

        private final String imageLocation_;

        /**
         * Creates a new {@code VolatileComponentImageCacheKey}.
         * 
         * @param argIconLocation String image location
         */
        private VolatileComponentImageCacheKey(String argIconLocation) {
            imageLocation_ = argIconLocation;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof VolatileComponentImageCacheKey) {
                if (((VolatileComponentImageCacheKey) obj).imageLocation_.equals(imageLocation_)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public int hashCode() {
            return imageLocation_.hashCode();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public String toString() {
            return "VolatileComponentImageCacheKey [imageLocation_=" + imageLocation_ + "]";
        }

    }

    /**
     * Returns a disabled version of the provided {@link ImageIcon}.
     * 
     * @param argImageIcon to disable
     * @return {@link ImageIcon}
     */
    public static ImageIcon getDisabledImageIcon(ImageIcon argImageIcon) {
        // Null in, null out, without touching the cache.
        if (argImageIcon == null) {
            return argImageIcon;
        }
        ImageIcon disabledImageIcon = ICON_CACHE.getDisabledImageIcon(argImageIcon);

        if (disabledImageIcon == null) {

            /*
             * if icon not loaded, width and height is returned as -1. Image is
             * not loaded yet, do not cache yet.
             */
            if ((argImageIcon.getIconWidth() == -1) && (argImageIcon.getIconHeight() == -1)) {
                // Returns the original, not-yet-loaded icon ungrayed and caches nothing, so a
                // later call can gray it once it has loaded.
                return argImageIcon;
            }
            Image disabledImage = GrayFilter.createDisabledImage(argImageIcon.getImage());
            disabledImageIcon = new ImageIcon(disabledImage);
            // Cached under the original icon instance, so only a later call with that same
            // instance hits.
            ICON_CACHE.putDisabledImageIcon(argImageIcon, disabledImageIcon);
        }
        return disabledImageIcon;
    }

    /**
     * Gets the {@link ImageIcon} instance for the provided icon.
     * 
     * @param argIcon {@link Icon}
     * @return {@link ImageIcon}
     */
    public static ImageIcon getImageIcon(Icon argIcon) {
        // ImageIcon instances are returned as they are, not copied. Null is returned as null.
        if (argIcon instanceof ImageIcon || argIcon == null) {
            return (ImageIcon) argIcon;
        }

        // An icon whose width or height is zero or negative makes this constructor throw
        // IllegalArgumentException. The result is not cached, so each call paints a new image.
        BufferedImage image = new BufferedImage(argIcon.getIconWidth(), argIcon.getIconHeight(),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = (Graphics2D) image.getGraphics();
        try {
            argIcon.paintIcon(null, g2d, 0, 0);
            return new ImageIcon(image);
        } finally {
            // Disposing in finally releases the graphics context even when paintIcon throws.
            g2d.dispose();
        }
    }

    /**
     * If the {@link ImageIcon} specified has already been resized to the
     * specified size a cached version will be returned otherwise the provided
     * {@link ImageIcon} is resized and cached.
     * 
     * @param argImageIcon {@link ImageIcon} to scale
     * @param argWidth The scaled image width
     * @param argHeight The scaled image height
     * @return scaled {@link ImageIcon}
     */
    public static ImageIcon getScaledImageIcon(ImageIcon argImageIcon, int argWidth, int argHeight) {
        // Null in, null out, without touching the cache.
        if (argImageIcon == null) {
            return argImageIcon;
        }
        ImageIcon scaledImageIcon = ICON_CACHE.getScaledImageIcon(argImageIcon, argWidth, argHeight);

        if (scaledImageIcon == null) {
            Image originalImage = argImageIcon.getImage();

            /*
             * Create a shell for a destination image at correct size
             */
            BufferedImage imageResult = new BufferedImage(argWidth, argHeight, BufferedImage.TYPE_INT_ARGB);
            // The cached image is always ARGB at exactly argWidth by argHeight, whatever the
            // source aspect ratio. A zero or negative size throws in the BufferedImage constructor
            // above before anything is cached.
            Graphics2D graphics2D = imageResult.createGraphics();

            // Bilinear interpolation is requested only when _boolFilteredScaling is true, which is
            // the default. Otherwise Java2D's default interpolation is used.
            if (FILTERED_SCALING) {
                graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                    RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            }

            /*
             * Draw the original image on the reisize graphics and dispose of
             * current graphics.
             */
            graphics2D.drawImage(originalImage, 0, 0, argWidth, argHeight, null);
            // The graphics context must be disposed before the image is wrapped and shared through
            // the cache.
            graphics2D.dispose();

            scaledImageIcon = new ImageIcon(imageResult);
            // Cached per (source icon instance, width, height).
            ICON_CACHE.putScaledImageIcon(argImageIcon, argWidth, argHeight, scaledImageIcon);
        }

        return scaledImageIcon;
    }

    /**
     * Gets the {@link ImageIcon} located at the provided String. If a cached
     * version exists it is returned; otherwise any {@link ImageIcon} found at
     * the location will be placed in the cache.
     * 
     * @param argIconLocation String file path
     * @return {@link ImageIcon} single instance found at the location
     */
    public static ImageIcon getVolatileComponentImageIcon(String argIconLocation) {
        // Returns early so a null location never reaches the key's hashCode.
        if (argIconLocation == null) {
            return null;
        }
        ImageIcon imageIcon = ICON_CACHE.getVolatileComponentImageIcon(argIconLocation);

        if (imageIcon == null) {
            // On a miss the icon is reloaded through UIResourceManager.
            imageIcon = UIResourceManager.getInstance().getImageIcon(argIconLocation);

            // Guava caches reject null values, and skipping the put leaves a failed lookup
            // uncached, so the next call retries the load.
            if (imageIcon != null) {
                ICON_CACHE.putVolatileComponentImageIcon(argIconLocation, imageIcon);
            } else {
                LOG.debug(() -> "No image could be found at " + argIconLocation + ".  This Image cannot be cached.");
            }
        }
        return imageIcon;
    }

    /**
     * Allows an {@link ImageIcon} to be added to the volatile cache. Should not
     * be widely used.
     * 
     * @param argIconUri String key
     * @param argImageIcon {@link ImageIcon} to cache
     */
    public static void putVolatileComponentImageIcon(String argIconUri, ImageIcon argImageIcon) {
        // No null check here. With caching enabled, a null location fails in the key's hashCode
        // and a null icon is rejected by Guava. With caching disabled, the call does nothing.
        ICON_CACHE.putVolatileComponentImageIcon(argIconUri, argImageIcon);
    }

}
