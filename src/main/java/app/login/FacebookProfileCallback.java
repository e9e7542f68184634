/*
 * Receives the Graph /me response started in FacebookLoginHandler.onSuccess and passes its JSON
 * body to fetchProfile, reporting a login failure when either the response or its JSON body is
 * null.
 */
package app.login;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

public class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {

    public final FacebookLoginHandler handler;

    public FacebookProfileCallback(FacebookLoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        if (response == null) {
            FacebookLoginHandler.reportFailure(handler);
            return;
        }

        JSONObject jsonObject = response.getJSONObject();
        if (jsonObject == null) {
            FacebookLoginHandler.reportFailure(handler);
            return;
        }
        FacebookLoginHandler.handleProfile(handler, jsonObject);
    }
}
