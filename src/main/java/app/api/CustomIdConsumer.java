/*
 * Saves the uid from a customer-service lookup under the CUSTOMER_ID preference.
 */
package app.api;

import com.sun.common.model.CustomIdResponse;

import app.util.PrefsUtils;
import io.reactivex.functions.Consumer;

/**  
 * @Description: 客服信息的回调
 */
public class CustomIdConsumer implements Consumer<CustomIdResponse> {
    @Override
    public void accept(CustomIdResponse customIdResponse) {
        PrefsUtils.putString2("CUSTOMER_ID", customIdResponse.uid);
    }
}
