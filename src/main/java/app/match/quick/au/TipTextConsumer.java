/*
 * Rotates the matching tip on a four-step cycle of the incoming value: 0 shows tip one, 1 shows
 * tip two, 2 and 3 leave the text as it is, and 4 starts over.
 */
package app.match.quick.au;

import com.sun.common.ui.act.mvp.main.match.au.UIAuQuickMatch;

import in.videocall.hara.R;
import io.reactivex.functions.Consumer;

public class TipTextConsumer implements Consumer<Long> {
    public final UIAuQuickMatch owner;

    public TipTextConsumer(UIAuQuickMatch owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Long time) {
        if (time % 4 == 0) {
            UIAuQuickMatch.getTipSwitcher(owner).setText(owner.getString(R.string.match_tip1));
        } else if (time % 4 == 1) {
            UIAuQuickMatch.getTipSwitcher(owner).setText(owner.getString(R.string.match_tip2));
        }
    }
}
