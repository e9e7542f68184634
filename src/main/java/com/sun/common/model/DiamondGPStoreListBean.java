/*
 * One store product. It carries pid, three price strings (price, gpPrice, default_price) with a
 * currency, and the gold amount. Reward values are split by pay channel, premium, bind and bonus,
 * plus reward_premium_days.
 */
package com.sun.common.model;

public class DiamondGPStoreListBean {
    public String pid;
    public String price;
    public int premium_reward;
    public String desc;
    public String image;
    public String currency;
    public String gpPrice;
    public String default_price;

    public int bind_reward;


    /**
     * Keeps 30 when the JSON omits bonus, since Gson leaves initialised values in place for
     * missing keys.
     */
    public int bonus = 30;

    public int gold;
    public int upi_reward_gold;
    public int paytm_reward_gold;
    public int paypal_reward_gold;
    public int premium_reward_gold;
    public int reward_gold;

    public int reward_premium_days;

}
