package dtv.pos.framework.form;

/**
 * Factory for address field services.
 */
public interface IAddressFieldServiceFactory {

    /**
     * Constructs or retrieves an IAddressFieldService.
     * 
     * @param region
     *            The current country value for context
     * @return The IAddressFieldService associated with the region.
     */
    public IAddressFieldService createAddressFieldService(String region);

}
