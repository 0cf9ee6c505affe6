package dtv.pos.buttonmatrix;

import dtv.pos.framework.ui.model.AbstractUIModel;

/**
 * This class holds the button matrix model state and posts its events to the view.
 *
 */
public class ButtonMatrixModelImpl extends AbstractUIModel implements IButtonMatrixModel {

    /**
     * The flag is passed unchanged as the payload of a CLEAR_BUTTON event.
     */
    @Override
    public void clearButton(boolean argPayload) {
        events_.post(CLEAR_BUTTON, argPayload);
    }

}
