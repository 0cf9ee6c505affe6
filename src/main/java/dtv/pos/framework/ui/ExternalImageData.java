/*
 * Holds one external image's source, identifier, data URL and raw bytes, all fixed at
 * construction; ExternalImagesCache creates these and stores them by source and identifier.
 */
package dtv.pos.framework.ui;

public class ExternalImageData {
    public enum ImageSource { CUSTOMER }
    
    private final ImageSource _imageSource;
    private final String _imageIdentifier;
    private final String _imageDataUrl;
    private final byte[] _imageBytes;

    /**
     * Protected, so instances come from this package or subclasses; each argument, including null
     * and the byte array itself, is stored as given.
     */
    protected ExternalImageData(ImageSource argImageSource, 
            String argImageIdentifier, String argImageDataUrl, byte[] argImageBytes) {
        _imageSource = argImageSource;
        _imageIdentifier = argImageIdentifier;
        _imageDataUrl = argImageDataUrl;
        _imageBytes = argImageBytes;
    }

    public byte[] getImageBytes() {
        return _imageBytes;
    }

    public String getImageDataUrl() {
        return _imageDataUrl;
    }
    
    public String getImageIdentifier() {
        return _imageIdentifier;
    }
    
    public ImageSource getImageSource() {
        return _imageSource;
    }
}
