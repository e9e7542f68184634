/*
 * Builds the tab titles as three localized strings in a fixed order: hot, trending, followed.
 * Index i becomes tab i in TitleAdapter.
 */
package app.main.presenter;

import in.videocall.hara.R;

import java.util.ArrayList;

public class TitleList extends ArrayList<String> {
    public final VideoChatTabFragment fragment;

    public TitleList(VideoChatTabFragment fragment) {
        this.fragment = fragment;
        add(fragment.getString(R.string.title_hot));
        add(fragment.getString(R.string.title_trending));
        add(fragment.getString(R.string.followed));
    }
}
