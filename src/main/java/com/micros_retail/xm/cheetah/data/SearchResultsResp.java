package com.micros_retail.xm.cheetah.data;

/**
 * Response to a search field request.
 */
public class SearchResultsResp extends CheetahState {

  private int _requestId;
  private SearchResults _searchResults;

  /** @return the request id */
  public int getRequestId() {
    return _requestId;
  }

  /** @param argRequestId the request id */
  public void setRequestId(int argRequestId) {
    _requestId = argRequestId;
  }

  /** @return the search results */
  public SearchResults getSearchResults() {
    return _searchResults;
  }

  /** @param argSearchResults the search results */
  public void setSearchResults(SearchResults argSearchResults) {
    _searchResults = argSearchResults;
  }

}
