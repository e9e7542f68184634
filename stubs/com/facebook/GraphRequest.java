// Stand-in for facebook-core GraphRequest (host SDK not rebuilt): answers "me" and "/{id}/picture" from the signed-in account, offline.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No request leaves the process. The token must be one the stand-in login handed out; "me" gives
 * the fields asked for (or id,name), "/{id}/picture" gives data.url when the account has a picture.
 * Other paths answer an error. The callback runs on the main thread.
 */
public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final AccessToken accessToken;
    private final String graphPath;
    private Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : new Bundle(parameters);
        this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET,
                callback == null ? null : response -> callback.onCompleted(response.getJSONObject(), response));
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters == null ? new Bundle() : new Bundle(parameters);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public String getGraphPath() {
        return graphPath;
    }

    public void executeAsync() {
        FacebookSdk.getExecutor().execute(() -> {
            GraphResponse response = execute();
            if (callback != null) {
                MAIN.post(() -> callback.onCompleted(response));
            }
        });
    }

    private GraphResponse execute() {
        JSONObject profile = accessToken == null ? null : FacebookAccounts.profile(accessToken.getToken());
        if (profile == null) {
            return new GraphResponse(this, null, new FacebookRequestError(190, "OAuthException", "Invalid OAuth access token."));
        }
        String path = graphPath == null ? "" : graphPath.replaceAll("^/+", "");
        String id = profile.optString("id");
        try {
            if (httpMethod == HttpMethod.GET && (path.equals("me") || path.equals(id))) {
                String fields = parameters.getString("fields", "id,name");
                JSONObject out = new JSONObject();
                for (String f : fields.split(",")) {
                    String key = f.trim();
                    // A picture field is dropped here, whereas Graph returns picture as an object
                    // that holds data.url.
                    if (profile.has(key) && !key.equals("picture")) {
                        out.put(key, profile.get(key));
                    }
                }
                return new GraphResponse(this, out, null);
            }
            // Answers as the Graph API does with redirect=false, whatever redirect is set to;
            // otherwise the real endpoint redirects to the image itself.
            if (httpMethod == HttpMethod.GET && (path.equals(id + "/picture") || path.equals("me/picture"))) {
                String url = profile.optString("picture");
                if (url.isEmpty()) {
                    return new GraphResponse(this, null, new FacebookRequestError(100, "GraphMethodException", "No picture for this user."));
                }
                JSONObject data = new JSONObject();
                data.put("url", url);
                data.put("is_silhouette", false);
                data.put("height", Integer.parseInt(parameters.getString("height", "50")));
                data.put("width", Integer.parseInt(parameters.getString("width", "50")));
                return new GraphResponse(this, new JSONObject().put("data", data), null);
            }
        } catch (JSONException | NumberFormatException e) {
            return new GraphResponse(this, null, new FacebookRequestError(100, "GraphMethodException", e.getMessage()));
        }
        // POST, DELETE and any other path fail here, where the SDK would send them to the Graph
        // API.
        return new GraphResponse(this, null, new FacebookRequestError(100, "GraphMethodException", "Unsupported request: " + httpMethod + " " + graphPath));
    }
}
