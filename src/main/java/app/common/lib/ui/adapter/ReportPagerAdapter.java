package app.common.lib.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import app.ui.adapter.FragmentPagerAdapter;

/**
 * Pages of the report screen, one fragment a page.
 */
public class ReportPagerAdapter extends FragmentPagerAdapter<Fragment> {

    public ReportPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
