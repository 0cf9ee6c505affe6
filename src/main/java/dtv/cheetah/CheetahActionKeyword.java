package dtv.cheetah;

/**
 * Specific keywords used in Xstore's IXstActions to interact with the Cheetah API.
 * <p>
 * The "isFor" keywords try to get the action to the user in a way that might be expected if the user approached the terminal
 * by expecting to use it in a certain way, as opposed to by using a menu to discover what action to perform.
 */
public enum CheetahActionKeyword
{
    /**
     * autoPerformIfOnlyAction_XstoreM and hideFromXstoreM are missing from the special-action list.
     * The first only sets auto-perform on the built action; the second keeps the item out of the
     * mobile menus.
     */
    autoPerformIfOnlyAction_XstoreM,
    hideFromXstoreM,
    isForDiscount_XstoreM,
    isForNotesModifier_XstoreM,
    isForTendering_XstoreM,
    isForItemLookup_XstoreM,
    isForItemLookup_SelfCheckout,
    isForCustomer_XstoreM,
    isForStoreOpen_Special,
    isForRegisterOpen_Special,
    isForClockIn_Special,
    isForHelp_SelfCheckout,
    isForLanguageChange_SelfCheckout,
    isForAssociateLogin,
    isForRemoveLastItem,
    isQuickAction_XstoreM,
    isTenderModifier_XstoreM
}
