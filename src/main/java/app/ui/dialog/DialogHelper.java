/*
 * Builds and shows the app's pop-ups from inflated layouts and AndroidX dialogs: premium and VIP
 * prompts, recharge prompts, loading spinners, choice and radio lists, prize, gift and match
 * results, and a call-type bottom sheet. Most builders inflate a layout, create an AlertDialog,
 * fill texts from resources and UserManager state, and attach small static listener classes that
 * dismiss the dialog and sometimes forward to a callback. They then either call show() directly or
 * pass the dialog down the chain showDialogFragment, showTaggedDialogFragment,
 * showCallbackDialogFragment to DialogManager, which returns a DialogFragment. Callers get choices
 * back through the nested interfaces, and the class keeps no fields, reading shared state only
 * from UserManager, PrefsUtils and resources.
 */
package app.ui.dialog;

import com.sun.common.login.LoginManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sun.common.model.ChatHistoryResponse;
import com.sun.common.model.CustomeConfigResponse;
import com.sun.common.model.LuckyGiftResponse;
import com.sun.common.model.MatchHostResponse;
import com.sun.common.model.PrizeWheelResponse;
import com.sun.common.model.UserInfoResponse;
import com.sun.common.model.bean.GiftSystemBean;
import com.sun.common.ui.act.UIRechargeGclidDialog;
import com.sun.common.ui.adapter.SignDialogAdapter;
import com.sun.common.widgets.christmas.ChristmasSnowFlyView;
import com.sun.common.widgets.gridviewpager.GridViewPager;
import com.sun.common.widgets.image.CircleImageView;
import com.sun.common.widgets.other.PageIndicator;
import com.sun.common.widgets.other.WaveView;
import com.sun.common.widgets.tableLayout.TableLayout;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import in.videocall.hara.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.analytics.Analytics;
import app.aop.click.SingleClick;
import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import app.client.core.account.manager.UserManager;
import app.ui.widget.decoration.SpaceItemDecoration;
import app.util.DisplayUtils;
import app.util.PrefsUtils;
import app.util.ViewUtils;

/**
 * 封装一些常用的dialog
 *
 */
public class DialogHelper {

