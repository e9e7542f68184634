/*
 * View contract whose presenter type is PresenterMarker, implemented by HotFragment.
 */
package app.user.callback;

import app.mvp.base.BaseView;

public interface HotListView extends BaseView<PresenterMarker> {
}
