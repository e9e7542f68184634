/*
 * Adds no-op request lifecycle hooks, so implementers override only those they need.
 */
package app.mvp.base;

/**
 * 请求回调
 */
public interface RequestCallback<T> extends BaseView<T> {

	default void onStart() {
	}

	default void onError(int code, String message) {
	}

	default void onComplete() {
	}
}
