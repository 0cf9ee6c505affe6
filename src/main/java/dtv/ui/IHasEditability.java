/*
 * Reports, through a single boolean query, whether an object is editable.
 */
package dtv.ui;

public interface IHasEditability {

  boolean isEditable();
}
