/*
 * Success handler for each start request sent by QuickMatchPresenter.start; the response body is
 * discarded.
 */
package app.match.quick.au;

import app.gift.bean.BaseBean;
import io.reactivex.functions.Consumer;

public class NoopMatchConsumer implements Consumer<BaseBean> {
    public final QuickMatchPresenter owner;

    public NoopMatchConsumer(QuickMatchPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(BaseBean baseBean) {
        // ignored
    }
}
