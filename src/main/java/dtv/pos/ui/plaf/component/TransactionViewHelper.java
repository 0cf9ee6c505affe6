/*
 * Walks up the Swing container chain from the given container, the start included, to the nearest
 * container whose name matches a transaction list key, ignoring case; null comes back when none
 * matches.
 */
package dtv.pos.ui.plaf.component;

import java.awt.Container;

public class TransactionViewHelper {

   private static String[] listKeys = { "TRANSACTION_LIST_PRIMARY", "RETURN_TRANSACTION_LIST", "CUSTOMER_ACCOUNT_LIST", "LAYAWAY_LIST", "SPECIAL_ORDER_LIST",
         "ORDER_TRANSACTION_LIST", "WORK_ORDER_LIST", "TRANSACTION_LIST_CUSTOMER" };

   public static Container getMyTransactionParent(Container argContainer) {
      Container c = argContainer;
      // Unnamed containers are skipped just like ones with non-matching names.
      while (c != null && (c.getName() != null && !isTransactionForm(c.getName()) || c.getName() == null)) {
         c = c.getParent();
      }
      return c;
   }

   public static boolean isTransactionForm(String argKey) {
      if (argKey == null) {
         return false;
      }
      for (String key : listKeys) {
         if (argKey.equalsIgnoreCase(key)) {
            return true;
         }
      }
      return false;
   }
}
