/*
 * Reacts to each countdown emission by logging an analytics event and sending one start request
 * through QuickMatchPresenter.invokeStart; the emitted value is ignored.
 */
package app.match.quick.au;

import app.analytics.Analytics;
import io.reactivex.functions.Consumer;

public class StartMatchConsumer implements Consumer<Long> {
    public final QuickMatchPresenter owner;

    public StartMatchConsumer(QuickMatchPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Long l) {
        Analytics.getInstance().onEvent("au_start_match");
        QuickMatchPresenter.invokeStart(owner);
    }
}
