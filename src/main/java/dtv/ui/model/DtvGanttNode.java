/*
 * Describes one Gantt row: a name plus an array of bars, where each bar (Data) pairs a Range of
 * untyped start and end objects with an optional Appearance carrying colours, text, border and
 * image. The convenience constructors build a single bar through toData and funnel into the array
 * constructor, which stores the name and array. The three nested classes hold only final fields
 * set in their constructors and expose them through getters.
 */
package dtv.ui.model;

import java.awt.Color;
import java.awt.Image;
import java.util.List;

public class DtvGanttNode implements IGanttNode {

  private final Object name_;

  private final IData[] data_;

  /**
   * Always creates an Appearance, even when colours and text are all null, so nodes built from
   * start and end values return a non-null appearance for their bar.
   */
  private static IData toData(Object argStart, Object argEnd, Color argBgColor, String argText,
      Color argFgColor) {
    return new Data(new Range(argStart, argEnd), new Appearance(argBgColor, argFgColor, argText));
  }

  public DtvGanttNode(Object argName) {
    this(argName, (IData)null);
  }

  public DtvGanttNode(Object argName, IData argData) {
    this(argName, new IData[] { argData });
  }

  /**
   * A null array becomes an empty one, so getData never returns null; a non-null array is stored
   * as given, not copied.
   */
  public DtvGanttNode(Object argName, IData[] argData) {
    name_ = argName;
    data_ = (argData == null) ? new Data[0] : argData;
  }

  public DtvGanttNode(Object argName, List<Data> argData) {
    // Converts the list to a Data array; a null list gives a node with no bars.
    this(argName, (argData == null) ? new Data[0] : argData.toArray(new Data[argData.size()]));
  }

  public DtvGanttNode(Object argName, Object argStart, Object argEnd) {
    this(argName, toData(argStart, argEnd, null, null, null));
  }

  public DtvGanttNode(Object argName, Object argStart, Object argEnd, Color argBgColor) {
    this(argName, toData(argStart, argEnd, argBgColor, null, null));
  }

  public DtvGanttNode(Object argName, Object argStart, Object argEnd, Color argBgColor,
      String argText) {
    this(argName, toData(argStart, argEnd, argBgColor, argText, null));
  }

  public DtvGanttNode(Object argName, Object argStart, Object argEnd, Color argBgColor,
      String argText, Color argFgColor) {
    this(argName, toData(argStart, argEnd, argBgColor, argText, argFgColor));
  }

  public DtvGanttNode(Object argName, Object argStart, Object argEnd, String argText) {
    this(argName, toData(argStart, argEnd, null, argText, null));
  }

  public DtvGanttNode(Object argName, Object argStart, Object argEnd, String argText,
      Color argFgColor) {
    this(argName, toData(argStart, argEnd, null, argText, argFgColor));
  }

  @Override
  public IData[] getData() {
    // Returns the stored array itself, so a caller writing to its elements changes this node.
    return data_;
  }

  @Override
  public Object getName() {
    return name_;
  }

  public static class Appearance implements IAppearance {

    private final Color bgColor_;

    private final Color fgColor_;

    private final Color borderColor_;

    private final Image image_;

    private final String text_;

    private final int borderStyle_;

    private final boolean stretchImage_;

    public Appearance(Color argBgColor) {
      // Constructors without a border style pass -1 and those without an image stretch flag pass
      // true; text, foreground and border colour stay null unless given.
      this(argBgColor, null, null, null, -1, null, true);
    }

    public Appearance(Color argBgColor, Color argBorderColor, int argBorderStyle) {
      this(argBgColor, null, null, argBorderColor, argBorderStyle, null, true);
    }

    public Appearance(Color argBgColor, Color argFgColor, String argText) {
      this(argBgColor, argFgColor, argText, null, -1, null, true);
    }

    public Appearance(Color argBgColor, Color argFgColor, String argText, Color argBorderColor,
        int argBorderStyle) {
      this(argBgColor, argFgColor, argText, argBorderColor, argBorderStyle, null, true);
    }

    /**
     * Every other Appearance constructor delegates here; any argument may be null and nothing is
     * checked.
     */
    public Appearance(Color argBgColor, Color argFgColor, String argText, Color argBorderColor,
        int argBorderStyle, Image argImage, boolean argStretchImage) {
      bgColor_ = argBgColor;
      fgColor_ = argFgColor;
      text_ = argText;
      borderColor_ = argBorderColor;
      borderStyle_ = argBorderStyle;
      image_ = argImage;
      stretchImage_ = argStretchImage;
    }

    public Appearance(Color argBorderColor, int argBorderStyle, Image argImage,
        boolean argStretchImage) {
      this(null, null, null, argBorderColor, argBorderStyle, argImage, argStretchImage);
    }

    @Override
    public Color getBgColor() {
      return bgColor_;
    }

    @Override
    public Color getBorderColor() {
      return borderColor_;
    }

    @Override
    public int getBorderStyle() {
      return borderStyle_;
    }

    @Override
    public Color getFgColor() {
      return fgColor_;
    }

    @Override
    public Image getImage() {
      return image_;
    }

    @Override
    public String getText() {
      return text_;
    }

    @Override
    public boolean isImageStretched() {
      return stretchImage_;
    }
  }

  public static class Data implements IData {

    private final IRange range_;

    private final IAppearance appearance_;

    public Data(IRange argRange) {
      // Bars built this way have a null appearance, unlike those created through toData.
      this(argRange, null);
    }

    public Data(IRange argRange, IAppearance argAppearance) {
      range_ = argRange;
      appearance_ = argAppearance;
    }

    @Override
    public IAppearance getAppearance() {
      return appearance_;
    }

    @Override
    public IRange getRange() {
      return range_;
    }
  }

  public static class Range implements IRange {

    private final Object start_;

    private final Object end_;

    /**
     * Start and end are kept as plain objects with no check on type or order; callers must supply
     * values that whatever reads the range can interpret.
     */
    public Range(Object argStart, Object argEnd) {
      start_ = argStart;
      end_ = argEnd;
    }

    @Override
    public Object getEnd() {
      return end_;
    }

    @Override
    public Object getStart() {
      return start_;
    }
  }
}
