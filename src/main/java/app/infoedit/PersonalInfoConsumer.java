/*
 * Receives a personal info response from an RxJava stream and hands it, together with the
 * presenter, to the presenter's static dispatchPersonalInfoSaved method.
 */
package app.infoedit;

import com.sun.common.model.PersonalInfoResponse;

import io.reactivex.functions.Consumer;

/**
 * Passes the loaded personal info to the {@link InfoEditPresenter}.
 */
public class PersonalInfoConsumer implements Consumer<PersonalInfoResponse> {

    /**
     * Presenter passed to the dispatch method with each response this consumer receives.
     */
    public final InfoEditPresenter presenter;

    public PersonalInfoConsumer(InfoEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PersonalInfoResponse personalInfoResponse) {
        InfoEditPresenter.dispatchPersonalInfoSaved(presenter, personalInfoResponse);
    }
}
