/*
 * Callbacks a presenter uses to drive a screen: progress, messages, errors and closing.
 */
package selvenix.com.cournotdoctor.ui.base;

public interface BaseView {
    void showProgress(String title);

    void showProgress(String title,int type);

    void hideProgress();

    void showErrorMessage(String tag,String e);

    void close();

    void showMessage(String msg);
}
