package dtv.cheetah;

import com.micros.xstore.config.common.ActionRelevanceEnum;
import com.micros_retail.xm.cheetah.data.Action;
import com.micros_retail.xm.cheetah.data.Menu;
import com.micros_retail.xm.cheetah.data.MenuInteraction;
import com.micros_retail.xm.cheetah.data.MenuOption;

import dtv.i18n.OutputContextType;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.ui.IMenuItem;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.iframework.xstorem.ICheetahXstoreBridge;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A CheetahMenuTreeBuilder interprets an immutable IMenuItem in the Xstore framework, and transforms it into a Menu,
 * the presentation model that Cheetah clients need to display menu items. It does not auto-populate itself with menu
 * items, and so does not update when XstoreFramework's IMenuItem is modified.
 */
public class CheetahMenuTreeBuilder extends AbstractCheetahActionProcessor {

    /**
     * Logs each menu item skipped because it is hidden.
     */
    private static final Logger LOG = LogManager.getLogger(CheetahMenuTreeBuilder.class);

    /**
     * Dumps a menu tree to a printable string, one option label per line; disabled options are shown in parentheses.
     *
     * @param argMenuTree A Menu to be dumped to a String
     * @return A printable serial representation of the menu contents
     */
    public static String dumpMenuTreeToString(Menu argMenuTree) {
        // A null tree gives a placeholder string rather than an exception.
        if (argMenuTree == null) {
            return "(empty menu tree)";
        }
        @SuppressWarnings("resource")
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintWriter pw = new PrintWriter(baos);
        // Every option must carry a non-null Action, because getIsEnabled is called on it without
        // a check.
        for (MenuOption node : argMenuTree.getMenuOptions()) {
            Action action = node.getAction();
            if (!action.getIsEnabled()) {
                pw.print("(");
            }
            pw.print(action.getLabel());
            if (!action.getIsEnabled()) {
                pw.print(")");
            }
            pw.println();
        }
        // Closing the writer flushes its buffered text into baos. Without it, toString could
        // return partial or empty output.
        pw.close();
        try {
            // Closing a ByteArrayOutputStream has no effect and leaves its contents readable.
            baos.close();
        } catch (IOException ignore) {
            // Technically it's possible, but not really happening here
        }
        return baos.toString();
    }

    private final ICheetahXstoreBridge _cheetahXstoreBridge;
    /**
     * Filled only by the constructor. It stays empty when the root menu item is null, so
     * getRelevantMenuTree then returns null.
     */
    private Map<ActionRelevanceEnum, Menu> _relevantMenus = new HashMap<>();
    /**
     * Maps label to action key, for DEFAULT leaf options only. When two options share a label, the
     * one built later replaces the earlier key.
     */
    private Map<String, String> _menuSearchMap = new HashMap<>();
    private IMenuItem _modeledMenuItem;

    /**
     * Builds one Menu tree per ActionRelevanceEnum from the IMenuItem model of a menu. Programmatically modifying the
     * model's structure will not be reflected in the built trees, so if the IMenuItem is changed, this has to be
     * recreated. This is not thread safe.
     * @param argBridge - The ICheetahXstoreBridge through which to relay interactions between Xstore and the Cheetah
     * clients.
     * @param argMenuItem - The root IMenuItem to build the trees from; no trees are built if it is null.
     */
    public CheetahMenuTreeBuilder(ICheetahXstoreBridge argBridge, IMenuItem argMenuItem) {
        _cheetahXstoreBridge = argBridge;
        _modeledMenuItem = argMenuItem;
        // DEFAULT keeps the nested sub-menu structure. Every other relevance gets one flattened
        // list of options.
        if (argMenuItem != null) {
            for (ActionRelevanceEnum relevance : ActionRelevanceEnum.values()) {
                Menu menuNode =
                    ActionRelevanceEnum.DEFAULT == relevance ? buildMenuTreeForDefaultItems(argMenuItem)
                        : buildMenuTreeForRelevantItems(argMenuItem, relevance, false);
                _relevantMenus.put(relevance, menuNode);
            }
        }
    }

    public Map<String, String> getMenuSearchMap() {
        return _menuSearchMap;
    }

    public IMenuItem getModeledMenuItem() {
        return _modeledMenuItem;
    }

    public Menu getRelevantMenuTree(ActionRelevanceEnum argRelevance) {
        return _relevantMenus.get(argRelevance);
    }

