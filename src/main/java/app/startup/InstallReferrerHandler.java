package app.startup;

import android.os.RemoteException;

import com.stringcare.library.SC;
import com.sun.common.core.App;

import in.videocall.hara.R;

import app.util.DesCipherUtil;
import app.util.PrefsUtils;
import u411e.u3897.u3897.u1fa7.u3897_2;
import u411e.u3897.u3897.u1fa7.u3bd2_2;

public class InstallReferrerHandler implements u3bd2_2 {
    public final App app;
    public final u3897_2 referrerClient;

    public InstallReferrerHandler(App app, u3897_2 referrerClient) {
        this.app = app;
        this.referrerClient = referrerClient;
    }

    @Override
    public void ᾉ() {

    }

    @Override
    public void 㙽(int responseCode) {
        // Only a result of 0 stores the encrypted install referrer
        if (responseCode == 0) {
            try {
                PrefsUtils.putString2("referrer", DesCipherUtil.encryptToBase64(referrerClient.getInstallReferrer().getInstallReferrer(), SC.ሆ(R.string.server_encrypt_key)));

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
