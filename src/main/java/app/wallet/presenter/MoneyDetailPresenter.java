/*
 * Contract for loading one page of money-detail records on request.
 */
package app.wallet.presenter;

public interface MoneyDetailPresenter {
    void fetchDetail(int page);
}
