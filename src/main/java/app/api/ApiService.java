package app.api;

import com.sun.common.model.AutoReplyBean;
import com.sun.common.model.BlockListResponse;
import com.sun.common.model.CallsRecordResponse;
import com.sun.common.model.ChatHistoryResponse;
import com.sun.common.model.CheckInConfigResponse;
import com.sun.common.model.CommentsData;
import com.sun.common.model.ContactResponse;
import com.sun.common.model.CustomIdResponse;
import com.sun.common.model.CustomeConfigResponse;
import com.sun.common.model.DiamondGPStoreResponse;
import com.sun.common.model.EvaluateConfigResponse;
import com.sun.common.model.FeedbackInfo;
import com.sun.common.model.GiftSystemResponse;
import com.sun.common.model.HomePageGiftResponse;
import com.sun.common.model.HostIncomeResponse;
import com.sun.common.model.LanguageListResponse;
import com.sun.common.model.LoginInfo;
import com.sun.common.model.LuckyGiftResponse;
import com.sun.common.model.MatchHostResponse;
import com.sun.common.model.MessageResponse;
import com.sun.common.model.MoneyDetailResponse;
import com.sun.common.model.OfficialResponse;
import com.sun.common.model.PayOrderPatchResponse;
import com.sun.common.model.PaypalResponse;
import com.sun.common.model.PaypallinkBean;
import com.sun.common.model.PaytmResponse;
import com.sun.common.model.PaytmlinkBean;
import com.sun.common.model.PersonalInfoResponse;
import com.sun.common.model.PremiumItemResponse;
import com.sun.common.model.PrizeWheelResponse;
import com.sun.common.model.RankResponse;
import com.sun.common.model.SendGiftResponse;
import com.sun.common.model.SendMsgResponse;
import com.sun.common.model.SendTextBean;
import com.sun.common.model.TranslateAudioBean;
import com.sun.common.model.TranslateTextBean;
import com.sun.common.model.TranslateTextResponse;
import com.sun.common.model.UPIVerifyResponse;
import com.sun.common.model.UPIResponse;
import com.sun.common.model.UPIlinkBean;
import com.sun.common.model.UnReadResponse;
import com.sun.common.model.UnlockVideoModel;
import com.sun.common.model.UpdateInfo;
import com.sun.common.model.UploadInfo;
import com.sun.common.model.UserInfoResponse;
import com.sun.common.model.UserListResponse;
import com.sun.common.model.UserVideoListResponse;
import com.sun.common.model.VChatMsg;
import com.sun.common.model.VerifyResponse;
import com.sun.common.model.VideoInfo;

import okhttp3.ResponseBody;

import u31f1.u3bd2.u1889_2;

import u37bf.u3897_2;
import u37bf.u350d.u1e17;
import u37bf.u350d.u1fa7_2;
import u37bf.u350d.u2c6c;
import u37bf.u350d.u3bd2_2;
import u37bf.u350d.u6c6_2;

import app.gift.bean.ApiResponse;
import app.gift.bean.BaseBean;
import app.purchase.store.model.UserLogin;

/**
 * 接口服务
 */
public interface ApiService {
    //------------------------Index---------------------------
    @u3bd2_2("video/info")
    u1889_2<ApiResponse<VideoInfo>> getVideoInfo(@u1e17("vid") String vid);
    /**
     * The query key is "day" here and in getChatCount, and both decode into HostIncomeResponse, so
     * a change to that model affects both calls.
     */
    @u3bd2_2("/user/host/bill")
    u1889_2<ApiResponse<HostIncomeResponse>> getHostBill(@u1e17("day") String day);
    @u3bd2_2("/user/chat/count")
    u1889_2<ApiResponse<HostIncomeResponse>> getChatCount(@u1e17("day") String day);
    /**
     * The board is sent as an int and the period as a string under the key "when". Both go out as
     * given.
     */
    @u3bd2_2("/user/rank")
    u1889_2<ApiResponse<RankResponse>> getUserRank(@u1e17("board") int board, @u1e17("when") String when);
    @u3bd2_2("/chat/list/user")
    u1889_2<ApiResponse<UserListResponse>> getChatUserList(@u1e17("page") int page);
    @u3bd2_2("/user/list/fans")
    u1889_2<ApiResponse<UserListResponse>> getFansList(@u1e17("page") int page);
    @u3bd2_2("/user/list/following")
    u1889_2<ApiResponse<UserListResponse>> getFollowingList(@u1e17("page") int page);

