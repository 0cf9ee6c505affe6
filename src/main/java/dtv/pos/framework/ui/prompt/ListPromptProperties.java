package dtv.pos.framework.ui.prompt;

import com.micros.xstore.config.prompt.PromptType;

import dtv.pos.common.ViewElementType;
import dtv.pos.iframework.ui.SelectionMode;

/**
 * Properties pertaining to list prompts
 *
 */
public class ListPromptProperties {

    private ViewElementType _headerViewType;
    private ViewElementType _elementViewType;
    private String _elementRuleSet;
    private SelectionMode _selectionMode = SelectionMode.SINGLE_SELECTION;

    /**
     * Parse config
     * @param argListPromptConfig The prompt configuration
     */
    public ListPromptProperties(PromptType argListPromptConfig) {

        if (argListPromptConfig.getListViewHeaderType() != null) {
            // valueOf requires an exact ViewElementType name and throws IllegalArgumentException
            // otherwise.
            _headerViewType = ViewElementType.valueOf(argListPromptConfig.getListViewHeaderType());
        }

        if (argListPromptConfig.getListViewType() != null) {
            _elementViewType = ViewElementType.valueOf(argListPromptConfig.getListViewType());
        }

        // The header falls back to the element view type, and both stay null when neither is
        // configured.
        if (_headerViewType == null) {
            _headerViewType = _elementViewType;
        }

        _elementRuleSet = argListPromptConfig.getListViewRuleSet();

        // Selection stays single unless a data selection names another mode; an unlisted mode
        // keeps it single. A data selection with a null mode makes the switch throw
        // NullPointerException.
        if (argListPromptConfig.getDataSelection() != null) {

            switch (argListPromptConfig.getDataSelection().getSelectionMode()) {
                case MULTIPLE:
                    _selectionMode = SelectionMode.MULTIPLE_SELECTION;
                    break;
                case SINGLE:
                    _selectionMode = SelectionMode.SINGLE_SELECTION;
                    break;
                case UNSELECTABLE:
                    _selectionMode = SelectionMode.NO_SELECTION;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the rule set configured to be utilized
     * @return A rule set name
     */
    public String getElementRuleSet() {
        return _elementRuleSet;
    }

    /**
     * Returns the type of view to use in the model created.
     * @return The element view type
     */
    public ViewElementType getElementViewType() {
        return _elementViewType;
    }

    /**
     * Returns the header type to be used if applicable.
     * @return The header view type
     */
    public ViewElementType getHeaderViewType() {
        return _headerViewType;
    }

    /**
     * Returns the selection mode indicated by the configuration or a default of single selection if
     * not provided
     * @return The selection mode
     */
    public SelectionMode getSelectionMode() {
        return _selectionMode;
    }

}
