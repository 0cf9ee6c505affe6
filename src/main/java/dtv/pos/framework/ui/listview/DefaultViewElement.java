/*
 * Renders general list rows. A selected row in a list with hidden buttons gets more setup when the
 * config names a hidden button. Then initialize fetches that action, combines its visibility rules
 * with any configured responsiveness rule classes, stores the list on the action and hands the
 * action to the list, all before the base setup. buildViewCellData adds an icon to the base cell
 * data. It picks a key finder, resolves a key from the model, can fall back to a default image and
 * puts the cached image on cell_.
 */
package dtv.pos.framework.ui.listview;

import com.micros.xstore.config.listview.ListViewElementType;
import com.micros.xstore.config.listview.TouchType;

import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.framework.touch.rules.AccessResponsivenessRule;
import dtv.pos.framework.ui.listview.config.IconKeyFinderService;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.type.ItemImageFeature;
import dtv.pos.iframework.ui.ITouchResponsivenessRule;
import dtv.pos.ui.component.PosComponentFactory;
import dtv.pos.ui.component.PosPrettyListCell;
import dtv.pos.ui.util.ImageIconCacheUtility;
import dtv.ui.layout.ViewCellData;
import dtv.ui.touch.animation.IHasHiddenButton;
import dtv.util.ObjectUtils;
import dtv.util.StringUtils;

import java.util.List;

import javax.inject.Inject;
import javax.swing.ImageIcon;
import javax.swing.JList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The default implementation for view element content meant for general list model use.
 */
public class DefaultViewElement extends AbstractViewElement<ListViewElementType> {

    // ==================================================================
    // CONSTANTS
    // ==================================================================

    private static final Logger LOG = LogManager.getLogger(DefaultViewElement.class);


    // ==================================================================
    // MEMBERS
    // ==================================================================

    @Inject
    private IXstActionFactory _actionFactory;

    /**
     * Used only when neither a literal icon nor an icon method is configured.
     */
    @Inject
    private IconKeyFinderService _iconKeyFinderService;

    /**
     * Supplies the ImageIcon for a non-empty resolved key.
     */
    @Inject
    private ImageIconCacheUtility _imageCache;

    /**
     * When true, a null key from the finder becomes the default not-available image URL. It is
     * false unless the setter changes it.
     */
    private boolean _provideDefaultImageKey = false;

    // ==================================================================
    // CONSTRUCTORS
    // ==================================================================

    /**
     * Constructor
     */
    public DefaultViewElement() {
        super();
    }


    // ==================================================================
    // INTERFACE METHODS
    // ==================================================================

    /*
     * @see dtv.pos.framework.ui.listview.AbstractViewElement#initialize(javax.swing.JList, java.lang.Object, int, boolean,
     * boolean)
     */
    @Override
    public void initialize(JList<?> argList, Object argModel, int argIndex, boolean argIsSelected, boolean argHasFocus) {
        // TODO This piece is relatively complicated and should be refactored to something else
        if ((argIsSelected) && (argList instanceof IHasHiddenButton) && (config_ != null)
                && (config_.getHiddenButton() != null)) {
            // The hidden button's ref names the action to fetch from the factory.
            IXstAction action = _actionFactory.getAction(config_.getHiddenButton().getRef());

            action.evaluateVisibility();
            // The action's visibility rules, turned into touch rules, start the list. Configured
            // rule classes are appended to this same list.
            @SuppressWarnings("rawtypes")
            List<ITouchResponsivenessRule> rules = AccessResponsivenessRule.getRules(action.getVisibilityRules());

            // Each configured class name is instantiated in config order and added after the
            // visibility rules.
            for (TouchType.ResponsivenessRule ruleConfig : config_.getHiddenButton().getResponsivenessRules()) {
                try {
                    @SuppressWarnings({"rawtypes", "unchecked"})
                    ITouchResponsivenessRule rule = ((ITouchResponsivenessRule) ObjectUtils
                            .createInstance(ruleConfig.getClazz()));
                    rules.add(rule);
                } catch (Exception ex) {
                    // A class that cannot be created or cast is logged and skipped, so the other
                    // rules still get added.
                    LOG.error("Unable to instantiate rule class [" + ruleConfig.getClazz() + "]", ex);
                }
            }
            // The combined list travels on the action under this key.
            action.putValue("HiddenButtonResponsivenessRules", rules);

            ((IHasHiddenButton) argList).setHiddenButtonAction(action);
        }

        // Runs for every row, selected or not, after any hidden button wiring.
        super.initialize(argList, argModel, argIndex, argIsSelected, argHasFocus);
    }

    /**
     * Read only by buildViewCellData, so set it before cells are built.
     */
    public void setProvideDefaultImageKey(boolean argProvideDefaultImageKey) {
        _provideDefaultImageKey = argProvideDefaultImageKey;
    }


    // ==================================================================
    // ABSTRACT METHOD IMPL'S
    // ==================================================================

    /*
     * @see dtv.pos.framework.ui.listview.AbstractViewElement#buildViewCellData(java.lang.Object)
     */
    @Override
    protected ViewCellData buildViewCellData(Object argModel) {
        // The base builds the cell data. This method only adds the icon key and image.
        ViewCellData viewCellData = super.buildViewCellData(argModel);

        // If viewCellData is null, it might need to be manufactured rather than replaced
        if ((config_ != null) && (viewCellData != null) && isElementIconEnabled()) {

            // Order of precedence: literal icon, then icon method chain, then named finder. With
            // none of them configured, the icon is left as it is.
            IIconKeyFinder iconKeyFinder = null;
            if (config_.getIcon() != null) {
                iconKeyFinder = new LiteralIconKeyFinder(config_.getIcon());
            } else if (config_.getIconMethod() != null) {
                iconKeyFinder = new EvaluatedIconKeyFinder(config_.getIconMethod());
            } else if (config_.getIconFinder() != null) {
                iconKeyFinder = _iconKeyFinderService.getIconKeyFinder(config_.getIconFinder());
            }

            if (iconKeyFinder != null) {
                String realIconKey = iconKeyFinder.findIconKey(argModel);
                // Example: the method chain returns null. With the flag on, the key becomes the
                // default not-available URL. With it off, the key stays null.
                if ((realIconKey == null) && (_provideDefaultImageKey)) {
                    realIconKey = ItemImageFeature.DEFAULT.getNotAvailableImageUrl();
                }
                // The key is stored even when null or empty. The image is loaded and set only for
                // a non-empty key.
                viewCellData.setIconKey(realIconKey);
                if (!StringUtils.isEmpty(realIconKey)) {
                    ImageIcon icon = _imageCache.getImageIcon(realIconKey);
                    cell_.setIcon(icon);
                    cell_.setIsIconScaled(true);
                }
            }
        }

        // Null when the base returned null, and then no icon work is done.
        return viewCellData;
    }


    // ==================================================================
    // PROTECTED METHODS
    // ==================================================================

    /*
     * @see dtv.pos.framework.ui.listview.AbstractViewElement#createPrettyListCell()
     */
    @Override
    protected PosPrettyListCell createPrettyListCell() {
        // Uses the factory's ordinary list cell, where the header element uses the header variant.
        return PosComponentFactory.getInstance().createPrettyListCell();
    }

}
