package dtv.pos.framework.ui.view;

import java.awt.GridLayout;

/**
 * Similar to {@link dtv.pos.framework.ui.view.ActionButtonView ActionButtonView}, but shows two
 * rows of three buttons each.
 *
 */
public class ActionButtonView2 extends ActionButtonView {

    /** Creates a new instance of ActionButtonView2 */
    public ActionButtonView2() {
        super();
        // 2 x 3 = 6 cells, one per button from getButtonCount, with 2-pixel gaps each way.
        view_.setLayout(new GridLayout(2, 3, 2, 2));
    }

    @Override
    protected int getButtonCount() {
        return 6;
    }

}
