// Stand-in for the Facebook SDK's GraphResponse: the JSON answer of a GraphRequest, or its error.
package com.facebook;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exactly one of getJSONObject and getError is non-null.
 */
public class GraphResponse {

    private JSONObject jsonObject;
    private FacebookException error;

    /**
     * An HTTP answer: a status below 400 with a JSON object body is a success, anything else an
     * error naming the status and body.
     */
    GraphResponse(int responseCode, String body) {
        if (responseCode >= 400) {
            error = new FacebookException("HTTP " + responseCode + ": " + body);
            return;
        }
        try {
            jsonObject = new JSONObject(body);
        } catch (JSONException e) {
            error = new FacebookException("Not a JSON object: " + body);
        }
    }

    /**
     * A call that got no answer, e.g. the server could not be reached.
     */
    GraphResponse(FacebookException error) {
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    public FacebookException getError() {
        return error;
    }
}
