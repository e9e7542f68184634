/*
 * Checks each host response in the startMatch stream and fails the stream when the host has no
 * aid.
 */
package app.match.presenter;

import android.text.TextUtils;

import com.sun.common.http.exception.ApiException;
import com.sun.common.model.MatchHostResponse;

import io.reactivex.functions.Consumer;

public class MatchHostValidator implements Consumer<MatchHostResponse> {
    public final MatchPresenter presenter;

    public MatchHostValidator(MatchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(MatchHostResponse matchHostResponse) {
        // TextUtils.isEmpty is true for both null and "", so a missing aid and an empty aid both
        // throw ApiException 1007 from doOnNext, which turns the emission into a stream error.
        if (TextUtils.isEmpty(matchHostResponse.aid))
            throw new ApiException(1007);
    }
}
