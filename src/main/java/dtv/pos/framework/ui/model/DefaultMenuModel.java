package dtv.pos.framework.ui.model;

import dtv.event.Event;
import dtv.event.EventEnum;
import dtv.event.EventManager;
import dtv.i18n.FormattableFactory;
import dtv.pos.iframework.ui.IMenuItem;
import dtv.pos.iframework.ui.model.IMenuModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The menu the station offers: a set of menus by key, one of which is current. Changes are posted
 * as {@link #MENU_CHANGED} events from the model itself.
 */
public class DefaultMenuModel implements IMenuModel {

    /** A menu without entries, current while a prompt allows no menu. */
    public static final IMenuItem EMPTY_MENU = new MenuItem(FormattableFactory.getInstance().getLiteral(""), null);

    /** Name of the event posted when the current menu changes or is refreshed. */
    public static final EventEnum MENU_CHANGED = new EventEnum("MENU_CHANGED");

    private final Map<String, IMenuItem> _menus = new HashMap<>();
    private String _rootMenuKey;
    private IMenuItem _currentMenu = EMPTY_MENU;

    /**
     * Sets the menus, by key.
     *
     * @param argMenus the menus
     */
    public void setMenus(Map<String, IMenuItem> argMenus) {
        _menus.clear();
        if (argMenus != null) {
            _menus.putAll(argMenus);
        }
    }

    /**
     * Sets the key of the menu shown when the menu is refreshed without a current one.
     *
     * @param argRootMenuKey the key
     */
    public void setRootMenuKey(String argRootMenuKey) {
        _rootMenuKey = argRootMenuKey;
    }

    @Override
    public IMenuItem getCurrentMenu() {
        return _currentMenu;
    }

    @Override
    public void setCurrentMenu(IMenuItem argMenu) {
        _currentMenu = (argMenu == null) ? EMPTY_MENU : argMenu;
        EventManager.getInstance().post(new Event(this, MENU_CHANGED, _currentMenu));
    }

    @Override
    public IMenuItem getMenu(String argMenuKey) {
        return _menus.get(argMenuKey);
    }

    /**
     * {@inheritDoc} With no current menu (or the empty one), the root menu becomes current.
     */
    @Override
    public void refreshMenu() {
        if ((_currentMenu == EMPTY_MENU) && (_rootMenuKey != null) && _menus.containsKey(_rootMenuKey)) {
            _currentMenu = _menus.get(_rootMenuKey);
        }
        EventManager.getInstance().post(new Event(this, MENU_CHANGED, _currentMenu));
    }
}
