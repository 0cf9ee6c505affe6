package dtv.pos.framework.ui.prompt;

import com.micros.xstore.config.prompt.PromptType;

import dtv.pos.iframework.ui.SelectionMode;

/**
 * A value object that exposes the table properties.
 */
public class TablePromptProperties {
    private String _tableLayoutType;
    /**
     * Single selection holds when the config has no data selection or a mode not handled below.
     */
    private SelectionMode _selectionMode = SelectionMode.SINGLE_SELECTION;

    /**
     * Builds an object from the config values provided
     *
     * @param argTablePromptConfig the config value to use
     */
    public TablePromptProperties(PromptType argTablePromptConfig) {
        _tableLayoutType = argTablePromptConfig.getTableLayoutType();
        if (argTablePromptConfig.getDataSelection() != null) {
            switch (argTablePromptConfig.getDataSelection().getSelectionMode()) {
            case MULTIPLE:
                this._selectionMode = SelectionMode.MULTIPLE_SELECTION;
                break;
            case SINGLE:
                _selectionMode = SelectionMode.SINGLE_SELECTION;
                break;
            case UNSELECTABLE:
                _selectionMode = SelectionMode.NO_SELECTION;
                break;
            // Leaves the single-selection default in place.
            default:
                break;
            }
        }
    }

    /**
     * Returns the selectionMode.
     *
     * @return the selectionMode
     */
    public SelectionMode getSelectionMode() {
        return _selectionMode;
    }

    /**
     * Gets the tableLayoutType
     *
     * @return the tableLayoutType
     */
    public String getTableLayoutType() {
        return _tableLayoutType;
    }
}
