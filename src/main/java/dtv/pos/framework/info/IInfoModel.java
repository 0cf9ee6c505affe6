package dtv.pos.framework.info;

import dtv.pos.iframework.IModel;
import dtv.ui.context.IContextChangeListener;

/**
 * 
 * @param <T> the type of information modeled
 */
public interface IInfoModel<T> extends IModel, IContextChangeListener {
    /** Each information model's view automatically refreshes every this many milliseconds. Defaults to 120000 ms (2 min) */
    public static final int REFRESH_RATE = 120000;

    /**
     * Returns the title and rows currently modeled.
     */
    IInfoSummary<T> getInfo();
}
