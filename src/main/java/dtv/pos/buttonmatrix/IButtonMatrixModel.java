package dtv.pos.buttonmatrix;

import dtv.event.EventEnum;
import dtv.pos.iframework.IModel;

/**
 * Model for the button matrix view.
 */
public interface IButtonMatrixModel extends IModel {

    /** Key to lookup an action in the action factory. */
    public static final String BUTTON_MATRIX_ADD_ITEM_KEY = "BUTTON_MATRIX_ADD_ITEM";
    /** Event name used to request clearing of the button grid. */
    public static final EventEnum CLEAR_BUTTON = new EventEnum("CLEAR_BUTTON");

    /**
     * The view listens for CLEAR_BUTTON events from this model and reads the payload as a Boolean.
     */
    void clearButton(boolean value);

}
