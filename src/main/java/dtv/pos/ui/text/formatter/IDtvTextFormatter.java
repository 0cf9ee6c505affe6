package dtv.pos.ui.text.formatter;

import dtv.pos.ui.text.IEditFormatterParams;

import java.util.Properties;

/**
 * Formatters whose settings can be given as Properties, as IEditFormatterParams, or one key at a
 * time.
 */
public interface IDtvTextFormatter {
    /**
     * Key names shared by the setParameter forms.
     */
    public static final String ALLOW_NULL = "allowNull";
    public static final String MAX_CHARACTERS = "maxCharacters";
    
    
    /**
     * Sets the init parameters of type {@link java.util.Properties} for this instance
     * 
     * @param argProperties java.util.Properties
     */
    public abstract void setParameters(Properties argProperties);

    /**
     * Alternative method for setting the init parameters of type
     * {@link dtv.pos.ui.text.IEditFormatterParams} for this instance
     * 
     * @param argParams dtv.pos.ui.text.IEditFormatterParams
     */
    public abstract void setParameters(IEditFormatterParams argParams);
    
    /**
     * Sets the individual parameter
     * @param argKey key
     * @param argValue value
     */
    public abstract void setParameter(String argKey, Object argValue) ;    

}
