package dtv.pos.framework.ui.prompt;

import com.micros.xstore.config.prompt.SeverityType;

import dtv.i18n.IFormattable;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.ui.ActionDisplayType;
import dtv.ui.swing.text.IStyler;
import dtv.util.config.IHasSourceDescription;

import java.awt.Color;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * A read-only interface used to provide Prompt configuration information.
 *
 */
public interface IPrompt extends IHasSourceDescription {

    /**
     * Get the action display type.
     * @return A {@link ActionDisplayType}
     */
    ActionDisplayType getActionDisplayType();

    /**
     * Get the actions
     * @return The list of {@link IXstAction} instances
     */
    List<IXstAction> getActions();

    /**
     * Provides the resource key used to indicate the background that should be displayed with the
     * prompt if applicable.
     * @return A resource key
     */
    String getBackgroundKey();

    /**
     * Provides the Icon that should be displayed with the Prompt
     * @return A volatile ImageIcon
     */
    ImageIcon getIcon();

    /**
     * Provides access to list prompt properties
     * @return The ListPromptProperties
     */
    ListPromptProperties getListPromptProperties();

    /**
     * A resource key that may be used to display a logo on the prompt if applicable
     * @return The resource key
     */
    String getLogoKey();

    /**
     * Get the message to display in the View.
     * @param defaults optional details used to populate the text and replace tokens
     * @return The message
     */
    IFormattable getMessage(IFormattable... defaults);

    /**
     * Returns the key used to retrieve this prompt from the {@link IPromptFactory}
     * @return The key for the prompt
     */
    String getPromptKey();

    /**
     * Get the secondary message to display in the View.
     * @param defaults optional details used to populate the text and replace tokens
     * @return The secondary message
     */
    IFormattable getSecondaryMessage(IFormattable... defaults);

    /**
     * Provides the {@link SeverityType} that may be used to indicate the importance.
     * @return The severity if applicable.  May be null.
     */
    SeverityType getSeverity();

    /**
     * Provides the sound for the prompt if applicable.
     * @return The sound
     */
    String getSound();

    /**
     * Obtains the {@link IStyler} for the prompt if applicable.
     * @return An IStyler or null
     */
    IStyler getStyler();

    /**
     * Provides access to the table prompt properties.
     * @return The TablePromptProperties
     */
    TablePromptProperties getTablePromptProperties();

    /**
     * Provides the RGB color that should be used if applicable.
     * @return The RGB color
     */
    Color getTextColor();

    /**
     * Provides access to the text prompt properties.
     * @return The DataFieldProperties
     */
    DataFieldProperties getTextPromptProperties();

    /**
     * Provides the title for the prompt
     * @param defaults optional details used to populate the text and replace tokens
     * @return The title
     */
    IFormattable getTitle(IFormattable... defaults);

    /**
     * Provides the touch triggered action for the prompt if applicable
     * @return An IXstAction
     */
    IXstAction getTouchAction();

    /**
     * Get prompt type.
     * @return The prompt type
     */
    String getType();

    /**
     * Modality indicator.
     * @return true if modal, else false
     */
    boolean isModal();

}
