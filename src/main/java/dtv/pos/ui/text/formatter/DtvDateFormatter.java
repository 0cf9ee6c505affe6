/*
 * Formatter for date entry fields that hands keystroke filtering and string parsing to a lazily
 * built DtvDateFilter. It uses the pattern given at construction and the view locale taken from
 * the injected LocaleManager at install time. A navigation filter pins the caret to the end of the
 * text. Parsing turns blank or unparseable input into null, or into a ParseException when
 * allowNull_ is false. Display text comes from the IFormatter instead of the pattern. Required
 * parts and allowNull arrive as named parameters or properties, and required parts are pushed into
 * the filter whenever it already exists.
 */
package dtv.pos.ui.text.formatter;

import dtv.i18n.IFormatter;
import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;
import dtv.pos.ui.text.IEditFormatterParams;
import dtv.util.StringUtils;
import dtv.util.temp.InjectionHammer;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import javax.inject.Inject;
import javax.swing.JFormattedTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;
import javax.swing.text.NavigationFilter;
import javax.swing.text.Position;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Formatter for Date based formatting enforcement.
 */
public class DtvDateFormatter extends JFormattedTextField.AbstractFormatter implements Cloneable, Serializable,
    IDtvFormatter, IDtvTextFormatter {
    private static final long serialVersionUID = 1L;

    private static final Logger logger_ = LogManager.getLogger(DtvDateFormatter.class);

    public static final String REQUIRED_PARTS = "requiredParts";

    /**
     * This field is filled by the injection call in the constructor, and install relies on it.
     */
    @Inject
    private LocaleManager _localeManager;

    /**
     * The empty default is handed to the filter when it is created; later changes go through
     * setRequiredParts.
     */
    protected String requiredParts_ = "";
    protected boolean allowNull_ = true;

    private final IFormatter formatter_;
    private final String formatPattern_;
    private DtvDateFilter documentFilter_;
    private Locale locale_;

    /**
     * Navigation filter that always moves the caret to the end of the document.
     */
    private final NavigationFilter navigationFilter_ = new NavigationFilter() {
        /**
         * {@inheritDoc}
         */
        @Override
        public int getNextVisualPositionFrom(JTextComponent text, int pos, Position.Bias bias,
            int direction, Position.Bias[] biasRet) throws BadLocationException {
            // Every caret movement resolves to the document length, so arrow keys and mouse clicks
            // cannot leave the caret anywhere but the end.
            return getFormattedTextField().getDocument().getLength();
        }
    };

    /**
     * Construct a new {@code DtvDateFormatter} with the given format. Locale set later.
     * 
     * @param formatter
     *            the formatter
     * @param formatPattern
     *            the date formatting pattern
     */
    public DtvDateFormatter(IFormatter formatter, String formatPattern) {
        // Injection has to finish here, because install reads _localeManager before any other
        // setup.
        InjectionHammer.forceAtInjectProcessing(this);
        formatter_ = formatter;
        formatPattern_ = formatPattern;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void commitEdit() throws ParseException {
        JFormattedTextField ftf = getFormattedTextField();

        // Before install, or after uninstall, there is no field, and committing does nothing.
        if (ftf != null) {
            ftf.commitEdit();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void install(JFormattedTextField ftf) {
        // needs the LocaleManager available
        locale_ = _localeManager.getLocale(OutputContextType.VIEW);
        // The locale must be set before super.install, because installing the formatter asks for
        // the document filter, and the filter is built with getLocale().
        super.install(ftf);
        if (ftf != null) {
            // Selecting all the text means the first keystroke replaces the shown date instead of
            // appending to it.
            ftf.selectAll();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
        throws BadLocationException {}

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, Object argValue) {
        if (REQUIRED_PARTS.equals(argName)) {
            setRequiredParts(StringUtils.nonNull(argValue));
        } else if ("allowNull".equals(argName)) {
            // Boolean.valueOf yields true only for the text "true" in any letter case, so "yes" or
            // "1" turn null values off.
            allowNull_ = Boolean.valueOf(StringUtils.nonNull(argValue));
        } else {
            // Unknown names are logged and ignored instead of being passed elsewhere.
            logger_.warn("unexpected parameter [" + argName + "]=[" + argValue + "]");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameters(IEditFormatterParams argParameters) {

        // Only allowNull is read from edit parameters, and a null value keeps the current setting.
        if (argParameters.getAllowNull() != null) {
            allowNull_ = argParameters.getAllowNull();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameters(Properties argProperties) {
        setBooleanProperty("allowNull", argProperties);
        setStringProperty(REQUIRED_PARTS, argProperties);
    }

    /**
     * Sets requiredParts_
     * 
     * @param argParts
     *            the requiredParts_
     */
    public void setRequiredParts(String argParts) {
        requiredParts_ = argParts;

        // A filter that already exists gets the new parts at once, and a filter built later
        // receives them in getDocumentFilter.
        if (documentFilter_ != null) {
            documentFilter_.setRequiredParts(requiredParts_);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object stringToValue(String string) throws ParseException {
        // Whitespace-only input counts as empty, so "   " gives null or a ParseException,
        // depending on allowNull_.
        if (string == null || string.trim().length() == 0) {
            if (allowNull_) {
                return null;
            } else {
                throw new ParseException("null not allowed", 0);
            }
        }

        // Building the filter on demand lets parsing work even if the field never requested a
        // filter.
        DtvDateFilter filter = (DtvDateFilter) getDocumentFilter();
        Date date = filter.stringToValue(string);

        // Input that the filter cannot turn into a date also yields null, so the allowNull_ rule
        // applies to it as well.
        if (date == null && !allowNull_) {
            throw new ParseException("null not allowed", 0);
        }
        return date;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void uninstall() {
        documentFilter_ = null;
        super.uninstall();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String valueToString(Object value) throws ParseException {
        // Display text uses the IFormatter's view formatting, not formatPattern_, so the shown
        // text and the pattern accepted while editing can differ.
        String retval = getFormatter().format(value, OutputContextType.VIEW);
        return retval;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected DocumentFilter getDocumentFilter() {
        if (documentFilter_ == null) {
            documentFilter_ = new DtvDateFilter(this, //
                getLocale(), //
                getFormatPattern());
            // Each new filter gets the current required parts, because the cache is cleared on
            // every uninstall.
            documentFilter_.setRequiredParts(requiredParts_);
        }
        return documentFilter_;

    }

    /**
     * Gets formatPattern_
     * 
     * @return the formatPattern_
     */
    protected String getFormatPattern() {
        return formatPattern_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected JFormattedTextField getFormattedTextField() {
        return super.getFormattedTextField();
    }

    /**
     * Gets formatter_
     * 
     * @return the formatter_
     */
    protected IFormatter getFormatter() {
        return formatter_;
    }

    /**
     * Gets locale_
     * 
     * @return the locale_
     */
    protected Locale getLocale() {
        // Before install sets locale_, the filter falls back to the JVM default locale.
        return locale_ != null ? locale_ : Locale.getDefault();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected NavigationFilter getNavigationFilter() {
        return navigationFilter_;
    }

    /**
     * Assigns a parameter from a property file
     * 
     * @param argName
     *            Name of the property
     * @param argProperties
     *            Set of properties to take the value from
     */
    protected void setBooleanProperty(String argName, Properties argProperties) {
        String value = argProperties.getProperty(argName);
        // A missing key leaves the current setting alone, and errors from setParameter are logged
        // instead of propagated.
        if (value == null)
            return;
        try {
            setParameter(argName, Boolean.valueOf(value));
        } catch (Exception ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
        }
    }

    /**
     * Assigns a parameter from a property file
     * 
     * @param argName
     *            Name of the property
     * @param argProperties
     *            Set of properties to take the value from
     */
    protected void setStringProperty(String argName, Properties argProperties) {
        String value = argProperties.getProperty(argName);
        // As with the boolean helper, an absent property is skipped and failures are only logged.
        if (value == null)
            return;
        try {
            setParameter(argName, value);
        } catch (Exception ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
        }
    }
}
