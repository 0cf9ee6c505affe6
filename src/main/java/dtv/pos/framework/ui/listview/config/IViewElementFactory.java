package dtv.pos.framework.ui.listview.config;

import dtv.pos.common.ViewElementType;

import java.awt.Component;

import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeCellRenderer;

/**
 * Factory class responsible for providing all of the ListView controls needed for rendering
 * the list items and additional controls to be delegated to the renderers.
 */
public interface IViewElementFactory
    extends ListCellRenderer, TableCellRenderer,
		TreeCellRenderer {

    /**
     * Returns a view based on the view type that handles rendering the header within the
     * view.
     *
     * @param argViewType Type of view to be rendered within the list.
     * @param argViewTypeId Unique id for the associated view configuration.
     * @return The component that renders the header for the provided view type.
     */
    Component getHeader(ViewElementType argViewType, Object argViewTypeId);

    /**
     * Returns the view type defined by the rule id provided.
     *
     * @param argValue Object passed to the rule that will apply some algorithm to determine
     *        which view type is suitable
     * @param argRuleId Identifier of the rule that will be used to determine a ViewElementType
     * @param argDefaultSelection {@code true} if the default view type should be used; {@code
     *        false} otherwise.
     * @return A {@link ViewElementType} specified by the provided rule.
     */
    ViewElementType getViewTypeFromRule(Object argValue, String argRuleId,
        boolean argDefaultSelection);
}
