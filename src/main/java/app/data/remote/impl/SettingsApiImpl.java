/*
 * Implements AccountApi with three preference setters and logout, all sent to the server, plus a
 * local getSettings that builds the settings screen's rows. getSettings first rewrites the
 * app-wide Resources locale from stored preferences and then reads every label through those
 * resources, so the titles and the strings they are compared with come from the same locale. The
 * rows are returned through Observable.just, so they are built on the calling thread, before any
 * subscriber exists.
 */
package app.data.remote.impl;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.sun.common.core.App;
import com.sun.common.model.SettingsListBean;

import in.videocall.hara.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.api.ApiClientProvider;
import app.gift.bean.BaseBean;
import app.net.api.AccountApi;
import app.net.rx.ApiResultTransformers;
import app.net.rx.RxSchedulers;
import app.util.LocaleManager;
import app.util.PrefsUtils;
import app.client.core.account.manager.UserManager;
import io.reactivex.Observable;

public class SettingsApiImpl implements AccountApi {

    @Override
    public Observable<BaseBean> logout() {
        return ApiClientProvider.getApiService().logout()
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<BaseBean> setNotifyEnabled(int val) {
        // Each int setter passes val unchanged: notify goes to setAcceptVoice, privacy to
        // setAcceptTalk and language to setRandomCall.
        return ApiClientProvider.getApiService().setAcceptVoice(val)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<BaseBean> setPrivacy(int val) {
        return ApiClientProvider.getApiService().setAcceptTalk(val)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<BaseBean> setLanguage(int val) {
        return ApiClientProvider.getApiService().setRandomCall(val)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<List<SettingsListBean>> getSettings() {

        // When the "is_ar" flag is set, Arabic is forced and the stored language code is ignored.
        boolean isArabic = PrefsUtils.getBoolean(App.getInstance(),"is_ar",false);

        Resources resources = App.getInstance().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        //获取设置的配置信息
        Configuration conf = resources.getConfiguration();
        Locale locale;
        if(isArabic){
            // The language comes from the preference, while the country and variant are copied
            // from LocaleManager.getLocale().
            locale =  new Locale("ar",LocaleManager.getLocale().getCountry(),LocaleManager.getLocale().getVariant());;
        }else {
            // Falls back to "en" when no language code has been saved.
            String lan = PrefsUtils.getString3(App.getInstance(), "setting_language_code", "en");
            locale =  new Locale(lan,LocaleManager.getLocale().getCountry(),LocaleManager.getLocale().getVariant());;

        }
        conf.setLocale(locale);
        // Changes the configuration of the shared app Resources, so the locale switch affects
        // every later string lookup in the process, not just this method.
        resources.updateConfiguration(conf, dm);


        Resources mResources = resources;
        List<SettingsListBean> list;
        list = new ArrayList<>();
        String[] titles = App.getInstance().getResources().getStringArray(R.array.cikappsetting_item_title_array);
        for (int i = 0; i < titles.length; i++) {
            SettingsListBean bean = new SettingsListBean();
            bean.title = titles[i];
            // type is the index in the full title array, taken before any filtering, so skipped
            // rows leave gaps: if row 2 is dropped, the next row still has type 3.
            bean.type = i;

            // Rows are matched by comparing translated titles, which works only because the titles
            // and the strings they are compared with are read in the same locale.
            if (TextUtils.equals(bean.title, mResources.getString(R.string.appsetting_item_environment))) {
                //全局环境 不显示
                continue;
            }

            //女用户不显示接听开关
            if(UserManager.getManager().isFemale()&&TextUtils.equals(bean.title, mResources.getString(R.string.accept_call_me))){
                continue;
            }
            if (TextUtils.equals(bean.title, mResources.getString(R.string.setting_language))) {
                // The stored code picks the subtitle: "ar" shows the Arabic label, "tr" shows
                // Turkish, and any other code, including the default "en", shows English.
                String lan = PrefsUtils.getString3(App.getInstance(), "setting_language_code", "en");
                if(TextUtils.equals("ar",lan)){
                    bean.subTitle = mResources.getString(R.string.area_ar);
                }else if(TextUtils.equals("tr",lan)){
                    bean.subTitle = mResources.getString(R.string.turkish);
                }else {
                    bean.subTitle = mResources.getString(R.string.area_en);
                }
            } else if (TextUtils.equals(bean.title, mResources.getString(R.string.accept_call_me))) {
                bean.hasSwitch = true;
                // The switch is on by default when the "is_accept_host_call" preference has never
                // been written.
                bean.isCheck = PrefsUtils.getBoolean("is_accept_host_call", true);
            }

            list.add(bean);
        }
        // The list is already built when just is called, so any error above is thrown to the
        // caller directly and never reaches a subscriber.
        return Observable.just(list);
    }
}
