/*
 * View interface with no members of its own, extending BaseView typed with Object.
 */
package app.ui.mvp.base;

import app.mvp.base.BaseView;

public interface DailyRankView extends BaseView<Object> {
}
