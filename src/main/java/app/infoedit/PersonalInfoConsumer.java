package app.infoedit;

import com.sun.common.model.PersonalInfoResponse;

import u31f1.u3bd2.u411e.u411e_2;

/**
 * Passes the loaded personal info to the {@link InfoEditPresenter}.
 */
public class PersonalInfoConsumer implements u411e_2<PersonalInfoResponse> {

    public final InfoEditPresenter presenter;

    public PersonalInfoConsumer(InfoEditPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Forwards the response unchanged through the presenter's static helper, passing the presenter
     * in explicitly.
     */
    @Override
    public void accept(PersonalInfoResponse personalInfoResponse) {
        InfoEditPresenter.deliverPersonalInfo(presenter, personalInfoResponse);
    }
}
