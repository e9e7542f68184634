/*
 * Singleton that keeps a set of dialog tags. It shows dialogs wrapped in a TrackedDialogFragment
 * and refuses to show one whose tag is already registered.
 */
package app.ui.dialog;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

public class DialogManager {

    public final String TAG = DialogManager.class.getName();
    public static DialogManager center;
    public final Map<String, String> tag = new HashMap<>();

    /**
     * Creates the single instance lazily, with a second null check inside the class lock so that
     * racing callers create only one.
     */
    public static DialogManager getInstance() {
        if (center == null) {
            synchronized (DialogManager.class) {
                if (center == null)
                    center = new DialogManager();
            }
        }
        return center;
    }

    public boolean get(String key) {
        return tag.get(key) != null;
    }

    public void onDestroy() {
        tag.clear();
    }

    public synchronized void put(String key) {
        tag.put(key, key);
    }

    public synchronized void remove(String key) {
        tag.remove(key);
    }

    public DialogFragment showDialog(FragmentActivity context, Dialog dialog, boolean needReact, String tag) {
        return showDialog(context, null, dialog, needReact, tag);
    }

    /**
     * showDialog never calls put itself, so a tag blocks later calls only once put has registered
     * it. The fragment is returned even when the activity is finishing and it was never shown.
     */
    public DialogFragment showDialog(FragmentActivity context, DismissCallback callback, Dialog dialog, boolean needReact, String tag) {
        if (get(tag)) {
            return null;
        }
        TrackedDialogFragment frag = TrackedDialogFragment.newInstance(dialog, callback);
        frag.setCancelable(needReact);
        if (!context.isFinishing()) {
            frag.show(context.getSupportFragmentManager(), tag);
        }
        return frag;
    }
}
