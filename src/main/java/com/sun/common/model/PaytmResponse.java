/*
 * Holds checkout parameters returned for an order and renders them as an HTML page. The page's
 * form posts the parameters to TRANSITION_URL and submits itself by script when it loads. toHtml
 * fills the model template with String.format in a fixed positional order.
 */
package com.sun.common.model;

import java.util.Locale;

public class PaytmResponse {
    public String WEBSITE;
    public String MID;
    public String CHANNEL_ID;
    public String ORDER_ID;
    public String CUST_ID;
    public String TRANSITION_URL;
    public String INDUSTRY_TYPE_ID;
    public String TXN_AMOUNT;
    public String CHECKSUMHASH;
    public String CALLBACK_URL;
    /**
     * CURRENCY starts as INR, but like MOBILE_NO and EMAIL it is never placed into the generated
     * form.
     */
    public String CURRENCY = "INR";
    public String MOBILE_NO;
    public String EMAIL;

    /**
     * The template has ten %s slots: the form action first, then nine hidden inputs. toHtml must
     * pass its arguments in exactly this order.
     */
    public String model = "<html>\n" +
            "    <head>\n" +
            "        <title>Merchant Check Out Page</title>\n" +
            "    </head>\n" +
            "    <body>\n" +
            "        <center><h1>Please do not refresh this page...</h1></center>\n" +
            "        <form method=\"post\" action=\"%s\" name=\"f1\">\n" +
            "            <table border=\"1\">\n" +
            "                <tbody>\n" +
            "                    <input type=\"hidden\" name=\"MID\" value=\"%s\">\n" +
            "                    <input type=\"hidden\" name=\"WEBSITE\" value=\"%s\">\n" +
            "                    <input type=\"hidden\" name=\"ORDER_ID\" value=\"%s\">\n" +
            "                    <input type=\"hidden\" name=\"CUST_ID\" value=\"%s\">\n" +
            "                    <input type=\"hidden\" name=\"INDUSTRY_TYPE_ID\" value=\"%s\">\n" +
            "                    <input type=\"hidden\" name=\"CHANNEL_ID\" value=\"%s\">\n" +
            "                    <input type=\"hidden\" name=\"TXN_AMOUNT\" value=\"%s\">\n" +
            "                    <input type=\"hidden\" name=\"CALLBACK_URL\" value=\"%s\">\n" +
            "                    <input type=\"hidden\" name=\"CHECKSUMHASH\" value=\"%s\">\n" +
            "                </tbody>\n" +
            "            </table>\n" +
            "        <script type=\"text/javascript\">\n" +
            "            document.f1.submit();\n" +
            "        </script>\n" +
            "        </form>\n" +
            "    </body>\n" +
            "</html>";

    public String toHtml() {
        // Locale.ENGLISH keeps the formatting the same whatever the device locale is. A null field
        // is written into the page as the text null.
        return String.format(Locale.ENGLISH, model,
                TRANSITION_URL, MID, WEBSITE, ORDER_ID, CUST_ID,
                INDUSTRY_TYPE_ID, CHANNEL_ID, TXN_AMOUNT, CALLBACK_URL,
                CHECKSUMHASH);
    }
}
