/*
 * Declares premium reads: the item list emits a PremiumItemResponse, while the per-id detail call
 * emits only a BaseBean.
 */
package app.net.api;

import com.sun.common.model.PremiumItemResponse;

import app.gift.bean.BaseBean;
import io.reactivex.Observable;

public interface PremiumApi {
    Observable<PremiumItemResponse> getPremiumItems();

    Observable<BaseBean> getPremiumDetail(String id);
}
