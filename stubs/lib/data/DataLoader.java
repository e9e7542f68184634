// Stand-in for the dialog library behind lib.data (MaterialDialogs-like message dialog): small working replacement over android.app.AlertDialog, called members only.
package lib.data;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

public class DataLoader {

    /** Told which button closed the dialog. */
    public interface DataLoadListener {
        void onDataLoaded(@NonNull DataLoader loader, @NonNull DataResult result);
    }

    private final AlertDialog dialog;

    DataLoader(Builder builder) {
        AlertDialog.Builder b = new AlertDialog.Builder(builder.context);
        if (builder.message != null) {
            b.setMessage(builder.message);
        }
        if (builder.positiveText != null) {
            b.setPositiveButton(builder.positiveText, click(builder.positiveListener, DataResult.POSITIVE));
        }
        if (builder.negativeText != null) {
            b.setNegativeButton(builder.negativeText, click(null, DataResult.NEGATIVE));
        }
        dialog = b.create();
    }

    private DialogInterface.OnClickListener click(DataLoadListener listener, DataResult result) {
        return (d, which) -> {
            if (listener != null) {
                listener.onDataLoaded(this, result);
            }
        };
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        final Context context;
        CharSequence message;
        CharSequence positiveText;
        CharSequence negativeText;
        DataLoadListener positiveListener;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setMessage(int resId) {
            message = context.getText(resId);
            return this;
        }

        public Builder setPositiveButton(int resId) {
            positiveText = context.getText(resId);
            return this;
        }

        public Builder setNegativeButton(int resId) {
            negativeText = context.getText(resId);
            return this;
        }

        public Builder setPositiveListener(DataLoadListener listener) {
            positiveListener = listener;
            return this;
        }

        public DataLoader build() {
            return new DataLoader(this);
        }

        public DataLoader show() {
            DataLoader loader = build();
            loader.show();
            return loader;
        }
    }
}
