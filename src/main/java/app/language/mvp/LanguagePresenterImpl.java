/*
 * Presenter that fetches the language list and sends the chosen language through
 * UserRepositoryImpl, with the results routed back to the view through the callback classes. Each
 * subscription is handed to addDisposable.
 */
package app.language.mvp;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.data.remote.impl.UserRepositoryImpl;
import app.mvp.base.BasePresenter;

public class LanguagePresenterImpl extends BasePresenter<LanguageListView> implements LanguagePresenter {

    public UserRepositoryImpl languageApi;

    public LanguagePresenterImpl(@NonNull LanguageListView view) {
        super(view);
        // getView() already returns the view here because super(view) ran first.
        getView().setPresenter(this);
        languageApi = new UserRepositoryImpl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void loadLanguageList() {
        addDisposable(languageApi.getLanguageList()
                .subscribe(languageListResponse -> getView().showLanguageList(languageListResponse.list), new LanguageListErrorCallback(this)));
    }

    @Override
    public void setLanguage(String language) {
        // onComplete on the view is called before the request starts, and both result callbacks
        // then call onStart.
        getView().onComplete();
        // Falls back to the default language code when none is given
        if(TextUtils.isEmpty(language)){
            language = "en-us";
        }
        addDisposable(languageApi.setTranslateLanguage(language)
                .subscribe(new SetLanguageSuccessCallback(LanguagePresenterImpl.this), new SetLanguageErrorCallback(LanguagePresenterImpl.this)));
    }
}