    /**
     * Associates a framework-level Action with the Cheetah-level Action. Among other things, this is where the Action's
     * key and Label are set, and Actions are correlated with Actions pending execution inside Xstore by storing them in
     * a map.
     * @param argXstoreMenuItem - The IMenuItem from which the Action is created.
     * @param argIncludeInSearchMap - True to register the Action's label and key in the menu search map.
     * @return A simplistic asynchronously-transferable MenuOption
     */
    private MenuOption buildCheetahMenuNodeFromXstoreMenuItem(IMenuItem argXstoreMenuItem,
        boolean argIncludeInSearchMap) {
        Action action = new Action();
        IXstAction xstAction = argXstoreMenuItem.getAction();
        // The auto-perform flag is set only when the action's keywords contain
        // autoPerformIfOnlyAction_XstoreM.
        Util chUtil = Util.getInstance();
        if (chUtil.keywordsContainsKeyword(xstAction.getKeywords(),
            CheetahActionKeyword.autoPerformIfOnlyAction_XstoreM)) {
            action.setAutoPerformIfOnlyAction(true);
        }
        IAccessLevel accessLevel = xstAction.evaluateVisibility();
        action.setLabel(argXstoreMenuItem.getMenuTitle().toString(OutputContextType.VIEW));
        // DENIED_OVERRIDABLE marks the option as needing higher privilege. Whether it is enabled
        // follows isViewable separately.
        action.setRequiresHigherPrivilege(AccessLevel.DENIED_OVERRIDABLE.equals(accessLevel));
        action.setIsEnabled(accessLevel.isViewable());
        action.setIconKey(xstAction.getIconKey());
        // The returned key is what the client sends back to pick this action out of the
        // server-side cached events map.
        String cheetahEventKey = _cheetahXstoreBridge.getData().putMenuActionInServerCachedEventsMap(xstAction);
        action.setActionKey(cheetahEventKey);
        if (argIncludeInSearchMap) {
            _menuSearchMap.put(action.getLabel(), action.getActionKey());
        }
        MenuOption menuNode = new MenuOption();
        // Null and empty child lists both count as a leaf.
        boolean isSubMenu = argXstoreMenuItem.getChildren() != null && !argXstoreMenuItem.getChildren().isEmpty();
        menuNode.setIsSubMenu(isSubMenu);
        menuNode.setAction(action);
        return menuNode;
    }

    /**
     * Recursive method to traverse the IMenuItem tree. The builder only looks at ActionRelevanceEnum.DEFAULT
     * actions in the CheetahMenu tree; e.g. not item specific items.
     * @param argMenuItem - The root IMenuItem or submenu whose children will be iterated over and inserted into the
     * menu tree
     * @return A simplistic asynchronously-transferable tree of the IMenuItem tree; only ActionRelevanceEnum.DEFAULT
     * items.
     */
    private Menu buildMenuTreeForDefaultItems(IMenuItem argMenuItem) {
        Menu cheetahMenu = new Menu();
        cheetahMenu.setMenuOptions(new ArrayList<>());
        cheetahMenu.setMenuTitle(argMenuItem.getMenuTitle().toString(OutputContextType.VIEW));
        // valueOf throws IllegalArgumentException if the style is not the exact name of a
        // MenuStyle constant.
        if (argMenuItem.getStyle() != null) {
            cheetahMenu.setStyle(MenuInteraction.MenuStyle.valueOf(argMenuItem.getStyle()));
        }
        // The "back" option is built from the parent and is never added to the search map.
        if (argMenuItem.getParent() != null) {
            @SuppressWarnings("null")
            MenuOption backupOption =
                buildCheetahMenuNodeFromXstoreMenuItem(argMenuItem.getParent(), false);
            backupOption.setIsBackupOption(true);
            cheetahMenu.setBackupOption(backupOption);
        }
        // The root's children must be non-null. Recursion happens only on items with non-empty
        // children.
        for (IMenuItem childMenuItem : argMenuItem.getChildren()) {
            IXstAction childMenuItemAction = childMenuItem.getAction();
            if (!isMenuItemVisible(childMenuItem, childMenuItemAction)) {
                LOG.info("Skipping MenuItem marked as hideFromXstoreM: " + childMenuItem.getSourceDescription());
                continue;
            }
            // Non-DEFAULT items are skipped, and so are whole sub-menus whose own action is not
            // DEFAULT.
            if (ActionRelevanceEnum.DEFAULT != childMenuItemAction.getRelevance()) {
                continue;
            }
            // Only include sub-menus that have at least one default child and end up with at least one option.
            if (childMenuItem.getChildren() != null && !childMenuItem.getChildren().isEmpty()) {
                // This quick check looks only at direct children. The recursive build below still
                // drops a sub-menu whose default children all end up hidden or set aside.
                long nonListRelatedCount = childMenuItem.getChildren().stream().filter(
                    s -> ActionRelevanceEnum.DEFAULT == s.getAction().getRelevance()).count();
                if (nonListRelatedCount == 0) {
                    continue;
                }
                Menu cheetahChildMenu = buildMenuTreeForDefaultItems(childMenuItem);
                if (cheetahChildMenu.getMenuOptions() != null && !cheetahChildMenu.getMenuOptions().isEmpty()) {
                    MenuOption menuOption =
                        buildCheetahMenuNodeFromXstoreMenuItem(childMenuItem, false);
                    cheetahMenu.getMenuOptions().add(menuOption);
                    // Forced to true even though buildCheetahMenuNodeFromXstoreMenuItem already
                    // derives it from the children.
                    menuOption.setIsSubMenu(true);
                }
                continue;
            }
            if (ActionRelevanceEnum.DEFAULT == childMenuItemAction.getRelevance()) {
                MenuOption menuOption =
                    buildCheetahMenuNodeFromXstoreMenuItem(childMenuItem, true);

                // The option's action key and search-map entry are already registered at this
                // point, even if saveAsideParticularActions excludes it from the menu.
                boolean includeInMenu =
                    saveAsideParticularActions(childMenuItemAction, menuOption.getAction());
                if (includeInMenu) {
                    cheetahMenu.getMenuOptions().add(menuOption);
                }
            }
        }
        return cheetahMenu;
    }

