/*
 * Click listener that dismisses the given DialogFragment; for a TrackedDialogFragment this goes
 * through its overridden, guarded dismiss.
 */
package app.ui.dialog;

import android.view.View;

import androidx.fragment.app.DialogFragment;

public final class DismissFragmentClick implements View.OnClickListener {
    public final DialogFragment fragment;

    public DismissFragmentClick(DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }

}
