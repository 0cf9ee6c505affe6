package dtv.i18n.formatter;

import static org.junit.jupiter.api.Assertions.*;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;
import dtv.pos.ui.text.formatter.DtvDecimalFormatter;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Numbers shown and read back in the user's locale: amounts on the sale screen go through the
 * MONEY formatter of the formatter factory (as the transaction activity builder formats a cell),
 * and the text a client enters in a decimal field is read by the field's edit formatter.
 */
public class NumberFormatterTest {

  private Locale _oldLocale;
  private String _oldCurrency;

  @BeforeEach
  public void setLocale() {
    _oldLocale = LocaleManager.getInstance().getLocale(OutputContextType.VIEW);
    _oldCurrency = System.getProperty("dtv.location.CurrencyId");
  }

  @AfterEach
  public void restoreLocale() {
    LocaleManager.getInstance().setLocale(_oldLocale, OutputContextType.VIEW);
    if (_oldCurrency == null) {
      System.clearProperty("dtv.location.CurrencyId");
    }
    else {
      System.setProperty("dtv.location.CurrencyId", _oldCurrency);
    }
  }

  @Test
  public void amountShowsInTheStoreCurrencyInTheUsersLocale() {
    // a US store (system.properties) whose signed-in user prefers British English
    System.setProperty("dtv.location.CurrencyId", "USD");
    LocaleManager.getInstance().setLocale(Locale.UK, OutputContextType.VIEW);

    String shown = FormatterFactory.getInstance().getFormatter(FormatterType.MONEY)
        .format((Object) new BigDecimal("1234.5"), OutputContextType.VIEW);
    assertTrue(shown.contains("$1,234.50"), shown);
    assertFalse(shown.contains("\u00a3"), shown);
  }

  @Test
  public void decimalFieldReadsOnlyWholeNumbers()
      throws ParseException {
    LocaleManager.getInstance().setLocale(Locale.US, OutputContextType.VIEW);
    DtvDecimalFormatter field = new DtvDecimalFormatter(FormatterFactory.getInstance().getDecimalFormatter(), null);

    assertEquals(0, new BigDecimal("1234.5").compareTo((BigDecimal) field.stringToValue("1,234.5")));
    // a space as thousands separator, or a stray letter, is not read as the digits before it
    assertThrows(ParseException.class, () -> field.stringToValue("1 000"));
    assertThrows(ParseException.class, () -> field.stringToValue("12O"));
  }
}
