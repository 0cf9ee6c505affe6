package dtv.cheetah;

/**
 * Locator to retrieve a ISearchFieldImpl instance based on the name of the field.
 *
 */
public interface ISearchFieldImplLocator {
    /**
     * Looked up by field name.
     */
    ISearchFieldImpl getSearchFieldImpl(String argSearchFieldName);
}
