package app.settings.mvp;

import androidx.annotation.NonNull;

import u31f1.u3bd2.u3897.u3897_2;

public interface SettingsPresenter {

    void loadSettingItems();

    void logout();

    void onDestroy();

    void updateSwitch(boolean isChecked);

    /**
     * Lets helpers outside the presenter register subscriptions that it tracks.
     */
    void addDisposable(@NonNull u3897_2 disposable);
}
