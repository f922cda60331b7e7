// Stand-in for the Facebook SDK (com.facebook.GraphRequest): builds a "me" request; nothing sends
// it (the project never executes it, and there is no Graph API here).
package com.facebook;

import org.json.JSONObject;

public class GraphRequest {

    private GraphRequest() {
    }

    /**
     * The token and callback are dropped here, so the callback never runs.
     */
    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest();
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
