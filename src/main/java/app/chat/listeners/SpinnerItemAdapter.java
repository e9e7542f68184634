/*
 * String array adapter whose drop-down rows use the chat screen's inflater and a custom layout.
 * The closed spinner still uses the layout id passed to the constructor.
 */
package app.chat.listeners;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sun.common.ui.act.mvp.msg.chat.UIChat;

import in.videocall.hara.R;

public class SpinnerItemAdapter extends ArrayAdapter<String> {
    private final UIChat chat;

    public SpinnerItemAdapter(UIChat chat, Context context, int textViewResourceId,
                              String[] objects) {
        super(context, textViewResourceId, objects);
        this.chat = chat;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView,
                                @NonNull ViewGroup parent) {
        // A recycled row is reused and only its text is replaced. A new row is inflated against
        // the parent without being attached, because the spinner attaches it itself.
        if (convertView == null) {
            convertView = chat.getLayoutInflater()
                    .inflate(R.layout.cwlgift_spinner_item, parent, false);

        }
        TextView spinner_textView = convertView.findViewById(R.id.spinner_textView);
        spinner_textView.setText(getItem(position));
        return convertView;
    }
}
