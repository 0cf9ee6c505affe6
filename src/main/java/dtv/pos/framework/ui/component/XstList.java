package dtv.pos.framework.ui.component;

import dtv.pos.framework.ui.listview.config.IViewElementFactory;
import dtv.pos.iframework.ui.IXstViewComponent;
import dtv.pos.iframework.ui.RendererDef;
import dtv.ui.ComponentID;
import dtv.ui.model.DefaultCombinedListModel;
import dtv.ui.model.ICombinedListModel;
import dtv.ui.swing.DtvList;
import dtv.ui.swing.DtvScrollList;
import dtv.util.temp.InjectionHammer;

import javax.inject.Inject;
import javax.swing.JComponent;

/**
 * A scrolling list of the POS views whose rows are drawn by the list view configuration: the
 * renderer definitions name the view element types of the cells and of the column header.
 */
public class XstList implements IXstViewComponent {

    /** Client property of the list holding the renderer definition of its cells. */
    public static final String CELL_RENDERER_DEF = "CellRendererDef";
    /** Client property of the list holding the renderer definition of its column header. */
    public static final String COLUMN_HEADER_RENDERER_DEF = "ColumnHeaderRendererDef";

    @Inject
    private IViewElementFactory _viewElementFactory;

    private final ICombinedListModel<Object> _model = new DefaultCombinedListModel<>();
    private final DtvList<Object> _list;
    private final DtvScrollList<Object> _scrollList;

    /**
     * Creates a list.
     *
     * @param argId the id its look is configured by
     */
    public XstList(ComponentID argId) {
        InjectionHammer.forceAtInjectProcessing(this);
        _list = new DtvList<>(argId, _model);
        _list.setCellRenderer(_viewElementFactory);
        _scrollList = new DtvScrollList<>(argId, _list);
    }

    /** @return the model of the list: its elements and selection */
    public ICombinedListModel<Object> getModel() {
        return _model;
    }

    /** @return the Swing list */
    public DtvList<Object> getListComponent() {
        return _list;
    }

    /**
     * Sets how the cells are drawn.
     *
     * @param argRendererDef the renderer definition of the cells
     */
    public void setCellRendererDef(RendererDef argRendererDef) {
        _list.putClientProperty(CELL_RENDERER_DEF, argRendererDef);
    }

    /**
     * Sets how the column header is drawn.
     *
     * @param argRendererDef the renderer definition of the column header
     */
    public void setColumnHeaderRendererDef(RendererDef argRendererDef) {
        _list.putClientProperty(COLUMN_HEADER_RENDERER_DEF, argRendererDef);
    }

    @Override
    public JComponent getDisplayComponent() {
        return _scrollList;
    }

    @Override
    public JComponent getFocusComponent() {
        return _list;
    }
}
