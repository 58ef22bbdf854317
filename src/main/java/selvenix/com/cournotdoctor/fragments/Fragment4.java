/*
 * The 我的 tab. Its views are injected by xUtils from fragment_mine, and each onStart shows the
 * profile cached in preferences. A successful UserInfoBean arriving on EventBus while the fragment
 * is started then replaces the shown name, balance and coupon count. Clicks on the five rows open
 * the matching screen.
 */
package selvenix.com.cournotdoctor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import selvenix.com.cournotdoctor.EventMsg.UserInfoBean;
import selvenix.com.cournotdoctor.R;
import selvenix.com.cournotdoctor.ui.mainmodule.homemsg.HomemsgActivity;
import selvenix.com.cournotdoctor.ui.mainmodule.share.ShareActivity;
import selvenix.com.cournotdoctor.ui.setting.SettingActivity;
import selvenix.com.cournotdoctor.ui.setting.suggest.SuggestActivity;
import selvenix.com.cournotdoctor.ui.setting.userinfo.UserinfoActivity;
import selvenix.com.cournotdoctor.uitils.SharePreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的: the cached profile, and the way to the profile, share, messages, suggestions and settings.
 */
@ContentView(R.layout.fragment_mine)
public class Fragment4 extends Fragment {
    @ViewInject(R.id.tv_ncheng)
    public TextView tv_ncheng;
    @ViewInject(R.id.tv_money)
    public TextView tv_money;
    @ViewInject(R.id.tv_mycoupon)
    public TextView tv_mycoupon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils inflates the layout named by @ContentView and fills the @ViewInject fields before
        // returning the root.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while the fragment is
        // stopped never touch its views.
        EventBus.getDefault().register(this);
        // Cached values read as "" when never stored, so a first start shows an empty name and 余额：
        // with no amount.
        showUserInfo(SharePreferenceUtil.getSharedStringData(getActivity(), "userName"),
                SharePreferenceUtil.getSharedStringData(getActivity(), "money"),
                SharePreferenceUtil.getSharedStringData(getActivity(), "couponnum"));
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onUserInfoEvent(UserInfoBean event) {
        // A failed reply leaves the cached values on screen.
        if (event.getSuccess()) {
            showUserInfo(event.getResult().getUserName(), event.getResult().getMoney(), event.getResult().getCouponNum());
        }
    }

    /**
     * The cache path and the event path both use this method, so they format alike: money "12.5"
     * becomes 余额：12.5.
     */
    private void showUserInfo(String userName, String money, String couponnum) {
        tv_ncheng.setText(userName);
        tv_money.setText("余额：" + money);
        tv_mycoupon.setText("弓己券：" + couponnum);
    }

    @Event(type = View.OnClickListener.class,
            value = {R.id.lt_userinfo, R.id.lt_share, R.id.lt_msg, R.id.lt_suggest, R.id.lt_setting})
    private void onltClick(View v) {
        Class<?> target;
        if (v.getId() == R.id.lt_userinfo) {
            target = UserinfoActivity.class;
        } else if (v.getId() == R.id.lt_share) {
            target = ShareActivity.class;
        } else if (v.getId() == R.id.lt_msg) {
            target = HomemsgActivity.class;
        } else if (v.getId() == R.id.lt_suggest) {
            target = SuggestActivity.class;
        } else {
            target = SettingActivity.class;
        }
        startActivity(new Intent(getActivity(), target));
    }
}
