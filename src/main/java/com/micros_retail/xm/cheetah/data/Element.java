package com.micros_retail.xm.cheetah.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A styled block of rows, such as a list line or a header.
 */
public class Element extends StyledObject {

  private String _id;
  private ElementType _elementType;
  private String _iconKey;
  private List<Row> _rows = new ArrayList<>();
  private Element _summaryElement;

  /** @return the id */
  public String getId() {
    return _id;
  }

  /** @param argId the id */
  public void setId(String argId) {
    _id = argId;
  }

  /** @return the element type */
  public ElementType getElementType() {
    return _elementType;
  }

  /** @param argElementType the element type */
  public void setElementType(ElementType argElementType) {
    _elementType = argElementType;
  }

  /** @return the icon key */
  public String getIconKey() {
    return _iconKey;
  }

  /** @param argIconKey the icon key */
  public void setIconKey(String argIconKey) {
    _iconKey = argIconKey;
  }

  /** @return the rows */
  public List<Row> getRows() {
    return _rows;
  }

  /** @param argRows the rows */
  public void setRows(List<Row> argRows) {
    _rows = argRows;
  }

  /** @return the summary element */
  public Element getSummaryElement() {
    return _summaryElement;
  }

  /** @param argSummaryElement the summary element */
  public void setSummaryElement(Element argSummaryElement) {
    _summaryElement = argSummaryElement;
  }

  /** Kind of line an element shows. */
  public enum ElementType {
    GENERIC, SALE_LINE, DEAL_LINE, DISCOUNT_LINE, TENDER_LINE, COMMENT, COMMISSIONED_ASSOCIATE;
  }

}
