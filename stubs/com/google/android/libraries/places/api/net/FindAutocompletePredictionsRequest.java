package com.google.android.libraries.places.api.net;

/** Stand-in for the Places SDK's autocomplete request: the text typed so far. */
public class FindAutocompletePredictionsRequest {
    /**
     * Only the query; Places' request also carries bias, country, session token.
     */
    private final String query;

    private FindAutocompletePredictionsRequest(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String query;

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(query);
        }
    }
}
