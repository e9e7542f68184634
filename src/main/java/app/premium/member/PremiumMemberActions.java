/*
 * Declares four operations with no implementation here. bindPhone takes a token and a phone
 * number, and openPaymentPage takes a URL.
 */
package app.premium.member;

public interface PremiumMemberActions {
    void showPaymentResult();
    void getMyInfo();
    void bindPhone(String token, String phone);
    void openPaymentPage(String url);
}
