/*
 * Mask formatter whose digit positions also accept an asterisk. It shows the raw masked text while
 * its field has focus and passes that text through the view formatter otherwise.
 */
package dtv.pos.ui.text.formatter;

import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;

import java.text.ParseException;
import java.util.List;

public class DtvSSNMaskFormatter extends DtvMaskFormatter {

    private static final long serialVersionUID = 1L;
    private IFormatter _formatter;


    public DtvSSNMaskFormatter(IFormatter argFormatter, String argMask) {
        super(argFormatter, argMask);
        _formatter = argFormatter;
    }

    /**
     * Returns the raw masked value while the field has focus, otherwise the formatted view value.
     */
    @Override
    public String valueToString(Object argValue) throws ParseException {
        // Focus decides the output, so one value displays differently during and after editing; a
        // field must be installed, since getFormattedTextField is dereferenced.
        String value = super.valueToString(argValue);
        if (getFormattedTextField().isFocusOwner()) {
            return value;
        } else {
            return _formatter.format(value,OutputContextType.VIEW);
        }
    }

    @Override
    protected void createDigitKeyInternalMask(List<MaskCharacter> argMaskChars, char argMaskChar) {
        // Every digit key position in the mask gets the custom character, so '*' passes wherever
        // the mask expects a digit.
        argMaskChars.add(new SSnDigitMaskCharacter());
    }

    /** Mask character accepting digits and '*'. */
    private class SSnDigitMaskCharacter extends MaskCharacter  {

        protected SSnDigitMaskCharacter() {
            super();
        }

        @Override
        public boolean isValidCharacter(char aChar) {
            // Both tests must pass: the character must be a digit or '*' and must also satisfy the
            // superclass check.
            return (Character.isDigit(aChar)
                    ||
                    aChar == '*') &&
                    super.isValidCharacter(aChar);
        }

    }
}
