/*
 * Loads the gift catalogue, claims gifts, and downloads each gift's archive into a per-gift
 * directory under GiftFileUtils.GIFT_DIR. sendGift returns status 2 at once when the archive, its
 * MD5 and the extracted webp file are all present; otherwise downloadGift clears the gift
 * directory, streams the response to disk through saveGiftFile, checks the MD5 and unzips.
 * Download outcomes arrive as GiftDownloadStatus codes: 2 done, 10001 unzip failed, 10002 MD5
 * mismatch, 10003 not saved. A null bean, an empty url, or a rid or gname that resolves outside
 * its parent directory is reported as ApiException(10004) instead.
 */
package app.data.remote.impl;

import android.text.TextUtils;

import com.sun.common.http.exception.ApiException;
import com.sun.common.model.GiftSystemResponse;
import com.sun.common.model.SendGiftResponse;
import com.sun.common.model.bean.GiftSystemBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import app.api.ApiClientProvider;
import app.net.api.GiftApi;
import app.net.rx.ApiResultTransformers;
import app.net.rx.RxSchedulers;
import app.analytics.Analytics;
import app.gift.mvp.GiftDownloadStatus;
import app.gift.mvp.GiftFileUtils;
import app.util.FileUtils;
import app.util.IoUtils;
import app.util.Md5Utils;
import io.reactivex.Observable;

public class GiftApiImpl implements GiftApi {
    @Override
    public Observable<GiftSystemResponse> getGiftList() {
        // The result wrapper is unwrapped first and the shared schedulers are applied second;
        // claimGift and RankApiImpl use the same order.
        return ApiClientProvider.getApiService()
                .getGiftList()
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<SendGiftResponse> claimGift(String form) {
        // Claiming goes through the service's sendGift endpoint, while this class's own sendGift
        // does the archive download.
        return ApiClientProvider.getApiService()
                .sendGift(form)
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers());
    }

    @Override
    public Observable<GiftDownloadStatus> sendGift(GiftSystemBean bean) {
        // Checked before any path is built from bean.rid or any request is made with bean.url.
        if (bean == null || TextUtils.isEmpty(bean.url)) {
            Analytics.getInstance().onEvent("room_gift_zip_null_");
            return Observable.error(new ApiException(10004));
        }

        // Same name that saveGiftFile writes, GIFT_DIR + rid + separator + rid + ".gift"; with rid
        // "12" and "/" as separator the suffix is "12/12.gift".
        String zipPath = GiftFileUtils.GIFT_DIR + bean.rid + File.separator + bean.rid +
                ".gift";
        String validPath = GiftFileUtils.webpPath(bean.rid, bean.gname);
        // All three checks must pass for the cached copy to be used; a missing archive, a hash
        // that differs from bean.md5, or a missing extracted file forces a full re-download.
        if (FileUtils.fileExists(zipPath) && TextUtils.equals(Md5Utils.md5File(zipPath),
                bean.md5) && FileUtils
                .fileExists(validPath)) {
            GiftDownloadStatus status = new GiftDownloadStatus();
            // Same success code that downloadGift emits after a successful unzip.
            status.status = 2;
            status.pos = bean.position;
            status.rid = bean.rid;
            return Observable.just(status);
        }
        return downloadGift(bean);
    }

    public final Observable<GiftDownloadStatus> downloadGift(GiftSystemBean bean) {
        String ridDir = GiftFileUtils.GIFT_DIR + bean.rid;
        // Rejects a rid such as "../x" whose canonical path leaves GIFT_DIR; gname is checked only
        // for non-zero types because type 0 extracts straight into the rid directory.
        if (!isInsideDir(GiftFileUtils.GIFT_DIR, ridDir) || (bean.type != 0
                && !isInsideDir(ridDir, ridDir + File.separator + bean.gname))) {
            return Observable.error(new ApiException(10004));
        }
        // doOnSubscribe deletes the whole rid directory on each subscription, so an old archive or
        // old extracted files are gone before the new ones are written.
        return ApiClientProvider.getApiService().fetchUrl(bean.url)
                .doOnSubscribe(disposable ->
                        // delete zip and unzip file path
                        IoUtils.deleteRecursive(GiftFileUtils.GIFT_DIR + bean.rid))
                .flatMap(body -> {
                    GiftDownloadStatus status = new GiftDownloadStatus();
                    status.rid = bean.rid;
                    status.pos = bean.position;
                    // save zip to path
                    File zipFile = saveGiftFile(body, bean);
                    // MD5 check
                    if (zipFile == null) {
                        status.status = 10003;
                        return Observable.just(status);
                    }
                    String zipFileMd5 = Md5Utils.md5File(zipFile.getAbsolutePath());

                    // TextUtils.equals treats two nulls as equal and null versus a hash as
                    // unequal, so a bean without md5 fails here with 10002 whenever a hash is
                    // computed.
                    boolean isValid = TextUtils.equals(zipFileMd5, bean.md5);
                    if (!isValid) {
                        status.status = 10002;
                        return Observable.just(status);
                    }

                    // unzip
                    String targetPath = bean.type == 0 ?
                            GiftFileUtils.GIFT_DIR + bean.rid + File.separator
                            : GiftFileUtils.GIFT_DIR + bean.rid + File.separator + bean
                                    .gname + File.separator;
                    boolean unzipDone = FileUtils.unzip(zipFile, targetPath);

                    if (unzipDone) {
                        status.status = 2;
                        return Observable.just(status);
                    } else {
                        status.status = 10001;
                        return Observable.just(status);
                    }
                });
    }

    /**
     * An IOException from creating, reading or writing reaches the caller (the download's
     * flatMap, which turns it into an error).
     */
    public static File saveGiftFile(ResponseBody body, GiftSystemBean bean) throws IOException {
        // Built from rid exactly like sendGift's zipPath, so the cache check and the download use
        // the same file.
        String path = GiftFileUtils.GIFT_DIR + bean.rid + File.separator;
        String giftFileName = bean.rid + ".gift";
        // Returning null rather than throwing lets downloadGift report the status code 10003.
        if (!isInsideDir(GiftFileUtils.GIFT_DIR, path + giftFileName)) {
            return null;
        }
        File file = new File(path);
        IoUtils.createDirs(file);
        File zip = new File(file, giftFileName);
        // The file is created up front; the FileOutputStream below then overwrites it from the
        // start.
        IoUtils.createFile(zip);
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // Copies in 8 KB chunks until read returns -1; each write uses len, so a short last
            // read writes only the bytes it got.
            byte[] buf = new byte[1024 * 8];
            int len = 0;
            is = body.byteStream();

            fos = new FileOutputStream(zip);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }

            fos.flush();

            return zip;
        } finally {
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(fos);
        }
    }

    /**
     * Canonical paths resolve ".", ".." and symlinks before the prefix test, and the appended
     * separator stops a sibling such as "gift2" from matching base "gift"; the base directory
     * itself counts as outside. Example: base /d/gift, path /d/gift/../x gives /d/x, so false. An
     * IOException also yields false.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