    /**
     * Recursive method to traverse the IMenuItem tree. The builder only collects actions matching the given
     * ActionRelevanceEnum, flattening sub-menus into a single list of options.
     * @param argMenuItem - The root IMenuItem or submenu whose children will be iterated over and inserted into the
     * menu tree
     * @param argRelevanceToInclude - Specifies which type of action we are going to pay attention to; all other kinds
     * of actions will be skipped unless argAddAllChildren is set.
     * @param argAddAllChildren - True if the parent IMenuItem is marked with a relevance that matches
     * argRelevanceToInclude, in which case all its leaf children are included.
     * @return A simplistic asynchronously-transferable tree of the IMenuItem tree; only ActionRelevanceEnum matching
     * items.
     */
    private Menu buildMenuTreeForRelevantItems(IMenuItem argMenuItem, ActionRelevanceEnum argRelevanceToInclude,
        boolean argAddAllChildren) {
        Menu cheetahMenu = new Menu();
        cheetahMenu.setMenuOptions(new ArrayList<>());
        cheetahMenu.setMenuTitle(argMenuItem.getMenuTitle().toString(OutputContextType.VIEW));
        if (argMenuItem.getStyle() != null) {
            cheetahMenu.setStyle(MenuInteraction.MenuStyle.valueOf(argMenuItem.getStyle()));
        }
        if (argMenuItem.getParent() != null) {
            @SuppressWarnings("null")
            MenuOption backupOption = buildCheetahMenuNodeFromXstoreMenuItem(argMenuItem.getParent(), false);
            backupOption.setIsBackupOption(true);
            cheetahMenu.setBackupOption(backupOption);
        }
        for (IMenuItem childMenuItem : argMenuItem.getChildren()) {
            IXstAction childMenuItemAction = childMenuItem.getAction();

            if (!isMenuItemVisible(childMenuItem, childMenuItemAction)) {
                LOG.info("Skipping MenuItem marked as hideFromXstoreM: " + childMenuItem.getSourceDescription());
                continue;
            }
            // Sub-menu entries themselves never appear here; only their leaf options are lifted
            // into this menu. argAddAllChildren is recomputed at each level, so a matching
            // sub-menu includes only its own direct leaves unconditionally.
            if (childMenuItem.getChildren() != null && !childMenuItem.getChildren().isEmpty()) {
                // Recurse into the sub-menu; if the sub-menu itself matches the relevance, all of its
                // children are included. The resulting options are flattened into this menu.
                boolean menuItemForList = childMenuItemAction.getRelevance() == argRelevanceToInclude;
                Menu childMenuNode =
                    buildMenuTreeForRelevantItems(childMenuItem, argRelevanceToInclude, menuItemForList);
                for (MenuOption actionNode : childMenuNode.getMenuOptions()) {
                    cheetahMenu.getMenuOptions().add(actionNode);
                }
                continue;
            }
            // To reach here the current node in the loop cannot be a sub-menu
            if (argAddAllChildren || argRelevanceToInclude == childMenuItemAction.getRelevance()) {
                MenuOption menuOption =
                    buildCheetahMenuNodeFromXstoreMenuItem(childMenuItem, false);
                boolean includeInMenu =
                    saveAsideParticularActions(childMenuItemAction, menuOption.getAction());
                if (includeInMenu) {
                    cheetahMenu.getMenuOptions().add(menuOption);
                }
            }
        }
        return cheetahMenu;
    }

    /**
     * checks if the menu item should be visible in Xstore Mobile interface
     * @param argMenuItem - The IMenuItem being checked
     * @param argMenuItemXstAction - The corresponding Xstore action to the IMenuItem being checked
     * @return boolean flag denoting menu IMenuItem visibility
     */
    private boolean isMenuItemVisible(IMenuItem argMenuItem, IXstAction argMenuItemXstAction) {
       // Both the static visibility flag and the evaluated access level must allow display, and the
       // keywords must not hide the item from the mobile menus.
       boolean visible = argMenuItemXstAction.isVisible() && argMenuItemXstAction.evaluateVisibility().isViewable()
           && !Util.getInstance().keywordsContainsKeyword(argMenuItemXstAction.getKeywords(),
               CheetahActionKeyword.hideFromXstoreM);
       return visible;
    }
}
