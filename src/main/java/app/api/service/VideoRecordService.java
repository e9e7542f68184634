package app.api.service;

import app.gift.bean.BaseBean;
import io.reactivex.Observable;

/**
 * Daily video recording of hosts.
 */
public interface VideoRecordService {

    /**
     * Reports the uploaded daily video (its S3 url) to the server.
     */
    Observable<BaseBean> reportUser(String videoUrl);
}
