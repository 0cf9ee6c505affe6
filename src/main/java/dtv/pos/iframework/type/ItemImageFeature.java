package dtv.pos.iframework.type;

/**
 * The places that show item images. Each names the image resource shown when an item has no image.
 */
public enum ItemImageFeature {
  /** Images in general (lists and item views). */
  DEFAULT("_imageItemNotAvailable"),
  /** Images on the quick item buttons. */
  QUICK_ITEMS("_imageQuickItemNotAvailable");

  private final String _notAvailableImageKey;

  private ItemImageFeature(String argNotAvailableImageKey) {
    _notAvailableImageKey = argNotAvailableImageKey;
  }

  /**
   * Gets the image to show for an item image URL: the URL itself, or the "not available" image when
   * the item has none.
   *
   * @param argImageUrl the image URL of the item; may be <code>null</code> or empty
   * @return the image URL or resource key to show
   */
  public String getImageUrl(String argImageUrl) {
    return ((argImageUrl == null) || argImageUrl.trim().isEmpty()) ? getNotAvailableImageUrl() : argImageUrl.trim();
  }

  /**
   * Gets the resource key of the image shown when an item has no image.
   *
   * @return the resource key
   */
  public String getNotAvailableImageUrl() {
    return _notAvailableImageKey;
  }
}
