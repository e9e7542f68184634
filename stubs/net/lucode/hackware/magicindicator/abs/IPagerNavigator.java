// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): small working replacement, called members only.
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator shows: it gets the pager's scroll and selection events. */
public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
