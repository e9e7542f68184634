package app.net.rx;

import com.sun.common.http.exception.ApiException;

import app.gift.bean.ApiResponse;
import app.net.error.ExceptionHandler;
import u31f1.u3bd2.u1889_2;
import u31f1.u3bd2.u2171_2;
import u31f1.u3bd2.u37bf_2;
import u31f1.u3bd2.u411e.u3bd2_2;

/**
 * api返回结果转换
 */
public class ApiResultTransformers {
    /**
     * 解包api返回数据
     */
    public static <T> u37bf_2<ApiResponse<T>, T> unwrapApiResult() {
        return upstream -> upstream
                .㢗(new ResultUnwrapper<>())
                .䄞(new ErrorMapper<>());
    }

    private static class ResultUnwrapper<T> implements u3bd2_2<ApiResponse<T>, u2171_2<T>> {
        @Override
        public u2171_2<T> apply(ApiResponse<T> result) {
            if (result == null) {
                throw new ApiException(10000);
            }
            // api的错误码统一在这里处理
            int code = result.getCode();
            String message = result.getMessage();
            if (code != 0) {
                throw new ApiException(code, message);
            }
            if (result.getData() == null) {
                throw new ApiException(10000);
            }
            return u1889_2.ㅪ(result.getData());
        }
    }

    private static class ErrorMapper<T> implements u3bd2_2<Throwable, u2171_2<? extends T>> {
        @Override
        public u2171_2<? extends T> apply(Throwable throwable) {
            // 任何收到的错误, 统一转换成api异常
            return u1889_2.error(ExceptionHandler.convertException(throwable));
        }
    }
}
