/*
 * Language screen operations: fetch the languages to choose from, set one, and tear down.
 */
package app.language.mvp;

public interface LanguagePresenter {

    void loadLanguageList();

    void onDestroy();

    void setLanguage(String language);
}
