package app.util;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.sun.common.core.App;

import java.io.File;

import app.client.core.account.manager.UserManager;

/**
 * S3 uploads through the AWS TransferUtility. The S3 endpoint is the API host (path-style), so files
 * go to "<endpoint>/<bucket>/<key>". A folder is passed as part of the bucket ("hara/users/<uid>/talk"),
 * so observer.getBucket() + "/" + file name is the path the callers report to the backend.
 */
public class S3TransferHelper {
    public static final String BUCKET = "hara";

    private static TransferUtility transferUtility;

    public static synchronized TransferUtility getTransferUtility() {
        if (transferUtility == null) {
            AmazonS3Client client = new AmazonS3Client(new BasicAWSCredentials("app", "app"),
                    Region.getRegion(Regions.US_EAST_1));
            client.setEndpoint(getEndpoint());
            client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
            transferUtility = TransferUtility.builder().s3Client(client).context(App.getInstance()).build();
        }
        return transferUtility;
    }

    /** The base URL of the API host (release_host or test_host, as App.getHost() picks it). */
    public static String getEndpoint() {
        String host = App.getInstance().getString(Integer.parseInt(App.getInstance().getHost()));
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    public static String getUserFolder() {
        return BUCKET + "/users/" + UserManager.getManager().getUserId();
    }

    /** Null when the file is missing, so callers can mark the upload failed at once. */
    public static TransferObserver upload(String folder, String name, File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        return getTransferUtility().upload(folder, name, file);
    }

    public static TransferObserver uploadFileByPath(String filePath) {
        File file = new File(filePath);
        return upload(getUserFolder() + "/head", file.getName(), file);
    }

    public static TransferObserver uploadChatPic(File file) {
        return upload(getUserFolder() + "/image", file.getName(), file);
    }

    public static TransferObserver uploadVideo(File file) {
        return upload(getUserFolder() + "/video", file.getName(), file);
    }

    public static TransferObserver uploadDailyRecord(File file) {
        return upload(getUserFolder() + "/daily", file.getName(), file);
    }

    public static TransferObserver uploadLog(File file) {
        return upload(BUCKET + "/logs/" + UserManager.getManager().getUserId(), file.getName(), file);
    }

    public static boolean cancel(int id) {
        return getTransferUtility().cancel(id);
    }

    public static TransferObserver resume(int id) {
        return getTransferUtility().resume(id);
    }
}
