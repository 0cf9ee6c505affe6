package dtv.docbuilding;

import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;

import java.util.Locale;

/**
 * A field of a document: text taken from the source object, placed at a location with a style and
 * an alignment, and formatted by an output formatter. Fields of higher priority are kept when
 * fields compete for room.
 */
public abstract class AbstractDocBuilderField {

  private final String _contents;
  private final String _style;
  private final Integer _location;
  private final DocBuilderAlignmentType _alignment;
  private final int _priority;
  private final IOutputFormatter _formatter;

  /**
   * Constructor.
   *
   * @param argContents the configured contents, e.g. the property read from the source
   * @param argStyle the style of the text
   * @param argLocation the column the field starts at, or null to follow the previous field
   * @param argAlignment the alignment of the text
   * @param argPriority the priority of the field
   * @param argFormatter the formatter of the text
   */
  protected AbstractDocBuilderField(String argContents, String argStyle, Integer argLocation,
      DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
    _contents = argContents;
    _style = argStyle;
    _location = argLocation;
    _alignment = argAlignment;
    _priority = argPriority;
    _formatter = argFormatter;
  }

  /**
   * Returns the text of the field for a source object.
   *
   * @param argSource the source object
   * @param argFactory the factory of the document being built
   * @param argLocale the locale of the document
   * @return the text
   */
  public abstract String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale);

  public String getContents() {
    return _contents;
  }

  public String getStyle() {
    return _style;
  }

  public Integer getLocation() {
    return _location;
  }

  public DocBuilderAlignmentType getAlignment() {
    return _alignment;
  }

  public int getPriority() {
    return _priority;
  }

  public IOutputFormatter getFormatter() {
    return _formatter;
  }
}
