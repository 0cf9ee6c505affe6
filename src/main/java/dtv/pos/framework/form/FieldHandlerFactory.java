package dtv.pos.framework.form;

/**
 * A factory interface for acessing IFormFieldHandler instances based on a name
 * or alias attribute.
 */
public interface FieldHandlerFactory {

    /**
     * Retrieves the field handler represented by the name.
     * 
     * @param name
     *            The name of the field handler to retrieve.
     * @return An IFormFieldHandler instance represented by name.
     */
    public IFormFieldHandler getHandler(String name);

}
