package app.widget.fab;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Floating menu of the call screen: its own button opens and closes it; while open the added items
 * show above it (lifted by offsetDp), while closed they are hidden.
 */
public class FabMenu {
    public static final long ANIM_MS = 200;

    public final FabItem menuItem;
    public final List<FabItem> items = new ArrayList<>();
    public boolean open;
    public int offsetDp;

    public FabMenu(FabItem menuItem) {
        this.menuItem = menuItem;
    }

    public void add(FabItem item) {
        items.add(item);
        View container = item.getContainer();
        if (container != null && !open) {
            container.setVisibility(View.GONE);
        }
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Opens a closed menu and closes an open one.
     */
    public void onClick() {
        open = !open;
        menuItem.setChecked(open);
        for (FabItem item : items) {
            View container = item.getContainer();
            if (container == null) {
                continue;
            }
            container.animate().cancel();
            if (open) {
                container.setAlpha(0f);
                container.setVisibility(View.VISIBLE);
                container.animate().alpha(1f).setDuration(ANIM_MS).start();
            } else {
                container.setVisibility(View.GONE);
            }
        }
    }

    public void setOffsetDp(int offsetDp) {
        this.offsetDp = offsetDp;
        for (FabItem item : items) {
            View container = item.getContainer();
            if (container != null) {
                container.setTranslationY(-offsetDp * container.getResources().getDisplayMetrics().density);
            }
        }
    }

    /**
     * Shows or hides the whole menu (its button and items) while the keyboard is up.
     */
    public void setMenuVisibility(int visibility) {
        View menu = menuItem.getContainer();
        if (menu != null) {
            menu.setVisibility(visibility);
        }
        for (FabItem item : items) {
            View container = item.getContainer();
            if (container != null) {
                container.setVisibility(open ? visibility : View.GONE);
            }
        }
    }
}
