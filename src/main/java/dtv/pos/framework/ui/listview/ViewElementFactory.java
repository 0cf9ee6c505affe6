package dtv.pos.framework.ui.listview;

import com.micros.xstore.config.ISingleElementConfigMgr;
import com.micros.xstore.config.listview.BasicListViewType;
import com.micros.xstore.config.listview.ListViewElementType;
import com.micros.xstore.config.listview.ListViewHeaderType;
import com.micros.xstore.config.listview.ListViewSet;

import dtv.pos.common.ViewElementType;
import dtv.pos.framework.ui.component.XstList;
import dtv.pos.framework.ui.listview.config.IViewElementFactory;
import dtv.pos.framework.ui.listview.config.IViewElementRendererFactory;
import dtv.pos.iframework.ui.RendererDef;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.inject.Inject;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.BeanNotOfRequiredTypeException;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;

/**
 * Renders the cells and headers of lists, tables and trees through the view elements of the list
 * view configuration. The host component names how it is drawn in its client properties
 * ({@link XstList#CELL_RENDERER_DEF}, {@link XstList#COLUMN_HEADER_RENDERER_DEF}): the view type of
 * a definition, or the type its rule set chooses for the value, names both the view element bean
 * (through {@link IViewElementRendererFactory}; the default element when there is none of that
 * name) and its configuration (config/ListViewConfig.xml). Row -1 (index -1 of a list) is the
 * header.
 */
public class ViewElementFactory
    implements IViewElementFactory {

  private static final Logger _logger = LogManager.getLogger(ViewElementFactory.class);

  private static final String ELEMENT = "element:";
  private static final String HEADER = "header:";

  @Inject
  private IViewElementRendererFactory _rendererFactory;
  @Inject
  private ISingleElementConfigMgr<ListViewSet, ListViewElementType> _elementConfigMgr;
  @Inject
  private ISingleElementConfigMgr<ListViewSet, ListViewHeaderType> _headerConfigMgr;

  private ViewElementType _defaultViewType;

  /**
   * The view elements of each thread by kind and view type: an element keeps its cell between
   * uses, and a cell is read by its caller after it is drawn, so no two threads share one.
   */
  private final ThreadLocal<Map<String, IViewElement<?>>> _elements = ThreadLocal.withInitial(HashMap::new);

  /**
   * Sets the view type used where a list names none.
   *
   * @param argViewType the name of the view type, or <code>null</code> for none
   */
  public void setDefaultViewType(String argViewType) {
    _defaultViewType = ViewElementType.valueOf(argViewType);
  }

  /** {@inheritDoc} */
  @Override
  public Component getListCellRendererComponent(JList argList, Object argValue, int argIndex,
      boolean argIsSelected, boolean argCellHasFocus) {

    IViewElement<?> element = getViewElement(argList, argValue, argIndex == -1);
    element.initialize(argList, argValue, argIndex, argIsSelected, argCellHasFocus);
    return element.getDisplayComponent();
  }

  /** {@inheritDoc} */
  @Override
  public Component getTableCellRendererComponent(JTable argTable, Object argValue, boolean argIsSelected,
      boolean argHasFocus, int argRow, int argColumn) {

    IViewElement<?> element = getViewElement(argTable, argValue, argRow == -1);
    element.initialize(argTable, argValue, argRow, argColumn, argIsSelected, argHasFocus);
    return element.getDisplayComponent();
  }

  /** {@inheritDoc} */
  @Override
  public Component getTreeCellRendererComponent(JTree argTree, Object argValue, boolean argSelected,
      boolean argExpanded, boolean argLeaf, int argRow, boolean argHasFocus) {

    IViewElement<?> element = getViewElement(argTree, argValue, false);
    element.initialize(argTree, argValue, argRow, argSelected, argExpanded, argLeaf, argHasFocus);
    return element.getDisplayComponent();
  }

  /** {@inheritDoc} */
  @Override
  public Component getHeader(ViewElementType argViewType, Object argViewTypeId) {
    String configName = (argViewTypeId != null) ? argViewTypeId.toString() : nameOf(argViewType);
    IViewElement<ListViewHeaderType> header = getHeaderElement(argViewType, configName);
    header.initialize(null);
    return header.getDisplayComponent();
  }

  /** {@inheritDoc} */
  @Override
  public ViewElementType getViewTypeFromRule(Object argValue, String argRuleId, boolean argDefaultSelection) {
    IListViewRule rule = _rendererFactory.getListViewRule(argRuleId);
    if (rule.checkListViewRule(argValue)) {
      return rule.getViewElementType();
    }
    return argDefaultSelection ? _defaultViewType : null;
  }

  /**
   * Finds the view element for a value of a host component: a rule set decides first, then the
   * view type of the definition, then the default view type.
   */
  private IViewElement<?> getViewElement(JComponent argHost, Object argValue, boolean argIsHeader) {
    RendererDef def = (RendererDef) argHost
        .getClientProperty(argIsHeader ? XstList.COLUMN_HEADER_RENDERER_DEF : XstList.CELL_RENDERER_DEF);
    ViewElementType viewType = null;
    if (def != null) {
      if (def.getRuleSet() != null) {
        viewType = getViewTypeFromRule(argValue, def.getRuleSet(), false);
      }
      if (viewType == null) {
        viewType = def.getViewType();
      }
    }
    if (viewType == null) {
      viewType = _defaultViewType;
    }
    return argIsHeader ? getHeaderElement(viewType, nameOf(viewType)) : getListElement(viewType);
  }

  private IViewElement<ListViewElementType> getListElement(ViewElementType argViewType) {
    String name = nameOf(argViewType);
    IViewElement<ListViewElementType> element =
        getCached(ELEMENT + name, () -> _rendererFactory.getListViewElement(name),
            () -> _rendererFactory.getListViewElement(null));
    element.setConfig((name == null) ? null : _elementConfigMgr.getConfigObject(name));
    return element;
  }

  private IViewElement<ListViewHeaderType> getHeaderElement(ViewElementType argViewType, String argConfigName) {
    String name = nameOf(argViewType);
    IViewElement<ListViewHeaderType> header =
        getCached(HEADER + name, () -> _rendererFactory.getListViewHeader(name),
            () -> _rendererFactory.getListViewHeader(null));
    header.setConfig((argConfigName == null) ? null : _headerConfigMgr.getConfigObject(argConfigName));
    return header;
  }

  /**
   * Returns this thread's element of a key, made from the bean of its view type or, when no view
   * element bean has that name, from the default bean.
   */
  @SuppressWarnings("unchecked")
  private <T extends BasicListViewType> IViewElement<T> getCached(String argKey,
      Supplier<IViewElement<T>> argOwnBean, Supplier<IViewElement<T>> argDefaultBean) {

    Map<String, IViewElement<?>> elements = _elements.get();
    IViewElement<T> element = (IViewElement<T>) elements.get(argKey);
    if (element == null) {
      try {
        element = argOwnBean.get();
      }
      catch (NoSuchBeanDefinitionException | BeanNotOfRequiredTypeException ex) {
        _logger.debug("no view element of its own for {}; the default one is used", argKey);
        element = argDefaultBean.get();
      }
      elements.put(argKey, element);
    }
    return element;
  }

  private static String nameOf(ViewElementType argViewType) {
    return (argViewType == null) ? null : argViewType.toString();
  }
}
