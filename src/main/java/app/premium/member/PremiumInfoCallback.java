/*
 * Receives a loaded PersonalInfoResponse and passes it unchanged to the premium presenter's view
 * for display through showPersonalInfo.
 */
package app.premium.member;

import com.sun.common.model.PersonalInfoResponse;
import com.sun.common.ui.act.mvp.me.premium.PremiumPresenter;
import io.reactivex.functions.Consumer;

public class PremiumInfoCallback implements Consumer<PersonalInfoResponse> {

    public final PremiumPresenter presenter;

    public PremiumInfoCallback(PremiumPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void accept(PersonalInfoResponse response) {
        presenter.getView().showPersonalInfo(response);
    }
}
