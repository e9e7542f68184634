package app.mvp.base;

/**
 * 请求回调
 */
public interface RequestCallback<T> extends BaseView<T> {

	/**
	 * Implementers also receive their presenter through setPresenter from BaseView.
	 */
	void onStart();

	void onError(int code, String message);

	void onComplete();
}
