package dtv.ui;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The <code>DefaultPositioner</code> is a base implementation of the
 * <code>IPositioner</code> contract. It uses the logic defined by its
 * implementing classes to position a point, for example, around the center of
 * the parent component.
 * 
 * See implementing classes for actual behavior defined.
 */

abstract class DefaultPositioner implements IPositioner {

    /**
     * This instance is shared by every call and Insets is mutable, so getPositionImpl must not
     * change the margin it receives.
     */
    private static final Insets NO_MARGIN = new Insets(0, 0, 0, 0);

    private static final Logger logger_ = LogManager.getLogger(RelativePosition.class);

    /**
     * Defines the logic that will return the appropriate position of an object
     * relative to its parent component. By passing the resulting position by
     * reference, the implementing algorithm will need to modify two member
     * variables (int: x & y) within the <code>Point</code> instance.
     * <p>
     * The position will be in terms of the specified parent component unless
     * otherwise stated by the implementing algorithm.
     * <p>
     * The size of the object that needs to be positioned is specified by the
     * argument <code>objSize</code>.
     * <p>
     * The size of the parent component is specified by the argument
     * <code>containerSize</code>.
     * 
     * @param position
     *            The <code>Point</code> of an object relative to its parent
     *            component
     * @param objSize
     *            The size of the object that needs to be positioned relative to
     *            the object's parent component
     * @param containerSize
     *            The size of the parent component that is to contain the
     *            positioned object
     * 
     * @see dtv.ui.IPositioner#getPosition(java.awt.Point, java.awt.Dimension, java.awt.Dimension)
     */
    @Override
    public final void getPosition(Point position, Dimension objSize, Dimension containerSize) {
        // Same as the four-argument form with a zero margin on every side.
        getPosition(position, objSize, containerSize, NO_MARGIN);
    }

    @Override
    public final void getPosition(Point position, Dimension objSize,
        Dimension containerSize, Insets argMargin) {

        // The result is written into position in place, so a Point must be supplied.
        if (position == null) {
            throw new IllegalArgumentException("Position passed by reference cannot be null!");
        }
        if (objSize == null || containerSize == null) {
            throw new IllegalArgumentException("Neither object size nor container size can be null!");
        }
        // Implementations never see a null margin.
        Insets margin = (argMargin == null) ? NO_MARGIN : argMargin;
        getPositionImpl(position, objSize, containerSize, margin);
        // The supplier defers building the message until debug logging is enabled.
        logger_.debug(() -> "Position [" + position + "] calculated.  objSize::containerSize::margin = [" + objSize + "::" + containerSize + "::" + margin + "].");

    }

    /**
     * Real implementation of <code>getPosition</code> call.
     */
    protected abstract void getPositionImpl(Point position, Dimension objSize,
            Dimension containerSize, Insets margin);
}
