/*
 * Operations the settings screen calls on its presenter. addDisposable lets helper classes such as
 * EnvironmentSwitchListener register their own subscriptions.
 */
package app.settings.mvp;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;

public interface SettingsPresenter {

    void loadSettingItems();

    void logout();

    void onDestroy();

    void updateSwitch(boolean isChecked);

    void addDisposable(@NonNull Disposable disposable);
}
