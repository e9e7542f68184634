/*
 * RxJava success consumer that ignores the response body and only tells the chat presenter's view
 * to hide its loading indicator through hideLoading2.
 */
package app.chat.listeners;

import com.sun.common.ui.act.mvp.msg.chat.ChatPresenter;

import io.reactivex.functions.Consumer;

import app.gift.bean.BaseBean;

public class PresenterViewRefresher implements Consumer<BaseBean> {
    private final ChatPresenter presenter;

    public PresenterViewRefresher(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(BaseBean response) {
        presenter.getView().hideLoading2();
    }
}
