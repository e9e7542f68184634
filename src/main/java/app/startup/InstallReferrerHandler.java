/*
 * Handles the result of connecting to the install referrer service. On success it reads the
 * referrer string, encrypts it with a key revealed from a string resource, and stores the Base64
 * result under the "referrer" preference. The client connection is then closed.
 */
package app.startup;

import android.os.RemoteException;

import com.stringcare.library.SC;
import com.sun.common.core.App;

import in.videocall.hara.R;

import app.util.DesCipherUtil;
import app.util.PrefsUtils;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

public class InstallReferrerHandler implements InstallReferrerStateListener {
    public final App app;
    public final InstallReferrerClient referrerClient;

    public InstallReferrerHandler(App app, InstallReferrerClient referrerClient) {
        this.app = app;
        this.referrerClient = referrerClient;
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {

    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Only a result of 0 stores the encrypted install referrer
        if (responseCode == 0) {
            try {
                // The referrer can be read only while the client is connected, which is why this
                // runs inside the setup callback. The service call is declared to throw
                // RemoteException.
                PrefsUtils.putString2("referrer", DesCipherUtil.encryptToBase64(referrerClient.getInstallReferrer().getInstallReferrer(), SC.reveal(R.string.server_encrypt_key)));

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Runs for every response code, and also after a caught RemoteException, so the service
        // connection is released once setup has finished.
        referrerClient.endConnection();
    }
}
