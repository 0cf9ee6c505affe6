/*
 * Shared names for a transaction summary display, in two kinds: bare property-change event names,
 * and UIManager keys formed by prefixing "PosTransactionSummary.". Event names come in groups for
 * text, amount, text color, amount color, text font and amount font, each covering total,
 * subtotal, fees, tax, balance, sold item count and cash total where a constant exists. Three tax
 * rows are named by index through arrays filled in a static block. The class cannot be
 * instantiated and only holds constants.
 */
package dtv.pos.ui.plaf.component;

public class PosTransactionSummaryConstants {

   /**
    * Private prefix joined to every UIManager key below, e.g. "PosTransactionSummary." + "shape"
    * gives "PosTransactionSummary.shape".
    */
   private static final String UI_PROPERTY_PREFIX = "PosTransactionSummary.";

   /**
    * Event names signalling that a caption text has changed; these carry no prefix, unlike the
    * UIManager keys further down.
    */
   public static final String TOTAL_TEXT_CHANGED_PROPERTY = "totalTextChanged";

   public static final String SUBTOTAL_TEXT_CHANGED_PROPERTY = "subtotalTextChanged";

   public static final String FEES_TEXT_CHANGED_PROPERTY = "feesTextChanged";
   
   public static final String TAX_TEXT_CHANGED_PROPERTY = "taxTextChanged";

   public static final String BALANCE_TEXT_CHANGED_PROPERTY = "balanceTextChanged";

   public static final String SOLD_ITEM_COUNT_TEXT_CHANGED_PROPERTY = "soldItemCountTextChanged";
   
   public static final String CASH_TOTAL_TEXT_CHANGED_PROPERTY = "cashTotalTextChanged";

   /**
    * Event names for changes to the value shown beside each caption; sold item count uses
    * soldItemCountChanged rather than an Amount-style name.
    */
   public static final String TOTAL_AMOUNT_CHANGED_PROPERTY = "totalAmountChanged";

   public static final String SUBTOTAL_AMOUNT_CHANGED_PROPERTY = "subtotalAmountChanged";

   public static final String FEES_AMOUNT_CHANGED_PROPERTY = "feesAmountChanged";
   
   public static final String TAX_AMOUNT_CHANGED_PROPERTY = "taxAmountChanged";

   public static final String BALANCE_AMOUNT_CHANGED_PROPERTY = "balanceAmountChanged";

   public static final String SOLD_ITEM_COUNT_CHANGED_PROPERTY = "soldItemCountChanged";
   
   public static final String CASH_TOTAL_AMOUNT_CHANGED_PROPERTY = "cashTotalAmountChanged";

   /**
    * Event names for caption color changes, one per summary field including sold item count.
    */
   public static final String TOTAL_TEXT_COLOR_CHANGED_PROPERTY = "totalTextColorChanged";

   public static final String SUBTOTAL_TEXT_COLOR_CHANGED_PROPERTY = "subtotalTextColorChanged";

   public static final String FEES_TEXT_COLOR_CHANGED_PROPERTY = "feesTextColorChanged";

   public static final String TAX_TEXT_COLOR_CHANGED_PROPERTY = "taxTextColorChanged";

   public static final String BALANCE_TEXT_COLOR_CHANGED_PROPERTY = "balanceTextColorChanged";

   public static final String SOLD_ITEM_COUNT_TEXT_COLOR_CHANGED_PROPERTY = "soldItemCountTextColorChanged";
   
   public static final String CASH_TOTAL_TEXT_COLOR_CHANGED_PROPERTY = "cashTotalTextColorChanged";

   /**
    * Event names for value color changes; this group has no sold item count entry.
    */
   public static final String TOTAL_AMOUNT_COLOR_CHANGED_PROPERTY = "totalAmountColorChanged";

   public static final String SUBTOTAL_AMOUNT_COLOR_CHANGED_PROPERTY = "subtotalAmountColorChanged";

   public static final String FEES_AMOUNT_COLOR_CHANGED_PROPERTY = "feesAmountColorChanged";
   
   public static final String TAX_AMOUNT_COLOR_CHANGED_PROPERTY = "taxAmountColorChanged";

   public static final String BALANCE_AMOUNT_COLOR_CHANGED_PROPERTY = "balanceAmountColorChanged";
   
   public static final String CASH_TOTAL_AMOUNT_COLOR_CHANGED_PROPERTY = "cashTotalAmountColorChanged";

   /**
    * Event names for caption font changes, one per summary field including sold item count.
    */
   public static final String TOTAL_TEXT_FONT_CHANGED_PROPERTY = "totalTextFontChanged";

   public static final String SUBTOTAL_TEXT_FONT_CHANGED_PROPERTY = "subtotalTextFontChanged";

