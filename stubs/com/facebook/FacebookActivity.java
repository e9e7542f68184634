// Stand-in for the Facebook login screen (host SDK not rebuilt): answers with the account the run names, or cancels.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The account comes from the starting intent's extra "signin.account", else the system property
 * signin.facebook.account, else signin.account, in the form "id,name[,token[,email[,photoUrl]]]"
 * (the token defaults to the id). No account, or "cancel", cancels the login. The account is
 * registered so that Graph requests with its token answer from it. Declare it in the manifest.
 */
public class FacebookActivity extends Activity {
    public static final String EXTRA_PERMISSIONS = "facebook.permissions";
    public static final String EXTRA_TOKEN = "facebook.token";
    public static final String EXTRA_USER_ID = "facebook.user_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String spec = getIntent().getStringExtra("signin.account");
        if (spec == null) {
            spec = System.getProperty("signin.facebook.account", System.getProperty("signin.account"));
        }
        String[] parts = spec == null ? new String[0] : spec.split(",", -1);
        if (parts.length < 2 || parts[0].trim().isEmpty() || "cancel".equals(spec.trim())) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        String id = parts[0].trim();
        String name = parts[1].trim();
        String token = parts.length > 2 && !parts[2].trim().isEmpty() ? parts[2].trim() : id;
        ArrayList<String> permissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
        JSONObject profile = new JSONObject();
        try {
            profile.put("id", id);
            profile.put("name", name);
            int space = name.indexOf(' ');
            profile.put("first_name", space < 0 ? name : name.substring(0, space));
            profile.put("last_name", space < 0 ? "" : name.substring(space + 1));
            if (parts.length > 3 && !parts[3].trim().isEmpty() && permissions != null && permissions.contains("email")) {
                profile.put("email", parts[3].trim());
            }
            if (parts.length > 4 && !parts[4].trim().isEmpty()) {
                profile.put("picture", parts[4].trim());
            }
        } catch (JSONException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        FacebookAccounts.register(token, profile);
        Intent data = new Intent();
        data.putExtra(EXTRA_TOKEN, token);
        data.putExtra(EXTRA_USER_ID, id);
        data.putStringArrayListExtra(EXTRA_PERMISSIONS, permissions == null ? new ArrayList<>() : permissions);
        setResult(RESULT_OK, data);
        finish();
    }
}
