/*
 * Logs a success message when a cancel-match request completes; the response body and the held
 * presenter are not read.
 */
package app.match.presenter;

import app.gift.bean.BaseBean;

import io.reactivex.functions.Consumer;
import com.tools.log.Logger;

public class CancelMatchSuccessConsumer implements Consumer<BaseBean> {
    public final MatchPresenter presenter;

    public CancelMatchSuccessConsumer(MatchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(BaseBean baseBean) {
        Logger.d("Match", "cancel match success");
    }
}
