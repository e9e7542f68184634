/*
 * Turns a stream of API envelopes into a stream of their payloads. Each envelope goes through
 * ResultUnwrapper. Any failure, whether from upstream or inside the unwrapper, is mapped by
 * ExceptionHandler before it reaches the subscriber.
 */
package app.net.rx;

import com.sun.common.http.exception.ApiException;

import app.gift.bean.ApiResponse;
import app.net.error.ExceptionHandler;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * api返回结果转换
 */
public class ApiResultTransformers {
    /**
     * 解包api返回数据
     */
    public static <T> ObservableTransformer<ApiResponse<T>, T> unwrapApiResult() {
        // onErrorResumeNext sits after flatMap, so ApiExceptions thrown by the unwrapper also pass
        // through convertException.
        return upstream -> upstream
                .flatMap(new ResultUnwrapper<>())
                .onErrorResumeNext(new ErrorMapper<>());
    }

    private static class ResultUnwrapper<T> implements Function<ApiResponse<T>, ObservableSource<T>> {
        @Override
        public ObservableSource<T> apply(ApiResponse<T> result) {
            if (result == null) {
                throw new ApiException(10000);
            }
            // api的错误码统一在这里处理
            int code = result.getCode();
            String message = result.getMessage();
            // The code is checked before the data, so code 5 with null data fails with 5 and its
            // message, not 10000; code 0 with null data fails with 10000.
            if (code != 0) {
                throw new ApiException(code, message);
            }
            if (result.getData() == null) {
                throw new ApiException(10000);
            }
            return Observable.just(result.getData());
        }
    }

    /**
     * The error is rewrapped in Observable.error, so the stream still ends with an error, just a
     * converted one.
     */
    private static class ErrorMapper<T> implements Function<Throwable, ObservableSource<? extends T>> {
        @Override
        public ObservableSource<? extends T> apply(Throwable throwable) {
            // 任何收到的错误, 统一转换成api异常
            return Observable.error(ExceptionHandler.convertException(throwable));
        }
    }
}
