package dtv.ui.swing.lists.grouping;

/**
 * IGroupItem represents a basic interface for all items of a GroupList.
 *
 */
public interface IGroupItem {
}
