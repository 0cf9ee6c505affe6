package dtv.pos.framework.form;

/**
 * An interface which exposes getters for common address fields used on edit
 * models and views in order to provision other changed fields on the view.
 */
public interface IHasAddressFields {
    /**
     * These are the names to pass as fieldName to getAddressField. They identify address fields
     * shared by edit models and views, so changing a string value breaks any form still using the
     * old name.
     */
    public static final String ADDRESS1_FIELD = "address1";
    public static final String ADDRESS2_FIELD = "address2";
    public static final String ADDRESS3_FIELD = "address3";
    public static final String ADDRESS4_FIELD = "address4";
    public static final String APARTMENT_FIELD = "apartment";
    public static final String CITY_FIELD = "city";
    public static final String STATE_FIELD = "state";
    public static final String POSTAL_CODE_FIELD = "postalCode";
    public static final String COUNTRY_FIELD = "country";
    public static final String NEIGHBORHOOD_FIELD = "neighborhood";
    public static final String COUNTY_FIELD = "county";

    /**
     * Returns the address mode that is used for this configuration.
     * 
     * @return the value of the accessor, represented as a String
     */
    public String getAddressMode();

    /**
     * Returns the String value of the named field associated with this
     * configuration.
     * 
     * @param fieldName
     *            the name of the field to be accessed
     * @return the value of the accessor, represented as a String
     */
    public String getAddressField(String fieldName);

}
