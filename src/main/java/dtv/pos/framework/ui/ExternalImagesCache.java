/*
 * Stores ExternalImageData objects in a shared named cache, keyed by a path built from the image
 * source and identifier. They can be read back either from those two parts or from a ready-made
 * key. Both lookups return null rather than throwing when nothing is cached.
 */
package dtv.pos.framework.ui;

import dtv.data2.cache.CacheManager;
import dtv.data2.cache.ICache;
import dtv.data2.cache.NotCachedException;
import dtv.pos.framework.ui.ExternalImageData.ImageSource;

public class ExternalImagesCache {
    private static final ICache EXT_IMAGE_CACHE =
            CacheManager.getInstance().getCache("ext-image-cache", false);
    
    /**
     * Every key from createExtCacheKey starts with this prefix, which is what getIsExtImageKey
     * tests for.
     */
    private static final String EXT_IMG_URL_PREFIX = "/ext_imgs";
    
    public static void cacheImage(
            ImageSource argImageSource, String argImageIdentifier, 
            String argImageDataUrl, byte[] argImageBytes) {
        ExternalImageData imgData = new ExternalImageData(argImageSource, argImageIdentifier, argImageDataUrl, argImageBytes);
        EXT_IMAGE_CACHE.put(createExtCacheKey(argImageSource, argImageIdentifier), imgData);
    }
    
    public static String createExtCacheKey(ImageSource argImageSource, String argImageIdentifier) {
        // For example, source CUSTOMER and identifier "123" give "/ext_imgs/CUSTOMER/123"; a null
        // source throws NullPointerException on name().
        return EXT_IMG_URL_PREFIX + "/" + argImageSource.name() + "/" + argImageIdentifier;
    }
    
    public static boolean getIsExtImageKey(String argImageKey) {
        return argImageKey.startsWith(EXT_IMG_URL_PREFIX);
    }
    
    public static ExternalImageData lookupImage(ImageSource argImageSource, String argImageIdentifier) {
        try {
            return (ExternalImageData) EXT_IMAGE_CACHE.get(createExtCacheKey(argImageSource, argImageIdentifier));
        } catch (NotCachedException e) {
            return null;
        }
    }
    
    /**
     * The key is used as given, so it only finds entries from cacheImage if it matches the format
     * createExtCacheKey builds.
     */
    public static ExternalImageData lookupImage(String argImageKey) {
        try {
            return (ExternalImageData) EXT_IMAGE_CACHE.get(argImageKey);
        } catch (NotCachedException e) {
            return null;
        }
    }
}
