package app.main.presenter;

import com.sun.common.model.GiftSystemResponse;
import com.sun.common.model.bean.GiftSystemBean;
import com.sun.common.ui.act.mvp.main.MainPresenter;

import app.data.remote.impl.GiftApiImpl;
import app.gift.mvp.GiftDownloadStatus;
import u31f1.u3bd2.u1889_2;
import u31f1.u3bd2.u2171_2;
import u31f1.u3bd2.u1fa7.u3897.u3897_2;
import u31f1.u3bd2.u411e.u3bd2_2;
import u31f1.u3bd2.u411e.u411e_2;

/**
 * Sends each gift in the response through giftListener; the subscription is handed to the
 * presenter, which owns its lifetime.
 */
public class GiftSystemConsumer implements u411e_2<GiftSystemResponse> {
    public final MainPresenter presenter;
    public final GiftApiImpl giftListener;

    public GiftSystemConsumer(MainPresenter presenter, GiftApiImpl giftListener) {
        this.presenter = presenter;
        this.giftListener = giftListener;
    }

    @Override
    public void accept(GiftSystemResponse response) throws Exception {
        // A failed send yields a status record instead of an error, so later gifts in the list are
        // still sent.
        presenter.addDisposable(u1889_2.ᾧ(response.list)
                .ᾧ((u3bd2_2<GiftSystemBean, u2171_2>) bean -> giftListener.sendGift(bean).䄞(e -> {
                    // a gift that fails is reported with status 1
                    GiftDownloadStatus status = new GiftDownloadStatus();
                    // rid and position are copied so the status can be matched back to its gift.
                    status.rid = bean.rid;
                    status.pos = bean.position;
                    status.status = 1;
                    return u1889_2.ㅪ(status);
                }))
                .㢗(u31f1.u3bd2.u3b22.u3897_2.㪜())
                .ᾧ(u3897_2.ℭ())
                .ᾧ(status -> {}, new ErrorLogCallback(this)));
    }
}
