package dtv.pos.framework.email;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** 
 * Defines the named email templates. Each template type links a name to the translation key
 *  of its template.
 */
public class EmailTemplateType {
    private static final Logger logger_ = LogManager.getLogger(EmailTemplateType.class);

    /**
     * Holds every constructed instance, keyed by its trimmed, upper-cased name. Only the
     * constructor adds to it.
     */
    private static Map<String, EmailTemplateType> values_;

    /** EMAIL_RECEIPT */
    public static final EmailTemplateType EMAIL_RECEIPT = new EmailTemplateType("EMAIL_RECEIPT",
            "_emailReceipt");
    /** ERROR_INFO */
    public static final EmailTemplateType ERROR_INFO = new EmailTemplateType("ERROR_INFO",
            "_emailErrorInfo");
    /** PRICE_OVERRIDE */
    public static final EmailTemplateType PRICE_OVERRIDE = new EmailTemplateType("PRICE_OVERRIDE",
            "_emailPriceOverride");

    /** TAX_OVERRIDE */
    public static final EmailTemplateType TAX_OVERRIDE = new EmailTemplateType("TAX_OVERRIDE",
            "_emailTaxOverride");

    /** ORDER_RECEIVED */
    public static final EmailTemplateType ORDER_RECEIVED = new EmailTemplateType("ORDER_RECEIVED",
            "_emailReceivedOrder");

    /** ORDER_ALLOCATED */
    public static final EmailTemplateType ORDER_ALLOCATED = new EmailTemplateType("ORDER_ALLOCATED",
            "_emailAllocatedOrder");

    /** ORDER_SHIPPED */
    public static final EmailTemplateType ORDER_SHIPPED = new EmailTemplateType("ORDER_SHIPPED",
            "_emailShippedOrder");
    /** ORDER_RESERVED */
    public static final EmailTemplateType ORDER_RESERVED = new EmailTemplateType("ORDER_RESERVED",
            "_emailReservedOrder");
    /** PAY_BY_LINK_ACCOUNT */
    public static final EmailTemplateType PAY_BY_LINK_ACCOUNT = new EmailTemplateType("PAY_BY_LINK_ACCOUNT",
            "_emailPayByLinkAccount");

    private final String name_;
    private final String templateKey_;

    /**
     * Returns the instance of this type specified by this name. An instance can be retrieved by
     * name if it has been constructed; that is, if an instance of the type has been created.
     * 
     * @param argName The name of the instance being requested.
     * @return The named instance.
     */
    public static EmailTemplateType forName(String argName) {
        if (argName == null) {
            return null;
        }
        // Lookup normalizes the name as the constructor does, so " email_receipt " finds
        // EMAIL_RECEIPT. An unknown name logs a warning with a stack trace and returns null.
        EmailTemplateType t = values_.get(argName.trim().toUpperCase());
        if (t == null) {
            logger_.warn("There is no instance of [" + EmailTemplateType.class.getName()
                    + "] named [" + argName + "].", new Throwable("STACK TRACE"));
        }
        return t;
    }

    /**
     * Creates an instance of this type with the given name.
     * 
     * @param argName The name to give the instance being created.
     * @param argTemplateKey The translation key of the template.
     */
    protected EmailTemplateType(String argName, String argTemplateKey) {
        // A second instance with the same normalized name replaces the first in the lookup map.
        // The template key is kept exactly as given.
        name_ = argName.trim().toUpperCase();
        templateKey_ = argTemplateKey;
        // The map is created here because the constants register themselves while static
        // initialization is still running. An initializer declared after them would replace the
        // filled map.
        if (values_ == null) {
            values_ = new HashMap<String, EmailTemplateType>();
        }
        values_.put(name_, this);
    }

    /**
     * Returns the name being assigned to this instance.
     * 
     * @return This instance's name.
     */
    public String getName() {
        return name_;
    }

    /**
     * 
     * @return the template key
     */
    public String getTemplateKey() {
        return templateKey_;
    }

    /**
     * Returns the template key of this instance.
     * 
     * @return This instance's template key.
     */
    @Override
    public String toString() {
        // Returns the template key, not the name, so string concatenation shows the key.
        return getTemplateKey();
    }

}