    @u3bd2_2("/video/profile")
    u1889_2<ApiResponse<UserVideoListResponse>> getVideoProfile(@u1e17("aid") String aid, @u1e17("page") int page);
    @u3bd2_2("/user/profile3")
    u1889_2<ApiResponse<UserInfoResponse>> getUserProfile(@u1e17("aid") String aid);
    @u3bd2_2("/gift/profile")
    u1889_2<ApiResponse<HomePageGiftResponse>> getGiftProfile(@u1e17("aid") String aid);
    @u3bd2_2("/chat/list/hot")
    u1889_2<ApiResponse<UserListResponse>> getHotList(@u1e17("model") int model,@u1e17("page") int page);
    @u3bd2_2("/chat/list/explore")
    u1889_2<ApiResponse<UserListResponse>> getExploreList(@u1e17("page") int page);
    /**
     * This list is paged by the last host id already received, passed as "last_aid", not by a page
     * number like the other lists.
     */
    @u3bd2_2("/chat/host/recommend")
    u1889_2<ApiResponse<UserListResponse>> getRecommendHosts(@u1e17("last_aid") String lastAid);
    @u3bd2_2("/user/man/users")
    u1889_2<ApiResponse<UserListResponse>> getManUsers(@u1e17("model") int model, @u1e17("page") int page);
    /**
     * No arguments. Whatever selects this list is decided by the server.
     */
    @u3bd2_2("/match/random_call/list")
    u1889_2<ApiResponse<UserListResponse>> getRandomCallList();
    @u3bd2_2("/user/search")
    u1889_2<ApiResponse<UserListResponse>> searchUsers(@u1e17("key") String key, @u1e17("page") int page);
    @u3bd2_2("/sundry/jasmin/config")
    u1889_2<ApiResponse<CustomeConfigResponse>> getConfig();
    @u3bd2_2("/chat/invalid/request")
    u1889_2<ApiResponse<BaseBean>> invalidateRequest();

    //------------------------Setting---------------------------
    @u3bd2_2("/video/delete")
    u1889_2<ApiResponse<BaseBean>> deleteVideo(@u1e17("vid") String vid);
    @u3bd2_2("/message/list/del")
    u1889_2<ApiResponse<BaseBean>> deleteMessages(@u1e17("aid") String aid);
    @u3bd2_2("/video/like")
    u1889_2<ApiResponse<BaseBean>> likeVideo(@u1e17("uid") String uid, @u1e17("vid") String vid, @u1e17("mode")int mode);
    @u3bd2_2("/video/add")
    u1889_2<ApiResponse<BaseBean>> addVideo(@u1e17("url") String url);
    @u3bd2_2("/video/upload/daily_video")
    u1889_2<ApiResponse<BaseBean>> uploadDailyVideo(@u1e17("video_url")String video_url);
    @u3bd2_2("/message/unread/clear")
    u1889_2<ApiResponse<BaseBean>> clearUnread(@u1e17("aid") String aid);
    @u3bd2_2("/gift/list")
    u1889_2<ApiResponse<GiftSystemResponse>> getGiftList();
    @u3bd2_2("/gift/backpack")
    u1889_2<ApiResponse<GiftSystemResponse>> getGiftBackpack();
    /**
     * The body is a raw String, not a bean, so the caller must serialize the gift payload before
     * passing it in.
     */
    @u6c6_2("/gift/send")
    u1889_2<ApiResponse<SendGiftResponse>> sendGift(@u1fa7_2 String uploadInfo);
    /**
     * Argument order must match the four query keys. Three of them (aid, call_type, index_id) sit
     * next to each other, and aid and index_id are both strings, so swapping them still compiles.
     */
    @u3bd2_2("/chat/start")
    u1889_2<ApiResponse<VChatMsg>> startChat(@u1e17("aid")String aid, @u1e17("call_type")int call_type, @u1e17("index_id")String index_id, @u1e17("from_type")int from_type);
    @u3bd2_2("/chat/match_cancel")
    u1889_2<ApiResponse<BaseBean>> cancelMatch(@u1e17("aid")String aid);
    @u3bd2_2("/chat/match")
    u1889_2<ApiResponse<MatchHostResponse>> getMatch();
    @u3bd2_2("/chat/record")
    u1889_2<ApiResponse<CallsRecordResponse>> getChatRecord(@u1e17("page") int page);
    /**
     * Page comes before aid here, while getVideoProfile takes aid first. Check the order at each
     * call site.
     */
    @u3bd2_2("/message/record/get")
    u1889_2<ApiResponse<ChatHistoryResponse>> getMessageRecord(@u1e17("page") int page, @u1e17("aid")String aid);
    @u3bd2_2("/message/record/del")
    u1889_2<ApiResponse<BaseBean>> deleteMessageRecord(@u1e17("mid") String mid);
    @u6c6_2("/message/send")
    u1889_2<ApiResponse<SendMsgResponse>> sendMessage(@u1fa7_2 SendTextBean uploadInfo);
    @u3bd2_2("/message/list/get")
    u1889_2<ApiResponse<MessageResponse>> getMessageList(@u1e17("page") int page);
    @u3bd2_2("/user/follow/add")
    u1889_2<ApiResponse<BaseBean>> follow(@u1e17("aid")String aid);
    @u3bd2_2("/user/follow/cancel")
    u1889_2<ApiResponse<BaseBean>> unfollow(@u1e17("aid")String aid);
    @u3bd2_2("/user/block/list")
    u1889_2<ApiResponse<BlockListResponse>> getBlockList();
    /**
     * The Java parameter is named id but goes out as "aid". The action is chosen by the int
     * act_type.
     */
    @u3bd2_2("/user/handle/blocker")
    u1889_2<ApiResponse<BaseBean>> handleBlocker(@u1e17("aid") String id,@u1e17("act_type") int act_type);

