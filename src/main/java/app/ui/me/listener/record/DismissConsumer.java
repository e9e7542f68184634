/*
 * Dismisses the given DialogFragment whenever the stream emits, whatever value arrives.
 */
package app.ui.me.listener.record;

import androidx.fragment.app.DialogFragment;

import com.sun.common.ui.act.mvp.me.record.UIVideoRecord;

public class DismissConsumer implements io.reactivex.functions.Consumer<Long> {

    public final UIVideoRecord record;
    public final DialogFragment dialog;

    public DismissConsumer(UIVideoRecord record, DialogFragment dialog) {
        this.record = record;
        this.dialog = dialog;
    }

    @Override
    public void accept(Long aLong) {
        dialog.dismiss();
    }
}
