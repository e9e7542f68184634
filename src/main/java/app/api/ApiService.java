/*
 * Declares the Retrofit contract for the app's backend; Retrofit builds the implementation at
 * runtime, and no state is held here. Each method maps to one GET or POST path. @Query arguments
 * are appended to the URL as name=value pairs, and @Body arguments are written by the converter
 * the Retrofit instance is built with. Nearly every method returns an RxJava Observable wrapping
 * ApiResponse<T>, so the Retrofit instance needs an RxJava call adapter, and the request is sent
 * on subscription. Paths beginning with "/" resolve against the host root rather than below the
 * base URL's own path.
 */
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

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Query;
import retrofit2.http.Body;
import retrofit2.http.Url;
import retrofit2.http.GET;
import retrofit2.http.POST;

import app.gift.bean.ApiResponse;
import app.gift.bean.BaseBean;
import app.purchase.store.model.UserLogin;

/**
 * 接口服务
 */
public interface ApiService {
    //------------------------Index---------------------------
    @GET("video/info")
    Observable<ApiResponse<VideoInfo>> getVideoInfo(@Query("vid") String vid);
    /**
     * Both this call and getChatCount take a day string and decode into HostIncomeResponse, so
     * that one model must hold the fields of both replies.
     */
    @GET("/user/host/bill")
    Observable<ApiResponse<HostIncomeResponse>> getHostBill(@Query("day") String day);
    @GET("/user/chat/count")
    Observable<ApiResponse<HostIncomeResponse>> getChatCount(@Query("day") String day);
    /**
     * Traced: getUserRank(1, "week") requests /user/rank?board=1&when=week. If when is null,
     * Retrofit leaves that parameter out, but board, an int, is always sent.
     */
    @GET("/user/rank")
    Observable<ApiResponse<RankResponse>> getUserRank(@Query("board") int board, @Query("when") String when);
    /**
     * This call and the two below page by number. Each decodes into the same UserListResponse, so
     * list screens can share one parsing path.
     */
    @GET("/chat/list/user")
    Observable<ApiResponse<UserListResponse>> getChatUserList(@Query("page") int page);
    @GET("/user/list/fans")
    Observable<ApiResponse<UserListResponse>> getFansList(@Query("page") int page);
    @GET("/user/list/following")
    Observable<ApiResponse<UserListResponse>> getFollowingList(@Query("page") int page);

    /**
     * Traced: getVideoProfile("42", 2) requests /video/profile?aid=42&page=2.
     */
    @GET("/video/profile")
    Observable<ApiResponse<UserVideoListResponse>> getVideoProfile(@Query("aid") String aid, @Query("page") int page);
    /**
     * Profile data comes from three separate calls keyed by the same aid: this one,
     * getVideoProfile and getGiftProfile.
     */
    @GET("/user/profile3")
    Observable<ApiResponse<UserInfoResponse>> getUserProfile(@Query("aid") String aid);
    @GET("/gift/profile")
    Observable<ApiResponse<HomePageGiftResponse>> getGiftProfile(@Query("aid") String aid);
    /**
     * model and page are primitive ints, so both are always present in the query string.
     */
    @GET("/chat/list/hot")
    Observable<ApiResponse<UserListResponse>> getHotList(@Query("model") int model,@Query("page") int page);
    @GET("/chat/list/explore")
    Observable<ApiResponse<UserListResponse>> getExploreList(@Query("page") int page);
    /**
     * Pages by cursor, not page number: the caller passes the last aid it received. A null lastAid
     * drops the parameter, which can be used to ask for the first batch.
     */
    @GET("/chat/host/recommend")
    Observable<ApiResponse<UserListResponse>> getRecommendHosts(@Query("last_aid") String lastAid);
    @GET("/user/man/users")
    Observable<ApiResponse<UserListResponse>> getManUsers(@Query("model") int model, @Query("page") int page);
    /**
     * Takes no arguments, so the reply depends only on the session the request carries.
     */
    @GET("/match/random_call/list")
    Observable<ApiResponse<UserListResponse>> getRandomCallList();
    /**
     * Retrofit percent-encodes the key as a single query value before sending it.
     */
    @GET("/user/search")
    Observable<ApiResponse<UserListResponse>> searchUsers(@Query("key") String key, @Query("page") int page);
    @GET("/sundry/jasmin/config")
    Observable<ApiResponse<CustomeConfigResponse>> getConfig();
    /**
     * Replies with a bare BaseBean, so callers learn only the status.
     */
    @GET("/chat/invalid/request")
    Observable<ApiResponse<BaseBean>> invalidateRequest();

