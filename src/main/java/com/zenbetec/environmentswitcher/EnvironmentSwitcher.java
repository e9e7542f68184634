/*
 * Keeps a registry of switchable modules and their environments, remembers which environment the
 * App module uses, and tells registered listeners when that choice changes. A static initializer
 * registers the App module and its two environments before any method can run.
 * getAppEnvironmentBean reads a stored url, name and alias from SharedPreferences once, matches
 * them against the module's environment list and caches the result. setAppEnvironment writes the
 * same three keys, updates the cache and calls onEnvironmentChange only when the target differs
 * from the cached value. The listener list, the module list and the cached environment are all
 * static state shared by every caller.
 */
package com.zenbetec.environmentswitcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenbetec.environmentswitcher.bean.EnvironmentBean;
import com.zenbetec.environmentswitcher.bean.ModuleBean;
import com.zenbetec.environmentswitcher.listener.OnEnvironmentChangeListener;

import java.util.ArrayList;

/**
 * 环境切换管理器
 * <p>
 * 增加模块：
 * 1.增加ModuleBean到{@link #MODULE_LIST}中
 * <p>
 * 增加环境：
 * 1.增加EnvironmentBean到对应模块的环境列表中
 */
public final class EnvironmentSwitcher {
    // region variables
    public static final ArrayList ON_ENVIRONMENT_CHANGE_LISTENERS = new ArrayList(); // 监听列表

    /**
     * Raw list holding ModuleBean entries; getModuleList returns this same instance rather than a
     * copy.
     */
    public static final ArrayList MODULE_LIST = new ArrayList(); // 切换支持的模块列表

    // 切换框架切换支持的模块则在此增加
    // 下列为默认支持的模块
    public static final ModuleBean MODULE_APP = new ModuleBean("App", "");
    // 切换框架切换支持的模块环境则在此增加
    // 下列为默认模块的部分环境
    public static final EnvironmentBean APP_RELEASE_ENVIRONMENT = new EnvironmentBean("release", "2131755654", "正式", MODULE_APP);
    public static final EnvironmentBean APP_TEST_ENVIRONMENT = new EnvironmentBean("test", "", "测试", MODULE_APP);
    /**
     * Returned when isStored is false, and used as the fallback when nothing is stored or no
     * registered environment matches the stored values.
     */
    public static final EnvironmentBean DEFAULT_APP_ENVIRONMENT = APP_RELEASE_ENVIRONMENT;

    /**
     * Null until the first stored read or the first setAppEnvironment call; after that, stored
     * reads return it without touching SharedPreferences again.
     */
    public static EnvironmentBean sCurrentAppEnvironment;
    // endregion

    static {
        // Environments are matched in list order, so if two entries share url, name and alias, the
        // first one added wins.
        MODULE_LIST.add(MODULE_APP);

        MODULE_APP.getEnvironments().add(APP_RELEASE_ENVIRONMENT);
        MODULE_APP.getEnvironments().add(APP_TEST_ENVIRONMENT);
    }

    // region listener
    /**
     * 增加监听，通过自定义{@link OnEnvironmentChangeListener}，对应模块{@link ModuleBean}的环境{@link EnvironmentBean}修改
     *
     * @param onEnvironmentChangeListener 监听对象
     */
    public static void addOnEnvironmentChangeListener(OnEnvironmentChangeListener onEnvironmentChangeListener) {
        // No duplicate check is made, so a listener added twice is notified twice for each change.
        ON_ENVIRONMENT_CHANGE_LISTENERS.add(onEnvironmentChangeListener);
    }

    /**
     * 移除所有的环境配置修改监听
     */
    public static void removeAllOnEnvironmentChangeListener() {
        ON_ENVIRONMENT_CHANGE_LISTENERS.clear();
    }

    /**
     * 移除指定的环境配置修改监听
     *
     * @param onEnvironmentChangeListener 监听对象
     */
    public static void removeOnEnvironmentChangeListener(OnEnvironmentChangeListener onEnvironmentChangeListener) {
        ON_ENVIRONMENT_CHANGE_LISTENERS.remove(onEnvironmentChangeListener);
    }

