package dtv.pos.ui;

import dtv.pos.ui.component.IShapedComponent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.RoundRectangle2D;
import java.util.HashMap;
import java.util.Map;

/**
 * Supports use of specialized shapes to render button backgrounds.
 *
 * @see Shape
 */
public class UIShape {
    /**
     * Each constant registers itself in keyMap_ under its trimmed, upper-cased name as it is
     * built.
     */
    public static final UIShape RECTANGLE = new UIShape("Rectangle", new ShapeMaker() {
        @Override
        public Shape getShape(Dimension size) {
            return new Rectangle(size);
        }
    });
    public static final UIShape ROUNDED_RECTANGLE = new UIShape("RoundedRectangle", new ShapeMaker() {
        @Override
        public Shape getShape(Dimension size) {
            // Corner arc is half the shorter side, capped at 40. 100x30 gives 15; 200x200 gives
            // 40.
            double arcWidth = Math.min(Math.min(size.width, size.height) / 2.0, 40.0);
            return new RoundRectangle2D.Double(0.0, 0.0, size.width, size.height, arcWidth, arcWidth);
        }
    });
    public static final UIShape OVAL = new UIShape("Oval", new ShapeMaker() {
        @Override
        public Shape getShape(Dimension size) {
            return new Ellipse2D.Double(0.0, 0.0, size.width, size.height);
        }
    });
    public static final UIShape TRIANGLE = new UIShape("Triangle", new ShapeMaker() {
        @Override
        public Shape getShape(Dimension size) {
            // Integer division puts the apex at the top centre, so width 101 gives x 50.
            int[] xpoints = {size.width / 2, size.width, 0};
            int[] ypoints = {0, size.height, size.height};
            return new Polygon(xpoints, ypoints, xpoints.length);
        }
    });
    public static final UIShape FLIPPED_TRIANGLE = new UIShape("FlippedTriangle", new ShapeMaker() {
        @Override
        public Shape getShape(Dimension size) {
            int[] xpoints = {0, size.width / 2, size.width};
            int[] ypoints = {0, size.height, 0};
            return new Polygon(xpoints, ypoints, xpoints.length);
        }
    });
    public static final UIShape TRIANGLE_90 = new UIShape("Triangle90", new ShapeMaker() {
        @Override
        public Shape getShape(Dimension argSize) {
            // Apex at the right middle, pointing right. TRIANGLE_270 mirrors it to point left.
            int[] xpoints = {0, 0, argSize.width};
            int[] ypoints = {0, argSize.height, argSize.height / 2};
            return new Polygon(xpoints, ypoints, 3);
        }
    });
    public static final UIShape TRIANGLE_270 = new UIShape("Triangle270", new ShapeMaker() {
        @Override
        public Shape getShape(Dimension argSize) {
            int[] xpoints = {argSize.width, argSize.width, 0};
            int[] ypoints = {0, argSize.height, argSize.height / 2};
            return new Polygon(xpoints, ypoints, 3);
        }
    });
    public static final UIShape HEXAGON = new UIShape("Hexagon", new ShapeMaker() {
        @Override
        public Shape getShape(Dimension size) {
            int[] xpoints = {size.width / 2, size.width, size.width, size.width / 2, 0, 0};
            // Multiplying before dividing keeps integer precision. Height 100 gives 33 and 66.
            int[] ypoints = {0, size.height * 1 / 3, size.height * 2 / 3, size.height, size.height * 2 / 3,
                    size.height * 1 / 3};
            return new Polygon(xpoints, ypoints, xpoints.length);
        }
    });

    public static final UIShape OCTAGON = new UIShape("Octagon", new ShapeMaker() {
        @Override
        public Shape getShape(Dimension size) {
            // Corners cut at thirds of each side. Width 90 gives 30 and 60.
            int[] xpoints =
                    {size.width * 1 / 3, size.width * 2 / 3,
                            size.width,
                            size.width,
                            size.width * 2 / 3, size.width * 1 / 3, 0, 0};
            int[] ypoints =
                    {0, 0,
                            size.height * 1 / 3, size.height * 2 / 3, size.height,
                            size.height, size.height * 2 / 3, size.height * 1 / 3};
            return new Polygon(xpoints, ypoints, xpoints.length);
        }
    });

