package dtv.pos.framework.biometric.fingerprint;

/**
 * The fingers a fingerprint can be enrolled for, each with the key of the image showing it.
 */
public enum FingerEnum {
    LEFT_THUMB("_imageFingerLeftThumb"),
    LEFT_INDEX("_imageFingerLeftIndex"),
    LEFT_MIDDLE("_imageFingerLeftMiddle"),
    LEFT_RING("_imageFingerLeftRing"),
    LEFT_LITTLE("_imageFingerLeftLittle"),
    RIGHT_THUMB("_imageFingerRightThumb"),
    RIGHT_INDEX("_imageFingerRightIndex"),
    RIGHT_MIDDLE("_imageFingerRightMiddle"),
    RIGHT_RING("_imageFingerRightRing"),
    RIGHT_LITTLE("_imageFingerRightLittle");

    private final String _imageUrl;

    private FingerEnum(String argImageUrl) {
        _imageUrl = argImageUrl;
    }

    /**
     * Gets the key of the image showing the finger.
     *
     * @return the image key
     */
    public String getImageUrl() {
        return _imageUrl;
    }
}
