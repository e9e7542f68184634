// Stand-in for ChatKeyboard (cn.hadcn.keyboard, this app's fork): small working replacement of the chat input bar with text, voice recording, emoji, quick phrases, media items and a translate switch; called members only.
package cn.hadcn.keyboard;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.hadcn.keyboard.view.HadEditText;

/**
 * Builds every view in code: one keyboard block holding a quick-phrase bar (hidden at first), an
 * edit bar of icons, text field, record button and send button, and a 200dp panel that shows
 * either a 5 × 8 emoji grid or the media items. Media items are drawables looked up by name, and
 * any name that does not resolve is skipped. The popped flag tracks the soft keyboard.
 * showSoftKeyboard and hideSoftKeyboard set it, and a global-layout check also sets it, counting
 * the keyboard as up when more than 100dp lies between the root's bottom and the visible frame.
 * Opening the panel hides the soft keyboard, and showing the soft keyboard hides the panel. Each
 * change ends in stateChanged, which tells the listener the new bottom height only when it differs
 * from the last one sent. Whether emoji are offered is read from SharedPreferences each time the
 * style is applied. The record button reports START on press and then COMPLETE or CANCELED on
 * release, with a cancel zone 50dp above the button.
 */
public class ChatKeyboardLayout extends LinearLayout {

    /** getKeyboardState(): nothing open. */
    public static final int KEYBOARD_STATE_NONE = 100;
    /** getKeyboardState(): the keyboard's own layout (panel, or the edit bar when it is hidden otherwise) is open. */
    public static final int KEYBOARD_STATE_FUNC = 101;
    /** getKeyboardState(): the soft keyboard is up. */
    public static final int KEYBOARD_STATE_SOFT = 102;

    /** setKeyboardStyle(): text only. */
    public static final int STYLE_TEXT = 2;
    /** setKeyboardStyle(): text, voice, emoji and the media panel. */
    public static final int STYLE_CHAT = 3;

    private static final String PREFS = "chat_keyboard";
    /** The media items of the chat style: drawable names of this library's icons, in order. */
    private static final String[] MEDIA_ITEMS = {"cdchoose_photo", "cachoose_video", "ctquick"};

    public enum RecordingAction {
        START, RESTORE, READY_CANCEL, CANCELED, COMPLETE, PERMISSION_NOT_GRANTED
    }

    /** The keyboard's events; override the ones needed. */
    public static class SimpleOnChatKeyboardListener {
        public void onSendButtonClicked(String text) {
        }

        public void onRecordingAction(RecordingAction action) {
        }

        /** The height the keyboard takes at the bottom changed (soft keyboard or own layout). */
        public void onKeyboardHeightChanged(int height) {
        }

        /** The left (gift) icon was clicked; true when handled. */
        public boolean onLeftIconClicked(View view) {
            return false;
        }

        /** A media item was clicked, identified by its icon's drawable id. */
        public void onMediaItemClicked(int resId) {
        }

        /** The translate switch was flipped to state. */
        public void onTranslateToggled(boolean state) {
        }

        /** The keyboard's layout was closed. */
        public void onKeyboardClosed() {
        }

        /** Back was pressed while the keyboard's layout was open. */
        public void onBackPressed() {
        }
    }

    private final LinearLayout keyboard;
    private final LinearLayout quickBar;
    private final LinearLayout quickItems;
    private final TextView quickTitle;
    private final LinearLayout editBar;
    private final ImageView giftIcon;
    private final ImageView voiceIcon;
    private final HadEditText editText;
    private final Button recordButton;
    private final TextView translateIcon;
    private final ImageView emojiIcon;
    private final ImageView moreIcon;
    private final Button sendButton;
    private final FrameLayout panel;
    private final LinearLayout emojiPanel;
    private final LinearLayout mediaPanel;
    private SimpleOnChatKeyboardListener listener;
    private boolean hideEditBar;
    private boolean showRightMoreIcon;
    private boolean translateState;
    private boolean popped;
    private int lastHeight = -1;
    private int style = STYLE_CHAT;

    public ChatKeyboardLayout(Context context) {
        this(context, null);
    }

