package app.event;

import com.sun.common.model.RankResponse;

/** EventBus event: the ranking reward loaded with the daily board. */
public class RewardEvent {

    public final RankResponse.Reward reward;

    public RewardEvent(RankResponse.Reward reward) {
        this.reward = reward;
    }
}
