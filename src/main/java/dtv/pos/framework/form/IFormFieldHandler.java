package dtv.pos.framework.form;

import dtv.pos.iframework.form.IEditModel;

import java.util.Map;

/**
 * Handlers are obtained by name from a FieldHandlerFactory. FieldHandlerRegistry falls back to the
 * handler named "default" when a name is unknown, so that handler must exist.
 */
public interface IFormFieldHandler {

    /**
     * Converts the field represented by the <code>fieldName</code> to a String.
     * 
     * @param model
     * @param fieldName
     */
    public String getFieldValue(IEditModel model, String fieldName);

    /**
     * Retrieve a Map containing key/value pairs that represent the properties
     * of the specified IEditModel instance.
     * 
     * @param model
     * @throws Exception
     */
    public Map<String, String> getFieldValues(IEditModel model) throws Exception;

    /**
     * Retrieves an Object from the specified edit model. The returned Object
     * will be of type String, or an array of Strings [String[]].
     * 
     * @param model
     * @param fieldName
     * @return String or String[]
     */
    public Object determineStringableObjectFromEditModel(IEditModel model, String fieldName);

    /**
     * Sets the property represented by fieldName on the edit model with the
     * given value.
     * 
     * @param model
     * @param fieldName
     * @param value
     * @throws Exception
     */
    public void setFieldValue(IEditModel model, String fieldName, Object value) throws Exception;

}