    //------------------------About---------------------------
    @u3bd2_2("/sundry/check_update")
    u1889_2<ApiResponse<UpdateInfo>> checkUpdate();
    @u6c6_2("/user/feedback")
    u1889_2<ApiResponse<BaseBean>> sendFeedback(@u1fa7_2 FeedbackInfo info);
    @u3bd2_2("/sundry/custom_info")
    u1889_2<ApiResponse<ContactResponse>> getCustomInfo();
    /**
     * Only this call and the two translation calls use the /java_web prefix. The content argument
     * is sent under the key "report_content".
     */
    @u3bd2_2("/java_web/report/report_user")
    u1889_2<ApiResponse<BaseBean>> reportUser(@u1e17("uid")String uid,@u1e17("reported_uid")String reported_uid,@u1e17("report_content") String content);
    @u3bd2_2("/chat/evaluate/config")
    u1889_2<ApiResponse<EvaluateConfigResponse>> getEvaluateConfig(@u1e17("cid") String cid);
    @u6c6_2("/chat/upload/evaluate")
    u1889_2<ApiResponse<BaseBean>> uploadEvaluate(@u1fa7_2 CommentsData comments);

    //------------------------AboutHost-------------------------
    @u3bd2_2("/user/reply/data")
    u1889_2<ApiResponse<AutoReplyBean>> getReplyData();
    @u6c6_2("/user/update")
    u1889_2<ApiResponse<BaseBean>> updateUser(@u1fa7_2 UploadInfo uploadInfo);
    @u6c6_2("/user/update/reply")
    u1889_2<ApiResponse<BaseBean>> updateAutoReply(@u1fa7_2 AutoReplyBean replyBean);
    @u6c6_2("/user/login")
    u1889_2<ApiResponse<UserLogin>> login(@u1fa7_2 LoginInfo loginInfo);
    @u3bd2_2("/user/me")
    u1889_2<ApiResponse<PersonalInfoResponse>> getMyInfo();
    @u3bd2_2("/user/logout")
    u1889_2<ApiResponse<BaseBean>> logout();
    /**
     * The token argument is sent under the key "fb_token", so the server-side name differs from
     * the Java one.
     */
    @u3bd2_2("/user/bind/phone")
    u1889_2<ApiResponse<BaseBean>> bindPhone(@u1e17("fb_token") String token, @u1e17("number") String number);