    public static final UIShape DEFAULT = RECTANGLE;

    /**
     * No initializer, on purpose. The constants above run before this declaration, so an
     * initializer here would wipe their registrations. The constructor creates the map instead.
     */
    private static Map<String, UIShape> keyMap_;

    private final String name_;

    private final ShapeMaker shapeMaker_;

    /**
     * Returns the UIShape of the given component, or the default shape if it has none.
     *
     * @param c a Component
     *
     * @return the UIShape of the given component
     */
    public static UIShape forComponent(Component c) {
        // Components that are not IShapedComponent, or that report a null shape, get RECTANGLE.
        UIShape shape = DEFAULT;
        if (c instanceof IShapedComponent) {
            UIShape tmpShape = ((IShapedComponent) c).getUIShape();
            if (tmpShape != null) {
                shape = tmpShape;
            }
        }

        return shape;
    }

    /**
     * Returns the UIShape registered under the given name.
     *
     * @param name key of UIShape
     *
     * @return the UIShape registered under the given name, or <code>null</code>
     */
    public static UIShape forName(String name) {
        if (name == null) {
            return null;
        }

        // Keys are normalised like the constructor's, so " oval " finds OVAL. Unknown names return
        // null.
        UIShape foundType = keyMap_.get(name.trim().toUpperCase());
        return foundType;
    }

    /**
     * Sets the shape in which the button is painted.
     *
     * @param c a Component
     * @param shape the shape in which the button is painted
     */
    public static void setUIShape(Component c, UIShape shape) {
        // Null resets to DEFAULT. Other component types are ignored.
        if (c instanceof IShapedComponent) {
            ((IShapedComponent) c).setUIShape((shape == null ? DEFAULT : shape));
        }
    }

    /**
     * Creates a new UIShape with given parameters.
     *
     * @param name key of UIShape
     * @param shapeMaker ShapeMaker of UIShape
     */
    private UIShape(String name, ShapeMaker shapeMaker) {
        // A null name throws here. Only the constants in this class call it.
        name_ = name.trim().toUpperCase();
        shapeMaker_ = shapeMaker;

        if (keyMap_ == null) {
            keyMap_ = new HashMap<String, UIShape>();
        }

        keyMap_.put(name_, this);
    }

    /**
     * Returns shape corresponding to given Dimension/g/shape delta values.
     *
     * @param g Graphics objects for new Shape
     * @param size Dimension objects for new Shape
     * @param deltaWidth int delta width values
     * @param deltaHeight int delta height values
     *
     * @return any shape corresponding to given Dimension/g/shape deltas
     */
    public Shape getNewShape(Graphics g, Dimension size, int deltaWidth, int deltaHeight) {
        // Deltas may be negative and each side is clamped at 0. 80x40 with -4,-4 gives 76x36; -100
        // gives 0.
        int newWidth = (int) Math.max(size.getWidth() + deltaWidth, 0);
        int newHeight = (int) Math.max(size.getHeight() + deltaHeight, 0);
        Dimension newSize = new Dimension(newWidth, newHeight);
        return getShape(newSize);
    }

    /**
     * Returns shape corresponding to given Dimension values.
     *
     * @param dim Dimension Object
     *
     * @return the shape corresponding to the given Dimension
     */
    public Shape getShape(Dimension dim) {
        // Builds a new Shape on every call.
        return shapeMaker_.getShape(dim);
    }

    /**
     * Returns name of UIShape.
     *
     * @return name of UIShape
     */
    @Override
    public String toString() {
        return name_;
    }

    private interface ShapeMaker {
        /**
         * Returns a shape for a Dimension.
         *
         * @param size Dimension
         *
         * @return a shape for a Dimension
         */
        Shape getShape(Dimension size);
    }
}
