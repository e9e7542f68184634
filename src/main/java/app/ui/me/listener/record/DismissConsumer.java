package app.ui.me.listener.record;

import androidx.fragment.app.DialogFragment;

import com.sun.common.ui.act.mvp.me.record.UIVideoRecord;

public class DismissConsumer implements u31f1.u3bd2.u411e.u411e_2<Long> {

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