    //------------------------Money-------------------------
    @u3bd2_2("/user/statement")
    u1889_2<ApiResponse<MoneyDetailResponse>> getStatement(@u1e17("page") int page);
    /**
     * The order payload is a pre-serialized String. verifyGgpResult below posts to the same path
     * with the same body, so any change to the path or payload must be made in both.
     */
    @u6c6_2("/pay/ggp/verify")
    u1889_2<ApiResponse<VerifyResponse>> verifyGgp(@u1fa7_2 String orderInfo);
    // Same endpoint as verifyGgp, returned as a plain call object instead of a stream.
    @u6c6_2("/pay/ggp/verify")
    u3897_2<ApiResponse<VerifyResponse>> verifyGgpResult(@u1fa7_2 String orderInfo);
    /**
     * The query key is camelCase "orderId", while patchOrder uses "order_id". Each must stay
     * exactly as the server expects.
     */
    @u3bd2_2("/pay/upi/verify")
    u1889_2<ApiResponse<UPIVerifyResponse>> verifyUpi(@u1e17("orderId") String orderId);
    @u3bd2_2("/pay/order/patch")
    u1889_2<ApiResponse<PayOrderPatchResponse>> patchOrder(@u1e17("order_id") String order_id, @u1e17("order_type")int order_type);
    @u6c6_2("/pay/upi/payment")
    u1889_2<ApiResponse<UPIResponse>> createUpiPayment(@u1fa7_2 UPIlinkBean bean);
    @u6c6_2("/pay/paypal/payment")
    u1889_2<ApiResponse<PaypalResponse>> createPaypalPayment(@u1fa7_2 PaypallinkBean bean);
    @u6c6_2("/pay/paytm/payment")
    u1889_2<ApiResponse<PaytmResponse>> createPaytmPayment(@u1fa7_2 PaytmlinkBean bean);
    @u3bd2_2("/pay/goods/list")
    u1889_2<ApiResponse<DiamondGPStoreResponse>> getGoodsList();
    /**
     * Unlocking a video is posted under /video, not /pay, even though it sits with the payment
     * calls.
     */
    @u6c6_2("/video/pay")
    u1889_2<ApiResponse<BaseBean>> payUnlockVideo(@u1fa7_2 UnlockVideoModel unlockVideoModel);
    @u3bd2_2("/pay/premium_user/product")
    u1889_2<ApiResponse<PremiumItemResponse>> getPremiumProducts();
    @u3bd2_2("/pay/premium_user/buy")
    u1889_2<ApiResponse<BaseBean>> buyPremium(@u1e17("pid") String pid);

    //------------------------DialogHome-------------------------
    @u3bd2_2("/message/unread/get")
    u1889_2<ApiResponse<UnReadResponse>> getUnread();
    /**
     * The token and the email travel together in one request under the keys "push_token" and
     * "email".
     */
    @u3bd2_2("/sundry/upload/fcm_token")
    u1889_2<ApiResponse<BaseBean>> uploadPushToken(@u1e17("push_token") String pushToken, @u1e17("email") String email);
    /**
     * The setting calls pass their switch as a plain int. The shown code does not limit the range.
     */
    @u3bd2_2("/setting/random/call")
    u1889_2<ApiResponse<BaseBean>> setRandomCall(@u1e17("random_call") int random_call);
    @u3bd2_2("/setting/accept_voice")
    u1889_2<ApiResponse<BaseBean>> setAcceptVoice(@u1e17("accept_voice") int accept_voice);
    @u3bd2_2("/setting/accept_talk")
    u1889_2<ApiResponse<BaseBean>> setAcceptTalk(@u1e17("accept_talk") int accept_talk);
    @u3bd2_2("/sundry/translate/lang_list")
    u1889_2<ApiResponse<LanguageListResponse>> getLanguageList();
    @u3bd2_2("/sundry/translate/lang")
    u1889_2<ApiResponse<BaseBean>> setTranslateLanguage(@u1e17("lang_id") String lang_id);
    @u6c6_2("/java_web/translation/translate_audio")
    u1889_2<ApiResponse<TranslateTextResponse>> translateAudio(@u1fa7_2 TranslateAudioBean audioBean);
    @u6c6_2("/java_web/translation/translate_text")
    u1889_2<ApiResponse<TranslateTextResponse>> translateText(@u1fa7_2 TranslateTextBean audioBean);
    //------------------------LuckyWheel-------------------------
    @u3bd2_2("/match/random_call/start")
    u1889_2<ApiResponse<BaseBean>> startMatch();
    @u3bd2_2("/match/random_call/end")
    u1889_2<ApiResponse<BaseBean>> endRandomCall();
    @u3bd2_2("/sundry/get/lucky_gift")
    u1889_2<ApiResponse<LuckyGiftResponse>> getLuckyGift();
    @u3bd2_2("/sundry/custom_id")
    u1889_2<ApiResponse<CustomIdResponse>> getCustomId();

    @u3bd2_2("/sundry/sign_in/config")
    u1889_2<ApiResponse<CheckInConfigResponse>> getSignInConfig();
    @u3bd2_2("/sundry/sign_in/start")
    u1889_2<ApiResponse<BaseBean>> startSignIn();
    @u3bd2_2("/sundry/prize_wheel/start")
    u1889_2<ApiResponse<PrizeWheelResponse>> startPrizeWheel();

    //------------------------officialDetail-------------------------
    @u3bd2_2("/official/list")
    u1889_2<ApiResponse<OfficialResponse>> getOfficialList(@u1e17("page") int page);
    /**
     * Unlike every other method here, the annotation has no path. The url argument, marked u2c6c,
     * is the only address this call gets. The body comes back as a raw ResponseBody, not wrapped
     * in ApiResponse, so the caller must read and close it.
     */
    @u3bd2_2
    u1889_2<ResponseBody> fetchUrl(@u2c6c String url);
}
