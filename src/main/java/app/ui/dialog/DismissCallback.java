/*
 * No-argument callback that TrackedDialogFragment runs after its dialog has been dismissed.
 */
package app.ui.dialog;

public interface DismissCallback {
    void onDismiss();
}
