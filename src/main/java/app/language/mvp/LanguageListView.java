/*
 * Screen callbacks that the language presenter drives: the fetched list, a failed fetch, and a
 * successful language change.
 */
package app.language.mvp;

import app.mvp.base.RequestCallback;

import com.sun.common.model.LanguageListResponse;

import java.util.List;

public interface LanguageListView extends RequestCallback<LanguagePresenter> {

    void showLanguageList(List<LanguageListResponse.LanguageInfo> list);

    void getLanguageListFail();

    void showLanguageSetSuccess();
}
