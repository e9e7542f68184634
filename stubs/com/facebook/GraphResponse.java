// Stand-in for facebook-core GraphResponse (host SDK not rebuilt): a JSON body or an error.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final GraphRequest request;
    private final JSONObject json;
    private final FacebookRequestError error;

    GraphResponse(GraphRequest request, JSONObject json, FacebookRequestError error) {
        this.request = request;
        this.json = json;
        this.error = error;
    }

    public GraphRequest getRequest() {
        return request;
    }

    public JSONObject getJSONObject() {
        return json;
    }

    public FacebookRequestError getError() {
        return error;
    }

    public String getRawResponse() {
        // Null on error here, unlike the SDK, which keeps the error body.
        return json == null ? null : json.toString();
    }
}
