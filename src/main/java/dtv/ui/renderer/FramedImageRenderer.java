/*
 * Paints a rectangular frame from eight images: four corners drawn once at their natural size and
 * four edges tiled between them. Each constructor fills the eight image fields; the string one
 * either loads one shared image or eight suffixed files. Each paint call sizes every corner cell
 * from the northwest corner image and stores the derived coordinates in the instance fields. It
 * then draws the corners, points the reused data_ at one edge image at a time and hands it to the
 * shared TiledImageRenderer. Those fields and data_ are overwritten on every paint call.
 */
package dtv.ui.renderer;

import dtv.ui.IRenderer;
import dtv.ui.RendererData;
import dtv.util.ImageUtils;
import dtv.util.StringUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Renders a frame from four corner images and four edge images, with the edges tiled between the corners.
 */
public class FramedImageRenderer
implements IRenderer {

    private static final Logger logger_ = LogManager.getLogger(ImageRenderer.class);

    /**
     * Corner images; paint checks only the northwest one for null before drawing.
     */
    protected final Image nwCornerImage_;
    protected final Image neCornerImage_;
    protected final Image swCornerImage_;
    protected final Image seCornerImage_;
    /**
     * Edge images; each is tiled along its side by tiledImageRenderer_ through data_.
     */
    protected final Image nEdgeImage_;
    protected final Image sEdgeImage_;
    protected final Image wEdgeImage_;
    protected final Image eEdgeImage_;
    /**
     * One tiling renderer serves all four edges; the edge image it draws comes from data_, not
     * from its own state.
     */
    protected final TiledImageRenderer tiledImageRenderer_;
    /**
     * Reused for every edge: paint sets its image just before each tiled call, so the order must
     * stay set-then-paint or an edge would be drawn with the previous edge's image.
     */
    protected final RendererData data_;
    /**
     * Despite the names these hold absolute coordinates, recomputed on each paint: leftInset_ and
     * topInset_ are where the edges begin after the top-left corner, rightInset_ and bottomInset_
     * are where the right and bottom corners begin.
     */
    protected int leftInset_;
    protected int rightInset_;
    protected int topInset_;
    protected int bottomInset_;
    /**
     * Length of the edge runs between the corners: the full width or height less two corner sizes.
     */
    protected int fillWidth_;
    protected int fillHeight_;
    /**
     * Only the string constructor sets this; after the image constructor it stays null and the
     * error message in paint falls back to the image's toString.
     */
    private String baseFileName_;
    
    /**
     * Construct
     *
     * @param argNwCornerImage
     *            the corner image
     * @param argNEdgeImage
     *            the edge image
     * @param argNeCornerImage
     *            the corner image
     * @param argEEdgeImage
     *            the edge image
     * @param argSeCornerImage
     *            the corner image
     * @param argSEdgeImage
     *            the edge image
     * @param argSwCornerImage
     *            the corner image
     * @param argWEdgeImage
     *            the edge image
     */
    public FramedImageRenderer(
        Image argNwCornerImage,
        Image argNEdgeImage,
        Image argNeCornerImage,
        Image argEEdgeImage,
        Image argSeCornerImage,
        Image argSEdgeImage,
        Image argSwCornerImage,
        Image argWEdgeImage) {

        nwCornerImage_ = argNwCornerImage;
        neCornerImage_ = argNeCornerImage;
        swCornerImage_ = argSwCornerImage;
        seCornerImage_ = argSeCornerImage;
        nEdgeImage_ = argNEdgeImage;
        sEdgeImage_ = argSEdgeImage;
        wEdgeImage_ = argWEdgeImage;
        eEdgeImage_ = argEEdgeImage;
        tiledImageRenderer_ = new TiledImageRenderer();
        data_ = new RendererData();

    } // end constructor

    /**
     * Construct from a base name
     *
     * @param argBaseImageFileName
     *            the base name
     * @param argUniform
     *            true if the same image is to be used for all corners and edges.
     */
    public FramedImageRenderer(String argBaseImageFileName, boolean argUniform) {

        // Uniform mode loads a single file and uses it in all eight slots, so one image serves as
        // both corner and edge.
        if (argUniform) {

            Image img = ImageUtils.getImage(argBaseImageFileName);
            nwCornerImage_ = img;
            neCornerImage_ = img;
            swCornerImage_ = img;
            seCornerImage_ = img;
            nEdgeImage_ = img;
            sEdgeImage_ = img;
            wEdgeImage_ = img;
            eEdgeImage_ = img;

        }
        else {

            // Otherwise each slot gets its own file named from the base plus a direction suffix,
            // e.g. base frame gives frame-nw.png, frame-n.png and so on.
            nwCornerImage_ = ImageUtils.getImage(argBaseImageFileName + "-nw.png");
            nEdgeImage_ = ImageUtils.getImage(argBaseImageFileName + "-n.png");
            neCornerImage_ = ImageUtils.getImage(argBaseImageFileName + "-ne.png");
            eEdgeImage_ = ImageUtils.getImage(argBaseImageFileName + "-e.png");
            seCornerImage_ = ImageUtils.getImage(argBaseImageFileName + "-se.png");
            sEdgeImage_ = ImageUtils.getImage(argBaseImageFileName + "-s.png");
            swCornerImage_ = ImageUtils.getImage(argBaseImageFileName + "-sw.png");
            wEdgeImage_ = ImageUtils.getImage(argBaseImageFileName + "-w.png");
        }
        this.baseFileName_ = argBaseImageFileName;
        tiledImageRenderer_ = new TiledImageRenderer();
        data_ = new RendererData();
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.ui.IRenderer#paint(java.awt.Graphics,
     *      java.awt.Component, dtv.ui.RendererData, int, int, int, int,
     *      java.awt.Dimension)
     */
    @Override
    public void paint(Graphics argG, Component argC, RendererData argData, int argX, int argY, int argW, int argH,
        Dimension argCanvasSize) {

        if (nwCornerImage_ == null) {
            logger_.warn("No northwest corner image to paint!");
            return;
        }

        // The northwest corner's size sets the size of every corner cell and the thickness of all
        // four edges; the other images' sizes are never read. With a null observer, a width or
        // height that is not yet known comes back as -1.
        int imageWidth = nwCornerImage_.getWidth(null);
        int imageHeight = nwCornerImage_.getHeight(null);

        if (imageWidth > 0 && imageHeight > 0) {

            // Example: argX=10, argW=100, imageWidth=8 gives leftInset_=18, rightInset_=102 and
            // fillWidth_=84, so the top edge covers x 18 to 101 between corners drawn at 10 and
            // 102.
            leftInset_ = argX + imageWidth;
            rightInset_ = argX + argW - imageWidth;
            topInset_ = argY + imageHeight;
            bottomInset_ = argY + argH - imageHeight;
            fillWidth_ = argW - (imageWidth << 1);
            fillHeight_ = argH - (imageHeight << 1);

            // Top row
            argG.drawImage(nwCornerImage_, argX, argY, null);
            // Right-hand corners start one corner width in from the right side, bottom ones one
            // corner height up from the bottom.
            argG.drawImage(neCornerImage_, rightInset_, argY, null);

            // Bottom row
            argG.drawImage(swCornerImage_, argX, bottomInset_, null);
            argG.drawImage(seCornerImage_, rightInset_, bottomInset_, null);

            // Northern edge
            data_.setImage(nEdgeImage_);
            // Top and bottom edges are one corner high and span fillWidth_; the side edges below
            // are one corner wide and span fillHeight_.
            tiledImageRenderer_.paint(argG, argC, data_, leftInset_, argY, fillWidth_, imageHeight, argCanvasSize);

            // Southern edge
            data_.setImage(sEdgeImage_);
            tiledImageRenderer_.paint(argG, argC, data_, leftInset_, bottomInset_, fillWidth_, imageHeight, argCanvasSize);

            // Western edge
            data_.setImage(wEdgeImage_);
            tiledImageRenderer_.paint(argG, argC, data_, argX, topInset_, imageWidth, fillHeight_, argCanvasSize);

            // Eastern edge
            data_.setImage(eEdgeImage_);
            tiledImageRenderer_.paint(argG, argC, data_, rightInset_, topInset_, imageWidth, fillHeight_, argCanvasSize);
        }
        else {
            // Reached when the corner's width or height is zero or not yet known; the message
            // names the base file name when one was given, otherwise the image object.
            String fileDesc = StringUtils.isEmpty(this.baseFileName_) ? this.nwCornerImage_.toString() :
                this.baseFileName_;
            logger_.error("Error loading image " + fileDesc);
        }

    } // end paint()

    /**
     * Marks this renderer as one installed by a look-and-feel, so Swing code that checks for
     * javax.swing.plaf.UIResource can tell it apart from one an application set.
     */
    public static class UIResource
    extends FramedImageRenderer
    implements javax.swing.plaf.UIResource {

        public UIResource(
            Image argNwCornerImage,
            Image argNEdgeImage,
            Image argNeCornerImage,
            Image argEEdgeImage,
            Image argSeCornerImage,
            Image argSEdgeImage,
            Image argSwCornerImage,
            Image argWEdgeImage) {

            super(argNwCornerImage, argNEdgeImage, argNeCornerImage, argEEdgeImage, argSeCornerImage, argSEdgeImage, argSwCornerImage,
                argWEdgeImage);
        } // end constructor

        public UIResource(String argBaseImageFileName, boolean argUniform) {

            super(argBaseImageFileName, argUniform);
        } // end constructor

    } // end UIResource

} // end FramedImageRenderer
