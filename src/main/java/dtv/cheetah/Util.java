/*
 * Gives one shared helper that turns XST data field settings into Cheetah text input restrictions
 * and string values, caches images for remote clients, and keeps a process-wide table of PDF
 * reports by id. The static block builds the input-type map first, then the singleton, then the
 * synchronized report map. The instance methods share an image cache taken from CacheManager and a
 * small bounded cache of split keyword lists. createTextInputRestrictions sets the input type that
 * formatOrSerializeObject branches on when it is given those restrictions.
 */
package dtv.cheetah;

import com.micros_retail.xm.cheetah.data.field.TextInputRestrictions;
import com.micros_retail.xm.cheetah.data.field.TextInputRestrictions.InputRestrictionType;

import dtv.cheetah.CheetahImageServlet.ImageBean;
import dtv.data2.cache.CacheManager;
import dtv.data2.cache.ICache;
import dtv.data2.cache.NotCachedException;
import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.ExternalImagesCache;
import dtv.pos.framework.ui.prompt.DataFieldProperties;
import dtv.pos.ui.text.IEditFormatterParams;
import dtv.pos.ui.text.TextFieldInputType;
import dtv.pos.ui.text.formatter.DtvMoneyFormatter;
import dtv.util.ImageUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JFormattedTextField;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * Cheetah static utilities
 */
public class Util {
    /** Maps XST text field input types to Cheetah input restriction types. */
    public static final Map<TextFieldInputType, InputRestrictionType> FIELD_INPUT_TYPEMAP;

    /**
     * Built in the static block after FIELD_INPUT_TYPEMAP, so the instance field initializers
     * below run exactly once.
     */
    private static final Util INSTANCE;
    /**
     * Wrapped with Collections.synchronizedMap in the static block, so each single get, put or
     * remove call is synchronized on the map.
     */
    private static Map<String, PDDocument> _reportMappings;

    public static Util getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null for an unknown id, because getOrDefault with a null default behaves like get.
     */
    public static PDDocument getReport(String argReportId) {
        return _reportMappings.getOrDefault(argReportId, null);
    }

    /**
     * A later put with the same id replaces the earlier document.
     */
    public static void putReport(String argReportId, PDDocument argReport) {
        _reportMappings.put(argReportId, argReport);
    }

    /**
     * An id that is not present leaves the map unchanged.
     */
    public static void removeReport(String argReportId) {
        if (_reportMappings.containsKey(argReportId)) {
            _reportMappings.remove(argReportId);
        }
    }

    /**
     * Falls back to TEXT for a null argument or for a type missing from the map; for example, null
     * gives TEXT and DATE gives DATE.
     */
    private static InputRestrictionType lookupCheetahInputType(TextFieldInputType argXstTextFieldInputType) {
        InputRestrictionType result = ((argXstTextFieldInputType != null) ? FIELD_INPUT_TYPEMAP.get(argXstTextFieldInputType) : null);
        return (result != null) ? result : InputRestrictionType.TEXT;
    }

    private final Logger _logger = LogManager.getLogger(Util.class);
    /**
     * Public and bound to a fixed logger name rather than to this class, so other classes can log
     * through it.
     */
    public final Logger _cheetahRemoteLogger = LogManager.getLogger("XSTOREM_REMOTE_LOGGER");
    /**
     * Fetched by name when the singleton is built. Keys are slash-normalized image URL strings and
     * values are ImageBean objects.
     */
    private ICache _cheetahImageCache = CacheManager.getInstance().getCache("cheetah-image-cache", false);