   public static final String FEES_TEXT_FONT_CHANGED_PROPERTY = "feesTextFontChanged";
   
   public static final String TAX_TEXT_FONT_CHANGED_PROPERTY = "taxTextFontChanged";

   public static final String BALANCE_TEXT_FONT_CHANGED_PROPERTY = "balanceTextFontChanged";

   public static final String SOLD_ITEM_COUNT_TEXT_FONT_CHANGED_PROPERTY = "soldItemCountTextFontChanged";
   
   public static final String CASH_TOTAL_TEXT_FONT_CHANGED_PROPERTY = "cashTotalTextFontChanged";

   /**
    * Event names for value font changes; like the value color group, sold item count has no entry
    * here.
    */
   public static final String TOTAL_AMOUNT_FONT_CHANGED_PROPERTY = "totalAmountFontChanged";

   public static final String SUBTOTAL_AMOUNT_FONT_CHANGED_PROPERTY = "subtotalAmountFontChanged";

   public static final String FEES_AMOUNT_FONT_CHANGED_PROPERTY = "feesAmountFontChanged";
   
   public static final String TAX_AMOUNT_FONT_CHANGED_PROPERTY = "taxAmountFontChanged";

   public static final String BALANCE_AMOUNT_FONT_CHANGED_PROPERTY = "balanceAmountFontChanged";
   
   public static final String CASH_TOTAL_AMOUNT_FONT_CHANGED_PROPERTY = "cashTotalAmountFontChanged";

   /**
    * UIManager keys for the whole summary's shape, paint, border and whether it stays displayed
    * when disabled.
    */
   public static final String SHAPE = UI_PROPERTY_PREFIX + "shape";

   public static final String PAINT = UI_PROPERTY_PREFIX + "paint";

   public static final String BORDER = UI_PROPERTY_PREFIX + "border";

   public static final String IS_DISPLAYED_WHEN_DISABLED = UI_PROPERTY_PREFIX + "isDisplayedWhenDisabled";

   /**
    * Background and highlight keys, each with a separate key for the disabled state.
    */
   public static final String BACKGROUND_COLOR = UI_PROPERTY_PREFIX + "background";

   public static final String HIGHLIGHT_COLOR = UI_PROPERTY_PREFIX + "highlight";

   public static final String DISABLED_BACKGROUND_COLOR = UI_PROPERTY_PREFIX + "disabledBackground";

   public static final String DISABLED_HIGHLIGHT_COLOR = UI_PROPERTY_PREFIX + "disabledHighlight";

   /**
    * General text color key and its disabled counterpart, distinct from the per-field text color
    * keys that follow.
    */
   public static final String TEXT_COLOR = UI_PROPERTY_PREFIX + "text";
   
   public static final String DISABLED_TEXT_COLOR = UI_PROPERTY_PREFIX + "disabledText";

   /**
    * Per-field caption color keys; subtotal maps to "PosTransactionSummary.subtotalText".
    */
   public static final String SUBTOTAL_TEXT_COLOR = UI_PROPERTY_PREFIX + "subtotalText";

   public static final String FEES_TEXT_COLOR = UI_PROPERTY_PREFIX + "feesText";

   public static final String TOTAL_TEXT_COLOR = UI_PROPERTY_PREFIX + "totalText";
   
   public static final String TAX_TEXT_COLOR = UI_PROPERTY_PREFIX + "taxText";
   
   public static final String BALANCE_TEXT_COLOR = UI_PROPERTY_PREFIX + "balanceText";

   public static final String SOLD_ITEM_COUNT_TEXT_COLOR = UI_PROPERTY_PREFIX + "soldItemCountText";
   
   public static final String CASH_TOTAL_TEXT_COLOR = UI_PROPERTY_PREFIX + "cashTotalText";

   /**
    * Per-field value color keys; sold item count has a caption color key but no value color key.
    */
   public static final String SUBTOTAL_AMOUNT_COLOR = UI_PROPERTY_PREFIX + "subtotalAmount";
   
   public static final String FEES_AMOUNT_COLOR = UI_PROPERTY_PREFIX + "feesAmount";

   public static final String TOTAL_AMOUNT_COLOR = UI_PROPERTY_PREFIX + "totalAmount";
   
   public static final String TAX_AMOUNT_COLOR = UI_PROPERTY_PREFIX + "taxAmount";
   
   public static final String BALANCE_AMOUNT_COLOR = UI_PROPERTY_PREFIX + "balanceAmount";
   
   public static final String CASH_TOTAL_AMOUNT_COLOR = UI_PROPERTY_PREFIX + "cashTotalAmount";
   
   /**
    * Single color keys for the indexed tax captions and tax values, not one key per index.
    */
   public static final String TAX_TEXT_ARR_COLOR = UI_PROPERTY_PREFIX + "taxTextArr";
  
