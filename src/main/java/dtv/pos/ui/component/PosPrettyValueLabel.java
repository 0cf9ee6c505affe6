package dtv.pos.ui.component;

/**
 * Represents a label to display a value.
 *
 *
 */
@SuppressWarnings("serial")
public class PosPrettyValueLabel extends PosPrettyLabel {

}
