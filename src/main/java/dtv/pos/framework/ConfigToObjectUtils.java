package dtv.pos.framework;

import com.micros.xstore.config.form.font.FontType;
import com.micros.xstore.config.listview.TouchType;

import dtv.pos.framework.touch.rules.AccessResponsivenessRule;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.ui.ITouchResponsivenessRule;
import dtv.ui.IUIResourceManager;
import dtv.ui.UIResourceManager;

import java.awt.Font;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Turns UI configuration objects into the objects the UI uses (fonts, touch rules).
 */
public class ConfigToObjectUtils {

    private static final Logger _logger = LogManager.getLogger(ConfigToObjectUtils.class);

    /**
     * Gets the font a font configuration describes: the font of its UI resource key (or of its
     * family name), in its style and size.
     *
     * @param argFontConfig the font configuration, or null
     * @return the font, or null for a null configuration
     */
    public Font resolveFontConfiguration(FontType argFontConfig) {
        if (argFontConfig == null) {
            return null;
        }
        IUIResourceManager uirm = UIResourceManager.getInstance();
        Font font = (argFontConfig.getKey() != null) ? uirm.getFont(argFontConfig.getKey())
                : new Font(argFontConfig.getName(), Font.PLAIN, 12);
        if (argFontConfig.getStyle() != null) {
            switch (argFontConfig.getStyle()) {
                case BOLD:
                    font = font.deriveFont(Font.BOLD);
                    break;
                case ITALIC:
                    font = font.deriveFont(Font.ITALIC);
                    break;
                case BOLD_ITALIC:
                    font = font.deriveFont(Font.BOLD | Font.ITALIC);
                    break;
                default:
                    font = font.deriveFont(Font.PLAIN);
                    break;
            }
        }
        if (argFontConfig.getSizeRef() != null) {
            int size = uirm.getInt(argFontConfig.getSizeRef(), font.getSize());
            font = font.deriveFont((float) size);
        }
        return font;
    }

    /**
     * Builds the rules that decide whether a touch of an action goes through: one for each
     * visibility rule of the action, then one for each configured rule class.
     *
     * @param argAction the action
     * @param argRuleConfigs the configured rule classes, or null
     * @return the rules
     */
    public List<ITouchResponsivenessRule> buildTouchResponsivenessRules(IXstAction argAction,
            List<TouchType.ResponsivenessRule> argRuleConfigs) {
        List<ITouchResponsivenessRule> rules = AccessResponsivenessRule.getRules(argAction.getVisibilityRules());
        if (argRuleConfigs != null) {
            for (TouchType.ResponsivenessRule config : argRuleConfigs) {
                try {
                    rules.add((ITouchResponsivenessRule) config.getClazz().getDeclaredConstructor().newInstance());
                }
                catch (ReflectiveOperationException | ClassCastException ex) {
                    _logger.error("cannot create touch rule " + config.getClazz(), ex);
                }
            }
        }
        return rules;
    }
}
