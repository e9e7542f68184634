/*
 * Base for notification routes that build Android Intents. createIntent targets a given screen,
 * adds FLAG_ACTIVITY_NEW_TASK and stores the current notification id under "notifiId". Subclasses
 * set that id through setNotifiId before building. getMainIntent opens UIMain and adds a
 * "position" extra only for a nonzero index.
 */
package app.intent.route;

import android.content.Context;
import android.content.Intent;

import com.sun.common.ui.act.mvp.main.UIMain;

public class BaseRoute {
    public int notifiId;
    public Context mContext;

    public BaseRoute(Context context){
        mContext=context;
    }


    public Intent getDefaultIntent(){
        return getMainIntent(0);
    }

    public Intent createIntent(Context packageContext, Class<?> cls) {
        Intent intent = new Intent(packageContext, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("notifiId",getNotifiId());
        return intent;
    }

    public BaseRoute setNotifiId(int notifiId) {
        this.notifiId = notifiId;
        return this;
    }

    public Intent getMainIntent(int index) {
        Intent i = createIntent(mContext, UIMain.class);

        // Index 0 leaves out "position", which is how getDefaultIntent opens the main screen
        // plainly.
        if(index!=0) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("position",index);
        }
        return i;
    }

    public int getNotifiId() {
        return notifiId;
    }
}
