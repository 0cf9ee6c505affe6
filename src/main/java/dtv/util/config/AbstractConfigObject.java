package dtv.util.config;

import java.io.Serializable;

/**
 * Base of the configuration objects: keeps where the object was read from and whether it was
 * changed since it was read ({@link #setClean()} marks it as read).
 */
public abstract class AbstractConfigObject
    implements IConfigObject, IHasSourceDescription, Serializable {

  private static final long serialVersionUID = 1L;

  private String _sourceUrl;
  private int _sourceLineNumber;
  private boolean _dirty = true;

  @Override
  public String getSourceDescription() {
    return (_sourceUrl == null) ? "unknown source" : _sourceUrl + ":" + _sourceLineNumber;
  }

  @Override
  public int getSourceLineNumber() {
    return _sourceLineNumber;
  }

  @Override
  public String getSourceUrl() {
    return _sourceUrl;
  }

  /**
   * Tells whether this object was changed since it was read.
   */
  public boolean isDirty() {
    return _dirty;
  }

  /**
   * Marks this object as unchanged since it was read.
   */
  public void setClean() {
    _dirty = false;
  }

  @Override
  public void setSourceInfo(String argSourceUrl, int argLineNumber) {
    _sourceUrl = argSourceUrl;
    _sourceLineNumber = argLineNumber;
  }

  /**
   * Marks this object as changed.
   */
  protected void setDirty() {
    _dirty = true;
  }
}
