/*
 * Loads sign-in status, check-in config and the prize wheel through the API service, each as an Rx
 * chain. A chain's result goes to a consumer that forwards it to the view, and its error goes to a
 * callback that calls showError. Each subscription is registered with addDisposable so that
 * onDestroy cancels it.
 */
package app.mvp.signin;

import androidx.annotation.NonNull;

import app.mvp.base.BasePresenter;
import app.api.ApiClientProvider;
import app.net.rx.ApiResultTransformers;
import app.net.rx.RxSchedulers;

import io.reactivex.disposables.Disposable;

public class SignInPresenter extends BasePresenter<SignInView> implements SignInContract {

	public boolean loading;

	public SignInPresenter(@NonNull SignInView view) {
		super(view);
		// The view is still set here, so getView returns it and the view receives this presenter.
		getView().setPresenter(this);
	}

	public static boolean setLoading(SignInPresenter presenter, boolean loading) {
		presenter.loading = loading;
		return loading;
	}

	@Override
	public void loadSignInStatus() {
		Disposable disposable = ApiClientProvider.getApiService().startSignIn()
			.compose(ApiResultTransformers.unwrapApiResult())
			.compose(RxSchedulers.schedulers())
			.subscribe(new SignInStatusConsumer(this), new SignInErrorCallback(this));
		addDisposable(disposable);
	}

	@Override
	public void loadCheckInConfig() {
		// Blocks a second config request while one is pending; CheckInConfigConsumer and
		// CheckInErrorCallback reset the flag.
		if (loading) return;
		loading = true;
		Disposable disposable = ApiClientProvider.getApiService().getSignInConfig()
			.compose(ApiResultTransformers.unwrapApiResult())
			.compose(RxSchedulers.schedulers())
			.subscribe(new CheckInConfigConsumer(this), new CheckInErrorCallback(this));
		addDisposable(disposable);
	}

	@Override
	public void loadPrizeWheel() {
		Disposable disposable = ApiClientProvider.getApiService().startPrizeWheel()
			.compose(ApiResultTransformers.unwrapApiResult())
			.compose(RxSchedulers.schedulers())
			.subscribe(new PrizeWheelConsumer(this), new PrizeErrorCallback(this));
		addDisposable(disposable);
	}
}
