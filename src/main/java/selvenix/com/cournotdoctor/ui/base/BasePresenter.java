/*
 * Presenter contract: attachView binds a view, and detachView releases it.
 */
package selvenix.com.cournotdoctor.ui.base;

public interface BasePresenter<T extends BaseView> {
    void attachView(T mvpView);

    void detachView();
}
