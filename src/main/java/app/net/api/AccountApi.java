/*
 * Declares account and settings operations as RxJava Observables: getSettings emits a list of
 * SettingsListBean, and every other method here emits a BaseBean.
 */
package app.net.api;

import com.sun.common.model.SettingsListBean;

import java.util.List;

import app.gift.bean.BaseBean;
import io.reactivex.Observable;

public interface AccountApi {

    Observable<BaseBean> logout();

    Observable<BaseBean> setNotifyEnabled(int status);

    Observable<BaseBean> setPrivacy(int status);

    Observable<BaseBean> setLanguage(int status);

    Observable<List<SettingsListBean>> getSettings();

}
