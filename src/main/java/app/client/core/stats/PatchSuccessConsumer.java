package app.client.core.stats;

import com.sun.common.model.LoginInfo;

import java.util.HashMap;
import java.util.Map;

import app.analytics.Analytics;

/**
 * Login statistics: each login post is reported with its provider type and channel (its failure is
 * reported by PostInfoCallback as "login_post_info_failed").
 */
public class PatchSuccessConsumer {

    public static void recordLoginInfo(LoginInfo loginInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", loginInfo.type);
        params.put("channel", loginInfo.channel);
        Analytics.getInstance().onEvent("login_post_info", params);
    }
}
