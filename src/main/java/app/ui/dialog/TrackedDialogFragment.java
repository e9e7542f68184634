/*
 * Wraps a caller-supplied Dialog in a DialogFragment and records each shown tag in DialogManager,
 * so a tag already registered is not shown again. show registers the tag and commits the add
 * allowing state loss, and onDismiss removes the tag and then runs the optional DismissCallback.
 * mViewDestroyed makes dismiss a no-op after teardown. The instance is retained, so after a
 * configuration change it starts without a dialog and removes itself.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class TrackedDialogFragment extends DialogFragment {
    public final String TAG = TrackedDialogFragment.class.getName();
    public boolean mViewDestroyed = false;
    public Dialog dialog;
    public String tag;
    public DismissCallback dismissListener;

    /**
     * The Dialog and callback live in fields rather than the empty argument Bundle, so they are
     * not restored if the fragment is recreated from saved state.
     */
    public static TrackedDialogFragment newInstance(Dialog dialog, DismissCallback dismissListener) {
        Bundle args = new Bundle();
        TrackedDialogFragment frag = new TrackedDialogFragment();
        frag.dialog = dialog;
        frag.dismissListener = dismissListener;
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void dismiss() {
        // Returns early when detached from a FragmentManager or already dismissed or torn down, so
        // repeated dismiss calls do nothing.
        FragmentManager fm = getFragmentManager();
        if (fm == null) return;
        if (mViewDestroyed) {
            return;
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        mViewDestroyed = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes; the dialog field set in newInstance is
        // released when the view is destroyed.
        setRetainInstance(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return dialog == null ? super.onCreateDialog(savedInstanceState) : dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewDestroyed = true;
        // The supplied dialog is bound to the old activity and is not shown again; without it the
        // retained instance shows no dialog and is removed when it starts again.
        dialog = null;
        setShowsDialog(false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        DialogManager.getInstance().remove(tag);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            mViewDestroyed = false;
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        // Any one of three checks skips the show without registering: the tag is already tracked
        // by DialogManager, a fragment with this tag already exists in the manager, or this
        // instance is already added.
        if (DialogManager.getInstance().get(tag)) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(tag);
        if (prev != null) {
            return;
        }
        if (isAdded()) {
            return;
        }
        this.tag = tag;
        DialogManager.getInstance().put(tag);
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
