package oracle.retail.xstore.util.htmlgen;

import com.micros_retail.xm.cheetah.data.Cell;
import com.micros_retail.xm.cheetah.data.Color;
import com.micros_retail.xm.cheetah.data.Element;
import com.micros_retail.xm.cheetah.data.Row;
import com.micros_retail.xm.cheetah.data.StyledObject;

import org.apache.commons.text.StringEscapeUtils;

/**
 * Converts a list element of the client protocol into HTML: the element's icon, then each row as a
 * flex row of its cells, placed by their start and width (percentages of the row), then the
 * summary element. Colors, font size and style, strike-through, alignment and wrapping of the
 * element and its cells become CSS. Subclasses decide how images are written.
 */
public abstract class AbstractConvertToHtml {

  private final String _imageBasePath;

  /**
   * Constructor.
   *
   * @param argImageBasePath put in front of image paths in image tags, or null to use them as they are
   */
  protected AbstractConvertToHtml(String argImageBasePath) {
    _imageBasePath = argImageBasePath;
  }

  /**
   * Converts an element into HTML.
   *
   * @param argElement the element
   * @return the HTML
   */
  public String convertToHtml(Element argElement) {
    StringBuilder html = new StringBuilder();
    html.append("<div style=\"display: flex; flex-direction: column; ").append(style(argElement)).append("\">");
    if (argElement.getIconKey() != null) {
      String icon = getImageTag(argElement);
      if (icon != null) {
        html.append(icon);
      }
    }
    if (argElement.getRows() != null) {
      for (Row row : argElement.getRows()) {
        html.append("<div style=\"display: flex; flex-direction: row;");
        if (Boolean.TRUE.equals(row.getFill())) {
          html.append(" flex: 1;");
        }
        html.append("\">");
        int end = 0;
        if (row.getCells() != null) {
          for (Cell cell : row.getCells()) {
            appendCell(html, cell, Math.max(cell.getStart() - end, 0));
            end = Math.max(end, cell.getStart()) + cell.getWidth();
          }
        }
        html.append("</div>");
      }
    }
    if (argElement.getSummaryElement() != null) {
      html.append(convertToHtml(argElement.getSummaryElement()));
    }
    html.append("</div>");
    return html.toString();
  }

  /**
   * Returns the image tag of an element's icon.
   *
   * @param argElement the element
   * @return the tag, or an empty string if the element has no icon
   */
  public String getImageTag(Element argElement) {
    return (argElement.getIconKey() == null) ? "" : getImageTag(argElement.getIconKey(), "");
  }

  /**
   * Returns the image tag of an image path.
   *
   * @param argPath the image path
   * @param argAltText the alternative text
   * @return the tag
   */
  public String getImageTag(String argPath, String argAltText) {
    String src = (_imageBasePath == null) ? argPath : _imageBasePath + argPath;
    return "<img src=\"" + StringEscapeUtils.escapeHtml4(src) + "\" alt=\""
        + StringEscapeUtils.escapeHtml4((argAltText == null) ? "" : argAltText) + "\">";
  }

  private void appendCell(StringBuilder argHtml, Cell argCell, int argOffset) {
    argHtml.append("<div style=\"flex: 0 0 ").append(argCell.getWidth()).append("%; ");
    if (argOffset > 0) {
      argHtml.append("margin-left: ").append(argOffset).append("%; ");
    }
    if (argCell.getHorizontalAlignment() != null) {
      argHtml.append("text-align: ").append(argCell.getHorizontalAlignment().name().toLowerCase()).append("; ");
    }
    if (argCell.getVerticalAlignment() != null) {
      String align = argCell.getVerticalAlignment() == Cell.CellVerticalAlignment.Top ? "flex-start"
          : argCell.getVerticalAlignment() == Cell.CellVerticalAlignment.Bottom ? "flex-end" : "center";
      argHtml.append("align-self: ").append(align).append("; ");
    }
    argHtml.append(argCell.getWrapText() ? "white-space: normal; " : "white-space: nowrap; overflow: hidden; text-overflow: ellipsis; ");
    argHtml.append(style(argCell)).append("\">");

    String text = (argCell.getText() == null) ? "" : argCell.getText();
    if (argCell.getValueType() == Cell.CellValueType.Image) {
      String image = getImageTag(text, argCell.getAltText());
      if (image != null) {
        argHtml.append(image);
      }
    }
    else if (argCell.getValueType() == Cell.CellValueType.Anchor) {
      String escaped = StringEscapeUtils.escapeHtml4(text);
      argHtml.append("<a href=\"").append(escaped).append("\">").append(escaped).append("</a>");
    }
    else {
      argHtml.append(StringEscapeUtils.escapeHtml4(text));
    }
    argHtml.append("</div>");
  }

  private static String style(StyledObject argStyled) {
    StringBuilder css = new StringBuilder();
    appendColor(css, "color", argStyled.getForeground());
    appendColor(css, "background-color", argStyled.getBackground());
    if (argStyled.getFontSize() > 0) {
      css.append("font-size: ").append(argStyled.getFontSize()).append("px; ");
    }
    if (argStyled.getFontStyle() != null) {
      switch (argStyled.getFontStyle()) {
        case BOLD:
          css.append("font-weight: bold; ");
          break;
        case ITALIC:
          css.append("font-style: italic; ");
          break;
        case BOLD_ITALIC:
          css.append("font-weight: bold; font-style: italic; ");
          break;
        default:
          break;
      }
    }
    if (argStyled.getStrikeThru()) {
      css.append("text-decoration: line-through; ");
    }
    return css.toString().trim();
  }

  private static void appendColor(StringBuilder argCss, String argProperty, Color argColor) {
    if (argColor != null) {
      argCss.append(argProperty).append(": rgba(").append(argColor.getRed()).append(", ").append(argColor.getGreen())
          .append(", ").append(argColor.getBlue()).append(", ").append(argColor.getAlpha() / 255.0).append("); ");
    }
  }
}
