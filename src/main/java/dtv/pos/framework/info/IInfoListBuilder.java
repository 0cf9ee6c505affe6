package dtv.pos.framework.info;

import dtv.pos.common.ViewElementType;
import dtv.util.CompositeObject;

import java.util.List;

/**
 * Created to support the construction of an info list.
 * 
 */
public interface IInfoListBuilder {

    /**
     * The first piece holds the rows. The second is the element type used for both cell and header
     * renderers.
     */
    CompositeObject.TwoPiece<List<? extends Object>, ViewElementType> retrieveResultData();
}
