package app.util;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;

/**
 * Null-safe view setters: each one does nothing when the view is null, so callers can pass the
 * result of findViewById or getView directly. The several names for one setter are the names the
 * callers use.
 */
public final class ViewUtils {

    /** Clicks closer together than this on one view are dropped by setOnSingleClickListener. */
    public static final long SINGLE_CLICK_INTERVAL = 500L;

    private ViewUtils() {
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setViewVisibility(View view, int visibility) {
        setVisibility(view, visibility);
    }

    public static void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public static void setTextValue(TextView view, CharSequence text) {
        setText(view, text);
    }

    public static void setTextColor(TextView view, int color) {
        if (view != null) {
            view.setTextColor(color);
        }
    }

    public static void setImageResource(ImageView view, int resId) {
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    public static void setImageRes(ImageView view, int resId) {
        setImageResource(view, resId);
    }

    /** Loads the url into the view through the app's image loader; an empty url clears it. */
    public static void setImageUrl(ImageView view, String url) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(null);
            return;
        }
        ImageLoaderHolder.getInstance().load(view.getContext(),
                new ImageRequest.Builder().url(url).imageView(view).build());
    }

    /** Background from a drawable or color resource. */
    public static void setBackground(View view, int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    public static void setBackgroundRes(View view, int resId) {
        setBackground(view, resId);
    }

    public static void setViewBackground(View view, int resId) {
        setBackground(view, resId);
    }

    public static void setBackgroundColor(View view, int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    public static void setBackgroundColorRes(View view, int colorRes) {
        if (view != null) {
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), colorRes));
        }
    }

    /** Start-side compound drawable of a TextView; 0 or -1 removes it. */
    public static void setDrawable(TextView view, int resId) {
        if (view != null) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(resId > 0 ? resId : 0, 0, 0, 0);
        }
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setOnClick(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }

    public static void setClickListener(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }

    public static void setClick(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }

    public static void bindClick(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }

    public static void bindClickListener(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }

    /** Like setOnClickListener, but a second click within SINGLE_CLICK_INTERVAL is ignored. */
    public static void setOnSingleClickListener(View view, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        if (listener == null) {
            view.setOnClickListener(null);
            return;
        }
        final long[] lastClick = {0L};
        view.setOnClickListener(v -> {
            long now = SystemClock.elapsedRealtime();
            if (lastClick[0] != 0L && now - lastClick[0] < SINGLE_CLICK_INTERVAL) {
                return;
            }
            lastClick[0] = now;
            listener.onClick(v);
        });
    }
}
