package app.net.rx;

import androidx.annotation.NonNull;

import u31f1.u3bd2.u1fa7.u3897.u3897_2;
import u31f1.u3bd2.u37bf_2;

public class RxSchedulers {
    /**
     * 线程调度转换器
     *
     * @param <T> 任意类型
     * @return 数据转换器
     */
    @NonNull
    public static <T> u37bf_2<T, T> schedulers() {
        return upstream -> upstream.㢗(u31f1.u3bd2.u3b22.u3897_2.㪜())
                .ᾧ(u3897_2.ℭ());
    }
}