    //------------------------Setting---------------------------
    @GET("/video/delete")
    Observable<ApiResponse<BaseBean>> deleteVideo(@Query("vid") String vid);
    /**
     * Deletes by conversation partner aid. deleteMessageRecord below deletes one message by mid
     * instead.
     */
    @GET("/message/list/del")
    Observable<ApiResponse<BaseBean>> deleteMessages(@Query("aid") String aid);
    /**
     * uid and vid name the video and its owner, and mode is sent as an int exactly as given.
     */
    @GET("/video/like")
    Observable<ApiResponse<BaseBean>> likeVideo(@Query("uid") String uid, @Query("vid") String vid, @Query("mode")int mode);
    /**
     * The video address travels as a query value on a GET. Retrofit encodes it, so any ? or &
     * inside it stays part of that one value.
     */
    @GET("/video/add")
    Observable<ApiResponse<BaseBean>> addVideo(@Query("url") String url);
    @GET("/video/upload/daily_video")
    Observable<ApiResponse<BaseBean>> uploadDailyVideo(@Query("video_url")String video_url);
    /**
     * Clears unread state for a single conversation, keyed by aid; getUnread fetches the totals.
     */
    @GET("/message/unread/clear")
    Observable<ApiResponse<BaseBean>> clearUnread(@Query("aid") String aid);
    /**
     * The gift catalogue and the backpack decode into the same GiftSystemResponse.
     */
    @GET("/gift/list")
    Observable<ApiResponse<GiftSystemResponse>> getGiftList();
    @GET("/gift/backpack")
    Observable<ApiResponse<GiftSystemResponse>> getGiftBackpack();
    /**
     * The body is a prebuilt String, not a model. How it is written on the wire depends on the
     * converter factory.
     */
    @POST("/gift/send")
    Observable<ApiResponse<SendGiftResponse>> sendGift(@Body String uploadInfo);
    /**
     * Traced: startChat("7", 1, "x", 2) requests
     * /chat/start?aid=7&call_type=1&index_id=x&from_type=2. The VChatMsg reply carries the call
     * data.
     */
    @GET("/chat/start")
    Observable<ApiResponse<VChatMsg>> startChat(@Query("aid")String aid, @Query("call_type")int call_type, @Query("index_id")String index_id, @Query("from_type")int from_type);
    /**
     * Ends a match begun with getMatch, identified by aid.
     */
    @GET("/chat/match_cancel")
    Observable<ApiResponse<BaseBean>> cancelMatch(@Query("aid")String aid);
    @GET("/chat/match")
    Observable<ApiResponse<MatchHostResponse>> getMatch();
    @GET("/chat/record")
    Observable<ApiResponse<CallsRecordResponse>> getChatRecord(@Query("page") int page);
    /**
     * Pages one conversation's history: page first, then the partner's aid.
     */
    @GET("/message/record/get")
    Observable<ApiResponse<ChatHistoryResponse>> getMessageRecord(@Query("page") int page, @Query("aid")String aid);
    @GET("/message/record/del")
    Observable<ApiResponse<BaseBean>> deleteMessageRecord(@Query("mid") String mid);
    /**
     * SendTextBean is serialized as the POST body, and SendMsgResponse carries the server's
     * answer.
     */
    @POST("/message/send")
    Observable<ApiResponse<SendMsgResponse>> sendMessage(@Body SendTextBean uploadInfo);
    @GET("/message/list/get")
    Observable<ApiResponse<MessageResponse>> getMessageList(@Query("page") int page);
    /**
     * follow and unfollow take the same aid and differ only in path.
     */
    @GET("/user/follow/add")
    Observable<ApiResponse<BaseBean>> follow(@Query("aid")String aid);
    @GET("/user/follow/cancel")
    Observable<ApiResponse<BaseBean>> unfollow(@Query("aid")String aid);
    @GET("/user/block/list")
    Observable<ApiResponse<BlockListResponse>> getBlockList();
    /**
     * The Java parameter is named id but is sent as aid. act_type selects the action as an int.
     */
    @GET("/user/handle/blocker")
    Observable<ApiResponse<BaseBean>> handleBlocker(@Query("aid") String id,@Query("act_type") int act_type);

