/*
 * Empty marker interface with no methods, implemented by ListScreenPresenter.
 */
package app.user.callback;

public interface PresenterMarker{}
