/*
 * Declares two host income reads as RxJava Observables, plus saveHostIncome, a void method that
 * takes a HostIncomeResponse back along with a key and a language string.
 */
package app.net.api;

import com.sun.common.model.HostIncomeResponse;

import io.reactivex.Observable;

public interface HostIncomeApi {
    Observable<HostIncomeResponse> getHostIncome(String navigationSn);

    Observable<HostIncomeResponse> getHostIncomeDetail(String navigationSn);

    void saveHostIncome(String navigationSn, String language, HostIncomeResponse hostIncomeResponse);
}
