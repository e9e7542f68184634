package app.settings.mvp;

import com.sun.common.core.App;
import com.sun.common.ui.act.mvp.me.settings.UISettings;

import java.io.File;

import app.util.FileUtils;
import u31f1.u3bd2.u3792_2;
import u31f1.u3bd2.u6c6_2;

public class ClearChatCacheTask implements u6c6_2<Boolean> {

    public final UISettings settings;

    public ClearChatCacheTask(UISettings settings) {
        this.settings = settings;
    }

    @Override
    public void ᾧ(u3792_2<Boolean> emitter) {
        // Because of &&, "callchat" is deleted only when deleting "income" returns true; the
        // emitter gets the combined result.
        boolean clearResult = FileUtils.delete(new File(App.getInstance().getFilesDir(), "income"))
                && FileUtils.delete(new File(App.getInstance().getFilesDir(), "callchat"));

        emitter.ۆ(clearResult);
    }

}
