/*
 * Serializes outgoing gift requests to JSON and decodes push messages whose data field has a type
 * chosen at runtime. decodeMessage builds a ParameterizedType for BasePushResponse of dataType, so
 * Gson reads data as that class.
 */
package com.sun.common.model;

import com.sun.common.model.bean.GiftSystemBean;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.util.gson.GsonUtils;

public class RequestFactory {

    /**
     * Only the gift's rid is taken from giftSystemBean; number, aid and fromType are copied as
     * given.
     */
    public static String createSendGiftRequest(GiftSystemBean giftSystemBean, int number, String aid, int fromType) {
        SendGiftRequest request = new SendGiftRequest();
        request.giftid = giftSystemBean.rid;
        request.number = number;
        request.aid = aid;
        request.fromType = fromType;
        return GsonUtils.toJson(request);
    }

    /**
     * Returns null when parsing yields no object; otherwise returns data, cast to T without a
     * runtime check.
     */
    public static <T> T decodeMessage(String message, Class<T> dataType) {
        ParameterizedType parameterizedType = new ParameterizedTypeImpl(BasePushResponse.class, new Class[]{dataType});
        BasePushResponse pushResponse = (BasePushResponse) GsonUtils.fromJson(message, parameterizedType);
        if (pushResponse != null) {
            return (T) pushResponse.data;
        } else {
            return null;
        }
    }

    public static class ParameterizedTypeImpl implements ParameterizedType {
        public final Class raw;
        public final Type[] args;

        public ParameterizedTypeImpl(Class raw, Type[] args) {
            this.raw = raw;
            // A null args array becomes an empty one, so getActualTypeArguments never returns
            // null. getOwnerType returns null, which marks a top-level type.
            this.args = args != null ? args : new Type[0];
        }

        @Override
        public Type[] getActualTypeArguments() {
            return args;
        }

        @Override
        public Type getRawType() {
            return raw;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}
