package selvenix.com.cournotdoctor.base;

import selvenix.com.cournotdoctor.uitils.LLog;
import selvenix.com.cournotdoctor.uitils.Utils;
import selvenix.com.cournotdoctor.wiget.WinToast;

import java.io.EOFException;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

/**
 * Base xUtils string callback. Every outcome closes the loading dialog of Utils.context, but only
 * when that is a BaseActivity; fragment activities are left untouched.
 */
public abstract class BaseRequestCallBack implements Callback.CommonCallback<String> {

    /**
     * callBack with String msg
     */
    public abstract void successEnd(String result);


    @Override
    public void onSuccess(String result) {
        if (!Utils.isProduction) {
            LLog.v("返回：" + result);
        }
        if (Utils.context instanceof BaseActivity) {
            if ((BaseActivity) Utils.context != null) {
                ((BaseActivity) Utils.context).onLoadComplete();
            }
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
        // HTTP errors are only logged, and only outside production; the user sees no message for
        // them.
        if (ex instanceof HttpException) { // 网络错误
            HttpException httpEx = (HttpException) ex;
            int responseCode = httpEx.getCode();
            String responseMsg = httpEx.getMessage();
            String errorResult = httpEx.getResult();
            if (!Utils.isProduction) {
                LLog.v(httpEx.getMessage() + ":" + httpEx.getResult());  //打印错误信息
            }
        } else {
            // 其他错误
            if (!Utils.isProduction) {
                LLog.v("网络其他错误:" + ex.getMessage());

                // The toast is shown only in non-production builds.
                if (ex.getMessage()!=null || ex instanceof EOFException){
                    WinToast.toast(Utils.context,"网络错误"+ex.getMessage());
                }
            }
        }
        if (Utils.context instanceof BaseActivity) {
            if ((BaseActivity) Utils.context != null) {
                ((BaseActivity) Utils.context).onLoadComplete();
            }
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        if (Utils.context instanceof BaseActivity) {
            if ((BaseActivity) Utils.context != null) {
                ((BaseActivity) Utils.context).onLoadComplete();
            }
        }
    }

    /**
     * This also ends pull-to-refresh and load-more on Utils.context. That is whichever activity
     * set it last, which may not be the one that made the request.
     */
    @Override
    public void onFinished() {
        if (Utils.context instanceof BaseActivity) {
            if ((BaseActivity) Utils.context != null) {
                ((BaseActivity) Utils.context).onLoadComplete();
            }
        }

        if (Utils.context instanceof BaseActivity) {
            if (((BaseActivity) Utils.context).mptr_rv_layout != null){
                ((BaseActivity) Utils.context).mptr_rv_layout.onRefreshComplete();
            }
        }
        if (Utils.context instanceof BaseActivity) {
            if (((BaseActivity) Utils.context).mrv_final != null){
                ((BaseActivity) Utils.context).mrv_final.onLoadMoreComplete();
            }
        }
    }
}
