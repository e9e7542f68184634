/*
 * Builds the four area labels, in a fixed order, as a string list read from the given fragment's
 * string resources.
 */
package app.user.callback;

import in.videocall.hara.R;

import java.util.ArrayList;

public class AreaNameList extends ArrayList<String> {

    public AreaNameList(HotFragment fragment) {
        add(fragment.getString(R.string.area_all));
        add(fragment.getString(R.string.area_hindi));
        add(fragment.getString(R.string.area_ar));
        add(fragment.getString(R.string.area_en));
    }
}