    /**
     * The list is raw, so each entry is type-checked and non-listener objects are skipped;
     * listeners run in the order they were added.
     */
    public static void onEnvironmentChange(ModuleBean moduleBean, EnvironmentBean currentEnvironmentBean, EnvironmentBean targetEnvironmentBean) {
        for (Object object : ON_ENVIRONMENT_CHANGE_LISTENERS) {
            if (object instanceof OnEnvironmentChangeListener) {
                ((OnEnvironmentChangeListener) object).onEnvironmentChanged(moduleBean, currentEnvironmentBean, targetEnvironmentBean);
            }
        }
    }
    // endregion

    // region get / set
    /**
     * 获取App模块的环境配置
     *
     * @param context   上下文对象
     * @param isStored  是否使用SharedPreferences中保存的配置
     * @return 环境配置对象
     */
    public static final EnvironmentBean getAppEnvironmentBean(final Context context, final boolean isStored) {
        EnvironmentBean targetEnvironmentBean;
        if (!isStored) { // 不需要从SharedPreferences读取配置的话则直接使用默认配置
            targetEnvironmentBean = DEFAULT_APP_ENVIRONMENT;
        } else { // 从SharedPreferences读取配置
            // Preferences are read only while the cache is empty.
            if (sCurrentAppEnvironment == null) {
                String environmentUrl;
                String environmentName;
                String environmentAlias;
                SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + ".environmentswitcher", Context.MODE_PRIVATE);
                // Each key defaults to the matching field of the default environment, so an empty
                // preferences file yields exactly the release entry's values and matches it below.
                environmentUrl = sharedPreferences.getString("appEnvironmentUrl", DEFAULT_APP_ENVIRONMENT.getUrl());
                environmentName = sharedPreferences.getString("appEnvironmentName", DEFAULT_APP_ENVIRONMENT.getName());
                environmentAlias = sharedPreferences.getString("appEnvironmentAlias", DEFAULT_APP_ENVIRONMENT.getAlias());

                for (EnvironmentBean environmentBean : MODULE_APP.getEnvironments()) {
                    // All three fields must match; for example, a stored test url and name with a
                    // different alias matches nothing and falls through to the default.
                    if (TextUtils.equals(environmentBean.getUrl(), environmentUrl)) {
                        if (TextUtils.equals(environmentBean.getName(), environmentName)) {
                            if (TextUtils.equals(environmentBean.getAlias(), environmentAlias)) {
                                sCurrentAppEnvironment = environmentBean;
                                break;
                            }
                        }
                    }
                }

                // Reached when the stored triple matches no registered environment.
                if (sCurrentAppEnvironment == null) {
                    sCurrentAppEnvironment = DEFAULT_APP_ENVIRONMENT;
                }
            }
            targetEnvironmentBean = sCurrentAppEnvironment;
        }

        return targetEnvironmentBean;
    }

    /**
     * 获取App模块的环境配置的URL
     *
     * @param context   上下文对象
     * @param isStored  是否使用SharedPreferences中保存的配置
     * @return URL
     */
    public static final String getAppEnvironment(final Context context, final boolean isStored) {
        return getAppEnvironmentBean(context, isStored).getUrl();
    }

    /**
     * 修改App模块的环境配置，保存到SharedPreferences，配置变化时通知监听
     *
     * @param context           上下文对象
     * @param targetEnvironment 新的环境配置
     */
    public static final void setAppEnvironment(final Context context, final EnvironmentBean targetEnvironment) {
        // The write uses commit, which is synchronous, so the new values are saved before the
        // cache changes and before any listener runs.
        context.getSharedPreferences(context.getPackageName() + ".environmentswitcher", Context.MODE_PRIVATE)
                .edit()
                .putString("appEnvironmentUrl", targetEnvironment.getUrl())
                .putString("appEnvironmentName", targetEnvironment.getName())
                .putString("appEnvironmentAlias", targetEnvironment.getAlias())
                .commit();

        // If nothing was read or set before, the cache is null, the comparison is false, and
        // listeners receive null as the current environment.
        if (!targetEnvironment.equals(sCurrentAppEnvironment)) {
            // The old value is kept so listeners can receive both the previous and the new
            // environment.
            EnvironmentBean currentEnvironment = sCurrentAppEnvironment;
            sCurrentAppEnvironment = targetEnvironment;

            onEnvironmentChange(MODULE_APP, currentEnvironment, targetEnvironment);
        }
    }

    /**
     * 获取当前支持切换的模块的列表
     *
     * @return {@link ArrayList}对象
     */
    public static ArrayList getModuleList() {
        return MODULE_LIST;
    }
    // endregion
}
