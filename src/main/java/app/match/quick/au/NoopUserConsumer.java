/*
 * Success handler for the cancel request sent by QuickMatchPresenter.cancelMatch; the response
 * body is discarded.
 */
package app.match.quick.au;

import app.gift.bean.BaseBean;
import io.reactivex.functions.Consumer;

public class NoopUserConsumer implements Consumer<BaseBean> {
    public final QuickMatchPresenter owner;

    public NoopUserConsumer(QuickMatchPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(BaseBean o) {
        // ignore
    }
}
