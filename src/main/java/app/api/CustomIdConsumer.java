package app.api;

import com.sun.common.model.CustomIdResponse;

import app.util.PrefsUtils;
import u31f1.u3bd2.u411e.u411e_2;

/**  
 * @Description: 客服信息的回调
 */
public class CustomIdConsumer implements u411e_2<CustomIdResponse> {
    /**
     * Stores the customer-service uid under CUSTOMER_ID.
     */
    @Override
    public void accept(CustomIdResponse customIdResponse) {
        PrefsUtils.putString2("CUSTOMER_ID", customIdResponse.uid);
    }
}