    /**
     * Map Log4j levels to Java logging levels
     */
    public final Map<Level, java.util.logging.Level> LogLevelsToJavaMap = Collections.unmodifiableMap( new HashMap<Level, java.util.logging.Level>() {
        private static final long serialVersionUID = 1L;
        {
            put(Level.ALL, java.util.logging.Level.ALL);
            put(Level.TRACE, java.util.logging.Level.FINEST);
            put(Level.DEBUG, java.util.logging.Level.FINE);
            put(Level.INFO, java.util.logging.Level.INFO);
            put(Level.WARN, java.util.logging.Level.WARNING);
            // ERROR and FATAL both map to SEVERE, so the mapping is not one-to-one. Log4j levels
            // not listed here, such as OFF, give null from get.
            put(Level.ERROR, java.util.logging.Level.SEVERE);
            put(Level.FATAL, java.util.logging.Level.SEVERE);
        }
    });

    /**
     * LinkedHashMap keeps insertion order by default, so eviction drops the first-inserted key,
     * not the least recently read one. The map is not synchronized by itself, and
     * keywordsContainsKeyword locks on it around every access.
     */
    private Map<String, String[]> _sillyMiniGlobalStaticCache = new LinkedHashMap<String, String[]>() {
        private static final long serialVersionUID = 1L;
        private static final int MAX_ENTRIES = 32;

        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String[]> argEldest) {
            // Runs after each put; inserting a 33rd distinct key makes the size 33, which is more
            // than 32, so the oldest entry is removed.
            return size() > MAX_ENTRIES;
        }
    };

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private Util() {
    }

    /**
     * Cache the given local image URL so that the remote client can load it
     * from the image cache.
     */
    public String cacheImageUrl(String argImageUrlStr) {
        // Keys recognised as external images are returned unchanged and are never loaded or cached
        // here.
        if (ExternalImagesCache.getIsExtImageKey(argImageUrlStr)) {
            return argImageUrlStr;
        }

        // Backslashes become forward slashes so both path styles share one cache key; for example,
        // "img\a.png" becomes "img/a.png".
        String imgUrlStr = argImageUrlStr.replace("\\", "/");
        try {
            // Used only as an existence probe; the value is discarded, and NotCachedException
            // signals a miss.
            _cheetahImageCache.get(imgUrlStr);
        }
        catch (NotCachedException nce) {
            // Not cached yet: load the image bytes and cache them
            try {
                // A null result or an exception is only logged, and the normalized URL is still
                // returned, so callers get the same key whether or not loading worked.
                byte[] imageBytes = ImageUtils.getUnvalidatedImageBytes(imgUrlStr);
                if (imageBytes != null) {
                    ImageBean imageBean = new ImageBean(imgUrlStr, imageBytes);
                    _cheetahImageCache.put(imgUrlStr, imageBean);
                }
                else {
                    _logger.error("Failed to cache image '" + imgUrlStr + "'");
                }
            }
            catch (Exception ex) {
                _logger.error("Failed to cache image '" + imgUrlStr + "'");
            }
        }

        return imgUrlStr;
    }

    /**
     * Cache the given ImageBean image so that the remote client can load it
     * from the image cache.
     */
    public String cacheImageUrl(String argImageUrlStr, ImageBean argImageBean) {
        // Same normalization as above; an existing entry wins, and argImageBean is stored only on
        // a cache miss.
        String imgUrlStr = argImageUrlStr.replace("\\", "/");
        try {
            _cheetahImageCache.get(imgUrlStr);
        }
        catch (NotCachedException nce) {
            _cheetahImageCache.put(imgUrlStr, argImageBean);
        }

        return imgUrlStr;
    }

    /**
     * Creates a broad TextInputRestrictions from the given XST data field properties.
     */
    public TextInputRestrictions createTextInputRestrictions(DataFieldProperties argDataFieldProperties) {
        TextInputRestrictions inpRestr = new TextInputRestrictions();
        inpRestr.setIsEntryMasked(argDataFieldProperties.isEntryMasked());
        IEditFormatterParams editFormatterParameters = argDataFieldProperties.getEditFormatterParameters();
        inpRestr.setMaxCharacters(editFormatterParameters.getMaxCharacters());
        // A null Boolean flag is treated as false, and the same holds for allowNegative below.
        inpRestr.setIncrementable(editFormatterParameters.getIncrementable() == null ? false
                : editFormatterParameters.getIncrementable());
        if (editFormatterParameters.getMaxCharacters() != null) {
            inpRestr.setMaxCharacters(editFormatterParameters.getMaxCharacters());
        }
        inpRestr.setRegexPolicy(editFormatterParameters.getRegexPolicy());
        boolean allowNegative = editFormatterParameters.getAllowNegative() == null ? false
                : editFormatterParameters.getAllowNegative();
        inpRestr.setAllowNegative(allowNegative);
        inpRestr.setMaximumAllowedValue(editFormatterParameters.getMaximumAllowedValue());
        inpRestr.setMaximumDigits(editFormatterParameters.getMaximumIntegerDigits());
        inpRestr.setMinimumAllowedValue(editFormatterParameters.getMinimumAllowedValue());
        // An explicit fraction-digit setting wins. Otherwise a DtvMoneyFormatter supplies its
        // currency fraction digits. For any other formatter the maximum stays unset.
        if (editFormatterParameters.getMaximumFractionalDigits() == null) {
            JFormattedTextField.AbstractFormatter editFormatter = argDataFieldProperties.getFormatters().getEditFormatter();
            if (editFormatter instanceof DtvMoneyFormatter) {
                inpRestr.setMaximumFractionalDigits(((DtvMoneyFormatter) editFormatter).getCurrencyFractionDigits());
            }
        }
        else {
            inpRestr.setMaximumFractionalDigits(editFormatterParameters.getMaximumFractionalDigits());
        }
        // Goes through lookupCheetahInputType, so a null or unmapped edit format type becomes
        // TEXT.
        inpRestr.setInputType(lookupCheetahInputType(argDataFieldProperties.getEditFormatType()));

        return inpRestr;
    }

    /**
     * Formats the given value to string using the XST data field properties.
     */
    public String formatObject(Object argValue, DataFieldProperties argDataFieldProperties) {
        // The display formatter is chosen by the field's display format type and is always run in
        // the VIEW output context.
        FormatterType formatterType = argDataFieldProperties.getDisplayFormatType().getFormatterType();
        String strVal = FormatterFactory.getInstance().getFormatter(formatterType).format(argValue,
                OutputContextType.VIEW);
        return strVal;
    }

    /**
     * Serializes dates, times and numbers according to the input restrictions; formats other values
     * using the XST data field properties.
     */
    public String formatOrSerializeObject(Object argValue, DataFieldProperties argDataFieldProperties, TextInputRestrictions argInpRestrs) {
        String strVal = null;
        // The DATE, TIME and NUMBER branches need non-null restrictions with a matching input
        // type; a Date with TEXT restrictions, or with null restrictions, falls through to
        // formatObject. DATE and TIME use the JVM default time zone.
        if (argValue instanceof Date && (argInpRestrs != null && argInpRestrs.getInputType() == InputRestrictionType.DATE)) {
            // DATE
            strVal = new SimpleDateFormat("yyyy-MM-dd").format((Date)argValue);
        }
        else  if (argValue instanceof Date && (argInpRestrs != null && argInpRestrs.getInputType() == InputRestrictionType.TIME)) {
            // TIME
            strVal = LocalDateTime.ofInstant(((Date)argValue).toInstant(), ZoneId.systemDefault())
                    .toLocalTime().format(DateTimeFormatter.ofPattern("HH:mm"));
        }
        else if (argValue instanceof Number && (argInpRestrs != null && argInpRestrs.getInputType() == InputRestrictionType.NUMBER)) {
            // NUMBER
            Object val = argValue;
            // Only BigDecimal values are rescaled, rounding half up. With a maximum of 2, 2.345
            // gives "2.35" and 2 gives "2.00", because setScale also raises the scale. Other
            // Number types use their plain toString.
            if (argInpRestrs.getMaximumFractionalDigits() != null && argValue instanceof BigDecimal) {
                val = ((BigDecimal)val).setScale(argInpRestrs.getMaximumFractionalDigits(), RoundingMode.HALF_UP);
            }
            strVal = val.toString();
        }
        else {
            // OTHER
            strVal = formatObject(argValue, argDataFieldProperties);
        }
        return strVal;
    }

    /**
     * Tests whether the comma separated list of keywords contains the given keyword.
     */
    public boolean keywordsContainsKeyword(String argCommaSeparatedListOfKeywords, CheetahActionKeyword argKeyword) {
        // A null list gives false. An empty string splits to a single empty part, which matches no
        // enum name.
        if (argCommaSeparatedListOfKeywords == null) return false;

        String[] keywords = null;
        // The lock covers only the lookup and insert; the loop below reads the cached array
        // outside the lock, and nothing writes to that array after it is stored.
        synchronized (_sillyMiniGlobalStaticCache) {
            keywords = _sillyMiniGlobalStaticCache.get(argCommaSeparatedListOfKeywords);
            if (keywords == null) {
                // Parts are not trimmed: in "x, y" the second part is " y", and equalsIgnoreCase
                // never matches it against a name without the leading space.
                keywords = argCommaSeparatedListOfKeywords.split(",");
                _sillyMiniGlobalStaticCache.put(argCommaSeparatedListOfKeywords, keywords);
            }
        }

        for (String keyword : keywords) {
            // Compares case-insensitively with the enum constant's name.
            if (keyword.equalsIgnoreCase(argKeyword.name())) {
                return true;
            }
        }
        return false;
    }

    static {
        // IdentityHashMap compares keys by reference, so lookups succeed only with these same
        // constant instances.
        Map<TextFieldInputType, InputRestrictionType> typeMap = new IdentityHashMap<TextFieldInputType, InputRestrictionType>();
        typeMap.put(TextFieldInputType.SIMPLE, InputRestrictionType.TEXT);
        typeMap.put(TextFieldInputType.DEFAULT, InputRestrictionType.TEXT);
        typeMap.put(TextFieldInputType.CASE_ALL_UPPER, InputRestrictionType.TEXT);
        typeMap.put(TextFieldInputType.CASE_ALL_LOWER, InputRestrictionType.TEXT);
        typeMap.put(TextFieldInputType.CASE_PROPER_NAME, InputRestrictionType.TEXT);
        typeMap.put(TextFieldInputType.CASE_MIXED, InputRestrictionType.TEXT);
        typeMap.put(TextFieldInputType.MONTH_DAY, InputRestrictionType.TEXT);
        typeMap.put(TextFieldInputType.DATE, InputRestrictionType.DATE);
        typeMap.put(TextFieldInputType.TIME_SHORT, InputRestrictionType.TIME);
        typeMap.put(TextFieldInputType.TIME_MEDIUM, InputRestrictionType.TIME);
        typeMap.put(TextFieldInputType.TIME_LONG, InputRestrictionType.TIME);
        typeMap.put(TextFieldInputType.INTEGER, InputRestrictionType.NUMBER);
        typeMap.put(TextFieldInputType.NUMERIC, InputRestrictionType.NUMBER);
        typeMap.put(TextFieldInputType.DECIMAL, InputRestrictionType.NUMBER);
        typeMap.put(TextFieldInputType.QUANTITY, InputRestrictionType.NUMBER);
        typeMap.put(TextFieldInputType.MONEY, InputRestrictionType.NUMBER);
        typeMap.put(TextFieldInputType.MONEY_NEGATIVE, InputRestrictionType.NUMBER);
        typeMap.put(TextFieldInputType.PERCENT, InputRestrictionType.NUMBER);
        typeMap.put(TextFieldInputType.PHONE_ENTRY, InputRestrictionType.PHONE);
        // Wrapped as unmodifiable before it is assigned to the public field, so callers cannot
        // change the mapping.
        FIELD_INPUT_TYPEMAP = Collections.unmodifiableMap(typeMap);
        INSTANCE = new Util();
        _reportMappings = Collections.synchronizedMap(new HashMap<String, PDDocument>());
    }
}
