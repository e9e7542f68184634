/*
 * Lets a presenter of type T be handed to its view.
 */
package app.mvp.base;

public interface BaseView<T> {

	/**
	 * 给View设置Presenter
	 */
	void setPresenter(T presenter);
}
