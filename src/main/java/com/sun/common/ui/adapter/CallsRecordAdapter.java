/*
 * Binds each call record to a row: name, formatted call time, "Call ID:" plus the record id, a
 * direction-and-result icon, a circle-cropped avatar and a property icon. whoCall 0 takes the send
 * icons and 1 the receive icons; status picks between missed and success.
 */
package com.sun.common.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sun.common.model.CallsRecordResponse;

import in.videocall.hara.R;

import app.image.loader.ImageRequest;
import app.image.loader.ImageLoaderHolder;
import app.client.core.account.manager.UserManager;
import app.util.DateFormatter;
import app.util.ViewUtils;

public class CallsRecordAdapter extends BaseQuickAdapter<CallsRecordResponse.CallsRecord,
        BaseViewHolder> {

    public CallsRecordAdapter() {
        super(R.layout.critem_calls_record);
    }

    @Override
    public void convert(BaseViewHolder helper, CallsRecordResponse.CallsRecord item) {
        helper.setText(R.id.calls_record_name, item.name);
        helper.setText(R.id.calls_record_time, DateFormatter.formatDateTimeSeconds(item.ctime));
        helper.setText(R.id.calls_record_id, "Call ID:" + item.recordId);

        // Status 0 and 1 both map to the missed icon and 2 to the success icon. Any other whoCall
        // or status sets no icon, so a recycled row keeps the icon of its previous item.
        if (item.whoCall == 0) {
            if (item.status == 0) {
                helper.setImageResource(R.id.calls_record_status, R.drawable.cpic_call_send_missed);
            } else if (item.status == 2) {
                helper.setImageResource(R.id.calls_record_status, R.drawable.cs5ic_call_send_success);
            } else if (item.status == 1) {
                helper.setImageResource(R.id.calls_record_status, R.drawable.cpic_call_send_missed);
            }
        } else if (item.whoCall == 1) {
            if (item.status == 0) {
                helper.setImageResource(R.id.calls_record_status, R.drawable.cacic_call_receive_missed);
            } else if (item.status == 1) {
                helper.setImageResource(R.id.calls_record_status, R.drawable.cacic_call_receive_missed);
            } else if (item.status == 2) {
                helper.setImageResource(R.id.calls_record_status, R.drawable.civic_call_receive_success);
            }
        }

        ImageLoaderHolder imageLoader = ImageLoaderHolder.getInstance();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(item.head);
        // Every row uses the same fixed default header, whatever the uid or gender.
        builder.placeholder(R.drawable.cuic_default_header);
        builder.circleCrop();
        builder.imageView((ImageView) helper.getView(R.id.calls_record_head));
        imageLoader.load(mContext, builder.build());

        // The property icon shows only when the signed-in user is female and propertyType is 1.
        // Both branches set visibility, so recycled rows are reset.
        if (UserManager.getManager().isFemale() && item.propertyType == 1) {
            ViewUtils.setVisibility(helper.getView(R.id.ic_property), View.VISIBLE);
        } else {
            ViewUtils.setVisibility(helper.getView(R.id.ic_property), View.GONE);
        }
    }
}