    //------------------------About---------------------------
    @GET("/sundry/check_update")
    Observable<ApiResponse<UpdateInfo>> checkUpdate();
    /**
     * FeedbackInfo is serialized as the JSON body, or in whatever format the converter uses.
     */
    @POST("/user/feedback")
    Observable<ApiResponse<BaseBean>> sendFeedback(@Body FeedbackInfo info);
    @GET("/sundry/custom_info")
    Observable<ApiResponse<ContactResponse>> getCustomInfo();
    /**
     * Reporter and reported user are both query values. The Java parameter content is sent under
     * the name report_content.
     */
    @GET("/java_web/report/report_user")
    Observable<ApiResponse<BaseBean>> reportUser(@Query("uid")String uid,@Query("reported_uid")String reported_uid,@Query("report_content") String content);
    /**
     * Gets the rating options for the chat identified by cid. uploadEvaluate then posts the
     * filled-in CommentsData.
     */
    @GET("/chat/evaluate/config")
    Observable<ApiResponse<EvaluateConfigResponse>> getEvaluateConfig(@Query("cid") String cid);
    @POST("/chat/upload/evaluate")
    Observable<ApiResponse<BaseBean>> uploadEvaluate(@Body CommentsData comments);

    //------------------------AboutHost-------------------------
    @GET("/user/reply/data")
    Observable<ApiResponse<AutoReplyBean>> getReplyData();
    /**
     * Profile edits go out as one UploadInfo body, not as separate query values.
     */
    @POST("/user/update")
    Observable<ApiResponse<BaseBean>> updateUser(@Body UploadInfo uploadInfo);
    /**
     * Sends back an AutoReplyBean, the same type getReplyData returns, so one model serves both
     * read and write.
     */
    @POST("/user/update/reply")
    Observable<ApiResponse<BaseBean>> updateAutoReply(@Body AutoReplyBean replyBean);
    /**
     * The reply type UserLogin comes from the purchase store package, not the common model
     * package.
     */
    @POST("/user/login")
    Observable<ApiResponse<UserLogin>> login(@Body LoginInfo loginInfo);
    @GET("/user/me")
    Observable<ApiResponse<PersonalInfoResponse>> getMyInfo();
    /**
     * Logout is a GET with no arguments and returns only a status.
     */
    @GET("/user/logout")
    Observable<ApiResponse<BaseBean>> logout();
    /**
     * Sends a phone-auth token together with the number as query values.
     */
    @GET("/user/bind/phone")
    Observable<ApiResponse<BaseBean>> bindPhone(@Query("fb_token") String token, @Query("number") String number);

    //------------------------Money-------------------------
    @GET("/user/statement")
    Observable<ApiResponse<MoneyDetailResponse>> getStatement(@Query("page") int page);
    /**
     * Sends the order data as a raw String body. The server's check comes back in VerifyResponse.
     */
    @POST("/pay/ggp/verify")
    Observable<ApiResponse<VerifyResponse>> verifyGgp(@Body String orderInfo);
    // Same endpoint as verifyGgp, returned as a plain call object instead of a stream.
    @POST("/pay/ggp/verify")
    Call<ApiResponse<VerifyResponse>> verifyGgpResult(@Body String orderInfo);
    /**
     * Here the query name is camelCase orderId, while patchOrder uses order_id.
     */
    @GET("/pay/upi/verify")
    Observable<ApiResponse<UPIVerifyResponse>> verifyUpi(@Query("orderId") String orderId);
    /**
     * order_type is sent as an int next to the order id.
     */
    @GET("/pay/order/patch")
    Observable<ApiResponse<PayOrderPatchResponse>> patchOrder(@Query("order_id") String order_id, @Query("order_type")int order_type);
    /**
     * This call and the two below each post a payment bean and return a provider-specific
     * response.
     */
    @POST("/pay/upi/payment")
    Observable<ApiResponse<UPIResponse>> createUpiPayment(@Body UPIlinkBean bean);
    @POST("/pay/paypal/payment")
    Observable<ApiResponse<PaypalResponse>> createPaypalPayment(@Body PaypallinkBean bean);
    @POST("/pay/paytm/payment")
    Observable<ApiResponse<PaytmResponse>> createPaytmPayment(@Body PaytmlinkBean bean);
    /**
     * The store catalogue, fetched with no arguments.
     */
    @GET("/pay/goods/list")
    Observable<ApiResponse<DiamondGPStoreResponse>> getGoodsList();
    /**
     * UnlockVideoModel is the POST body, and only a status comes back.
     */
    @POST("/video/pay")
    Observable<ApiResponse<BaseBean>> payUnlockVideo(@Body UnlockVideoModel unlockVideoModel);
    /**
     * Lists the premium products; buyPremium then takes one pid from this list.
     */
    @GET("/pay/premium_user/product")
    Observable<ApiResponse<PremiumItemResponse>> getPremiumProducts();
    @GET("/pay/premium_user/buy")
    Observable<ApiResponse<BaseBean>> buyPremium(@Query("pid") String pid);

