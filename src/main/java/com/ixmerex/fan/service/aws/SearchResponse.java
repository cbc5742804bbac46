/*
 * Holds one search's results, in the order SearchResponseDeserializer read them from the answer.
 */
package com.ixmerex.fan.service.aws;

import com.ixmerex.fan.model.SearchResult;

import java.util.List;

public class SearchResponse {

    private final List<SearchResult> searchResults;

    public SearchResponse(List<SearchResult> searchResults) {
        this.searchResults = searchResults;
    }

    public List<SearchResult> getSearchResults() {
        return searchResults;
    }
}
