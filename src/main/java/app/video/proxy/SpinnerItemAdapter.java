/*
 * Array adapter for a spinner whose drop-down rows use the cwlgift_spinner_item layout. Only
 * getDropDownView is overridden, so the closed view keeps the resource id passed to the
 * constructor.
 */
package app.video.proxy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.videocall.hara.R;

public class SpinnerItemAdapter extends ArrayAdapter<String> {
	public final BaseVideoChatActivity activity;

	public SpinnerItemAdapter(BaseVideoChatActivity activity, Context context, int resourceId,
			String[] data) {
		super(context, resourceId, data);
		this.activity = activity;
	}

	@Override
	public View getDropDownView(int position, @Nullable View convertView,
			@NonNull ViewGroup parent) {
		if (convertView == null) {
			// Inflated with the parent so it gets the right layout params, but not attached,
			// because the spinner attaches the returned view itself. A recycled convertView skips
			// this inflation.
			convertView = activity.getLayoutInflater().inflate(R.layout.cwlgift_spinner_item, parent, false);
		}
		TextView t = convertView.findViewById(R.id.spinner_textView);
		t.setText(getItem(position));
		return convertView;
	}
}
