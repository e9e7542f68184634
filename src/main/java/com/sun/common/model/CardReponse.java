/*
 * Wraps a data list of WalletResponse.CardBean entries.
 */
package com.sun.common.model;

import java.util.List;

public class CardReponse {
    public List<WalletResponse.CardBean> data;
}
