/*
 * Passes the fetched personal info from fetchMyInfo straight to the presenter's view.
 */
package app.match.presenter;

import com.sun.common.model.PersonalInfoResponse;

import io.reactivex.functions.Consumer;

public class PersonalInfoConsumer implements Consumer<PersonalInfoResponse> {
    public final MatchPresenter presenter;

    public PersonalInfoConsumer(MatchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PersonalInfoResponse personalInfoResponse) {
        presenter.getView().showPersonalInfo(personalInfoResponse);
    }
}
