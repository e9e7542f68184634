package app.main.presenter;

import com.sun.common.ui.act.mvp.main.UIMain;

import java.io.File;

import okhttp3.ResponseBody;

import app.util.FileUtils;
import u31f1.u3bd2.u1889_2;
import u31f1.u3bd2.u2171_2;
import u31f1.u3bd2.u411e.u3bd2_2;

/**
 * Writes the downloaded body to the given file and returns a result built from that file.
 */
public class SaveFileFunction implements u3bd2_2<ResponseBody, u2171_2<File>> {
    public final UIMain main;
    public final File file;

    public SaveFileFunction(UIMain main, File file) {
        this.main = main;
        this.file = file;
    }

    @Override
    public u2171_2<File> apply(ResponseBody body) throws Exception {
        // a body of exactly 7 bytes is treated as a failed download
        if (body.contentLength() == 7) {
            throw new Exception();
        }
        // The whole body is read into memory before it is written.
        FileUtils.writeBytes(file.getAbsolutePath(), body.bytes());

        return u1889_2.ㅪ(file);
    }
}
