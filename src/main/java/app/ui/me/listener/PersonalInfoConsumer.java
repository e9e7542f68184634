/*
 * Acts as an RxJava consumer that hands each personal-info response, unchanged, to the presenter's
 * view through showPersonalInfo. It does no checking of its own, so whatever the stream emits is
 * displayed as is.
 */
package app.ui.me.listener;

import com.sun.common.model.PersonalInfoResponse;
import com.sun.common.ui.act.mvp.me.MePresenter;

import io.reactivex.functions.Consumer;

public class PersonalInfoConsumer implements Consumer<PersonalInfoResponse> {

    public final MePresenter presenter;

    public PersonalInfoConsumer(MePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PersonalInfoResponse personalInfoResponse) {
        presenter.getView().showPersonalInfo(personalInfoResponse);
    }
}
