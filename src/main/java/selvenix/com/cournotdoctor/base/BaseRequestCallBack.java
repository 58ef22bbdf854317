package selvenix.com.cournotdoctor.base;

import android.content.Context;

import selvenix.com.cournotdoctor.uitils.LLog;
import selvenix.com.cournotdoctor.uitils.Utils;
import selvenix.com.cournotdoctor.wiget.WinToast;

import java.io.EOFException;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

/**
 * Base xUtils string callback. Every outcome closes the loading dialog of the requesting screen,
 * but only when that is a BaseActivity; fragment activities are left untouched.
 */
public abstract class BaseRequestCallBack implements Callback.CommonCallback<String> {

    /** The requesting screen; HttpDataRequest sets it. */
    Context context;

    /**
     * callBack with String msg
     */
    public abstract void successEnd(String result);


    @Override
    public void onSuccess(String result) {
        if (!Utils.isProduction) {
            LLog.v("返回：" + result);
        }
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).onLoadComplete();
        }
        // Exceptions thrown by successEnd are printed and swallowed, so the request still reaches
        // onFinished.
        try {
            successEnd(result);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void chongzhi() {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Errors are logged outside production; the user is told in every build.
        if (ex instanceof HttpException) { // 网络错误
            HttpException httpEx = (HttpException) ex;
            String responseMsg = httpEx.getMessage();
            if (!Utils.isProduction) {
                LLog.v(httpEx.getMessage() + ":" + httpEx.getResult());  //打印错误信息
            }
            WinToast.toast(context, "网络错误" + responseMsg);
        } else {
            // 其他错误
            if (!Utils.isProduction) {
                LLog.v("网络其他错误:" + ex.getMessage());
            }
            if (ex.getMessage()!=null || ex instanceof EOFException){
                WinToast.toast(context,"网络错误"+ex.getMessage());
            }
        }
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).onLoadComplete();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).onLoadComplete();
        }
    }

    /**
     * This also ends pull-to-refresh and load-more on the requesting screen.
     */
    @Override
    public void onFinished() {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).onLoadComplete();
        }

        if (context instanceof BaseActivity) {
            if (((BaseActivity) context).mptr_rv_layout != null){
                ((BaseActivity) context).mptr_rv_layout.onRefreshComplete();
            }
        }
        if (context instanceof BaseActivity) {
            if (((BaseActivity) context).mrv_final != null){
                ((BaseActivity) context).mrv_final.onLoadMoreComplete();
            }
        }
    }
}