   public static final String TAX_AMOUNT_ARR_COLOR = UI_PROPERTY_PREFIX + "taxAmountArr";

   /**
    * Separator color keys for the enabled and disabled states.
    */
   public static final String SEPARATOR_COLOR = UI_PROPERTY_PREFIX + "separatorColor";
   
   public static final String DISABLED_SEPARATOR_COLOR = UI_PROPERTY_PREFIX + "disabledSeparatorColor";

   /**
    * Base font key, followed by per-field caption and value font keys built the same way.
    */
   public static final String FONT = UI_PROPERTY_PREFIX + "font";

   public static final String SUBTOTAL_TEXT_FONT = UI_PROPERTY_PREFIX + "subtotalTextFont";

   public static final String FEES_TEXT_FONT = UI_PROPERTY_PREFIX + "feesTextFont";

   public static final String TOTAL_TEXT_FONT = UI_PROPERTY_PREFIX + "totalTextFont";
   
   public static final String TAX_TEXT_FONT = UI_PROPERTY_PREFIX + "taxTextFont";

   public static final String BALANCE_TEXT_FONT = UI_PROPERTY_PREFIX + "balanceTextFont";

   public static final String SOLD_ITEM_COUNT_TEXT_FONT = UI_PROPERTY_PREFIX + "soldItemCountTextFont";
   
   public static final String CASH_TOTAL_TEXT_FONT = UI_PROPERTY_PREFIX + "cashTotalTextFont";

   public static final String SUBTOTAL_AMOUNT_FONT = UI_PROPERTY_PREFIX + "subtotalAmountFont";

   public static final String FEES_AMOUNT_FONT = UI_PROPERTY_PREFIX + "feesAmountFont";

   public static final String TOTAL_AMOUNT_FONT = UI_PROPERTY_PREFIX + "totalAmountFont";
   
   public static final String TAX_AMOUNT_FONT = UI_PROPERTY_PREFIX + "taxAmountFont";
   
   public static final String BALANCE_AMOUNT_FONT = UI_PROPERTY_PREFIX + "balanceAmountFont";
   
   public static final String CASH_TOTAL_AMOUNT_FONT = UI_PROPERTY_PREFIX + "cashTotalAmountFont";
   
   /**
    * Single font keys for the indexed tax captions and tax values.
    */
   public static final String TAX_TEXT_ARR_FONT = UI_PROPERTY_PREFIX + "taxTextArrFont";
   
   public static final String TAX_AMOUNT_ARR_FONT = UI_PROPERTY_PREFIX + "taxAmountArrFont";
   
   /**
    * Per-index event names for the three tax rows, filled in by the static block below; index 1 of
    * this array becomes "taxTextArrChanged_1".
    */
   public static String[] TAX_TEXT_ARR_CHANGED_PROPERTY = new String[3];
   
   public static String[] TAX_AMOUNT_ARR_CHANGED_PROPERTY = new String[3];
   
   public static String[] TAX_TEXT_ARR_COLOR_CHANGED_PROPERTY = new String[3];
   
   public static String[] TAX_AMOUNT_ARR_COLOR_CHANGED_PROPERTY = new String[3];
   
   public static String[] TAX_TEXT_ARR_FONT_CHANGED_PROPERTY = new String[3];
   
   public static String[] TAX_AMOUNT_ARR_FONT_CHANGED_PROPERTY = new String[3];
   
   static{
	   // Indexes run 0 to 2, matching the array length of 3; adding a fourth tax row needs both
	   // the array sizes and this loop bound raised, or the loop throws
	   // ArrayIndexOutOfBoundsException.
	   for(int i=0; i<=2; i++) {
		   // Each name is a base event name plus an underscore and the index, so the six arrays
		   // stay aligned by position.
		   TAX_TEXT_ARR_CHANGED_PROPERTY[i] 	= "taxTextArrChanged_" + i;
		   TAX_AMOUNT_ARR_CHANGED_PROPERTY[i] 	= "taxAmountArrChanged_" + i;
		   
		   TAX_TEXT_ARR_COLOR_CHANGED_PROPERTY[i] = "taxTextArrColorChanged_" + i;
		   TAX_AMOUNT_ARR_COLOR_CHANGED_PROPERTY[i] = "taxAmountArrColorChanged_" + i;
		   
		   TAX_TEXT_ARR_FONT_CHANGED_PROPERTY[i] 	= "taxTextArrFontChanged_" + i;
		   TAX_AMOUNT_ARR_FONT_CHANGED_PROPERTY[i] 	= "taxAmountArrFontChanged_" + i;
		  
	   }
   }
   
   	/**
   	 * Private constructor so the class is used only through its static members.
   	 */
   	private PosTransactionSummaryConstants() {
   	}
}
