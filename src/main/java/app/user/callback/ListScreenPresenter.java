/*
 * Presenter for a HotListView that registers itself with the view through setPresenter as soon as
 * it is constructed.
 */
package app.user.callback;

import androidx.annotation.NonNull;

import app.mvp.base.BasePresenter;

public class ListScreenPresenter extends BasePresenter<HotListView> implements PresenterMarker {

    public ListScreenPresenter(@NonNull HotListView view) {
        super(view);
        getView().setPresenter(this);
    }
}
