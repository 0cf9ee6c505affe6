package dtv.pos.framework.ui;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;

import javax.swing.ImageIcon;

/**
 * An element of a view that shows a text, optionally with an image or the resource name of an
 * image.
 */
public class TextViewElement {

    /** Creates the texts of the elements. */
    protected static final FormattableFactory FF = FormattableFactory.getInstance();

    private final IFormattable _text;
    private final ImageIcon _image;
    private final String _resourceName;

    /**
     * Creates an element showing a text.
     *
     * @param argText the text
     */
    public TextViewElement(IFormattable argText) {
        this(argText, null, null);
    }

    /**
     * Creates an element showing a text and an image.
     *
     * @param argText the text
     * @param argImage the image
     */
    public TextViewElement(IFormattable argText, ImageIcon argImage) {
        this(argText, argImage, null);
    }

    /**
     * Creates an element showing a text and the image of a resource.
     *
     * @param argText the text
     * @param argResourceName the resource name of the image
     */
    public TextViewElement(IFormattable argText, String argResourceName) {
        this(argText, null, argResourceName);
    }

    private TextViewElement(IFormattable argText, ImageIcon argImage, String argResourceName) {
        _text = argText;
        _image = argImage;
        _resourceName = argResourceName;
    }

    /** @return the text */
    public IFormattable getText() {
        return _text;
    }

    /** @return the image, or null */
    public ImageIcon getImage() {
        return _image;
    }

    /** @return the resource name of the image, or null */
    public String getResourceName() {
        return _resourceName;
    }

    @Override
    public String toString() {
        return String.valueOf(_text);
    }
}
