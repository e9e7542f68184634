/*
 * Lets a view start a missed-order patch by order number and pay type.
 */
package app.core.common.ui.act.mvp.wallet.order.missorder;

public interface PatchPayOrderPresenter {
    void patchPayOrder(String orderNo, int payType);
}
