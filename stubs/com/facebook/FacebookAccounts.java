// Stand-in part of the Facebook SDK (host SDK not rebuilt): the accounts signed in through the stand-in login, by token; Graph answers from them.
package com.facebook;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class FacebookAccounts {
    private static final Map<String, JSONObject> BY_TOKEN = new HashMap<>();

    private FacebookAccounts() {
    }

    /** profile holds id, name and, when known, email, first_name, last_name, picture. */
    public static synchronized void register(String token, JSONObject profile) {
        BY_TOKEN.put(token, profile);
    }

    public static synchronized JSONObject profile(String token) {
        return token == null ? null : BY_TOKEN.get(token);
    }
}
