/*
 * Base screen that ties shared plumbing to the Activity lifecycle. onCreate hides the soft
 * keyboard, points Utils.context at itself and registers a receiver that finishes the screen on
 * the SWITCHFINIFH broadcast; onDestroy unregisters it. The overridden setContentView injects
 * xUtils views, picks up the optional refresh and load-more widgets by id and builds two image
 * option sets. Between onStart and onStop the screen is on EventBus, so a posted
 * FinishActivityEvent closes it. Loading feedback comes from a lazily built ProgressDialog and
 * from the DialogFactory-based BaseView methods.
 */
package selvenix.com.cournotdoctor.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.pedant.SweetAlert.SweetAlertDialog;

import selvenix.com.cournotdoctor.EventMsg.FinishActivityEvent;
import selvenix.com.cournotdoctor.R;
import selvenix.com.cournotdoctor.ui.base.BaseView;
import selvenix.com.cournotdoctor.uitils.Utils;
import selvenix.com.cournotdoctor.wiget.DialogFactory;
import selvenix.com.cournotdoctor.wiget.WinToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class BaseActivity extends Activity implements BaseView {

    public LayoutInflater mInflater;

    public View nodataView;

    public String user_type = "";
    public String access_id = "";

    /**
     * Set to this in onCreate and handed to WinToast and DialogFactory by the BaseView methods.
     */
    protected Activity mcontext = null;

    /**
     * Null unless the layout given to setContentView has a view with id rv_final;
     * BaseRequestCallBack ends its load-more only when it is non-null.
     */
    public RecyclerViewFinal mrv_final = null;  //上来加载更多控件

    /**
     * Null unless the layout has ptr_rv_layout; BaseRequestCallBack calls onRefreshComplete on it
     * when it is set.
     */
    public PtrClassicFrameLayout mptr_rv_layout = null;  //下拉刷新控件


    /**
     * Built in setContentView, so null before a layout is set: 120dp square, 5dp corners,
     * centre-crop with auto-rotate.
     */
    public ImageOptions imageOptions;
    /**
     * Same size and corners, but centre-inside with no auto-rotate, so the whole image fits in the
     * box.
     */
    public ImageOptions imageOptionsinside;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens, even if a text field takes focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Toasts reach the screen through Utils.context, so it must point at the foreground
        // activity. onResume sets it again after returning from another screen.
        Utils.context = this;
        mcontext = this;

        // Registered here and unregistered in onDestroy, so it lives for the whole
        // create-to-destroy span.
        initSwitchReceiver();
    }

    protected BroadcastReceiver switchReceiver;

    private boolean canHomefinish = true;

    /**
     * Any broadcast with action SWITCHFINIFH finishes this screen. One such broadcast therefore
     * closes every live screen that has registered this receiver, including BaseFragmentActivity
     * ones.
     */
    private void initSwitchReceiver() {
        switchReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (canHomefinish){
                    finish();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("SWITCHFINIFH");
        registerReceiver(switchReceiver, filter);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // Runs after super.setContentView, so lookups find views of the layout just set.
        x.view().inject(this);
        mInflater = LayoutInflater.from(this);


        // The null check keeps the field unchanged when the layout lacks the view.
        if (findViewById(R.id.rv_final)!=null){
            mrv_final = findViewById(R.id.rv_final);
        }

        if (findViewById(R.id.ptr_rv_layout)!=null){
            mptr_rv_layout = findViewById(R.id.ptr_rv_layout);
        }
        // dip2px scales dp by screen density; for example, 120dp at density 2 gives 240px.
        imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))
                .setRadius(DensityUtil.dip2px(5))
                .setAutoRotate(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();

        imageOptionsinside = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))
                .setRadius(DensityUtil.dip2px(5))
                .setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
                .build();


    }

    /**
     * Both views are optional and a missing one is skipped. The back arrow is made visible and
     * finishes the screen on tap.
     */
    public void setTitleWithBack(String title) {
        if (findViewById(R.id.tv_common_title) != null) {
            TextView titleTv = findViewById(R.id.tv_common_title);
            titleTv.setText(title);
        }

        if (findViewById(R.id.iv_common_back) != null) {
            ImageView backIv = findViewById(R.id.iv_common_back);
            backIv.setVisibility(View.VISIBLE);
            backIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 启动activity
     *
     * @param intent
     */
    public void baseStartActivity(Intent intent) {
        // setFlags replaces any flags already on the intent. SINGLE_TOP reuses the target if it is
        // already on top instead of stacking a copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }


    /**
     * 启动activity，清除activity堆栈
     *
     * @param intent
     */
    public void baseStartActivityWithClearStack(Intent intent) {
        // CLEAR_TOP finishes everything above an existing instance of the target. Without
        // SINGLE_TOP, that instance is itself recreated. Flags the caller set are replaced.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public BaseApplication getBaseApplication() {
        // The cast holds only while the manifest's application class is BaseApplication or a
        // subclass; otherwise it throws ClassCastException.
        return (BaseApplication) this.getApplication();
    }

    public Context getDefineContext() {
        return this;
    }


    @Override
    protected void onResume() {
        super.onResume();
        Utils.context = this;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so events posted while the screen is stopped do
        // not reach it.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    /**
     * EventBus calls this for each FinishActivityEvent posted while registered; the message is
     * ignored.
     */
    @Subscribe
    public void onFinishActivityEvent(FinishActivityEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; unregisterReceiver throws if the receiver was
        // not registered.
        unregisterReceiver(switchReceiver);
        super.onDestroy();
    }

    public void onLoadComplete() {
        // Null text keeps the current message, and false dismisses the dialog.
        changeDialogState(null,false);
    }

    public void onLoading(String string) {
        changeDialogState(string, true);
    }

    public void onLoading() {
        changeDialogState("加载中...", true);
    }


    /**
     * Created on first use by changeDialogState and reused for the life of the screen.
     */
    private AlertDialog progressDialog;

    /**
     * Builds the dialog once; the user can cancel it by back or by tapping outside. Null or empty
     * text keeps the previous message. Show is skipped while the dialog is already showing, so
     * repeated onLoading calls don't stack. Dismiss runs whenever show is false.
     */
    protected void changeDialogState(String text, boolean show) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
        }
        if (text != null && !"".equals(text))
            progressDialog.setMessage(text);
        if (show && !progressDialog.isShowing()) {
            progressDialog.show();
        } else if (!show) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        WinToast.toast(mcontext, message);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showProgress(String message) {
        // DialogFactory dialogs are separate from progressDialog: hideProgress closes these, and
        // onLoadComplete closes that one.
        DialogFactory.showProgressDialog(mcontext, message);
    }

    @Override
    public void showProgress(String message, int type) {
        DialogFactory.showProgressDialog(mcontext, message, type);
    }

    @Override
    public void hideProgress() {
        DialogFactory.hideProgressDialog();
    }

    /**
     * The confirm button only dismisses the dialog with the library's animation.
     */
    @Override
    public void showErrorMessage(String title, String message) {
        DialogFactory.showErrorDialog(
                mcontext,
                title, message,
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
    }
}
