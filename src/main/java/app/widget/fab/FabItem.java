/*
 * Binds one menu button to views looked up once in the given activity and swaps its icon and label
 * with its checked state. The Builder collects resource and view ids, where 0 means unset, and
 * build hands them to the constructor; setChecked then updates the found views. A freshly built
 * item is unchecked and shows iconRes and labelOff.
 */
package app.widget.fab;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One button of the call's floating menu: an icon view (and optional label view) of the activity
 * that switches between its normal and checked icon and label.
 */
public class FabItem {
    public final ImageView imageView;
    public final TextView textView;
    public final int iconRes;
    public final int checkedIconRes;
    public final int labelOn;
    public final int labelOff;
    public boolean checked;

    public FabItem(Builder builder) {
        imageView = builder.activity.findViewById(builder.viewId);
        // A textViewId of 0 means the item has no label, so textView stays null and setChecked
        // skips it.
        textView = builder.textViewId == 0 ? null : (TextView) builder.activity.findViewById(builder.textViewId);
        iconRes = builder.iconRes;
        checkedIconRes = builder.checkedIconRes;
        labelOn = builder.labelOn;
        labelOff = builder.labelOff;
        // Applies the unchecked icon and label at once, so the views match checked = false from
        // the start.
        setChecked(false);
    }

    /**
     * The view shown and hidden by the menu: the icon's parent layout, or the icon itself.
     */
    public View getContainer() {
        if (imageView == null) {
            return null;
        }
        // Returns null when the icon view was not found, and FabMenu skips such items.
        return imageView.getParent() instanceof View ? (View) imageView.getParent() : imageView;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        int icon = checked ? checkedIconRes : iconRes;
        // A 0 resource leaves the current icon in place. For example, an item without
        // checkedIconRes keeps showing iconRes while checked.
        if (imageView != null && icon != 0) {
            imageView.setImageResource(icon);
        }
        // labelOn is shown while checked and labelOff while not; a 0 label leaves the text
        // unchanged.
        int label = checked ? labelOn : labelOff;
        if (textView != null && label != 0) {
            textView.setText(label);
        }
    }

    public static class Builder {
        public final Activity activity;
        public int iconRes;
        public int checkedIconRes;
        public int viewId;
        public int textViewId;
        public int labelOn;
        public int labelOff;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setCheckedIconRes(int checkedIconRes) {
            this.checkedIconRes = checkedIconRes;
            return this;
        }

        public Builder setViewId(int viewId) {
            this.viewId = viewId;
            return this;
        }

        public Builder setTextViewId(int textViewId) {
            this.textViewId = textViewId;
            return this;
        }

        public Builder setLabelOn(int labelOn) {
            this.labelOn = labelOn;
            return this;
        }

        public Builder setLabelOff(int labelOff) {
            this.labelOff = labelOff;
            return this;
        }

        public FabItem build() {
            return new FabItem(this);
        }
    }
}
