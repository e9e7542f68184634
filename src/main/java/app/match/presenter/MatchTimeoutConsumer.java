/*
 * Toggles the match state on the activity each time its source emits; the emitted value is
 * ignored.
 */
package app.match.presenter;

import com.sun.common.ui.act.mvp.main.match.an.UIAnQuickMatch;

import io.reactivex.functions.Consumer;

public class MatchTimeoutConsumer implements Consumer<Long> {
    public final UIAnQuickMatch activity;

    public MatchTimeoutConsumer(UIAnQuickMatch activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Long aLong) {
        UIAnQuickMatch.toggleMatchFromStatic(activity);
    }
}
