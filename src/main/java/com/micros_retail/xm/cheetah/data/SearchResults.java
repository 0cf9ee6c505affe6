package com.micros_retail.xm.cheetah.data;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.micros_retail.xm.cheetah.data.field.SelectableValue;

import java.util.List;

/**
 * The values found for a search field.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "__typeName")
public class SearchResults {

  private String _searchFieldId;
  private List<SelectableValue> _results;

  /** @return the search field id */
  public String getSearchFieldId() {
    return _searchFieldId;
  }

  /** @param argSearchFieldId the search field id */
  public void setSearchFieldId(String argSearchFieldId) {
    _searchFieldId = argSearchFieldId;
  }

  /** @return the results */
  public List<SelectableValue> getResults() {
    return _results;
  }

  /** @param argResults the results */
  public void setResults(List<SelectableValue> argResults) {
    _results = argResults;
  }

}