    //------------------------DialogHome-------------------------
    @GET("/message/unread/get")
    Observable<ApiResponse<UnReadResponse>> getUnread();
    /**
     * The push token and email both ride in the query string of a GET.
     */
    @GET("/sundry/upload/fcm_token")
    Observable<ApiResponse<BaseBean>> uploadPushToken(@Query("push_token") String pushToken, @Query("email") String email);
    /**
     * These three settings calls each send a single int flag under their own query name.
     */
    @GET("/setting/random/call")
    Observable<ApiResponse<BaseBean>> setRandomCall(@Query("random_call") int random_call);
    @GET("/setting/accept_voice")
    Observable<ApiResponse<BaseBean>> setAcceptVoice(@Query("accept_voice") int accept_voice);
    @GET("/setting/accept_talk")
    Observable<ApiResponse<BaseBean>> setAcceptTalk(@Query("accept_talk") int accept_talk);
    /**
     * Lists the languages; setTranslateLanguage then stores one by lang_id.
     */
    @GET("/sundry/translate/lang_list")
    Observable<ApiResponse<LanguageListResponse>> getLanguageList();
    @GET("/sundry/translate/lang")
    Observable<ApiResponse<BaseBean>> setTranslateLanguage(@Query("lang_id") String lang_id);
    /**
     * Audio and text translation both decode into TranslateTextResponse. The parameter of
     * translateText is also named audioBean.
     */
    @POST("/java_web/translation/translate_audio")
    Observable<ApiResponse<TranslateTextResponse>> translateAudio(@Body TranslateAudioBean audioBean);
    @POST("/java_web/translation/translate_text")
    Observable<ApiResponse<TranslateTextResponse>> translateText(@Body TranslateTextBean audioBean);
    //------------------------LuckyWheel-------------------------
    @GET("/match/random_call/start")
    Observable<ApiResponse<BaseBean>> startMatch();
    /**
     * Closes a random call session opened by startMatch, which goes to /match/random_call/start.
     */
    @GET("/match/random_call/end")
    Observable<ApiResponse<BaseBean>> endRandomCall();
    /**
     * Fetches lucky gift data with no arguments.
     */
    @GET("/sundry/get/lucky_gift")
    Observable<ApiResponse<LuckyGiftResponse>> getLuckyGift();
    @GET("/sundry/custom_id")
    Observable<ApiResponse<CustomIdResponse>> getCustomId();

    /**
     * Fetch the sign-in config first, then call startSignIn, which returns only a status.
     */
    @GET("/sundry/sign_in/config")
    Observable<ApiResponse<CheckInConfigResponse>> getSignInConfig();
    @GET("/sundry/sign_in/start")
    Observable<ApiResponse<BaseBean>> startSignIn();
    /**
     * A spin returns its outcome in PrizeWheelResponse.
     */
    @GET("/sundry/prize_wheel/start")
    Observable<ApiResponse<PrizeWheelResponse>> startPrizeWheel();

    //------------------------officialDetail-------------------------
    @GET("/official/list")
    Observable<ApiResponse<OfficialResponse>> getOfficialList(@Query("page") int page);
    /**
     * Unlike every other method here, the annotation has no path. The url argument, marked @Url,
     * is the only address this call gets. The body comes back as a raw ResponseBody, not wrapped
     * in ApiResponse, so the caller must read and close it.
     */
    @GET
    Observable<ResponseBody> fetchUrl(@Url String url);
}
