package com.micros_retail.xm.cheetah.data;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One selectable entry of a list.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "__typeName")
public class ListItem {

  private String _id;
  private List<Element> _elements = new ArrayList<>();

  /** @return the id */
  public String getId() {
    return _id;
  }

  /** @param argId the id */
  public void setId(String argId) {
    _id = argId;
  }

  /** @return the elements */
  public List<Element> getElements() {
    return _elements;
  }

  /** @param argElements the elements */
  public void setElements(List<Element> argElements) {
    _elements = argElements;
  }

}
