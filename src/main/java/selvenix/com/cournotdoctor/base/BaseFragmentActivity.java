/*
 * FragmentActivity counterpart of BaseActivity with the same BaseView behaviour, title helper and
 * finish triggers. Here setContentView, not onCreate, sets Utils.context and mcontext and
 * registers the SWITCHFINIFH receiver, so all three exist only once a layout is set. Between
 * onStart and onStop it listens on EventBus for FinishActivityEvent. Dialog-based progress goes
 * through DialogFactory.
 */
package selvenix.com.cournotdoctor.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import selvenix.com.cournotdoctor.EventMsg.FinishActivityEvent;
import selvenix.com.cournotdoctor.R;
import selvenix.com.cournotdoctor.ui.base.BaseView;
import selvenix.com.cournotdoctor.uitils.Utils;
import selvenix.com.cournotdoctor.wiget.DialogFactory;
import selvenix.com.cournotdoctor.wiget.WinToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.x;

public class BaseFragmentActivity extends FragmentActivity implements BaseView {

    /**
     * Null until setContentView runs. showMessage and the dialog helpers pass it on, so call them
     * only after a layout is set.
     */
    protected Activity mcontext = null;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // Binds xUtils-annotated fields and handlers against the layout just set.
        x.view().inject(this);

        // onResume sets Utils.context again after returning from another screen.
        Utils.context = this;
        mcontext = this;

        initSwitchReceiver();
    }

    protected BroadcastReceiver switchReceiver;

    private boolean canHomefinish = true;

    /**
     * Uses the same action as BaseActivity, so one SWITCHFINIFH broadcast finishes registered
     * screens of both kinds.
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

    /**
     * Both views are optional and a missing one is skipped. The back arrow is shown and finishes
     * the screen on tap.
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



    @Override
    protected void onResume() {
        super.onResume();
        Utils.context = this;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered here and removed in onStop, so only started screens receive
        // FinishActivityEvent.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // This assumes setContentView ran, because that is where switchReceiver is registered.
        unregisterReceiver(switchReceiver);
        super.onDestroy();
    }

    @Subscribe
    public void onFinishActivityEvent(FinishActivityEvent event) {
        finish();
    }

    public void onLoadComplete() {
        // Routes through changeDialogState, whose body is empty, so nothing visible happens unless
        // a subclass overrides it.
        changeDialogState(null,false);
    }

    public void onLoading(String string) {
        changeDialogState(string, true);
    }

    public void onLoading() {
        changeDialogState("加载中...", true);
    }

    private Dialog progressDialog;
    /**
     * Empty body, so onLoading and onLoadComplete show and hide nothing here; a subclass must
     * override it to get a dialog.
     */
    protected void changeDialogState(String text, boolean show){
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
        // Pair each call with hideProgress to close the DialogFactory dialog.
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

    @Override
    public void showErrorMessage(String title, String message) {
        // The confirm button only dismisses the dialog with the library's animation.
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
