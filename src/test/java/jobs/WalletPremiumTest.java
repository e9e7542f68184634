/*
 * Tests the wallet, gold store, recharge offers, missing-order claims, premium purchase, phone
 * binding and daily check-in screens against the backend the JUnit rule runs, by opening real
 * activities under Robolectric and checking both what they show and the gold the server then
 * holds. Each test signs in first through login, which fills the shared session field me that
 * every later server call and gold check passes along. The helpers open activities, lay out lists
 * so their rows exist, tap views with the click throttle reset, and drive Play purchases through
 * the billing class's catalogue and its pending purchase. A new user starts with 100 gold, and
 * most expected balances are worked from that.
 */
package jobs;

import static jobs.Backend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;


import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;

import java.util.List;

import com.sun.common.ui.act.UIRechargeDialog;
import com.sun.common.ui.act.UIRechargeGclidDialog;
import com.sun.common.ui.act.mvp.me.bind.UIBindPhone;
import com.sun.common.ui.act.mvp.main.home.UIHomePage;
import com.sun.common.ui.act.mvp.me.premium.UIPremiumMember;
import com.sun.common.ui.act.mvp.me.wallet.UIMoneyDetail;
import com.sun.common.ui.act.mvp.me.wallet.order.UIMissOrder;
import com.sun.common.ui.act.mvp.signin.UISignIn;
import com.sun.common.ui.act.mvp.main.UIMain;
import com.sun.common.core.work.StartupTask;
import com.sun.common.login.LoginManager;
import com.sun.common.widgets.wheel.WheelSurfView;
import com.facebook.accountkit.ui.AccountKitActivity;

import app.aop.click.SingleClickAspect;
import app.chat.ChatManager;
import app.client.core.account.manager.UserManager;
import app.purchase.store.PurchaseRepositoryFactory;
import app.ui.dialog.DialogHelper;
import app.util.PrefsUtils;
import com.sun.common.ui.act.mvp.me.store.UIStore;
import com.sun.common.ui.act.mvp.me.wallet.UIWallet;
import in.videocall.hara.R;

