/*
 * Writes a downloaded response body into the target file and emits that file, so a download chain
 * can continue with the saved file.
 */
package app.main.presenter;

import com.sun.common.ui.act.mvp.main.UIMain;

import java.io.File;

import okhttp3.ResponseBody;

import app.util.FileUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class SaveFileFunction implements Function<ResponseBody, ObservableSource<File>> {
    public final UIMain main;
    public final File file;

    public SaveFileFunction(UIMain main, File file) {
        this.main = main;
        this.file = file;
    }

    @Override
    public ObservableSource<File> apply(ResponseBody body) throws Exception {
        // a body of exactly 7 bytes is treated as a failed download
        if (body.contentLength() == 7) {
            throw new Exception();
        }
        // bytes() loads the entire body into memory, so the file is written in one call only after
        // the whole download is read.
        FileUtils.writeBytes(file.getAbsolutePath(), body.bytes());

        return Observable.just(file);
    }
}
