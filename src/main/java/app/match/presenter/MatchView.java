/*
 * Screen-side contract that MatchPresenter drives: progress, errors, personal info and the matched
 * host.
 */
package app.match.presenter;

import com.sun.common.model.MatchHostResponse;
import com.sun.common.model.PersonalInfoResponse;

public interface MatchView {
    public void showProgress();

    public void hideProgress();

    public void showError(String msg);

    public void showErrorCode(int errorCode);

    /**
     * MatchPresenter passes itself here from its constructor.
     */
    public void setPresenter(MatchPresenterContract presenter);

    public void showPersonalInfo(PersonalInfoResponse response);

    public void showMatchHost(MatchHostResponse matchHostResponse);
}
