/*
 * Consumer for a Long-emitting stream that dismisses the held dialog fragment on each emission and
 * ignores the emitted value.
 */
package app.home.video.comments;

import androidx.fragment.app.DialogFragment;

import com.sun.common.ui.act.mvp.main.home.comments.UICommentsDialog;

import io.reactivex.functions.Consumer;

public class CommentsDismissConsumer implements Consumer<Long> {
    public final UICommentsDialog dialog;
    public final DialogFragment fragment;

    public CommentsDismissConsumer(UICommentsDialog dialog, DialogFragment dialogFragment) {
        this.dialog = dialog;
        this.fragment = dialogFragment;
    }

    @Override
    public void accept(Long aLong) {
        fragment.dismiss();
    }
}
