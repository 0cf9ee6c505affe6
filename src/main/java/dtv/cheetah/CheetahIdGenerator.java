package dtv.cheetah;

import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Utility class for retrieving IDs.
 */
public class CheetahIdGenerator {
    private long fieldCount = 0;
    private long promptActionCount = 0;
    private long menuActionCount = 0;
    private long count = 0;
    private long lineItemCount = 0;

    /**
     * Returns the next field identifier
     *
     * @param argValue the value of the field (not used in generating the Id)
     * @return the next Id value
     */
    public String generateFieldId(String argValue) {
        return "fld" + fieldCount++; //$NON-NLS-1$
    }

    /**
     * Generates a new ID for this line item.
     * @param argObj the line item (not used in generating the Id)
     * @return the next line item Id
     */
    public String generateLineItemId(Object argObj) {
        return "li" + count++; //$NON-NLS-1$
    }

    /**
     * Generate a unique identifier specifically for menu items.
     *
     * @param argAction the action that will be identified with the ID
     * @return the unique identifier
     */
    public String generateMenuActionId(IXstAction argAction) {
        return "m" + menuActionCount++; //$NON-NLS-1$
    }

    /**
     * Generate a prompt action identifier for scope item association
     *
     * @param argEvent the event that will have the identifier associated to
     * @return the identifier
     */
    public String generatePromptActionId(IXstEvent argEvent) {
        return "p" + promptActionCount++; //$NON-NLS-1$
    }

    /**
     * Returns the next sale return line item identifier
     *
     * @param argItem the line item for which to generate the identifier
     * @return the next line item identifier
     */
    public String generateSaleReturnLineItemId(ISaleReturnLineItem argItem) {
        return "sli" + lineItemCount++; //$NON-NLS-1$
    }

    /**
     * Returns the next list prompt identifier
     *
     * @return the next list prompt identifier
     */
    public String getListPromptItemId() {
        return getListPromptItemIdPrefix() + count++;
    }

    /**
     * Returns the prefix value of the list prompt item ID.
     *
     * @return the value
     */
    public String getListPromptItemIdPrefix() {
        return "lpi_"; //$NON-NLS-1$
    }

    /**
     * Initializes the ID generator, resetting all counters to zero.
     */
    public void init() {
        fieldCount = 0;
        promptActionCount = 0;
        menuActionCount = 0;
        count = 0;
        lineItemCount = 0;
    }
}