    public ChatKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float d = getResources().getDisplayMetrics().density;
        int icon = (int) (40 * d);
        keyboard = new LinearLayout(context);
        keyboard.setOrientation(VERTICAL);
        keyboard.setBackgroundColor(Color.parseColor("#F5F5F5"));
        addView(keyboard, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        quickBar = new LinearLayout(context);
        quickBar.setOrientation(HORIZONTAL);
        quickBar.setGravity(Gravity.CENTER_VERTICAL);
        quickBar.setVisibility(GONE);
        quickTitle = new TextView(context);
        quickTitle.setPadding((int) (8 * d), 0, (int) (8 * d), 0);
        quickBar.addView(quickTitle);
        HorizontalScrollView quickScroll = new HorizontalScrollView(context);
        quickItems = new LinearLayout(context);
        quickScroll.addView(quickItems);
        quickBar.addView(quickScroll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        keyboard.addView(quickBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editBar = new LinearLayout(context);
        editBar.setOrientation(HORIZONTAL);
        editBar.setGravity(Gravity.CENTER_VERTICAL);
        keyboard.addView(editBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        giftIcon = icon(context, android.R.drawable.btn_star, icon);
        giftIcon.setVisibility(GONE);
        giftIcon.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftIconClicked(v);
            }
        });
        voiceIcon = icon(context, android.R.drawable.ic_btn_speak_now, icon);
        voiceIcon.setOnClickListener(v -> toggleVoiceMode());
        editText = new HadEditText(context);
        editText.setMaxLines(4);
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showSoftKeyboard();
            }
        });
        editText.setOnClickListener(v -> showSoftKeyboard());
        editBar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        recordButton = new Button(context);
        recordButton.setText(getResources().getIdentifier("crrecording_start", "string", context.getPackageName()));
        recordButton.setVisibility(GONE);
        recordButton.setOnTouchListener(new RecordTouchListener());
        editBar.addView(recordButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        translateIcon = new TextView(context);
        translateIcon.setText("A/文");
        translateIcon.setGravity(Gravity.CENTER);
        translateIcon.setVisibility(GONE);
        translateIcon.setOnClickListener(v -> {
            translateState = !translateState;
            translateIcon.setSelected(translateState);
            if (listener != null) {
                listener.onTranslateToggled(translateState);
            }
        });
        editBar.addView(translateIcon, new LayoutParams(icon, icon));
        emojiIcon = icon(context, android.R.drawable.ic_menu_gallery, icon);
        emojiIcon.setOnClickListener(v -> togglePanel(true));
        moreIcon = icon(context, android.R.drawable.ic_input_add, icon);
        moreIcon.setVisibility(GONE);
        moreIcon.setOnClickListener(v -> togglePanel(false));
        sendButton = new Button(context);
        sendButton.setText(getResources().getIdentifier("ccebtn_text_send", "string", context.getPackageName()));
        sendButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSendButtonClicked(editText.getText().toString());
            }
        });
        editBar.addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, icon));

        panel = new FrameLayout(context);
        panel.setVisibility(GONE);
        keyboard.addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (200 * d)));
        emojiPanel = new LinearLayout(context);
        emojiPanel.setOrientation(VERTICAL);
        panel.addView(emojiPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mediaPanel = new LinearLayout(context);
        mediaPanel.setOrientation(HORIZONTAL);
        mediaPanel.setGravity(Gravity.TOP);
        panel.addView(mediaPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        buildEmojiPanel(context);
        applyStyle();
        getViewTreeObserver().addOnGlobalLayoutListener(this::checkSoftKeyboard);
    }

    private ImageView icon(Context context, int res, int size) {
        ImageView view = new ImageView(context);
        view.setImageResource(res);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        editBar.addView(view, new LayoutParams(size, size));
        return view;
    }

    private void buildEmojiPanel(Context context) {
        LinearLayout row = null;
        for (int i = 0; i < 40; i++) {
            if (i % 8 == 0) {
                row = new LinearLayout(context);
                emojiPanel.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
            }
            TextView item = new TextView(context);
            final String emoji = new String(Character.toChars(0x1F600 + i));
            item.setText(emoji);
            item.setTextSize(22);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(v -> editText.insert(emoji));
            row.addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    // ---- static emoticon set-up

    /** Whether initEmoticonsDB has run on this device. */
    public static boolean isEmoticonInitSuccess(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("emoticon_init", false);
    }

    /** Records the emoticon set-up: whether the emoji set is offered, and how many extra sets were given. */
    public static void initEmoticonsDB(Context context, boolean isShowEmoji, List<?> emoticonSets) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putBoolean("emoticon_init", true);
        editor.putBoolean("show_emoji", isShowEmoji);
        editor.putInt("extra_sets", emoticonSets == null ? 0 : emoticonSets.size());
        editor.apply();
    }

    // ---- settings

    /** STYLE_TEXT (text only) or STYLE_CHAT (text, voice, emoji, media panel). */
    public void setKeyboardStyle(int style) {
        this.style = style;
        applyStyle();
    }

    private void applyStyle() {
        boolean chat = style != STYLE_TEXT;
        boolean emoji = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("show_emoji", true);
        voiceIcon.setVisibility(chat ? VISIBLE : GONE);
        emojiIcon.setVisibility(chat && emoji ? VISIBLE : GONE);
        moreIcon.setVisibility(chat && showRightMoreIcon ? VISIBLE : GONE);
        mediaPanel.removeAllViews();
        if (!chat) {
            return;
        }
        float d = getResources().getDisplayMetrics().density;
        for (String name : MEDIA_ITEMS) {
            final int res = getResources().getIdentifier(name, "drawable", getContext().getPackageName());
            if (res == 0) {
                continue;
            }
            ImageView item = new ImageView(getContext());
            item.setImageResource(res);
            item.setPadding((int) (12 * d), (int) (12 * d), (int) (12 * d), (int) (12 * d));
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onMediaItemClicked(res);
                }
            });
            mediaPanel.addView(item, new LayoutParams((int) (72 * d), (int) (72 * d)));
        }
    }

    public void setEtFilters(InputFilter[] filters) {
        editText.setFilters(filters);
    }

    public void setEtHint(int resId) {
        editText.setHint(resId);
    }

    /** The edit bar shows only while the keyboard's layout is open. */
    public void setHideEditBar(boolean hide) {
        hideEditBar = hide;
        editBar.setVisibility(hide && !popped ? GONE : VISIBLE);
    }

    /** The more icon opens the media panel. */
    public void setShowRightMoreIcon(boolean show) {
        showRightMoreIcon = show;
        applyStyle();
    }

    /** The gift icon at the left of the edit bar. */
    public void setGiftVisibilty(boolean visible) {
        giftIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The translate switch: whether it shows, and its state. */
    public void setTranslateButton(boolean visible, boolean state) {
        translateIcon.setVisibility(visible ? VISIBLE : GONE);
        translateState = state;
        translateIcon.setSelected(state);
    }

    /** Quick phrases shown above the edit bar (toggled by toggleQuickInput); a click puts one in the text field. */
    public void setQuickInputs(List<String> texts, String title) {
        quickTitle.setText(title);
        quickItems.removeAllViews();
        float d = getResources().getDisplayMetrics().density;
        for (final String text : texts == null ? new ArrayList<String>() : texts) {
            TextView item = new TextView(getContext());
            item.setText(text);
            item.setPadding((int) (10 * d), (int) (6 * d), (int) (10 * d), (int) (6 * d));
            item.setOnClickListener(v -> {
                editText.setText(text);
                editText.setSelection(editText.length());
            });
            quickItems.addView(item);
        }
    }

    public void toggleQuickInput() {
        quickBar.setVisibility(quickBar.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    public void setOnChatKeyBoardListener(SimpleOnChatKeyboardListener listener) {
        this.listener = listener;
    }

    /** The keyboard itself (quick phrases, edit bar and panel). */
    public View getKeyBoard() {
        return keyboard;
    }

    // ---- state

    public void clearInputContent() {
        editText.setText("");
    }

    public boolean isKeyboardPopped() {
        return popped;
    }

    /** Whether the keyboard's own layout is open: its panel, or the edit bar when that is hidden otherwise. */
    public boolean isLayoutVisible() {
        return panel.getVisibility() == VISIBLE || (hideEditBar && editBar.getVisibility() == VISIBLE);
    }

    public int getKeyboardState() {
        if (popped) {
            return KEYBOARD_STATE_SOFT;
        }
        return isLayoutVisible() ? KEYBOARD_STATE_FUNC : KEYBOARD_STATE_NONE;
    }

    /** Opens the keyboard: with a hidden edit bar, the bar and the soft keyboard; otherwise the media panel. */
    public void showLayout() {
        editBar.setVisibility(VISIBLE);
        if (hideEditBar || style == STYLE_TEXT) {
            editText.requestFocus();
            showSoftKeyboard();
        } else {
            openPanel(false);
        }
        stateChanged();
    }

    /** Closes the panel and soft keyboard (and the edit bar when it is hidden otherwise). */
    public void hideLayout() {
        boolean wasOpen = isLayoutVisible() || popped;
        panel.setVisibility(GONE);
        hideSoftKeyboard();
        if (hideEditBar) {
            editBar.setVisibility(GONE);
        }
        stateChanged();
        if (wasOpen && listener != null) {
            listener.onKeyboardClosed();
        }
    }

    public void hideKeyboard() {
        hideSoftKeyboard();
        stateChanged();
    }

    private void toggleVoiceMode() {
        setVoiceMode(recordButton.getVisibility() != VISIBLE);
    }

    private void setVoiceMode(boolean voice) {
        recordButton.setVisibility(voice ? VISIBLE : GONE);
        editText.setVisibility(voice ? GONE : VISIBLE);
        if (voice) {
            panel.setVisibility(GONE);
            hideSoftKeyboard();
            stateChanged();
        }
    }

    private void togglePanel(boolean emoji) {
        View content = emoji ? emojiPanel : mediaPanel;
        if (panel.getVisibility() == VISIBLE && content.getVisibility() == VISIBLE) {
            panel.setVisibility(GONE);
            stateChanged();
            return;
        }
        openPanel(emoji);
        stateChanged();
    }

    private void openPanel(boolean emoji) {
        hideSoftKeyboard();
        setVoiceMode(false);
        emojiPanel.setVisibility(emoji ? VISIBLE : GONE);
        mediaPanel.setVisibility(emoji ? GONE : VISIBLE);
        panel.setVisibility(VISIBLE);
    }

    private void showSoftKeyboard() {
        panel.setVisibility(GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
        popped = true;
        stateChanged();
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        popped = false;
    }

    /** Follows the soft keyboard by the window's visible frame. */
    private void checkSoftKeyboard() {
        View root = getRootView();
        Rect frame = new Rect();
        root.getWindowVisibleDisplayFrame(frame);
        int height = root.getHeight() - frame.bottom;
        boolean up = height > 100 * getResources().getDisplayMetrics().density;
        if (up != popped && frame.bottom > 0) {
            popped = up;
        }
        stateChanged();
    }

    private void stateChanged() {
        int height = popped ? Math.max(0, getRootView().getHeight() - visibleBottom())
                : panel.getVisibility() == VISIBLE ? panel.getLayoutParams().height : 0;
        if (height != lastHeight) {
            lastHeight = height;
            if (listener != null) {
                listener.onKeyboardHeightChanged(height);
            }
        }
    }

    private int visibleBottom() {
        Rect frame = new Rect();
        getRootView().getWindowVisibleDisplayFrame(frame);
        return frame.bottom;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isLayoutVisible() && listener != null) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                listener.onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    /** Hold to record; sliding up past the button's top by 50dp is the cancel zone. */
    private class RecordTouchListener implements OnTouchListener {
        private boolean recording;
        private boolean inCancelZone;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (listener == null) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (getContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        listener.onRecordingAction(RecordingAction.PERMISSION_NOT_GRANTED);
                        return true;
                    }
                    recording = true;
                    inCancelZone = false;
                    v.setPressed(true);
                    listener.onRecordingAction(RecordingAction.START);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!recording) {
                        return true;
                    }
                    boolean cancel = event.getY() < -50 * getResources().getDisplayMetrics().density;
                    if (cancel != inCancelZone) {
                        inCancelZone = cancel;
                        listener.onRecordingAction(cancel ? RecordingAction.READY_CANCEL : RecordingAction.RESTORE);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setPressed(false);
                    if (recording) {
                        recording = false;
                        boolean canceled = inCancelZone || event.getActionMasked() == MotionEvent.ACTION_CANCEL;
                        listener.onRecordingAction(canceled ? RecordingAction.CANCELED : RecordingAction.COMPLETE);
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
