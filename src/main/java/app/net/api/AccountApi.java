package app.net.api;

import com.sun.common.model.SettingsListBean;

import java.util.List;

import app.gift.bean.BaseBean;
import async.core.AsyncResult;

/**
 * Account settings calls.
 */
public interface AccountApi {

    AsyncResult<BaseBean> logout();

    /**
     * Each setter sends a single int status.
     */
    AsyncResult<BaseBean> setNotifyEnabled(int status);

    AsyncResult<BaseBean> setPrivacy(int status);

    AsyncResult<BaseBean> setLanguage(int status);

    AsyncResult<List<SettingsListBean>> getSettings();

}
