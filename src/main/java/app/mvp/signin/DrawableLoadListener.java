package app.mvp.signin;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.sun.common.ui.act.mvp.signin.UISignIn;

import u411e.u350d.u1fa7.u3b22.u3bd2_2;
import u411e.u350d.u1fa7.u3b22.u1fa7.u3b22_2;
import u411e.u350d.u1fa7.u411e.u1fa7_2;

/**
 * Takes no action. Both callbacks return false and ignore their arguments.
 */
public class DrawableLoadListener implements u3bd2_2<Drawable> {

	public final UISignIn signIn;

	public DrawableLoadListener(UISignIn signIn) {
		this.signIn = signIn;
	}

	@Override
	public boolean ᾧ(Drawable resource, Object model, u3b22_2<Drawable> target, u1fa7_2 dataSource, boolean isFirstResource) {
		return false;
	}

	@Override
	public boolean ᾧ(@Nullable GlideException e, Object model, u3b22_2<Drawable> target, boolean isFirstResource) {
		return false;
	}
}