    /**
     * Shows the dialog directly instead of through DialogManager, so nothing is returned and the
     * caller cannot dismiss it later. Back or an outside touch still closes it. The analytics
     * event is logged before any view work, so it counts every call, including ones where
     * inflation fails.
     */
    public static void showAutoReplyDialog(final Context context) {
        Analytics.getInstance().onEvent("show_auto_reply_dialog");
        View dialogView = LayoutInflater.from(context).inflate(R.layout.ccgdialog_auto_reply, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .setCancelable(true)
                .create();

        // Dialog.getWindow() may return null, hence the check. The transparent background lets the
        // layout's own shaped background show instead of the default dialog frame.
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // The "go" view opens settings through UIHelper and then dismisses. The "later" view gets
        // an AutoReplyCancelListener, which receives only the dialog.
        dialogView.findViewById(R.id.go).setOnClickListener(new AutoReplyClickListener(context, alertDialog));
        dialogView.findViewById(R.id.later).setOnClickListener(new AutoReplyCancelListener(alertDialog));

        alertDialog.show();
    }

    /**
     * Keeps the context and the dialog so one click can start the settings screen and then close
     * the prompt. Navigation runs first, while the dialog is still showing.
     */
    private static class AutoReplyClickListener implements View.OnClickListener {
        private Context context;
        private AlertDialog alertDialog;

        public AutoReplyClickListener(Context context, AlertDialog alertDialog) {
            this.context = context;
            this.alertDialog = alertDialog;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            UIHelper.showSettingActivity(context);
            alertDialog.dismiss();
        }
    }

    /**
     * Picks the title and body from the current VIP level. -1 fills both templates with the VIP
     * member label, -2 fills them with the SVIP member label, and any other value uses the generic
     * not-premium strings. The buy action is handed to showPremiumNoticeDialog as a
     * PremiumOpenClick bound to the activity.
     */
    public static void showPremiumLimitDialog(FragmentActivity activity) {
        String title = "";
        String content = "";

        int level = UserManager.getManager().getVipLevel();
        if (level == -1) {
            title = activity.getString(R.string.get_vip_member, activity.getString(R.string.vip_member));
            content = activity.getString(R.string.vip_message_limit, activity.getString(R.string.vip_member));
        } else if (level == -2) {
            title = activity.getString(R.string.get_vip_member, activity.getString(R.string.svip_member));
            content = activity.getString(R.string.vip_message_limit, activity.getString(R.string.svip_member));
        } else {
            title = activity.getString(R.string.you_not_premium);
            content = activity.getString(R.string.dialog_premium_subtitle);
        }

        showPremiumNoticeDialog(activity, title, content, new PremiumOpenClick(activity));
    }

    /**
     * Re-sets each of the five instruction lines with a hanging indent. The text the layout
     * already holds is reused, so only formatting changes. The dialog is then registered with
     * DialogManager as cancelable, under the activity's class name.
     */
    public static DialogFragment showVlogInstructionsDialog(FragmentActivity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.cfldialog_vlog_instructions, null);
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setView(view)
                .create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
        }
        TextView tv1 = view.findViewById(R.id.tv1);
        TextView tv2 = view.findViewById(R.id.tv2);
        TextView tv3 = view.findViewById(R.id.tv3);
        TextView tv4 = view.findViewById(R.id.tv4);
        TextView tv5 = view.findViewById(R.id.tv5);
        // Wrapping each line with createIndentedText makes the wrapped lines of a long instruction
        // sit 18dp in from where the first line starts.
        tv1.setText(createIndentedText(tv1.getText()));
        tv2.setText(createIndentedText(tv2.getText()));
        tv3.setText(createIndentedText(tv3.getText()));
        tv4.setText(createIndentedText(tv4.getText()));
        tv5.setText(createIndentedText(tv5.getText()));
        ViewUtils.setOnClickListener(view.findViewById(R.id.btn), new CloseDialogClickListener(alertDialog));
        return showDialogFragment(activity, alertDialog, true);
    }

    /**
     * LeadingMarginSpan.Standard(0, rest) leaves the first line flush and indents every later line
     * of the paragraph by 18dp, giving a hanging indent under a leading number or bullet. The span
     * covers the whole text with INCLUSIVE_INCLUSIVE flags, and on empty input it has zero length.
     * A new SpannableString is returned, so the caller must set it back on the view.
     */
    public static SpannableString createIndentedText(CharSequence text) {
        SpannableString result = new SpannableString(text);
        result.setSpan(
            new LeadingMarginSpan.Standard(0, DisplayUtils.dpToPx(18)),
            0, result.length(),
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        );
        return result;
    }

    /**
     * Tags the fragment with the activity's local class name, so every dialog shown this way from
     * one activity carries the same tag. Use showTaggedDialogFragment when a distinct tag is
     * needed. No dismiss callback is attached.
     */
    public static DialogFragment showDialogFragment(FragmentActivity context, Dialog dialog, boolean cancelable) {
        return showTaggedDialogFragment(context, dialog, cancelable, context.getLocalClassName());
    }

    /**
     * Shows an order-query FAQ. The second question and its answer appear only when the "is_paytm"
     * preference is true (default false). The third question gets a different title string in each
     * case.
     */
    public static DialogFragment showQueryOrderDialog(FragmentActivity activity){
        View inflate = LayoutInflater.from(activity).inflate(R.layout.cmpdialog_query_order, null);
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setView(inflate)
                .create();
        View view2 = inflate.findViewById(R.id.tv_question_2);
        View view_answer_2 = inflate.findViewById(R.id.tv_anwser_2);
        TextView view3 = inflate.findViewById(R.id.tv_question_3);
        // GONE rather than INVISIBLE removes the hidden question and answer from layout, so the
        // entries below move up instead of leaving a gap.
        if(PrefsUtils.getBoolean("is_paytm",false)){
            ViewUtils.setVisibility(view2,View.VISIBLE);
            ViewUtils.setVisibility(view_answer_2,View.VISIBLE);
            ViewUtils.setText(view3,activity.getString(R.string.tv_question_3_title));
        }else {
            ViewUtils.setVisibility(view2,View.GONE);
            ViewUtils.setVisibility(view_answer_2,View.GONE);
            ViewUtils.setText(view3,activity.getString(R.string.tv_question_3_title_no_paytm));
        }
        // The button only dismisses. The dialog is cancelable, so back and outside touches close
        // it too.
        inflate.findViewById(R.id.btn).setOnClickListener(new DismissDialogListener3(alertDialog));
        return showDialogFragment(activity, alertDialog, true);
    }
    private static class DismissDialogListener3 implements View.OnClickListener {
        private AlertDialog alertDialog;
        public DismissDialogListener3(AlertDialog alertDialog) {
            this.alertDialog = alertDialog;
        }
        @SingleClick
        @Override
        public void onClick(View view) {
            alertDialog.dismiss();
        }
    }


    /**
     * Builds a non-cancelable premium prompt. title and subTitle are string resource ids, and the
     * subtitle is parsed as HTML with CSS colors honoured, so color styling inside the resource is
     * shown. The dialog is shown directly rather than through DialogManager. The only exits are
     * the check-in and close views.
     */
    public static void showNotPremiumDialog(Context context, int title, int subTitle) {
        Analytics.getInstance().onEvent("show_not_premium_dialog");

        View dialogView = LayoutInflater.from(context).inflate(R.layout.cedialog_premium_tip, null);
        // setCancelable(false) on the builder blocks both back-press and outside-touch dismissal,
        // which is why the close icon listener below is needed.
        final AlertDialog alertDialog = new AlertDialog.Builder(context).setView(dialogView).setCancelable(false).create();

        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        dialogView.findViewById(R.id.btn_check_in).setOnClickListener(new GotoPremiumMemberListener(context, alertDialog));
        dialogView.findViewById(R.id.ic_close).setOnClickListener(new PremiumCancelClickListener(alertDialog));

        TextView urgency = (TextView) dialogView.findViewById(com.facebook.R.id.title);
        ViewUtils.setText(urgency, context.getString(title));

        TextView reinforcement = (TextView) dialogView.findViewById(R.id.subTitle);
        ViewUtils.setText(reinforcement, HtmlCompat.fromHtml(context.getString(subTitle), HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS));

        // Banner style and indicator gravity take plain integer codes that the Banner library
        // interprets. Images are drawn through BannerImageLoader and advance every 3500 ms with
        // the stack transition.
        Banner banner = (Banner) dialogView.findViewById(R.id.banner);
        banner.setBannerStyle(4);
        banner.setImageLoader(new BannerImageLoader());
        banner.setBannerAnimation(Transformer.Stack);
        banner.isAutoPlay(true);
        banner.setDelayTime(3500);
        banner.setIndicatorGravity(6);

        // The images list and the titles list below are built in the same order, one caption per
        // image, five of each. A benefit added or reordered in one list must be changed at the
        // same position in the other.
        List<Integer> images = new ArrayList<>();
        images.add(R.drawable.cmic_premium_discount);
        images.add(R.drawable.cngic_premium_message);
        images.add(R.drawable.c52ic_premium_video);
        images.add(R.drawable.czkic_premium_assistant_service);
        images.add(R.drawable.caic_premium_follow_limit);

        List<String> titles = new ArrayList<>();
        titles.add(context.getString(R.string.premium_weal_rechagre));
        titles.add(context.getString(R.string.premium_weal_msg));
        titles.add(context.getString(R.string.premium_weal_video));
        titles.add(context.getString(R.string.premium_weal_service));
        titles.add(context.getString(R.string.premium_weal_follow));

        // Titles and images are both set before start(), and startAutoPlay() is called last to
        // begin cycling through the configured pages.
        banner.setBannerTitles(titles);
        banner.setImages(images);
        banner.start();
        banner.startAutoPlay();

        alertDialog.show();
    }

    /**
     * Dismisses the premium prompt when the check-in view is tapped.
     */
    private static class GotoPremiumMemberListener implements View.OnClickListener {
        private Context context;
        private AlertDialog alertDialog;

        public GotoPremiumMemberListener(Context context, AlertDialog alertDialog) {
            this.context = context;
            this.alertDialog = alertDialog;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            alertDialog.dismiss();
        }
    }

    /**
     * Behaves like showCallbackDialogFragment with no dismiss callback. The tag is passed to
     * DialogManager unchanged.
     */
    public static DialogFragment showTaggedDialogFragment(FragmentActivity context, Dialog dialog, boolean cancelable, String tag) {
        return showCallbackDialogFragment(context, dialog, cancelable, tag, null);
    }

    /**
     * Wraps the given view in a focusable PopupWindow that is full width and as tall as its
     * content, and shows it at the top of the activity's content view with no offset. The view's
     * context must be an Activity, or the cast throws ClassCastException. Focusable means the
     * popup takes key input, so back reaches it first. The popup is returned so the caller can
     * dismiss it.
     */
    public static PopupWindow showPopupAtTop(View decorView) {
        PopupWindow pw = new PopupWindow(decorView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.showAtLocation(((Activity)decorView.getContext()).<View>findViewById(android.R.id.content),
                Gravity.TOP, 0, 0);
        return pw;
    }

    /**
     * Builds table rows from the string arrays spin_line1 and spin_line2, pairing entries by index
     * in an ArrayMap keyed 0, 1, 2 and so on. spin_line2 must have at least as many entries as
     * spin_line1, or lines2[i] throws ArrayIndexOutOfBoundsException, and any extra spin_line2
     * entries are ignored. Example: two arrays of three give rows 0 to 2, each {lines[i],
     * lines2[i]}. Three description lines embed the app name.
     */
    public static DialogFragment showSpinIssueDialog(FragmentActivity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.cgdialog_spin_issue, null);
        TableLayout mainTable = (TableLayout) view.findViewById(R.id.main_table);
        Map<Integer, String[]> data = new ArrayMap<>();
        String[] lines = activity.getResources().getStringArray(R.array.spin_line1);
        String[] lines2 = activity.getResources().getStringArray(R.array.spin_line2);
        for (int i = 0; i < lines.length; i++) {
            data.put(i, new String[]{lines[i], lines2[i]});
        }
        TableRowModel tableModel = new TableRowModel(data);
        mainTable.setAdapter(tableModel);
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(view).create();
        View btn = view.findViewById(R.id.btn);
        TextView textView1 = (TextView) view.findViewById(R.id.textView1);
        textView1.setText(activity.getString(R.string.spin_desc1, activity.getString(R.string.app_name)));
        TextView textView5 = (TextView) view.findViewById(R.id.textView5);
        textView5.setText(activity.getString(R.string.spin_desc5, activity.getString(R.string.app_name)));
        TextView textView6 = (TextView) view.findViewById(R.id.textView6);
        textView6.setText(activity.getString(R.string.official_title, activity.getString(R.string.app_name)));
        btn.setOnClickListener(new DismissDialogListener2(alertDialog));
        // The button background reflects VIP status when the dialog is built. A status change
        // while it is open does not restyle it.
        btn.setBackgroundResource(UserManager.getManager().isVip()? R.drawable.cishape_pink_radius_gold : R.drawable.cjshape_pink_radius);
        return showDialogFragment(activity, alertDialog, true);
    }

    private static class DismissDialogListener2 implements View.OnClickListener {
        private AlertDialog alertDialog;

        public DismissDialogListener2(AlertDialog alertDialog) {
            this.alertDialog = alertDialog;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            alertDialog.dismiss();
        }
    }

    /**
     * Shows a non-cancelable spinner with the default loading text and no dismiss callback, tagged
     * with the activity's class name.
     */
    public static DialogFragment showDefaultLoadingDialog(FragmentActivity activity) {
        return showLoadingDialogWithCallback(activity, false, null);
    }

    /**
     * vipType encodes two things. Its sign sets isBind, which is true only for positive values.
     * Its magnitude picks the artwork: 1 or -1 gives the VIP background, 2 or -2 gives the SVIP
     * background and the SVIP label, and any other value, including 0, keeps the layout
     * background, uses the VIP label and counts as not bound. When isBind is true, the plain
     * subtitle and an OK button are shown; otherwise the not-bind-phone subtitle and a get-it
     * button are shown.
     */
    public static void showVipDialog(Context context, int vipType) {
        Analytics.getInstance().onEvent("show_vip_dialog");
        boolean isBind = vipType > 0;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.cfdialog_vip, null);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(dialogView).setCancelable(true).create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        String vip = context.getString(R.string.vip);
        switch (vipType) {
            case 1:
            case -1:
                ViewUtils.setImageResource((ImageView) dialogView.findViewById(R.id.bg), R.drawable.czzbg_vip_dialog);
                break;
            case 2:
            case -2:
                ViewUtils.setImageResource((ImageView) dialogView.findViewById(R.id.bg), R.drawable.cwcbg_svip_dialog);
                vip = context.getString(R.string.svip);
                break;
        }
        String content = null;
        if (isBind) {
            content = context.getString(R.string.dialog_vip_subtitle, vip);
            ViewUtils.setText((TextView) dialogView.findViewById(R.id.btn), context.getString(R.string.ok));
        } else {
            content = context.getString(R.string.dialog_vip_not_bind_phone_subtitle, vip);
            ViewUtils.setText((TextView) dialogView.findViewById(R.id.btn), context.getString(R.string.vip_get_it));
        }
        // The span position comes from indexOf on the formatted subtitle, so the localized string
        // must contain the vip label. If it does not, start is -1 and setSpan throws
        // IndexOutOfBoundsException. Only the first occurrence is colored. Example: "Become VIP
        // today" with label "VIP" gives start 7 and a span from 7 to 10.
        if (!TextUtils.isEmpty(content)) {
            SpannableStringBuilder spanString = new SpannableStringBuilder(content);
            int start = content.indexOf(vip);
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.civip_color));
            spanString.setSpan(span, start, start + vip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ViewUtils.setText((TextView) dialogView.findViewById(R.id.subtitle), spanString);
        }
        ViewUtils.setOnClickListener(dialogView.findViewById(R.id.btn), new VipDialogClickListener(isBind, context, dialog));
        ViewUtils.setOnClickListener(dialogView.findViewById(R.id.ic_close), new VipCloseClickListener(dialog));

        // The dismiss listener runs on every kind of close: button, close icon, back or outside
        // touch.
        dialog.setOnDismissListener(new PfsVipDismissListener());
        dialog.show();
    }

    /**
     * The wrapper chain ends here. DialogManager receives the activity, the callback (which may be
     * null), the dialog, the cancelable flag and the tag, and the fragment it returns goes back to
     * the caller.
     */
    public static DialogFragment showCallbackDialogFragment(FragmentActivity context, Dialog dialog, boolean cancelable, String tag, DismissCallback callback) {
        return DialogManager.getInstance().showDialog(context, callback, dialog, cancelable, tag);
    }


    /**
     * Loads bean.icon into the gift image, showing a default-gift placeholder while it loads, and
     * sets the gift name. The dialog is full screen with a transparent background, cancelable, and
     * tagged "show_christmas_gift". bean must be non-null.
     */
    public static DialogFragment showChristmasGiftDialog(FragmentActivity activity, LuckyGiftResponse bean) {
        View view = LayoutInflater.from(activity).inflate(R.layout.christmas_box_open_detail, null);
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(view).create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            // FLAG_FULLSCREEN hides the status bar while this dialog's window is in front.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        final ImageView giftIcon = (ImageView) view.findViewById(R.id.gift_icon);
        final TextView giftName = (TextView) view.findViewById(R.id.giftName);
        ImageLoaderHolder.getInstance().load(activity, new ImageRequest.Builder()
                .url(bean.icon)
                .placeholder(R.drawable.cngift_default)
                .imageView(giftIcon).build());

        ViewUtils.setText(giftName, bean.name);
        view.findViewById(R.id.btn).setOnClickListener(new DismissAlertDialogClick(alertDialog));
        DialogFragment dialogFragment = showTaggedDialogFragment(activity, alertDialog, true, "show_christmas_gift");
        return dialogFragment;
    }


    /**
     * Uses R.string.loading when message is null or empty, because TextUtils.isEmpty treats both
     * cases the same. The spinner is non-cancelable at both the dialog and the fragment level, so
     * it stays until code dismisses the returned fragment.
     */
    public static DialogFragment showLoadingDialog(FragmentActivity context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(TextUtils.isEmpty(message) ? context.getResources().getString(R.string.loading) : message);
        progressDialog.setCancelable(false);
        return showDialogFragment(context, progressDialog, false);
    }

    /**
     * Same as showLoadingDialog, except the key listener is installed on the ProgressDialog. That
     * lets the caller react to back or other keys that would otherwise be ignored while the
     * spinner is non-cancelable.
     */
    public static DialogFragment showLoadingDialogWithKeyListener(FragmentActivity context, String message, DialogInterface.OnKeyListener onKeyListener) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(TextUtils.isEmpty(message) ? context.getResources().getString(R.string.loading) : message);
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(onKeyListener);
        return showDialogFragment(context, progressDialog, false);
    }

    /**
     * Delegates with luckyValue 0, which is only read when callType is 2.
     */
    public static void showRechargeDialog(final FragmentActivity instance, final int callType, final boolean isFinsihed) {
        showRechargeDialogWithValue(instance, callType, isFinsihed, 0);
    }

    /**
     * Shows a non-cancelable recharge prompt whose texts depend on callType. 0 shows a video price
     * (56 for premium or VIP users, 62 otherwise), 1 shows a voice price (9 or 10), and 2 shows a
     * hunt text whose price line is filled but hidden; other values keep the layout's texts.
     * Exactly one of the gclid offer button and the regular recharge button is visible.
     */
    public static void showRechargeDialogWithValue(final FragmentActivity instance, final int callType, final boolean isFinsihed, int luckyValue) {
        Analytics.getInstance().onEvent("chat_gold_not_enough");
        View view = View.inflate(instance, R.layout.c3layout_rechage_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(instance);

        builder.setView(view);
        final AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // The dialog is shown before its texts and listeners are set. The views already belong to
        // the showing window, so later setText calls update it in place, and setCancelable(false)
        // still takes effect after show().
        dialog.show();
        dialog.setCancelable(false);
        TextView tvDesc1 = (TextView) view.findViewById(R.id.tv_desc_1);
        TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);

        // These prices are literals and must match showCallTypeDialog, which shows the same 56/62
        // and 9/10 values.
        if (callType == 0) {
            tvDesc1.setText(instance.getString(R.string.video_call_price, (UserManager.getManager().isPremium() || UserManager.getManager().isVip()) ? "56" : "62"));
            tvDesc.setText(instance.getString(R.string.recharge_dialog_video_desc));
        } else if (callType == 1) {
            tvDesc1.setText(instance.getString(R.string.video_call_price, (UserManager.getManager().isPremium() || UserManager.getManager().isVip()) ? "9" : "10"));
            tvDesc.setText(instance.getString(R.string.recharge_dialog_voice_desc));
        } else if (callType == 2) {
            tvDesc1.setText(instance.getString(R.string.lucky_price, "" + luckyValue));
            tvDesc.setText(instance.getString(R.string.recharge_dialog_hunt));
            // For callType 2 the price text is filled and then hidden, so only the hunt
            // description is visible.
            tvDesc1.setVisibility(View.GONE);
        }
        View tvRecharge = view.findViewById(R.id.tv_recharge);
        tvRecharge.setOnClickListener(new RechargeClickListener(dialog, instance, isFinsihed));
        view.findViewById(R.id.tv_recharge2).setOnClickListener(new GoldShortageDismissListener(dialog, instance, isFinsihed));
        TextView tvRecharge2 = (TextView) view.findViewById(R.id.tv_recharge2);

        // Html.fromHtml treats raw newlines as whitespace, so each "\n" in the resource is turned
        // into <br /> to keep the line breaks.
        String gclidText = instance.getString(R.string.get2000_go).replace("\n", "<br />");
        tvRecharge2.setText(Html.fromHtml(gclidText));
        // The gclid offer replaces the regular button only while all three conditions hold:
        // isGclid is true, isOver24 is false, and the recharged total is under 2000. Example: a
        // gclid user with 1500 recharged sees tv_recharge2, and at 2000 the regular button
        // returns. INVISIBLE keeps the hidden button's space, so the layout does not shift.
        if (UserManager.getManager().isGclid() && !UserManager.getManager().isOver24() && UserManager.getManager().getRechargedTotal() < 2000) {
            tvRecharge2.setVisibility(View.VISIBLE);
            tvRecharge.setVisibility(View.INVISIBLE);
        } else {
            tvRecharge2.setVisibility(View.INVISIBLE);
            tvRecharge.setVisibility(View.VISIBLE);
        }

        // The close icon is the cancel path, because back and outside touch are blocked. It
        // dismisses, logs the cancel event, and finishes the host activity when isFinsihed is
        // true.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dialog.dismiss();
            Analytics.getInstance().onEvent("recharge_dialog_click_cancel");
            if (isFinsihed) {
                instance.finish();
            }
        });

    }

    /**
     * Dismisses first, then asks LoginManager to open the store, passing isFinished along
     * unchanged.
     */
    private static class RechargeClickListener implements View.OnClickListener {
        private AlertDialog dialog;
        private FragmentActivity activity;
        private boolean isFinished;

        public RechargeClickListener(AlertDialog dialog, FragmentActivity activity, boolean isFinished) {
            this.dialog = dialog;
            this.activity = activity;
            this.isFinished = isFinished;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            dialog.dismiss();
            LoginManager.getInstance().toStore(activity, isFinished);
        }
    }

    /**
     * Wired to the gclid offer button. It dismisses, opens the recharge flow with true as its
     * flag, and finishes the activity itself when isFinished is set.
     */
    private static class GoldShortageDismissListener implements View.OnClickListener {
        private AlertDialog dialog;
        private FragmentActivity activity;
        private boolean isFinished;

        public GoldShortageDismissListener(AlertDialog dialog, FragmentActivity activity, boolean isFinished) {
            this.dialog = dialog;
            this.activity = activity;
            this.isFinished = isFinished;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            dialog.dismiss();
            LoginManager.getInstance().toRecharge(activity, true);
            if (isFinished) {
                activity.finish();
            }
        }
    }

    /**
     * Serves the cancel view of showPremiumNoticeDialog and dismisses without notifying anyone.
     */
    private static class DismissClickListener implements View.OnClickListener {
        private AlertDialog dialog;

        public DismissClickListener(AlertDialog dialog) {
            this.dialog = dialog;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
    }



    /**
     * The "sign_in_layout_style" preference equal to 1 selects the Christmas layout and ignores
     * isFirstRecharged. Otherwise isFirstRecharged chooses between the gold layout and the normal
     * layout. The day grid has seven columns separated by 1dp, and day is passed to the adapter as
     * the total. The dialog is non-cancelable, so the check-in and close views are its exits.
     */
    public static void showSignTipDialog(Context context, int day, boolean isFirstRecharged) {
        View itemView;
        boolean isChristmas = PrefsUtils.getInt("sign_in_layout_style", 0) == 1;
        if (isChristmas) {
            itemView = LayoutInflater.from(context).inflate(R.layout.dialog_sign_tip_christmas, null);
        } else {
            itemView = LayoutInflater.from(context).inflate(isFirstRecharged ? R.layout.cumdialog_sign_tip_glod : R.layout.cuvdialog_sign_tip, null);
        }
        AlertDialog dialog = new AlertDialog.Builder(context).setView(itemView).setCancelable(false).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Setting both dimensions to MATCH_PARENT in the window attributes makes the transparent
        // dialog window cover the screen.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        RecyclerView rvContent = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        rvContent.setLayoutManager(new GridLayoutManager(context, 7));
        int itemSpace = DisplayUtils.dpToPx(1);
        rvContent.addItemDecoration(new SpaceItemDecoration(itemSpace));
        SignDialogAdapter adapter = new SignDialogAdapter(context, 8, isFirstRecharged);
        rvContent.setAdapter(adapter);
        adapter.setTotalDay(day);
        itemView.findViewById(R.id.btn_check_in).setOnClickListener(new SignCheckInClickListener(dialog, context));
        itemView.findViewById(R.id.ic_close).setOnClickListener(new DismissDialogClickListener(dialog));

        TextView spinNum = (TextView) itemView.findViewById(R.id.spin_num);
        // day % 7 + 1 maps the running count onto a weekly slot from 1 to 7. Day 0 gives 1, day 6
        // gives 7, and day 9 gives 3.
        spinNum.setText(context.getString(R.string.num_sign_today, day % 7 + 1));

        dialog.show();
    }

    /**
     * Closes the sign-in tip when the check-in view is tapped.
     */
    private static class SignCheckInClickListener implements View.OnClickListener {
        private AlertDialog dialog;
        private Context context;

        public SignCheckInClickListener(AlertDialog dialog, Context context) {
            this.dialog = dialog;
            this.context = context;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
    }

    /**
     * Uses a plain Dialog with the ActivityTransparent style and stretches its window to full
     * screen after show(). The head image at url is circle-cropped and given a 1000 ms duration by
     * the loader, with the default header for a null id and gender 0 as placeholder. The install
     * view opens video chat without dismissing, and the close icon dismisses. Nothing is
     * registered with DialogManager and nothing is returned.
     */
    public static void showRechargeInstallDialog(final FragmentActivity instance, String url) {
        View inflate = View.inflate(instance, R.layout.cuelayout_dialog_recharge_install, null);
        Dialog dialog = new Dialog(instance, R.style.ActivityTransparent);
        dialog.setContentView(inflate);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View installView = inflate.findViewById(R.id.tv_install);
        installView.setOnClickListener(new LaunchVideoChatClickListener(instance));
        final ImageLoaderHolder imageLoader = ImageLoaderHolder.getInstance();
        final ImageRequest request = new ImageRequest.Builder()
            .circleCrop()
            .placeholder(UserManager.getDefaultHeader(null, 0))
            .duration(1000)
            .url(url)
            .imageView((ImageView) inflate.findViewById(R.id.head))
            .build();

        imageLoader.load(instance, request);
        inflate.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Loading spinner whose cancelability follows the flag, with no dismiss callback.
     */
    public static DialogFragment showLoadingDialogWithCallback(FragmentActivity context, boolean cancelable) {
        return showLoadingDialogWithCallback(context, cancelable, null);
    }

    /**
     * Runs the same path as showLoadingDialogWithCallback(context, cancelable): default loading
     * text, no callback, activity class name as tag.
     */
    public static DialogFragment showCancelableLoadingDialog(FragmentActivity context, boolean cancelable) {
        return showLoadingDialogWithCallback(context, cancelable, null);
    }

    /**
     * The cancelable flag is applied to both the ProgressDialog and the fragment. listener reaches
     * DialogManager as the dismiss callback, and the tag is the activity's class name.
     */
    public static DialogFragment showLoadingDialogWithCallback(FragmentActivity context, boolean cancelable, DismissCallback listener) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(context.getResources().getString(R.string.loading));
        progressDialog.setCancelable(cancelable);
        return showCallbackDialogFragment(context, progressDialog, cancelable, context.getLocalClassName(), listener);
    }

    /**
     * Delegates with the activity's class name as the tag.
     */
    public static DialogFragment showChoiceDialog(FragmentActivity context, DialogInterface.OnClickListener[] onClickListeners, String[] texts, String title, String message, boolean cancelable) {
        return showChoiceDialogWithTag(context, onClickListeners, texts, title, message, cancelable, context.getLocalClassName());
    }

    /**
     * Non-cancelable form of showChoiceDialog.
     */
    public static DialogFragment showSimpleChoiceDialog(FragmentActivity context, DialogInterface.OnClickListener[] onClickListeners, String[] texts, String title, String message) {
        return showChoiceDialog(context, onClickListeners, texts, title, message, false);
    }

    /**
     * Builds a standard AlertDialog, leaving out a null or empty title or message. Buttons are
     * added only when both arrays are non-null and both have length 1 or both have length 2. One
     * pair gives a single positive button; two pairs make index 0 the negative button and index 1
     * the positive one. Any other lengths give a dialog with no buttons. This builder calls the
     * DialogManager overload that takes no callback.
     */
    public static DialogFragment showChoiceDialogWithTag(FragmentActivity context, DialogInterface.OnClickListener[] onClickListeners, String[] texts, String title, String message, boolean cancelable, String tag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(cancelable);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (onClickListeners != null && texts != null) {
            if (onClickListeners.length == 1 && texts.length == 1) {
                builder.setPositiveButton(texts[0], onClickListeners[0]);
            } else if (onClickListeners.length == 2 && texts.length == 2) {
                builder.setNegativeButton(texts[0], onClickListeners[0]);
                builder.setPositiveButton(texts[1], onClickListeners[1]);
            }
        }
        return DialogManager.getInstance().showDialog(context, builder.create(), cancelable, tag);
    }

    /**
     * position is the zero-based index into the texts array given to showRadioPopup or
     * showRadioDialog.
     */
    public static interface ItemSelectCallback {
        void onItemSelected(int position);
    }


    /**
     * Restyles the call-type sheet for a voice selection. The voice views get selected art and
     * colors and the voice tag shows. The video views return to normal styling only when video is
     * available, so an unavailable video option keeps its invalid look. When isVoiceCall is false
     * only the analytics event fires; otherwise type 1 is reported to the callback.
     */
    public static void onVoiceCallChosen(boolean isVoiceCall,ImageView voiceBg,ImageView voiceIcon,ImageView voiceTag,
                                         TextView voiceTitle,Context context, TextView voicePrice,@NonNull boolean isVideoCall,
                                         ImageView videoBg,ImageView videoIcon, ImageView videoTag,TextView videoTitle, TextView videoPrice, CallTypeCallback callback,View view){
        Analytics.getInstance().onEvent("call_type_dialog_choose_voice");
        if (isVoiceCall) {
            ViewUtils.setImageResource(voiceBg, R.drawable.cw5bg_voice_call_selected);
            ViewUtils.setImageResource(voiceIcon, R.drawable.czlic_voice_selected);
            ViewUtils.setVisibility(voiceTag,View.VISIBLE);
            ViewUtils.setTextColor(voiceTitle, ContextCompat.getColor(context, R.color.cptvoice_call_selected));
            ViewUtils.setTextColor(voicePrice, ContextCompat.getColor(context, R.color.czsvoice_call_price_selected));
            if(isVideoCall){
                ViewUtils.setImageResource(videoBg, R.drawable.cy3bg_video_call);
                ViewUtils.setImageResource(videoIcon, R.drawable.crjic_video);
                ViewUtils.setVisibility(videoTag,View.GONE);
                ViewUtils.setTextColor(videoTitle, ContextCompat.getColor(context, R.color.cfkvideo_call));
                ViewUtils.setTextColor(videoPrice, ContextCompat.getColor(context, R.color.c31video_call_price));
            }
            if (callback != null) {
                callback.onCallTypeChanged(1);
            }

        }
    }



    public static interface TextCallback {
        void onText(String result);
    }

    /**
     * The chat button closes the sheet only when a callback exists and reports the chosen call
     * type as available. Otherwise the tap leaves the sheet open.
     */
    private static class DialogChatClickListener implements View.OnClickListener {
        private CallTypeCallback callback;
        private BottomSheetDialog dialog;

        public DialogChatClickListener(CallTypeCallback callback, BottomSheetDialog dialog) {
            this.callback = callback;
            this.dialog = dialog;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            if (callback != null && callback.isCallTypeAvailable()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Builds a popup with one text row per entry in texts, each tagged with its index, and anchors
     * it to the target view. orientation becomes 1 when the target is at least 100dp below the top
     * of its window, and stays 2 otherwise; ElevatedPopupWindow.showAnchored interprets the value.
     * Example: a view at y = 400 px on a screen where 100dp is 275 px gives 1.
     */
    public static PopupWindow showRadioPopup(View targettextview, String[] texts, ItemSelectCallback listener) {
        // 初始化自定义popupwindow
        View inflate = LayoutInflater.from(targettextview.getContext()).inflate(R.layout.cepopup_card, null);
        ElevatedPopupWindow popupWindow = new ElevatedPopupWindow(inflate);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //判断文本在y轴的位置，来展示上弹下弹
        int orientation = 2;
        int[] param = new int[2];
        // getLocationInWindow measures from the window's top-left, so the threshold is tested
        // against the position inside the current window.
        targettextview.getLocationInWindow(param);
        if (param[1] >= DisplayUtils.dpToPx(100)) {
            orientation = 1;
        }

        LinearLayout viewRoot = (LinearLayout) inflate.findViewById(R.id.linear_pop_root);
        // Rows are inflated with a null parent, so the root layout params in the row layout are
        // dropped and the LinearLayout defaults apply when they are added.
        for (int k = 0; k < texts.length; k++) {
            TextView item = (TextView) LayoutInflater.from(targettextview.getContext()).inflate(R.layout.chzitem_list_pop, null);
            item.setText(texts[k]);
            // Storing the index as the tag lets one listener class serve every row;
            // RadioPopupItemClickListener parses it back from the tag's string form.
            item.setTag(k);
            item.setOnClickListener(new RadioPopupItemClickListener(listener, popupWindow));
            viewRoot.addView(item);
        }
        popupWindow.showAnchored(targettextview,orientation, 0, true);
        return popupWindow;
    }

    /**
     * Reads the row index from the clicked view's tag and reports it. The popup is dismissed even
     * when no listener was given.
     */
    private static class RadioPopupItemClickListener implements View.OnClickListener {
        private ItemSelectCallback listener;
        private ElevatedPopupWindow popupWindow;

        public RadioPopupItemClickListener(ItemSelectCallback listener, ElevatedPopupWindow popupWindow) {
            this.listener = listener;
            this.popupWindow = popupWindow;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemSelected(Integer.parseInt(v.getTag().toString()));
            }
            popupWindow.dismiss();
        }
    }

    /**
     * Non-cancelable prompt built from config, which must be non-null. When isPayUser() returns 1,
     * the first line shows bindPhoneReward1 as free VIP days; any other value shows
     * bindPhoneReward2 as free messages. The second line shows bindPhoneReward3 with a percent
     * sign appended, so 20 becomes "20%".
     */
    public static void showBindPhoneDialog(Context context, CustomeConfigResponse config) {
        Analytics.getInstance().onEvent("show_bind_phone_dialog");
        View dialogView = LayoutInflater.from(context).inflate(R.layout.c5cdialog_bind_phone_tip, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context).setView(dialogView).setCancelable(false).create();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        // The check-in and close views are the only exits, because back and outside touch are
        // blocked.
        dialogView.findViewById(R.id.btn_check_in).setOnClickListener(new BindPhoneCheckInClickListener(context, alertDialog));
        dialogView.findViewById(R.id.ic_close).setOnClickListener(new BindPhoneCancelClickListener(alertDialog));

        TextView content1 = (TextView) dialogView.findViewById(R.id.tv1);
        if (UserManager.getManager().isPayUser() == 1) {
            content1.setText(context.getString(R.string.free_vip_for_d_days, "" + config.bindPhoneReward1));
        } else {
            content1.setText(context.getString(R.string.free_messages, config.bindPhoneReward2));
        }

        TextView content2 = (TextView) dialogView.findViewById(R.id.tv2);
        content2.setText(context.getString(R.string.dialog_bind_phone_reward2, config.bindPhoneReward3+"%"));

        alertDialog.show();
    }

    private static class BindPhoneCheckInClickListener implements View.OnClickListener {
        private Context context;
        private AlertDialog alertDialog;

        public BindPhoneCheckInClickListener(Context context, AlertDialog alertDialog) {
            this.context = context;
            this.alertDialog = alertDialog;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            alertDialog.dismiss();
        }
    }

    /**
     * Runs the confirm callback before dismissing, so the callback executes while the dialog is
     * still showing.
     */
    private static class VipBindPhoneCheckInListener implements View.OnClickListener {
        private ConfirmCallback callback;
        private AlertDialog alertDialog;

        public VipBindPhoneCheckInListener(ConfirmCallback callback, AlertDialog alertDialog) {
            this.callback = callback;
            this.alertDialog = alertDialog;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            if (callback != null) {
                callback.onConfirm();
            }
            alertDialog.dismiss();
        }
    }


    /**
     * The label starts as the literal "VIP" and becomes the VIP string for level -1 or the SVIP
     * string for level -2; it is then found in the formatted message and colored. The message must
     * contain the label, or indexOf returns -1 and setSpan throws. Confirm runs the callback and
     * then dismisses; close only dismisses.
     */
    public static void showVipBindPhoneDialog(Context context, ConfirmCallback callback) {
        Analytics.getInstance().onEvent("show_vip_bind_phone_dialog");
        View dialogView = LayoutInflater.from(context).inflate(R.layout.cldialog_vip_bind_phone_tip, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context).setView(dialogView).setCancelable(false).create();
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        dialogView.findViewById(R.id.btn_check_in).setOnClickListener(new VipBindPhoneCheckInListener(callback, alertDialog));
        dialogView.findViewById(R.id.ic_close).setOnClickListener(new DismissDialogListener(alertDialog));

        String vip = "VIP";
        if (UserManager.getManager().getVipLevel() == -1) {
            vip = context.getString(R.string.vip);
        } else if (UserManager.getManager().getVipLevel() == -2) {
            vip = context.getString(R.string.svip);
        }
        String text = context.getString(R.string.vip_bind_phone_dialog, vip);

        SpannableStringBuilder spanString = new SpannableStringBuilder(text);
        int start = text.indexOf(vip);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.cgsvip_color_2));
        spanString.setSpan(span, start, start + vip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView content = (TextView) dialogView.findViewById(R.id.content);
        ViewUtils.setText(content, spanString);

        alertDialog.show();
    }

    /**
     * Cancelable confirmation whose text embeds giftName. The confirm view runs the callback and
     * then dismisses; SendGiftCancelListener handles cancel. Closing by back or an outside touch
     * never calls the callback.
     */
    public static void showGiftConfirmDialog(Context context, String giftName, ConfirmCallback callback) {
        Analytics.getInstance().onEvent("show_gift_confirm_dialog");

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_gift_confirm, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context).setView(dialogView).setCancelable(true).create();

        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        ViewUtils.setText((TextView) dialogView.findViewById(R.id.content), context.getString(R.string.send_gift_confirm, giftName));

        dialogView.findViewById(R.id.confirm).setOnClickListener(new SendGiftClickListener(callback, alertDialog));
        dialogView.findViewById(R.id.cancel).setOnClickListener(new SendGiftCancelListener(alertDialog));

        alertDialog.show();
    }

    /**
     * A null callback just dismisses; otherwise the callback runs before dismissal.
     */
    private static class SendGiftClickListener implements View.OnClickListener {
        private ConfirmCallback callback;
        private AlertDialog alertDialog;

        public SendGiftClickListener(ConfirmCallback callback, AlertDialog alertDialog) {
            this.callback = callback;
            this.alertDialog = alertDialog;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            if (callback != null) {
                callback.onConfirm();
            }
            alertDialog.dismiss();
        }
    }

    /**
     * Non-cancelable tip in which the button label and the reward text both embed second as a
     * string, and the reward text is parsed as HTML. The record button dismisses and then calls
     * onRecordVideo; the close view only dismisses.
     */
    public static void showRecordVideoTipDialog(Context context, int second, RecordVideoCallback callback) {
        Analytics.getInstance().onEvent("dialog_show_record_video_tip");

        View dialogView = LayoutInflater.from(context).inflate(R.layout.cpxdialog_record_tip, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(dialogView).setCancelable(false).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView button = (TextView) dialogView.findViewById(R.id.btn_check_in);
        button.setText(context.getString(R.string.record_video_s, "" + second));
        button.setOnClickListener(new RecordVideoTipClickListener(dialog, callback));
        dialogView.findViewById(R.id.ic_close).setOnClickListener(new RecordTipCloseClickListener(dialog));

        TextView content = (TextView) dialogView.findViewById(R.id.tv_record_reward);
        content.setText(Html.fromHtml(context.getString(R.string.record_reward, "" + second)));

        // Set before show() so every dismissal, whether from the record button or the close icon,
        // reaches AutoReplyDismissListener with the context.
        dialog.setOnDismissListener(new AutoReplyDismissListener(context));
        dialog.show();
    }

    /**
     * The dismiss comes first, so onRecordVideo runs after the tip has been told to close.
     */
    private static class RecordVideoTipClickListener implements View.OnClickListener {
        private AlertDialog dialog;
        private RecordVideoCallback callback;

        public RecordVideoTipClickListener(AlertDialog dialog, RecordVideoCallback callback) {
            this.dialog = dialog;
            this.callback = callback;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            if (callback != null) {
                callback.onRecordVideo();
            }
        }
    }

    public static interface RecordVideoCallback {
        void onRecordVideo();
    }

    /**
     * Shows recharge progress toward a 2000 target. A value at or above 2000 counts as complete
     * and switches the description string, while the money text still shows the raw value, e.g.
     * 2500. The description's newlines are converted to <br /> before HTML parsing. Back closes
     * the dialog, outside touches do not, and the close icon dismisses.
     */
    public static void showGclidRechargeDetailDialog(UIRechargeGclidDialog context, final int value) {
        boolean isFullRecharged = value >= 2000;
        Analytics.getInstance().onEvent("chat_gold_not_enough");
        View view = View.inflate(context, R.layout.culayout_dialog_recharge_detail, null);
        TextView tvDecs = (TextView) view.findViewById(R.id.desc);
        String tvDescText = context.getString(isFullRecharged ? R.string.has_get2000 : R.string.get_2000_tip).replace("\n", "<br />");
        tvDecs.setText(Html.fromHtml(tvDescText));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setView(view);
        final AlertDialog dialog = builder.create();

        // The attributes object is fetched, set to MATCH_PARENT and written back with
        // setAttributes before show(), so the window opens at full size.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        // setCancelable(true) together with setCanceledOnTouchOutside(false) lets back close the
        // dialog while outside touches are ignored.
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvMoney = (TextView) view.findViewById(R.id.money);
        tvMoney.setText(String.valueOf(value));
        ProgressBar progressBar = view.findViewById(R.id.progress);
        int fin=isFullRecharged?2000:value;
        // fin is capped at 2000, so progress never exceeds 100, and integer division truncates:
        // 1500 gives 1500*100/2000 = 75, 1999 gives 99, and 2500 gives 2000*100/2000 = 100.
        int progress = fin*100/2000;

        progressBar.setProgress(progress);
        final TextView tvProgress = (TextView) view.findViewById(R.id.tv_progress);
        // Locale.ENGLISH keeps the formatted label in Western digits whatever the device locale;
        // the percentage is passed in already converted to a String.
        tvProgress.setText(String.format(Locale.ENGLISH, context.getString(R.string.recharge_progress), String.valueOf(progress)));

        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvProgress.getLayoutParams();

        // Posting to the progress bar defers ProgressLabelMover until the bar has been attached
        // and laid out, so it runs with real sizes rather than zeros. It receives the label, its
        // LinearLayout params and the progress.
        progressBar.post(new ProgressLabelMover(layoutParams, progressBar, progress, tvProgress));

        view.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Bottom sheet for choosing video or voice; isVideoCall and isVoiceCall say which options are
     * available. Listeners are attached to both option layouts first. The preferred available
     * option (video over voice) is then clicked programmatically. Finally, unavailable options are
     * painted with invalid art. Prices and the premium banner follow premium or VIP status, and
     * the shown sheet is returned.
     */
    public static BottomSheetDialog showCallTypeDialog(Context context, @NonNull boolean isVideoCall, boolean isVoiceCall, CallTypeCallback callback, String matchSource) {
        Analytics.getInstance().onEvent("call_type_dialog_show");
        // A second event appends the match source. Example: source "home" logs
        // "call_type_dialog_show_home".
        Analytics.getInstance().onEvent(String.format("%s_%s", "call_type_dialog_show", matchSource));
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.c5clayout_bottom_dialog_call_type, null);
        View videoCallLayout = view.findViewById(R.id.layout_video_call);
        View voiceCallLayout = view.findViewById(R.id.layout_voice_call);
        ImageView videoBg = (ImageView) view.findViewById(R.id.video_bg);
        ImageView videoIcon = (ImageView) view.findViewById(R.id.video_icon);
        ImageView videoTag = (ImageView) view.findViewById(R.id.video_tag);
        TextView videoTitle = (TextView) view.findViewById(R.id.video_title);
        TextView videoPrice = (TextView) view.findViewById(R.id.tv_video_call_price);
        ImageView voiceBg = (ImageView) view.findViewById(R.id.voice_bg);
        ImageView voiceIcon = (ImageView) view.findViewById(R.id.voice_icon);
        ImageView voiceTag = (ImageView) view.findViewById(R.id.voice_tag);
        TextView voiceTitle = (TextView) view.findViewById(R.id.voice_title);
        TextView voicePrice = (TextView) view.findViewById(R.id.tv_voice_call_price);
        TextView btnChat = (TextView) view.findViewById(R.id.btn_chat);
        btnChat.setOnClickListener(new DialogChatClickListener(callback, bottomSheetDialog));
        RelativeLayout premiumLayout = (RelativeLayout) view.findViewById(R.id.premium_layout);
        TextView premiumWaltStr = (TextView) view.findViewById(R.id.premium_text);
        String text = context.getString(R.string.premium_discount);
        premiumWaltStr.setText(Html.fromHtml(text));
        // Each listener receives its own option's flag and views first and the other option's
        // second, plus the context and callback.
        videoCallLayout.setOnClickListener(new ThrottledClickListener(isVideoCall,videoBg,videoIcon,videoTag,videoTitle,context,videoPrice, isVoiceCall,voiceBg,voiceIcon,voiceTag,voiceTitle,voicePrice,callback));
        voiceCallLayout.setOnClickListener(new ActionClickListener(isVoiceCall,voiceBg,voiceIcon,voiceTag,voiceTitle,context, voicePrice,isVideoCall,videoBg,videoIcon,videoTag,videoTitle, videoPrice,callback));
        // callOnClick runs the listener attached just above, so listeners must be set before this
        // point. With both options available, video is preselected; with neither, nothing is.
        if (isVideoCall) {
            videoCallLayout.callOnClick();
        } else if (isVoiceCall) {
            voiceCallLayout.callOnClick();
        }
        // This runs after the preselection, so invalid styling has the last word for an
        // unavailable option.
        if(!isVideoCall){//不可用的情况
            ViewUtils.setImageResource(videoBg, R.drawable.ca2bg_video_call_invalid);
            ViewUtils.setImageResource(videoIcon, R.drawable.c7mic_video_invalid);
            ViewUtils.setVisibility(videoTag,View.GONE);
            ViewUtils.setTextColor(videoTitle, ContextCompat.getColor(context, R.color.c8video_voice_call_invalid));
            ViewUtils.setTextColor(videoPrice, ContextCompat.getColor(context, R.color.c8video_voice_call_invalid));

        }
        if(!isVoiceCall){
            ViewUtils.setImageResource(voiceBg, R.drawable.cn1bg_voice_call_invalid);
            ViewUtils.setImageResource(voiceIcon, R.drawable.cpnic_voice_invalid);
            ViewUtils.setVisibility(voiceTag,View.GONE);
            ViewUtils.setTextColor(voiceTitle, ContextCompat.getColor(context, R.color.c8video_voice_call_invalid));
            ViewUtils.setTextColor(voicePrice, ContextCompat.getColor(context, R.color.c8video_voice_call_invalid));

        }

        // Users who are neither premium nor VIP see the premium banner and the higher prices, 62
        // and 10, and tapping the banner opens the charge screen. Everyone else sees 56 and 9 and
        // no banner. These literals must match showRechargeDialogWithValue.
        if (!UserManager.getManager().isPremium() && !UserManager.getManager().isVip()) {
            premiumLayout.setVisibility(View.VISIBLE);
            videoPrice.setText(context.getString(R.string.video_call_price, "62"));
            voicePrice.setText(context.getString(R.string.video_call_price, "10"));
            premiumLayout.setOnClickListener(new DialogPremiumClickListener(context));
        } else {
            premiumLayout.setVisibility(View.GONE);
            videoPrice.setText(context.getString(R.string.video_call_price, "56"));
            voicePrice.setText(context.getString(R.string.video_call_price, "9"));
        }
        // The content is attached only after every view has been configured, immediately before
        // show().
        bottomSheetDialog.setContentView(view);

        bottomSheetDialog.show();
        return bottomSheetDialog;
    }

    /**
     * Opens the charge screen and leaves the bottom sheet open.
     */
    private static class DialogPremiumClickListener implements View.OnClickListener {
        private Context context;

        public DialogPremiumClickListener(Context context) {
            this.context = context;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            // 跳转到充值会员界面
            UIHelper.showChargeActivityWithGclidDialog(context);
        }
    }



    /**
     * Mirror of onVoiceCallChosen. It applies the selected video styling, resets the voice styling
     * only when voice is available, and reports type 0. When isVideoCall is false only the
     * analytics event fires.
     */
    public static void onVideoCallChosen(@NonNull boolean isVideoCall,ImageView videoBg,ImageView videoIcon,ImageView videoTag,
                                         TextView videoTitle,Context context, TextView videoPrice,boolean isVoiceCall,
                                         ImageView voiceBg,ImageView voiceIcon, ImageView voiceTag,TextView voiceTitle, TextView voicePrice, CallTypeCallback callback,View view){
        Analytics.getInstance().onEvent("call_type_dialog_choose_video");
        if (isVideoCall) {
            ViewUtils.setImageResource(videoBg, R.drawable.cjpbg_video_call_selected);
            ViewUtils.setImageResource(videoIcon, R.drawable.coeic_video_selected);
            ViewUtils.setVisibility(videoTag, View.VISIBLE);
            ViewUtils.setTextColor(videoTitle, ContextCompat.getColor(context, R.color.co5video_call_selected));
            ViewUtils.setTextColor(videoPrice, ContextCompat.getColor(context, R.color.cvlvideo_call_price_selected));
            if(isVoiceCall){
                ViewUtils.setImageResource(voiceBg, R.drawable.cjubg_voice_call);
                ViewUtils.setImageResource(voiceIcon, R.drawable.c2ic_voice);
                ViewUtils.setVisibility(voiceTag,View.GONE);
                ViewUtils.setTextColor(voiceTitle, ContextCompat.getColor(context, R.color.cq6voice_call));
                ViewUtils.setTextColor(voicePrice, ContextCompat.getColor(context, R.color.c5voice_call_price));

            }
            if (callback != null) {
                callback.onCallTypeChanged(0);
            }

        }
    }



    /**
     * Fills title and content as given, and replaces the buy label with the "get" string for
     * special-level users. Buy dismisses and then forwards the click to listener, which must not
     * be null; cancel only dismisses. Registered as cancelable under the tag "premium".
     */
    public static DialogFragment showPremiumNoticeDialog(FragmentActivity activity, String title, String content, @NonNull View.OnClickListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.cqdialog_premium_notice, null);
        TextView titleView = (TextView) view.findViewById(com.facebook.R.id.title);
        TextView contentView = (TextView) view.findViewById(R.id.content);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView buy = (TextView) view.findViewById(R.id.buy);

        titleView.setText(title);
        contentView.setText(content);
        if (UserManager.getManager().isSpecialLevel()) {
            ViewUtils.setText(buy, activity.getString(R.string.get));
        }

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .create();
        cancel.setOnClickListener(new DismissClickListener(dialog));
        buy.setOnClickListener(new DismissAndForwardListener(dialog, listener));
        return showTaggedDialogFragment(activity, dialog, true, "premium");
    }

    /**
     * Dismisses before forwarding, so the listener runs with the dialog already closing, and
     * passes the clicked view through.
     */
    private static class DismissAndForwardListener implements View.OnClickListener {
        private AlertDialog dialog;
        private View.OnClickListener listener;

        public DismissAndForwardListener(AlertDialog dialog, View.OnClickListener listener) {
            this.dialog = dialog;
            this.listener = listener;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            listener.onClick(v);
        }
    }

    /**
     * On success, shows the success title and image and hides the subtitle; on failure, shows the
     * fail title, subtitle and image. outListener is the dismiss callback given to DialogManager
     * under the tag "on_update_comments". The dialog is cancelable, so back or an outside touch
     * closes it.
     */
    public static DialogFragment showUpdateCommentsDialog(FragmentActivity activity, boolean isSuccess, DismissCallback outListener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.c3dialog_update_comments, null);
        ImageView img = view.findViewById(R.id.img);
        TextView title = (TextView) view.findViewById(com.facebook.R.id.title);
        TextView subTitle = (TextView) view.findViewById(R.id.subTitle);
        if (isSuccess) {
            ViewUtils.setText(title, activity.getString(R.string.comments_update_success));
            ViewUtils.setVisibility(subTitle, View.GONE);
            ViewUtils.setImageResource(img, R.drawable.caic_comments_success);
        } else {
            ViewUtils.setText(title, activity.getString(R.string.comments_update_fail));
            ViewUtils.setVisibility(subTitle, View.VISIBLE);
            ViewUtils.setText(subTitle, activity.getString(R.string.comments_update_fail_sub));
            ViewUtils.setImageResource(img, R.drawable.cp2ic_comments_fail);
        }
        Dialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
        }

        return showCallbackDialogFragment(activity, dialog, true, "on_update_comments", outListener);
    }

    /**
     * The three reward amounts go into their templates through String.valueOf, and time is
     * inserted as given. The button dismisses, and the dialog is also cancelable.
     */
    public static DialogFragment showRankingRewardDialog(FragmentActivity activity, int first, int second, int third, String time) {
        View view = LayoutInflater.from(activity).inflate(R.layout.c6adialog_issue, null);
        TextView rewardFirst = (TextView) view.findViewById(R.id.reward_first);
        TextView rewardSecond = (TextView) view.findViewById(R.id.reward_second);
        TextView rewardThird = (TextView) view.findViewById(R.id.reward_third);
        TextView descView = (TextView) view.findViewById(R.id.desc);
        TextView btn = (TextView) view.findViewById(R.id.btn);

        rewardFirst.setText(activity.getString(R.string.ranking_reward_first, String.valueOf(first)));
        rewardSecond.setText(activity.getString(R.string.ranking_reward_second, String.valueOf(second)));
        rewardThird.setText(activity.getString(R.string.ranking_reward_third, String.valueOf(third)));
        descView.setText(activity.getString(R.string.ranking_reward_desc, time));
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
        }
        btn.setOnClickListener(new RankingDismissListener(dialog));
        return showDialogFragment(activity, dialog, true);
    }

    private static class RankingDismissListener implements View.OnClickListener {
        private AlertDialog dialog;

        public RankingDismissListener(AlertDialog dialog) {
            this.dialog = dialog;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /**
     * Reuses the update-comments layout with the upload texts, and the subtitle is visible in both
     * outcomes. The close view is wired only after showTaggedDialogFragment returns, because
     * DismissFragmentClick needs the fragment rather than the dialog.
     */
    public static DialogFragment showUploadRecordVideoDialog(FragmentActivity activity, boolean isSuccess) {
        View view = LayoutInflater.from(activity).inflate(R.layout.c3dialog_update_comments, null);
        ImageView img = view.findViewById(R.id.img);
        TextView title = (TextView) view.findViewById(com.facebook.R.id.title);
        TextView subTitle = (TextView) view.findViewById(R.id.subTitle);
        View close = view.findViewById(R.id.close);
        if (isSuccess) {
            ViewUtils.setText(title, activity.getString(R.string.upload_record_video_success_title));
            ViewUtils.setVisibility(subTitle, View.VISIBLE);
            ViewUtils.setText(subTitle, activity.getString(R.string.upload_record_video_success_subTitle));
            ViewUtils.setImageResource(img, R.drawable.caic_comments_success);
        } else {
            ViewUtils.setText(title, activity.getString(R.string.upload_record_video_fail_title));
            ViewUtils.setVisibility(subTitle, View.VISIBLE);
            ViewUtils.setText(subTitle, activity.getString(R.string.upload_record_video_fail_subTitle));
            ViewUtils.setImageResource(img, R.drawable.cp2ic_comments_fail);
        }
        Dialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        Window window = dialog.getWindow();

        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
        }

        final DialogFragment dialogFragment = showTaggedDialogFragment(activity, dialog, true, "on_upload_record_video");
        ViewUtils.setOnClickListener(close, new DismissFragmentClick(dialogFragment));
        return dialogFragment;
    }

    /**
     * title, confirmTitle and cancelTitle fill the three text views as given. The cancel view
     * dismisses and then calls listener; the confirm view only dismisses. Registered as cancelable
     * under the tag "cancel_wait".
     */
    public static DialogFragment showHandUpTipDialog(FragmentActivity activity, String title, String confirmTitle, String cancelTitle, @NonNull View.OnClickListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.cm5dialog_handup_tip, null);
        TextView content = (TextView) view.findViewById(R.id.content);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);

        content.setText(title);
        confirm.setText(confirmTitle);
        cancel.setText(cancelTitle);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
        }

        cancel.setOnClickListener(new DismissAndForwardListener2(dialog, listener));
        confirm.setOnClickListener(new CancelDismissListener(dialog));

        return showTaggedDialogFragment(activity, dialog, true, "cancel_wait");

    }

    /**
     * Same pattern as DismissAndForwardListener: dismiss first, then pass the clicked view to the
     * listener.
     */
    private static class DismissAndForwardListener2 implements View.OnClickListener {
        private AlertDialog dialog;
        private View.OnClickListener listener;

        public DismissAndForwardListener2(AlertDialog dialog, View.OnClickListener listener) {
            this.dialog = dialog;
            this.listener = listener;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            listener.onClick(v);
        }
    }

    private static class CancelDismissListener implements View.OnClickListener {
        private AlertDialog dialog;

        public CancelDismissListener(AlertDialog dialog) {
            this.dialog = dialog;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /**
     * Chooses the layout and message from a spin result, testing in this order: a non-empty gift
     * list; then bean.id above 1000 (icon loaded from giftIcon, text with giftName); then prize
     * "kiss", then "sign", then a prize ending in "days", and otherwise a gold amount. prize is
     * lower-cased first, so it must be non-null, and "Kiss" also matches. Gift results are
     * non-cancelable and left through tv2; all other results close on a touch.
     */
    public static DialogFragment showPrizeWheelDialog(FragmentActivity activity, PrizeWheelResponse bean, int spinNum) {
        String prize = bean.prize;
        List<GiftSystemBean> gifts = bean.mGiftSystemBeans;
        boolean isGift = gifts != null && !gifts.isEmpty();
        View view = LayoutInflater.from(activity).inflate(isGift ? R.layout.chspin_box : R.layout.cchspin_kiss, null);
        AlertDialog mDialog = new AlertDialog.Builder(activity).setView(view).create();
        mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.alpha = 1f;    // 对话框透明度
        lp.dimAmount = 0.5f; // 背景色变暗程度
        mDialog.getWindow().setAttributes(lp);
        ImageView mIc = (ImageView) view.findViewById(R.id.ic);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        String prize1 = prize.toLowerCase();
        boolean isKiss = TextUtils.equals(prize1, "kiss");
        boolean isSign = TextUtils.equals(prize1, "sign");
        TextUtils.equals(prize1, "other");
        // Because endsWith is tested after the kiss and sign checks, those words never reach this
        // branch. Example: "7days" becomes "7" in the platinum text after "days" is stripped and
        // the result trimmed.
        boolean isPremiums = prize1.endsWith("days");

        if (isGift) {
            // 中大奖
            view.findViewById(R.id.tv2).setOnClickListener(new PrizeDismissClickListener(mDialog, activity, bean));
        } else if (bean.id > 1000) {
            mIc.setImageResource(R.drawable.clic_spin_gold);
            ImageLoaderHolder.getInstance().load(activity, new ImageRequest.Builder()
                    .url(bean.giftIcon)
                    .placeholder(R.drawable.ic_sign_in_gift_default)
                    .error(R.drawable.ic_sign_in_gift_default)
                    .imageView(mIc).build());
            tv.setText(activity.getString(R.string.gift_other_tip, bean.giftName));
            tv.setTextColor(activity.getResources().getColor(R.color.cj9win_gold));
        } else if (isKiss) {
            mIc.setImageResource(R.drawable.cnic_spin_kiss);

            // A spinNum of 0 shows the see-you-tomorrow text; any other count shows see-you-soon.
            tv.setText(spinNum == 0 ? R.string.see_you_tomorrow : R.string.see_you_soon);
            tv.setTextColor(activity.getResources().getColor(R.color.cbwhite));
        } else if (isSign) {
            mIc.setImageResource(R.drawable.cgic_spin_sign_success);
            tv.setText(R.string.sign_in_success);
            tv.setTextColor(activity.getResources().getColor(R.color.cbwhite));
        } else if (isPremiums) {
            mIc.setImageResource(R.drawable.caic_spin_perm);
            tv.setText(activity.getString(R.string.win_platium,prize1.replace("days","")).trim());
            tv.setTextColor(activity.getResources().getColor(R.color.cj9win_gold));
        } else {
            mIc.setImageResource(R.drawable.clic_spin_gold);
            // The fallback requires prize to be a decimal integer such as "50". Anything else
            // makes Integer.parseInt throw NumberFormatException before the dialog is registered.
            tv.setText(activity.getString(R.string.win_gold, Integer.parseInt(prize1)));
            tv.setTextColor(activity.getResources().getColor(R.color.cj9win_gold));
        }
        // Non-gift results are dismissed on any touch of the content. Returning false leaves the
        // touch unconsumed, so child views still receive it.
        view.setOnTouchListener(new View.OnTouchListener() {
            @SingleClick
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isGift) {
                    mDialog.dismiss();
                }
                return false;
            }
        });
        // The icon pulses once: it scales from 1 to 1.2 about its center and fades from 1 to 0.3
        // alpha over 500 ms with acceleration. setFillAfter(true) keeps the end state after the
        // animation stops, and the listener is given the icon.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.3f);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(500);
        animationSet.setInterpolator(new AccelerateInterpolator());
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new ScaleFadeAnimationListener(mIc));
        mIc.startAnimation(animationSet);

        // Cancelable only when there is no gift, matching the touch listener, so gift results
        // cannot be dismissed with back.
        return showTaggedDialogFragment(activity, mDialog, !isGift, "showkiss");
    }

    /**
     * Full-screen, non-cancelable box, so back and outside touches do not close it. The snowfall
     * is posted with a 300 ms delay through the snow view. The button's listener receives the
     * dialog, the snow view, the activity and bean, and the icon pulses with the same 500 ms
     * scale-and-fade used by the prize wheel.
     */
    public static DialogFragment showChristmasBoxDialog(FragmentActivity activity, LuckyGiftResponse bean) {
        View view = LayoutInflater.from(activity).inflate(R.layout.christmas_box, null);
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(view).create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        ChristmasSnowFlyView christmasSnowFly = (ChristmasSnowFlyView) view.findViewById(R.id.snowFlyView);
        christmasSnowFly.postDelayed(new ChristmasSnowStarter(christmasSnowFly), 300);
        ImageView giftIcon = (ImageView) view.findViewById(R.id.ic);
        view.findViewById(R.id.btn).setOnClickListener(new LuckyGiftOkListener(alertDialog, christmasSnowFly, activity, bean));


        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.3f);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(500);
        animationSet.setInterpolator(new AccelerateInterpolator());
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new ScaleFadeAnimationListenerAlt(giftIcon));
        giftIcon.startAnimation(animationSet);

        return showTaggedDialogFragment(activity, alertDialog, false, "show_christmas_box");
    }

    /**
     * Shows gifts in a paged grid fed by GiftListView (built with list, 3, 1 and the activity) and
     * a page indicator with one marker per page, the first one active. The indicator is hidden
     * when there is exactly one page, and tv2 dismisses. Registered as cancelable under the tag
     * "showbox".
     */
    public static DialogFragment showSpinBoxDetailDialog(FragmentActivity activity, List<GiftSystemBean> list) {
        View view = LayoutInflater.from(activity).inflate(R.layout.cfvspin_box_detail, null);
        AlertDialog mDialog = new AlertDialog.Builder(activity).setView(view).create();
        mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.alpha = 0.8f;    // 透明度
        lp.dimAmount = 1f; // 背景色变暗程度
        mDialog.getWindow().setAttributes(lp);

        view.findViewById(R.id.tv2).setOnClickListener(new DialogDismissClickListener(mDialog));

        GridViewPager recyclerViewGift = (GridViewPager) view.findViewById(R.id.recyclerview_gift);
        recyclerViewGift.setGridViewPagerDataAdapter(new GiftListView(list, 3, 1, activity));
        PageIndicator mIndicatorGift = (PageIndicator) view.findViewById(R.id.indicator_gift);
        mIndicatorGift.setShowMarkers(true);
        List<PageIndicator.Marker> markers = new ArrayList<>();
        // The page count is read after the adapter is set, because the pager derives it from that
        // adapter.
        for (int i = 0; i < recyclerViewGift.getPageCount(); i++) {
            markers.add(new PageIndicator.Marker(R.drawable.cric_mark_select, R.drawable.chic_mark_unselect));
        }
        mIndicatorGift.setMarkers(markers, true, true);
        mIndicatorGift.setActiveMarker(0);
        mIndicatorGift.setVisibility(recyclerViewGift.getPageCount() == 1 ? View.GONE : View.VISIBLE);
        recyclerViewGift.addOnPageChangeListener(new IndicatorPageChangeListener(mIndicatorGift));
        return showTaggedDialogFragment(activity, mDialog, true, "showbox");
    }

    /**
     * Builds a vertical list with one row per entry in texts; an empty array gives an empty
     * dialog. The 10dp vertical padding is converted by hand: (int) (10 * density + 0.5) rounds to
     * the nearest pixel, so density 2.75 gives 28 and density 1.5 gives 15. Each row's text view
     * stores its index as a tag, and a tap reports that index and dismisses.
     */
    public static DialogFragment showRadioDialog(FragmentActivity activity, String[] texts, ItemSelectCallback listener) {
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (10f * density + 0.5f);
        container.setPadding(0, padding, 0, padding);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The dialog is created before the rows are added, so each row's listener can hold it.
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(container).create();
        for (int i = 0; i < texts.length; i++) {
            View rootView = LayoutInflater.from(activity).inflate(R.layout.ctdialog_radio, null);
            TextView txt = (TextView) rootView.findViewById(R.id.txt_dialogradio_male);
            txt.setText(texts[i]);
            txt.setTag(i);
            rootView.findViewById(R.id.frame_dialogradio_root).setOnClickListener(new RadioItemClickListener(listener, txt, dialog));
            container.addView(rootView);
        }
        return showDialogFragment(activity, dialog, true);
    }

    /**
     * Reads the tag from the text view passed in rather than from the clicked root, because the
     * index was stored on the text view.
     */
    private static class RadioItemClickListener implements View.OnClickListener {
        private ItemSelectCallback listener;
        private TextView txt;
        private AlertDialog dialog;

        public RadioItemClickListener(ItemSelectCallback listener, TextView txt, AlertDialog dialog) {
            this.listener = listener;
            this.txt = txt;
            this.dialog = dialog;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemSelected((Integer) txt.getTag());
            }
            dialog.dismiss();

        }
    }

    /**
     * Opens the video chat screen without dismissing the install dialog.
     */
    private static class LaunchVideoChatClickListener implements View.OnClickListener {
        private FragmentActivity instance;

        public LaunchVideoChatClickListener(FragmentActivity instance) {
            this.instance = instance;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            UIHelper.showVideoChatActivity(instance);
        }
    }

    /**
     * Builds the match dialog but does not show it; the caller must call show(), and that starts
     * the wave animation. The message depends on isFemale, and the head image loads response.head
     * with a default header from aid and gender. Call reports true, rematch reports false, and
     * close forwards to listener; each stops the wave and dismisses first. The dialog is not
     * registered with DialogManager.
     */
    public static AlertDialog showMatchSuccessDialog(FragmentActivity activity, MatchHostResponse response, MatchResultCallback callback, View.OnClickListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.cklayout_dialog_match_success, null);
        TextView content = (TextView) view.findViewById(R.id.content);
        content.setText(activity.getString(UserManager.getManager().isFemale() ? R.string.match_success_anchor : R.string.match_success_audience));
        ImageView btnCall = (ImageView) view.findViewById(R.id.btn_call);
        ImageView btnClose = (ImageView) view.findViewById(R.id.btn_close);
        ImageView btnRematch = (ImageView) view.findViewById(R.id.btn_rematch);
        CircleImageView head = (CircleImageView) view.findViewById(R.id.head);
        final WaveView waveView = (WaveView) view.findViewById(R.id.waveView);
        TextView name = (TextView) view.findViewById(R.id.name);
        // The wave grows from a 50dp radius out to 65dp around the avatar.
        waveView.setMaxRadius(DisplayUtils.dpToPx(65));
        waveView.setInitialRadius(DisplayUtils.dpToPx(50));
        name.setText(response.name);
        ImageLoaderHolder.getInstance().load(activity, new ImageRequest.Builder()
                .url(response.head)
                .circleCrop()
                .placeholder(UserManager.getDefaultHeader(response.aid, response.gender))
                .imageView(head).build());
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        btnCall.setOnClickListener(new MatchCallClickListener(dialog, waveView, callback));
        btnRematch.setOnClickListener(new MatchRematchClickListener(dialog, waveView, callback));
        // Starting the wave in onShow ties the animation to the dialog actually becoming visible
        // rather than to its construction.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @SingleClick
            @Override
            public void onShow(DialogInterface dialogInterface) {
                waveView.start();
            }
        });
        btnClose.setOnClickListener(new MatchCloseClickListener(dialog, waveView, listener));
        return dialog;
    }

    /**
     * Stops the wave before dismissing so the animation does not keep running after the window
     * closes, then reports true.
     */
    private static class MatchCallClickListener implements View.OnClickListener {
        private AlertDialog dialog;
        private WaveView waveView;
        private MatchResultCallback callback;

        public MatchCallClickListener(AlertDialog dialog, WaveView waveView, MatchResultCallback callback) {
            this.dialog = dialog;
            this.waveView = waveView;
            this.callback = callback;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            waveView.stop();
            dialog.dismiss();
            if (callback != null) {
                callback.onMatchResult(true);
            }
        }
    }

    private static class MatchRematchClickListener implements View.OnClickListener {
        private AlertDialog dialog;
        private WaveView waveView;
        private MatchResultCallback callback;

        public MatchRematchClickListener(AlertDialog dialog, WaveView waveView, MatchResultCallback callback) {
            this.dialog = dialog;
            this.waveView = waveView;
            this.callback = callback;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            waveView.stop();
            dialog.dismiss();
            if (callback != null) {
                callback.onMatchResult(false);
            }
        }
    }

    private static class MatchCloseClickListener implements View.OnClickListener {
        private AlertDialog dialog;
        private WaveView waveView;
        private View.OnClickListener listener;

        public MatchCloseClickListener(AlertDialog dialog, WaveView waveView, View.OnClickListener listener) {
            this.dialog = dialog;
            this.waveView = waveView;
            this.listener = listener;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            waveView.stop();
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }

    /**
     * Confirm dismisses and then calls listener, which must not be null. Cancel is handled by
     * BlockCancelClickListener, which receives only the dialog. Registered as cancelable under the
     * tag "is_block".
     */
    public static DialogFragment showHomepageBlockDialog(FragmentActivity activity, @NonNull View.OnClickListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.c3dialog_homepage_block, null);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .create();
        confirm.setOnClickListener(new BlockConfirmClickListener(dialog, listener));
        cancel.setOnClickListener(new BlockCancelClickListener(dialog));
        return showTaggedDialogFragment(activity, dialog, true, "is_block");
    }

    private static class BlockConfirmClickListener implements View.OnClickListener {
        private AlertDialog dialog;
        private View.OnClickListener listener;

        public BlockConfirmClickListener(AlertDialog dialog, View.OnClickListener listener) {
            this.dialog = dialog;
            this.listener = listener;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            listener.onClick(v);
        }
    }

    /**
     * context must be a FragmentActivity, because of the cast at the end. The gift image comes
     * from history.info.gicon. The head URL and the name are read from the preferences
     * "current_chat_head" and "current_chat_name", while userInfo only chooses the placeholder:
     * the generic header when it is null, otherwise the default for its aid and gender. The
     * returned fragment is not kept.
     */
    public static void showGiftTipDialog(Context context, ChatHistoryResponse.HistoryList history, UserInfoResponse userInfo) {
        View view = LayoutInflater.from(context).inflate(R.layout.cx9dialog_gift_tip, null);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        ImageView gift = (ImageView) view.findViewById(R.id.gift);
        ImageView head = (ImageView) view.findViewById(R.id.head);
        TextView name = (TextView) view.findViewById(R.id.name);
        ImageLoaderHolder.getInstance().load(context, new ImageRequest.Builder()
                .url(history.info.gicon)
                .imageView(gift)
                .placeholder(R.drawable.cngift_default)
                .diskCacheStrategy(3).build());
        ImageLoaderHolder.getInstance().load(context, new ImageRequest.Builder()
                .url(PrefsUtils.getString("current_chat_head", null))
                .imageView(head)
                .circleCrop()
                .placeholder(userInfo == null ? R.drawable.cuic_default_header
                        : UserManager.getDefaultHeader(userInfo.aid, userInfo.gender))
                .diskCacheStrategy(3).build());
        name.setText(PrefsUtils.getString("current_chat_name", null));
        view.findViewById(R.id.btn_check_in).setOnClickListener(new GiftTipDismissListener(dialog));
        showDialogFragment((FragmentActivity) context, dialog, true);
    }

    /**
     * The six checkboxes, the activity, the dialog and the callback are all passed to the submit
     * listener. Registered as cancelable under the tag "report_dialog".
     */
    public static DialogFragment showReportDialog(FragmentActivity activity, ReportCallback callback) {
        View view = LayoutInflater.from(activity).inflate(R.layout.c7xdialog_report, null);
        TextView submit = (TextView) view.findViewById(R.id.tv_submit);
        CheckBox content1 = (CheckBox) view.findViewById(R.id.cb_content1);
        CheckBox content2 = (CheckBox) view.findViewById(R.id.cb_content2);
        CheckBox content3 = (CheckBox) view.findViewById(R.id.cb_content3);
        CheckBox content4 = (CheckBox) view.findViewById(R.id.cb_content4);
        CheckBox content5 = (CheckBox) view.findViewById(R.id.cb_content5);
        CheckBox content6 = (CheckBox) view.findViewById(R.id.cb_content6);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        submit.setOnClickListener(new ReportSubmitClickListener(content1, content2, content3, content4, content5, content6, activity, dialog, callback));
        return showTaggedDialogFragment(activity, dialog, true, "report_dialog");
    }

    /**
     * Called from a confirm button before its dialog is dismissed.
     */
    public interface ConfirmCallback{
        void onConfirm();
    }

    /**
     * Receives the report content chosen in showReportDialog.
     */
    public interface ReportCallback{
        void onReportSelected(String content);
    }

    /**
     * success is true for the call button and false for rematch; the close button does not use
     * this callback.
     */
    public static interface MatchResultCallback {
        void onMatchResult(boolean success);
    }

    /**
     * onCallTypeChanged receives 0 for video and 1 for voice. isCallTypeAvailable decides whether
     * the chat button may close the sheet.
     */
    public static interface CallTypeCallback {
        boolean isCallTypeAvailable();

        void onCallTypeChanged(int type);
    }

}
