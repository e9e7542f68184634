/*
 * Success callback for loading the photo list. It passes the list to
 * InfoEditPresenter.dispatchHeaders, which hands it to the view's showHeaders, not to the
 * presenter's upload path.
 */
package app.infoedit;

import com.sun.common.model.InfoEditHeaderBean;

import java.util.List;

import io.reactivex.functions.Consumer;

public class HeaderListConsumer implements Consumer<List<InfoEditHeaderBean>> {

    public final InfoEditPresenter presenter;

    public HeaderListConsumer(InfoEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<InfoEditHeaderBean> result) {
        InfoEditPresenter.dispatchHeaders(presenter, result);
    }
}
