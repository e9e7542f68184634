/*
 * Glide request listener that leaves both outcomes to Glide: returning false from onResourceReady
 * and onLoadFailed tells Glide the event was not handled here, so it goes on to update the target
 * as usual.
 */
package app.mvp.signin;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.sun.common.ui.act.mvp.signin.UISignIn;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

public class DrawableLoadListener implements RequestListener<Drawable> {

	public final UISignIn signIn;

	public DrawableLoadListener(UISignIn signIn) {
		this.signIn = signIn;
	}

	@Override
	public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
		return false;
	}

	@Override
	public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
		return false;
	}
}
