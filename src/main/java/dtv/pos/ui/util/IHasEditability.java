package dtv.pos.ui.util;

/**
 * Provides a common interface for classes that can report whether they are
 * editable.
 * 
 */
public interface IHasEditability {

    /**
     * Gets the state indicating whether this object is editable.
     * 
     * @return {@code true} if editable, {@code false} otherwise
     */
    public boolean isEditable();
}
