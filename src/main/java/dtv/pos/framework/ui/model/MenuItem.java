package dtv.pos.framework.ui.model;

import dtv.i18n.IFormattable;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.ui.ActionDisplayType;
import dtv.pos.iframework.ui.IMenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An entry of a menu: either an action or a sub-menu with children.
 */
public class MenuItem implements IMenuItem {

    private final IFormattable _menuTitle;
    private final IXstAction _action;
    private final List<IMenuItem> _children = new ArrayList<>();
    private IMenuItem _parent;
    private ActionDisplayType _actionDisplayType = ActionDisplayType.BUTTON;
    private String _style;
    private String _sourceDescription;

    /**
     * Creates a menu entry.
     *
     * @param argMenuTitle the title shown
     * @param argAction the action it runs, or null for a sub-menu
     */
    public MenuItem(IFormattable argMenuTitle, IXstAction argAction) {
        _menuTitle = argMenuTitle;
        _action = argAction;
    }

    /**
     * Adds an entry to this sub-menu.
     *
     * @param argChild the entry
     */
    public void addChild(MenuItem argChild) {
        argChild._parent = this;
        _children.add(argChild);
    }

    /**
     * Sets the entries of this sub-menu (the menus of the configuration).
     *
     * @param argChildren the entries, in the order they are shown
     */
    public void setChildren(List<MenuItem> argChildren) {
        _children.clear();
        argChildren.forEach(this::addChild);
    }

    @Override
    public IXstAction getAction() {
        return _action;
    }

    @Override
    public ActionDisplayType getActionDisplayType() {
        return _actionDisplayType;
    }

    /** @param argActionDisplayType how the entries of this menu are shown */
    public void setActionDisplayType(ActionDisplayType argActionDisplayType) {
        _actionDisplayType = argActionDisplayType;
    }

    @Override
    public List<IMenuItem> getChildren() {
        return Collections.unmodifiableList(_children);
    }

    @Override
    public IFormattable getMenuTitle() {
        return _menuTitle;
    }

    @Override
    public IMenuItem getParent() {
        return _parent;
    }

    @Override
    public String getSourceDescription() {
        return _sourceDescription;
    }

    /** @param argSourceDescription where the entry is configured */
    public void setSourceDescription(String argSourceDescription) {
        _sourceDescription = argSourceDescription;
    }

    @Override
    public String getStyle() {
        return _style;
    }

    /** @param argStyle the style of the menu */
    public void setStyle(String argStyle) {
        _style = argStyle;
    }

    @Override
    public String toString() {
        return "MenuItem[" + _menuTitle + "]";
    }
}
