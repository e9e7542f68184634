/*
 * Feedback screen where submit validates the text, shows a loading dialog and posts the content
 * and contact through the API client. The reply is unwrapped and moved between threads by the Rx
 * transformers, and each request is held in a CompositeDisposable that onDestroy clears.
 */
package com.sun.common.ui.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.sun.common.model.FeedbackInfo;

import in.videocall.hara.R;
import io.reactivex.disposables.CompositeDisposable;

import app.analytics.Analytics;
import app.api.ApiClientProvider;
import app.net.rx.ApiResultTransformers;
import app.net.rx.RxSchedulers;
import app.ui.base.ToolbarActivity;
import app.ui.dialog.DialogHelper;
import app.ui.listener.DialogErrorListener;
import app.ui.listener.FeedbackResultConsumer;
import app.util.ToastUtils;

/**
 * Feedback form: the text and an optional contact are posted to the server; success thanks the
 * user and closes the screen.
 */
public class UIFeedback extends ToolbarActivity {
    public EditText contentEdit;
    public EditText contactEdit;
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onDestroy() {
        // Clearing disposes any request still in flight, so its result and error handlers do not
        // run after the screen is destroyed.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cziactivity_feedback;
    }

    @Override
    public void initViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.feedback_title);
        contentEdit = findViewById(R.id.edt_feedback_content);
        contactEdit = findViewById(R.id.edt_feedback_contact);
        findViewById(R.id.btn_feedback_submit).setOnClickListener(v -> submit());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    public final void submit() {
        String content = contentEdit.getText().toString().trim();
        // Text that is empty after trimming, such as only spaces, shows a toast and sends nothing.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastResId(R.string.content_empty);
            return;
        }
        Analytics.getInstance().onEvent("feedback_submit");
        // The contact is optional and may be an empty string.
        String contact = contactEdit.getText().toString().trim();
        DialogFragment dialog = DialogHelper.showDefaultLoadingDialog(this);
        // The result consumer and the error listener both receive this activity and the same
        // loading dialog.
        disposables.add(ApiClientProvider.getApiService().sendFeedback(new FeedbackInfo(content, contact))
                .compose(ApiResultTransformers.unwrapApiResult())
                .compose(RxSchedulers.schedulers())
                .subscribe(new FeedbackResultConsumer(this, dialog), new DialogErrorListener(this, dialog)));
    }
}
