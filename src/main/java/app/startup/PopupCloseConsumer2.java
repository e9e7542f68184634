/*
 * Closes its popup whenever a value arrives; the received Long plays no part in that.
 */
package app.startup;

import android.widget.PopupWindow;

import com.sun.common.core.App;

public class PopupCloseConsumer2 implements io.reactivex.functions.Consumer<Long> {


    public final App app;
    public final PopupWindow popup;

    public PopupCloseConsumer2(App app, PopupWindow popup) {


        this.app = app;
        this.popup = popup;
    }

    @Override
    public void accept(Long aLong) {

        popup.dismiss();
    }
}
