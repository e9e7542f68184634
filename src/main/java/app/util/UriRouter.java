/*
 * Turns a deep-link string into an Intent for an app screen by testing its path segments against
 * keywords. Keywords are checked in a fixed order, and the first match wins. The query parameters
 * aid, type, pos and callType are copied into extras where a target needs them. Any failure, such
 * as no path, a missing required aid or a non-numeric type, returns null instead of throwing.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sun.common.login.login.UILogin;
import com.sun.common.ui.act.mvp.main.UIMain;
import com.sun.common.ui.act.mvp.main.home.UIHomePage;
import com.sun.common.ui.act.mvp.me.premium.UIPremiumMember;
import com.sun.common.ui.act.mvp.me.report.UIReport;
import com.sun.common.ui.act.mvp.me.store.UIStore;
import com.sun.common.ui.act.mvp.me.wallet.UIWallet;
import com.sun.common.ui.act.mvp.msg.UICallsRecord;
import com.sun.common.ui.act.mvp.msg.UIOfficial;
import com.sun.common.ui.act.mvp.msg.chat.UIChat;

import java.util.List;

import com.tools.log.Logger;

/**
 * 处理外链的跳转
 */

public class UriRouter {
    /**
     * 将uri解析为Intent
     */
    public static Intent parseUriToIntent(Context context, String uriAppJump) {
        Logger.i("parseUri url " + uriAppJump);
        Intent intent = new Intent();
        try {
            Uri uri = Uri.parse(uriAppJump);
            List<String> pathSegments = uri.getPathSegments();
            // contains compares whole segments, so "pay" matches a /pay/x path but not /payment. A
            // URI with no path throws here and yields null.
            if (!(pathSegments != null && !pathSegments.isEmpty())) {
                throw new Exception("uri path null");
            }
            // Order settles overlaps: a path holding both "pay" and "main" opens UIWallet. "pay"
            // and "gold" both set checkLogin and open UIWallet.
            if (pathSegments.contains("pay")) {
                //直接跳到充值页面，判断是否已经登录
                intent.putExtra("checkLogin", true);
                intent.setClass(context, UIWallet.class);
            } else if (pathSegments.contains("recharge")) {
                //直接跳到充值页面
                intent.setClass(context, UIStore.class);
            } else if (pathSegments.contains("main")) {
                intent.setClass(context, UIMain.class);
                // Tab index for UIMain: videochat 0, rank 1, message 2, me 3. With none of these,
                // no position extra is set.
                if (pathSegments.contains("videochat")) {
                    intent.putExtra("position", 0);
                } else if (pathSegments.contains("rank")) {
                    intent.putExtra("position", 1);
                    String type = uri.getQueryParameter("type");
                    if (!TextUtils.isEmpty(type)) {
                        // parseInt throws on a non-numeric type, and the catch turns that into
                        // null. Example: /main/rank?type=2&pos=5 gives position 1, type 2 and pos
                        // as the string "5". pos is read only when type is present.
                        intent.putExtra("type", Integer.parseInt(type));
                        String pos = uri.getQueryParameter("pos");
                        if (!TextUtils.isEmpty(pos)) {
                            intent.putExtra("pos", pos);
                        }
                    }
                } else if (pathSegments.contains("message")) {
                    intent.putExtra("position", 2);
                } else if (pathSegments.contains("me")) {
                    intent.putExtra("position", 3);
                }
            } else if (pathSegments.contains("official")) {
                intent.setClass(context, UIOfficial.class);
            } else if (pathSegments.contains("msg")) {
                // msg, homepage and videocall each require a non-empty aid; without one the whole
                // route returns null.
                String aid = uri.getQueryParameter("aid");
                if (TextUtils.isEmpty(aid)) {
                    throw new Exception("msg no aid");
                }
                intent.setClass(context, UIChat.class);
                intent.putExtra("aid", aid);
            } else if (pathSegments.contains("homepage")) {
                String aid = uri.getQueryParameter("aid");
                if (TextUtils.isEmpty(aid)) {
                    throw new Exception("homepage no aid");
                }
                intent.setClass(context, UIHomePage.class);
                intent.putExtra("aid", aid);
            } else if (pathSegments.contains("vip")) {
                intent.setClass(context, UIPremiumMember.class);
            } else if (pathSegments.contains("gold")) {
                intent.putExtra("checkLogin", true);
                intent.setClass(context, UIWallet.class);
            } else if (pathSegments.contains("login")) {
                intent.setClass(context, UILogin.class);
            } else if (pathSegments.contains("call")) {
                intent.setClass(context, UICallsRecord.class);
            } else if (pathSegments.contains("videocall")) {
                String aid = uri.getQueryParameter("aid");
                if (TextUtils.isEmpty(aid)) {
                    throw new Exception("videocall no aid");
                }
                intent.setClass(context, UIHomePage.class);
                intent.putExtra("aid", aid);
                String callType = uri.getQueryParameter("callType");
                // callType is copied even when absent, in which case the extra holds null.
                intent.putExtra("callType", callType);
            }
            // When no keyword matches, this intent is still returned with no target class set.
            return intent;
        } catch (Throwable ignored) {
        }
        return null;
    }
}
