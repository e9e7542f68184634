/*
 * Presenter operations for the sign-in screen, implemented by SignInPresenter.
 */
package app.mvp.signin;

/**
 * 契约类，规范presenter
 */
public interface SignInContract {

	void loadSignInStatus();

	void loadCheckInConfig();

	void loadPrizeWheel();

	void onDestroy();
}
