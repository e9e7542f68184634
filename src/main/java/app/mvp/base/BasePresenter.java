/*
 * Keeps the view and the Rx subscriptions started for it. Subclasses register each Disposable with
 * addDisposable, and onDestroy disposes them and drops the view. After that, getView logs the
 * caller and returns what ViewFactory makes for viewClass.
 */
package app.mvp.base;

import android.util.Log;

import androidx.annotation.NonNull;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import com.tools.log.Logger;

public abstract class BasePresenter<T> {

	public T mView;
	public final Class<T> viewClass;

	public CompositeDisposable disposables = new CompositeDisposable();
	public Map<String, Disposable> requests = new HashMap<>();

	@SuppressWarnings("unchecked")
	public BasePresenter(@NonNull T view) {
		mView = view;
		// Needs a subclass that extends BasePresenter with a concrete class argument:
		// SignInPresenter gives viewClass = SignInView.class, and any other shape makes a cast
		// here throw.
		ParameterizedType superClass = (ParameterizedType) getClass().getGenericSuperclass();
		Type tClass = superClass.getActualTypeArguments()[0];
		viewClass = (Class<T>) tClass;
	}

	public @NonNull T getView() {
		if (mView == null) {
			Logger.log("view is null " + Log.getStackTraceString(new Throwable()));
			// stand-in view so callers after onDestroy do not crash; it is not kept
			return ViewFactory.newInstance(viewClass);
		}
		return mView;
	}

	public void onDestroy() {
		if (disposables != null) {
			disposables.clear();
			// With the field null, later addDisposable and removeDisposable calls do nothing.
			disposables = null;
		}
		if (requests != null && requests.size() > 0) {
			requests.clear();
			requests = null;
		}
		this.mView = null;
	}

	public void setView(@NonNull T view) {
		this.mView = view;
	}

	public void removeDisposable(Disposable disposable) {
		if (disposables != null && disposable != null) {
			disposables.remove(disposable);
		}
	}

	public void addDisposable(@NonNull Disposable disposable) {
		if (disposables != null) {
			disposables.add(disposable);
		}
	}
}
