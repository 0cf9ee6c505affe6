package dtv.pos.framework.ui.listview;

import com.micros.xstore.config.listview.ListViewColumnType;

import java.text.MessageFormat;
import java.util.Arrays;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Interface defining the behavior of a collaborator class that handles data display for ListView Elements.
 */
public interface ICellDataHandler {

    /**
     * Gets a populated {@link CellContent} instance using the specified {@link ListViewColumnType} and model data.
     * 
     * @param argConfig the column config
     * @param argModel the model to use as a data source
     * @return the cell content
     */
    public CellContent buildCellContent(ListViewColumnType argConfig, Object argModel);

    /**
     * Set a list view parameter to the cell data handler.
     * 
     * @param argName the parameter name
     * @param argValue String that represents the parameter to be set. Implementing classes will determine what this
     *        means and how it is used and/or converted into something more useful
     */
    public default void setParameter(String argName, String argValue) {
    }

    /**
     * Validates that the model is an instance of the specified class. If not, throws an exception.
     * 
     * @param argModel the data model
     * @param argPrimaryExpectedClass the primary class expected
     * @param argOtherExpectedClasses any additional classes or interfaces expected
     * @throws IllegalArgumentException if the model does not match any expected class
     */
    static void checkIllegalArgument(Object argModel,
            Class<?> argPrimaryExpectedClass,
            Class<?>... argOtherExpectedClasses)
            throws IllegalArgumentException {
        // The primary class is placed at index 0, so it is tried first and listed first in the
        // message.
        boolean validType = false;
        Class<?>[] allExpectedClasses = ArrayUtils.insert(0, argOtherExpectedClasses,
                argPrimaryExpectedClass);

        // The first class the model is an instance of ends the search. Interfaces count as well.
        for (Class<?> expectedClass : allExpectedClasses) {
            if (expectedClass.isInstance(argModel)) {
                validType = true;
                break;
            } // end if data is instance of
        } // end for each "expected" type

        // The message lists every expected class joined by " or ". For example, expecting a.B and
        // c.D gives "[a.B or c.D]".
        if (!validType) {
            String template = "This class expects a model that is an instance of [{0}]. You are trying to use it with [{1}]. This is not correct and it is not allowed. "
                    + "Please insure that your ListViewConfig elements and rules are configured properly.";
            String[] expected = Arrays.stream(allExpectedClasses).map(s -> s.getName()).toArray(String[]::new);
            throw new IllegalArgumentException(MessageFormat.format(template, String.join(" or ", expected),
                    argModel.getClass().getName()));
        }
    }
}