/** Wallet, gold store and billing, recharge offers, missing orders, premium, bind phone and check-in. */
@RunWith(in.videocall.hara.AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class WalletPremiumTest {
    /**
     * Session of the user signed in by the current test's login call; it is null until a test
     * calls login, so every helper that sends it to the server needs login first.
     */
    JsonObject me;

    @Rule
    public final ExternalResource backend = Backend.server();

    /** Signs in on the stand-in as a Google user and keeps the session the way UILogin.onLoginSuccess does. */
    JsonObject login(String token) throws Exception {
        // Assigns the kept session to me as well as returning it, so helpers such as playPurchase
        // and gold(me) act as this user without being passed the session.
        return me = keep(user(token, "Ravi", 1));
    }

    /**
     * A null intent becomes a plain intent naming the activity class; setup takes the activity
     * through its lifecycle to resumed, so its views exist when this returns.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent == null ? new Intent(RuntimeEnvironment.getApplication(), type) : intent)
                .setup().get();
    }

    /**
     * With a null root the activity's decor view is searched; a missing id gives null, not an
     * exception.
     */
    static String text(Activity a, View root, int id) {
        TextView v = (root == null ? a.getWindow().getDecorView() : root).findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    /** Taps row i of the list (the recycler view with that id) under root. */
    static void tapRow(View root, int listId, int row, int buttonId) {
        // buttonId picks the action: a negative value only lays the list out (so its rows can be
        // read or counted), 0 taps the row itself, and any other value taps that view inside the
        // row.
        RecyclerView list = root.findViewById(listId);
        // A RecyclerView makes no child rows until it is measured and laid out, so it is given a
        // fixed 720 by 1280 pixel box here whatever the screen qualifiers say; without this
        // getChildAt(row) returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View item = list.getChildAt(row);
        if (buttonId >= 0) {
            click(buttonId == 0 ? item : item.findViewById(buttonId));
        }
    }

    /** A browser the payment pages can open in. */
    static void installBrowser() {
        // Robolectric's package manager resolves no activity for a web address by default, so this
        // registers one for ACTION_VIEW on an http address; the payment tests then expect the
        // opened page's package to be this one.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), browser);
    }

    /** The payment page a screen opens for its result, once it has opened one with an address. */
    static Intent pageOpenedBy(Activity activity) throws Exception {
        // Each getNextStartedActivityForResult call takes the next recorded start off the queue,
        // so a start without a data URI is passed over as null and the next one is checked
        // instead.
        return idleFor(() -> {
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            return started == null || started.intent.getData() == null ? null : started.intent;
        });
    }

    /** A tap the way a user makes it: the app's one-second click throttle has passed. */
    static void click(View v) {
        // The click throttle compares against the last click time; setting it to 0 makes every tap
        // here count even when taps come within a second of each other.
        SingleClickAspect.setLastClickTime(0);
        v.performClick();
        // Idling the main looper runs the work the click posted, so assertions that follow see its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put down and lifted on the middle of v, given to its window as a user's touch is. */
    static void touch(View v) {
        SingleClickAspect.setLastClickTime(0);
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        // The middle of the view in window coordinates: a view at (100, 200) that is 80 by 40 is
        // touched at (140, 220).
        float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Sent to the root view rather than to v, so the window's own hit testing decides which
        // view gets the touch, as with a real finger; the UP event comes 100 ms after the DOWN.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Credits gold the way the store does after a Play purchase: the purchase is verified by the server. */
    void playPurchase(String orderId, String pid) throws Exception {
        // Sent straight to the server with the session in me; the purchase token is built from the
        // order id, so each order id gives its own token.
        api("POST", "/pay/ggp/verify", me, "{\"orderId\":\"" + orderId + "\",\"packageName\":\"in.videocall.hara\","
                + "\"productId\":\"" + pid + "\",\"purchaseToken\":\"tok-" + orderId + "\",\"purchaseState\":0}");
    }

    /** The store with one product in the Play catalogue: its row's Buy, then the Google Play choice, tapped. */
    void buyInStoreWithPlay(String pid, long priceMicros, int row) throws Exception {
        // Reset clears the catalogue and pending purchase from earlier tests; putProduct then
        // lists this product with its price in micros, for example 99_000_000 for a price of 99.
        BillingProcessor.reset();
        BillingProcessor.putProduct(pid, "INR", priceMicros);
        UIStore store = open(UIStore.class, null);
        // The store fills its goods and its payment choices from separate answers; both must reach
        // 4 before the rows and their Buy buttons are usable.
        waitFor("goods", () -> store.mData.size() == 4 && store.mPayInfos.size() == 4);
        tapRow(store.getWindow().getDecorView(), R.id.recyclerview, row, R.id.btn_buy);
        tapRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.premium_list, 0, 0);
    }

    @Test
    public void walletShowsBalanceAndOpensStoreAndStatement() throws Exception {
        login("g-wallet");
        UIWallet wallet = open(UIWallet.class, null);
        // A new user's balance is 100, so seeing it shows the wallet has loaded the user from the
        // server.
        waitFor("balance", () -> "100".equals(wallet.txtWalletMoney.getText().toString()));
        // The toolbar's back arrow and GOLD HISTORY are light on its purple, like its title.
        androidx.appcompat.widget.Toolbar bar = wallet.findViewById(R.id.toolbar);
        int purple = wallet.getResources().getColor(R.color.colorPrimary);
        // readable compares each toolbar child's colour with the toolbar's primary purple; only
        // the navigation button and the action menu's first text are checked.
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof android.widget.ImageButton) {
                assertTrue(readable(((android.widget.ImageButton) child).getImageTintList().getDefaultColor(), purple));
            } else if (child instanceof androidx.appcompat.widget.ActionMenuView) {
                assertTrue(readable(((TextView) ((ViewGroup) child).getChildAt(0)).getCurrentTextColor(), purple));
            }
        }
        click(wallet.findViewById(R.id.recharge));
        assertEquals(UIStore.class.getName(), next().getComponent().getClassName());
        shadowOf(wallet).clickMenuItem(R.id.action_history);
        assertEquals(UIMoneyDetail.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void statementListsGoldMoves() throws Exception {
        login("g-statement");
        // This check-in plus the 10-gold gift below give the three statement rows expected: new
        // user reward, check-in reward and the -10 for the gift.
        api("GET", "/sundry/sign_in/start", me, null);
        sendGift(me, user("g-rose", "Rosa", 2));
        UIMoneyDetail detail = open(UIMoneyDetail.class, null);
        waitFor("statement", () -> detail.mData.size() == 3);
        // -1 only lays the list out, so texts can read its rows.
        tapRow(detail.getWindow().getDecorView(), R.id.recyclerview, 0, -1);
        List<String> shown = texts(detail.mRecyclerView);
        assertTrue(shown.toString(), shown.contains("Check-in reward") && shown.contains("New user reward") && shown.contains("-10"));
    }

    @Test
    public void googlePlayPurchaseIsVerifiedAndCredited() throws Exception {
        login("g-store");
        BillingProcessor.reset();
        BillingProcessor.putProduct("gold_500", "INR", 449_000_000L);
        UIStore store = open(UIStore.class, null);
        waitFor("goods", () -> store.mData.size() == 4 && store.mPayInfos.size() == 4);
        // 449_000_000 micros shows as ₹449.00, the catalogue's local price, while a product the
        // catalogue lacks falls back to the server's price text.
        assertEquals("₹449.00", store.mData.get(1).gpPrice);
        assertEquals("INR$99", store.mData.get(0).gpPrice); // not in the Play catalogue: the server's plain price
        waitFor("contacts", () -> store.mContact != null);
        assertEquals(store.getString(R.string.wallet_notice_5, server.Main.baseUrl() + "support"), store.mFacebookText.getText().toString());
        tapRow(store.getWindow().getDecorView(), R.id.recyclerview, 1, R.id.btn_buy);
        // Idled after each tap so the payment choice sheet, and then the purchase flow, are up
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
        tapRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.premium_list, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("gold_500", BillingProcessor.getPendingPurchase());
        // The purchase is still pending, so the server balance has not moved from 100.
        assertEquals(100, gold(me));

        BillingProcessor.completePendingPurchase();
        // 100 + 500 from gold_500 = 600; the empty repository afterwards shows the verified
        // purchase is no longer kept for a later retry.
        waitFor("verified purchase", () -> UserManager.getManager().getGold() == 600);
        assertEquals(600, gold(me));
        assertEquals(store.getString(R.string.store_pay_success), ShadowToast.getTextOfLatestToast());
        assertTrue(PurchaseRepositoryFactory.newRepository().getAll().isEmpty());
    }

    /** The "Get 2000" offer: a gclid user whose Play recharges of the day first reach 2000 gets 2000 gold, once. */
    @Test
    public void gclidRechargeOf2000InADayEarnsTheBonusOnce() throws Exception {
        login("g-2000");
        // The referrer preference holds the encrypted install referrer that marks this user as a
        // gclid user.
        PrefsUtils.putString2("referrer", server.Des.encryptToBase64("gclid=Cj0K", server.Main.DES_KEY));
        buyInStoreWithPlay("gold_3000", 2399_000_000L, 3);
        BillingProcessor.completePendingPurchase();
        // 100 starting gold + 3000 bought + the 2000 bonus = 5100; the second gold_3000 purchase
        // adds only its 3000 (8100), so the bonus is not paid twice in a day.
        waitFor("recharge and bonus", () -> UserManager.getManager().getGold() == 5100);
        playPurchase("GPA.4444", "gold_3000");
        assertEquals(8100, gold(me));
    }

    @Test
    public void storedPurchaseIsVerifiedAgainInBackground() throws Exception {
        login("g-worker");
        buyInStoreWithPlay("gold_100", 99_000_000L, 0);
        // With the server stopped, verification of the completed purchase fails and the purchase
        // stays in the repository.
        server.Main.stop();
        BillingProcessor.completePendingPurchase();
        // The loading dialog closes when the verification fails; the purchase stays stored.
        waitFor("verify error", () -> ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, PurchaseRepositoryFactory.newRepository().getAll().size());

        // Restarted on the same ports, and the user signs in again, so the app start queues the
        // re-verification checked below.
        server.Main.start(8686, 8687);
        login("g-worker");
        // The app start queued the re-verification (StartupTask); WorkManager does not run it under
        // Robolectric, so the test runs the queued worker the way WorkManager would.
        assertEquals(androidx.work.WorkInfo.State.ENQUEUED, StartupTask.getWorkManager()
                .getWorkInfosForUniqueWork(StartupTask.WORK_NAME).get().get(0).getState());
        // Parameters for running the worker by hand: a fresh id, no input data, no tags, run
        // attempt 0 and a direct executor.
        androidx.work.WorkerParameters params = new androidx.work.WorkerParameters(java.util.UUID.randomUUID(),
                androidx.work.Data.EMPTY, java.util.Collections.emptyList(), new androidx.work.WorkerParameters.RuntimeExtras(),
                0, Runnable::run, null, null, null, null);
        new com.sun.common.core.worker.MyWorker(RuntimeEnvironment.getApplication(), params).doWork();
        assertTrue(PurchaseRepositoryFactory.newRepository().getAll().isEmpty());
        // 100 starting gold + 100 from gold_100 = 200, credited only once the worker has verified
        // the stored purchase.
        assertEquals(200, gold(me));
    }

    @Test
    public void firstRechargeOfferBuysThroughPlay() throws Exception {
        login("g-first");
        // With the first-recharge flag set and false passed to toRecharge, the wallet starts the
        // first-recharge offer, which shows its discount badge.
        UserManager.getManager().setFirstRecharge(true);
        BillingProcessor.reset();
        BillingProcessor.putProduct("gold_100", "INR", 99_000_000L);
        UIWallet wallet = open(UIWallet.class, null);
        LoginManager.getInstance().toRecharge(wallet, false);
        UIRechargeDialog offer = open(UIRechargeDialog.class, next());
        waitFor("goods", () -> UIRechargeDialog.getAdapter(offer).getData().size() == 4);
        assertEquals(View.VISIBLE, offer.findViewById(R.id.iv_100off).getVisibility());
        tapRow(offer.getWindow().getDecorView(), R.id.playstore_goods, 0, 0);
        assertEquals("gold_100", BillingProcessor.getPendingPurchase());
        BillingProcessor.completePendingPurchase();
        waitFor("offer closed", offer::isFinishing);
        assertEquals(200, gold(me));
        // Completing the purchase closes the offer, credits 100 (giving 200) and clears the
        // first-recharge flag.
        assertEquals(false, UserManager.getManager().isFirstRecharge());
    }

    @Test
    public void gclidOfferOpensPaypalPage() throws Exception {
        login("g-gclid");
        installBrowser();
        UIWallet wallet = open(UIWallet.class, null);
        LoginManager.getInstance().toRecharge(wallet, true);
        UIRechargeGclidDialog offer = open(UIRechargeGclidDialog.class, next());
        waitFor("goods", () -> UIRechargeGclidDialog.getAdapter(offer).getData().size() == 3);
        // Row 2 is the last of the offer's three goods; its tap opens the sheet of payment
        // choices.
        tapRow(offer.getWindow().getDecorView(), R.id.playstore_goods, 2, 0);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tapRow(sheet, R.id.premium_list, 0, -1);
        assertEquals(3, ((RecyclerView) sheet.findViewById(R.id.premium_list)).getAdapter().getItemCount());
        // The sheet is first laid out only to count its three choices; row 1 is then tapped, and
        // that choice opens a payment page for a new order.
        tapRow(sheet, R.id.premium_list, 1, 0);
        Intent page = pageOpenedBy(offer);
        assertEquals("com.example.browser", page.getPackage());
        String order = page.getData().getQueryParameter("order");
        // The order number is read from the page's query; the server's answer code for patching
        // that order is what the test checks.
        assertEquals(27, call("GET", "/pay/order/patch?order_id=" + order, me, null).get("code").getAsInt());
    }

    /** Back from the store's PayPal page (a custom tab answers "cancelled" whatever happened there), no cancel toast shows. */
    @Test
    public void storePaypalPageReturnIsNotCalledCancelled() throws Exception {
        login("g-paypal");
        installBrowser();
        BillingProcessor.reset();
        UIStore store = open(UIStore.class, null);
        waitFor("goods", () -> store.mData.size() == 4 && store.mPayInfos.size() == 4);
        tapRow(store.getWindow().getDecorView(), R.id.recyclerview, 0, R.id.btn_buy);
        tapRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.premium_list, 1, 0);
        Intent page = pageOpenedBy(store);
        assertEquals("com.example.browser", page.getPackage());
        // The page returns RESULT_CANCELED, as a custom tab does however it ended; the toast check
        // fails only if the cancelled message was shown.
        shadowOf(store).receiveResult(page, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()),
                !store.getString(R.string.payments_cancelled).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void missingOrderClaimFindsOnlyPaidOrders() throws Exception {
        login("g-miss");
        playPurchase("GPA.1234-5678-9012-34567", "gold_500");
        UIMissOrder claim = open(UIMissOrder.class, null);
        EditText number = claim.findViewById(R.id.et_order_num);
        // Too short for an order number, so the screen answers with the format error.
        number.setText("1234-5678");
        click(claim.findViewById(R.id.tv_inquire));
        assertEquals(claim.getString(R.string.order_format_error), ShadowToast.getTextOfLatestToast());
        number.setText("GPA.0000-0000-0000-00000");
        click(claim.findViewById(R.id.tv_inquire));
        waitFor("unknown order", () -> "no such order".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The paid order's number padded with spaces is still found, so the input is trimmed
        // before the claim.
        number.setText(" GPA.1234-5678-9012-34567 ");
        click(claim.findViewById(R.id.tv_inquire));
        waitFor("order found", () -> claim.getString(R.string.patch_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void goldShortagePromptLeadsToStore() throws Exception {
        login("g-short");
        UIWallet wallet = open(UIWallet.class, null);
        // A zero balance is passed, so the prompt shows the price text and the recharge button
        // that leads to the store.
        DialogHelper.showRechargeDialog(wallet, 0, false);
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(wallet.getString(R.string.video_call_price, "62"), text(wallet, prompt, R.id.tv_desc_1));
        click(prompt.findViewById(R.id.tv_recharge));
        assertEquals(UIStore.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void premiumIsBoughtWithGold() throws Exception {
        login("g-premium");
        UIPremiumMember premium = open(UIPremiumMember.class, null);
        waitFor("products", () -> UIPremiumMember.getItems(premium).size() == 2);
        // With only 100 gold the purchase falls short and the recharge prompt appears instead of a
        // purchase.
        click(premium.buyButton);
        click(premium.dialogBuyButton);
        waitFor("recharge prompt", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_recharge) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_recharge));
        assertEquals(UIStore.class.getName(), next().getComponent().getClassName());

        playPurchase("GPA.2222", "gold_500");
        click(premium.buyButton);
        click(premium.dialogBuyButton);
        waitFor("bought", () -> premium.getString(R.string.premium__buy_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // 100 + 500 = 600 before, so the premium product tapped costs 300 of it.
        assertEquals(300, gold(me));
        // Either 6 or 7 days left is accepted.
        waitFor("days left", () -> premium.leftDayText.getText().toString().equals(premium.getString(R.string.left_day, "6"))
                || premium.leftDayText.getText().toString().equals(premium.getString(R.string.left_day, "7")));
    }

    /** The call sheet's Discount row: the premium screen, and for a gclid user within a day of joining the get-2000 offer. */
    @Test
    public void discountRowOpensPremiumOrTheGclidOffer() throws Exception {
        login("g-discount");
        UIHomePage page = open(UIHomePage.class, new Intent(RuntimeEnvironment.getApplication(), UIHomePage.class)
                .putExtra("aid", uid(user("g-dhost", "Divya", 2))));
        // The host's profile loads asynchronously; the call button's sheet needs it.
        waitFor("the profile", () -> page.userInfo != null);
        click(page.callButton);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.premium_layout));
        assertEquals(UIPremiumMember.class.getName(), next().getComponent().getClassName());

        // Once the referrer is stored, opening the wallet refreshes the user until isGclid is
        // true, after which the same Discount row opens the gclid offer instead.
        PrefsUtils.putString2("referrer", server.Des.encryptToBase64("gclid=Cj0K", server.Main.DES_KEY));
        open(UIWallet.class, null);
        waitFor("gclid", () -> UserManager.getManager().isGclid());
        click(page.callButton);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.premium_layout));
        assertEquals(UIRechargeGclidDialog.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void vipLevelEventIsKeptForMainScreen() throws Exception {
        login("g-vip");
        ChatManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Waits until the server reports the user online (status 1), so the event sent on the
        // premium purchase reaches the app.
        waitFor("online on IM", () -> api("GET", "/user/profile3?aid=" + uid(me), me, null).get("status").getAsInt() == 1);
        playPurchase("GPA.3333", "gold_500");
        // Premium is bought directly on the server after the 500-gold top-up; the app sees it only
        // through the event that sets the preference below.
        api("GET", "/pay/premium_user/buy?pid=premium_7", me, null);
        waitFor("vip event", () -> PrefsUtils.getInt("pfs_vip_dialog_key", 0) == 1);
        assertEquals(2, PrefsUtils.getInt("is_show_bind_dialog", 0));
    }

    @Test
    public void phoneIsBoundThroughPhoneSignIn() throws Exception {
        login("g-bind");
        UIBindPhone bind = open(UIBindPhone.class, null);
        assertEquals(bind.getString(R.string.you_have_not_bound_the_phone), bind.tvBindStatus.getText().toString());
        click(bind.tvBind);
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(bind).getNextStartedActivityForResult();
        assertEquals(AccountKitActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The sign-in activity built from the intent reads this number; its result code and data
        // are then handed back to the bind screen as the system would.
        asked.intent.putExtra("signin.phone", "+91-9876543210");
        AccountKitActivity kit = Robolectric.buildActivity(AccountKitActivity.class, asked.intent).setup().get();
        shadowOf(bind).receiveResult(asked.intent, shadowOf(kit).getResultCode(), shadowOf(kit).getResultIntent());
        waitFor("bound", () -> bind.getString(R.string.you_have_bound_the_phone).equals(bind.tvBindStatus.getText().toString()));
        JsonObject info = api("GET", "/user/me", me, null);
        // Only digits are compared, so "+91-9876543210" matches as 919876543210 whatever
        // separators the server keeps.
        assertEquals("919876543210", info.get("phone").getAsString().replaceAll("\\D", ""));
        // 150 means binding added 50 to the starting 100.
        assertEquals(150, info.get("gold").getAsInt());
    }

    /** The check-in on day 3 of the cycle (the user checked in the two days before) gives 3 spins. */
    @Test
    public void dailyCheckInThenWheelSpin() throws Exception {
        login("g-sign");
        // The server's stored user is edited directly: two days signed and the last sign-in a day
        // (86,400,000 ms) ago, so today's check-in is day 3 of the cycle.
        server.Store.User stored = (server.Store.User) ((java.util.Map<?, ?>) MessagesChatTest.serverStore("users")).get(uid(me));
        stored.signedDays = 2;
        stored.lastSignDay = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
        // From the program's start: the main screen saves the stand-in's layout style (1), then Me → Check in.
        UIMain main = MeSettingsTest.main(3);
        // The main screen saves layout style 1 from the server's config before Check in is tapped.
        waitFor("custom config saved", () -> PrefsUtils.getInt("sign_in_layout_style", 0) == 1);
        click(main.findViewById(R.id.signin_enter));
        UISignIn sign = open(UISignIn.class, started(UISignIn.class));
        // The screen must have both checked in (day 3) and loaded all 8 wheel prizes before the
        // spin button is used.
        waitFor("checked in and wheel loaded", () -> UISignIn.getCheckInConfig(sign) != null
                && UISignIn.getCheckInConfig(sign).totalDay == 3 && UISignIn.getLoadedPrizeCount(sign) == 8);
        wordOn(sign.findViewById(R.id.iv_sign_in_desc), sign.getString(R.string.help)); // the banner that opens the rules
        TextView spin = (TextView) sign.wheelSurfView.getChildAt(3); // the wheel's button says what it does
        assertEquals(sign.getString(R.string.spin), spin.getText().toString());
        assertTrue(onScreen(WheelSurfView.getContentView(sign.wheelSurfView)).contains(onScreen(spin)));
        // 115 is the starting 100 plus the check-in reward, before any spin.
        assertEquals(115, gold(me));
        assertEquals(3, UISignIn.getCheckInConfig(sign).wheelCount);
        for (int left = 2; left >= 0; left--) {
            touch(spin);
            // A copy of the loop counter, because the lambda may capture only an effectively final
            // variable; each spin takes one of the 3 spins, leaving 2, 1 and then 0.
            int spins = left;
            waitFor("spun", () -> UISignIn.getPrizeResponse(sign) != null && UISignIn.getPrizeResponse(sign).wheelCount == spins
                    && !sign.spinning);
        }
        // After the spins the app's balance matches the server's, so prizes reach the app's copy
        // of the gold.
        assertEquals(gold(me), UserManager.getManager().getGold());
        // A fourth touch with no spins left only shows the see-you-tomorrow toast.
        touch(spin);
        assertEquals(sign.getString(R.string.see_you_tomorrow), ShadowToast.getTextOfLatestToast());
    }
}
