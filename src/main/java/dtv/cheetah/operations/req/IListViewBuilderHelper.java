package dtv.cheetah.operations.req;

import com.micros_retail.xm.cheetah.data.Element;

import dtv.pos.iframework.ui.RendererDef;

/**
 * Transforms <code>ListViewConfig</code> object data that specifies the content of a list or table UI component into
 * Cheetah elements.
 */
public interface IListViewBuilderHelper {

    /**
     * Converts the given argument from an IDtfObject that is part of a ListViewConfig into a platform
     * independent type.
     *
     * @param argDtfObject                    the object containing the data (may be <code>null</code>)
     * @param argRendererDef                  the renderer-def with the view_type, layout_rule_set, actions etc. to be
     *                                        used to convert the <code>argDtfObject</code> into the
     *                                        {@link com.micros_retail.xm.cheetah.data.Element}s
     * @param argIsHeader                     <code>true</code> if the conversion is happening for the header. If this
     *                                        is <code>true</code> then the <code>argDtfObject</code> will be ignored.
     * @return an Element that is used to properly size rows, columns and cells before being converted into a string
     * to send to the WebApp client
     */
    public Element convertListViewConfig(Object argDtfObject, RendererDef argRendererDef, boolean argIsHeader);

    /**
     * Sets the font size offset. Any font sizes will be increased (+) or reduced (-) by this amount.
     *
     * @param argOffset font size offset.
     */
    public void setFontSizeOffset(int argOffset);
}
