/*
 * Supplies a transformer that subscribes on RxJava's I/O scheduler and delivers results on the
 * Android main thread.
 */
package app.net.rx;

import androidx.annotation.NonNull;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableTransformer;

public class RxSchedulers {
    /**
     * 线程调度转换器
     *
     * @param <T> 任意类型
     * @return 数据转换器
     */
    @NonNull
    public static <T> ObservableTransformer<T, T> schedulers() {
        // Because observeOn sits here, operators chained after this transformer also run on the
        // main thread.
        return upstream -> upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
