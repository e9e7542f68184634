package app.net.api;

import com.sun.common.model.PremiumItemResponse;

import app.gift.bean.BaseBean;
import async.core.AsyncResult;

/**
 * Premium item calls; both return results asynchronously.
 */
public interface PremiumApi {
    AsyncResult<PremiumItemResponse> getPremiumItems();

    /**
     * Detail is looked up by id and comes back as a plain BaseBean.
     */
    AsyncResult<BaseBean> getPremiumDetail(String id);
}
