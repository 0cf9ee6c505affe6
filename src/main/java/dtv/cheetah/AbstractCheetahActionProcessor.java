package dtv.cheetah;

import com.micros_retail.xm.cheetah.data.Action;

import dtv.pos.iframework.action.IXstAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Abstract superclass of classes that have some kind of information about a Cheetah action
 */
public abstract class AbstractCheetahActionProcessor
{
    /**
     * Shared by every subclass instance; it never changes after class initialisation.
     */
    private static final Logger LOG = LogManager.getLogger(AbstractCheetahActionProcessor.class);
    private static final List<SpecialAction> SPECIAL_ACTIONS;


    /**
     * Records a certain type of action - by keyword-based detection, not by name.  The purpose is to build a non-menu
     * display of the action so that the user can more easily discover it.  As the user may not know the text on a dialog
     * button or the key that the action is configured for, along with the key not working in all prompts, we want to add
     * the action as a button to the correct location on the screen.
     */
    private static class SpecialAction
    {
        private CheetahActionKeyword _keyword;
        private boolean _includeInMenu;
        private boolean _multipleAllowed;

        /**
         * @param argKeyword the keyword that marks the action
         * @param argIncludeInMenu should the action be included in the regular menu list
         * @param argMultipleAllowed can more than one action with this keyword be configured.  Example:
         * isQuickAction_XstoreM, used individually with different icons and texts
         */
        public SpecialAction(CheetahActionKeyword argKeyword, boolean argIncludeInMenu,
                boolean argMultipleAllowed)
        {
            this._keyword = argKeyword;
            this._includeInMenu = argIncludeInMenu;
            this._multipleAllowed = argMultipleAllowed;
        }
    }

    /**
     * The order of entries does not affect any result. Detection only tests for presence, and the
     * include-in-menu result is combined across all matching entries.
     */
    static
    {
        //Set which actions are relevant, and whether they can be included in the regular menu;
        // and allow more than one action with the keyword
        List<SpecialAction> list = new ArrayList<>();
        //clock in
        list.add(new SpecialAction(CheetahActionKeyword.isForClockIn_Special, false, false));
        //customer
        list.add(new SpecialAction(CheetahActionKeyword.isForCustomer_XstoreM, true, false));
        //discount
        list.add(new SpecialAction(CheetahActionKeyword.isForDiscount_XstoreM, true, true));
        //item lookup
        list.add(new SpecialAction(CheetahActionKeyword.isForItemLookup_XstoreM, true, false));
        //item lookup from welcome screen (self-checkout)
        list.add(new SpecialAction(CheetahActionKeyword.isForItemLookup_SelfCheckout, false, false));
        //comments
        list.add(new SpecialAction(CheetahActionKeyword.isForNotesModifier_XstoreM, true, true));
        //register open
        list.add(new SpecialAction(CheetahActionKeyword.isForRegisterOpen_Special, false, false));
        //store open
        list.add(new SpecialAction(CheetahActionKeyword.isForStoreOpen_Special, false, false));
        //tendering
        list.add(new SpecialAction(CheetahActionKeyword.isForTendering_XstoreM, false, false));
        //tender modifiers
        list.add(new SpecialAction(CheetahActionKeyword.isTenderModifier_XstoreM, true, true));
        //quick action
        list.add(new SpecialAction(CheetahActionKeyword.isQuickAction_XstoreM, true, true));
        //associate login - e.g. self-checkout
        list.add(new SpecialAction(CheetahActionKeyword.isForAssociateLogin, false, false));
        //remove last sale item - mostly self-checkout
        list.add(new SpecialAction(CheetahActionKeyword.isForRemoveLastItem, false, false));
        //help - self-checkout
        list.add(new SpecialAction(CheetahActionKeyword.isForHelp_SelfCheckout, false, false));
        //language change - self-checkout
        list.add(new SpecialAction(CheetahActionKeyword.isForLanguageChange_SelfCheckout, false, false));
        // Wrapped so the shared static list cannot be altered after class initialisation.
        SPECIAL_ACTIONS = Collections.unmodifiableList(list);
    }


    /**
     * Keeps track of actions of a certain type (keyword).  If you're designing to support the ability to
     * have a certain type only once, you need to check yourself.
     */
    private Map<CheetahActionKeyword, List<Action>> _specialActionMap = new HashMap<>();


    public AbstractCheetahActionProcessor()
    {
    }


    public Action getSpecialAction(CheetahActionKeyword argActionKeyword)
    {
        // Returns the first action recorded for the keyword, or null if there is none. Lists in
        // the map are never empty, because each one is created just before its first add.
        return _specialActionMap.containsKey(argActionKeyword) ?
                _specialActionMap.get(argActionKeyword).get(0) : null;
    }


    /**
     * Return a list of actions for the keyword, or an empty list.
     * @param argActionKeyword
     * @return
     */
    public List<Action> getSpecialActions(CheetahActionKeyword argActionKeyword)
    {
        // The default list is new and not stored, so adding to it registers nothing. A stored list
        // is returned as is, so changes to it change the map.
        return _specialActionMap.getOrDefault(argActionKeyword, new ArrayList<>());
    }


    /**
     * Detect the presence of a SpecialAction being present on this action
     * @param argXstAction
     * @return
     */
    protected boolean isSpecialAction(IXstAction argXstAction)
    {
        // True if any keyword from SPECIAL_ACTIONS is present. An action whose only keyword is
        // autoPerformIfOnlyAction_XstoreM is not special.
        Optional<SpecialAction> possibleSpecialAction = SPECIAL_ACTIONS.stream().filter(
                sa -> Util.getInstance().keywordsContainsKeyword(argXstAction.getKeywords(), sa._keyword))
                .findFirst();
        return possibleSpecialAction.isPresent();
    }


    /**
     * Records the action under every matching special keyword. Returns whether it also belongs in
     * the regular menu. For example, isForDiscount_XstoreM (in menu) plus isForTendering_XstoreM
     * (not in menu) gives false. An action with no matching keyword gives true.
     */
    protected boolean saveAsideParticularActions(IXstAction argXstAction, Action argChAction)
    {
        boolean includeInMenu = true;  //becomes false once any matching special action is excluded from the menu
        // The quick-action flag is set whether or not any special keyword matches.
        argChAction.setQuickAction(Util.getInstance()
                .keywordsContainsKeyword(argXstAction.getKeywords(),
                        CheetahActionKeyword.isQuickAction_XstoreM));

        //record what keywords are present in the action (lots of O(n^2) code, but for a handful of items)
        Collection<SpecialAction> specialActions = SPECIAL_ACTIONS.stream().filter(
                sa -> Util.getInstance().keywordsContainsKeyword(argXstAction.getKeywords(), sa._keyword))
                .collect(Collectors.toList());
        for (SpecialAction specialAction : specialActions)
        {
            if (this._specialActionMap.containsKey(specialAction._keyword))
            {
                if (!specialAction._multipleAllowed)
                {
                    // A duplicate is only logged. It is still appended, and getSpecialAction keeps
                    // returning the first one.
                    LOG.warn("There are multiple "+specialAction._keyword+" actions configured in this context menu");
                }
            }
            else
            {
                this._specialActionMap.put(specialAction._keyword, new ArrayList<>());
            }
            this._specialActionMap.get(specialAction._keyword).add(argChAction);
            // Once false it stays false, so the result is true only if every matching keyword
            // allows the menu.
            if (includeInMenu)
            {
                includeInMenu = specialAction._includeInMenu;
            }
        }

        return includeInMenu;
    }
}
