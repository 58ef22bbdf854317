/*
 * Hosts the app's four-tab main screen: four fragments sit in a ViewPager under a CommonTabLayout,
 * and two listeners keep the selected tab and the visible page on the same index. On creation it
 * builds the fragment and tab lists, wires the pager to the tabs, then asks the pgyersdk update
 * manager whether a newer build exists. On every resume it requests the user's details and the
 * home message data with the stored access id. Replies come back as events to the Subscribe
 * methods, which cache user fields in shared preferences and mark tabs as hot.
 */
package selvenix.com.cournotdoctor.ui.mainmodule;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

import selvenix.com.cournotdoctor.EventMsg.GetHomeSetDataBean;
import selvenix.com.cournotdoctor.EventMsg.PyerUpdataBean;
import selvenix.com.cournotdoctor.EventMsg.UserInfoBean;
import selvenix.com.cournotdoctor.R;
import selvenix.com.cournotdoctor.base.BaseFragmentActivity;
import selvenix.com.cournotdoctor.data.DataGetUserInfo;
import selvenix.com.cournotdoctor.data.DataMsgHome;
import selvenix.com.cournotdoctor.fragments.Fragment1;
import selvenix.com.cournotdoctor.fragments.Fragment2;
import selvenix.com.cournotdoctor.fragments.Fragment3;
import selvenix.com.cournotdoctor.fragments.Fragment4;
import selvenix.com.cournotdoctor.uitils.LLog;
import selvenix.com.cournotdoctor.uitils.SharePreferenceUtil;
import selvenix.com.cournotdoctor.uitils.Tools;
import selvenix.com.cournotdoctor.uitils.Utils;
import selvenix.com.cournotdoctor.wiget.Update;
import selvenix.com.cournotdoctor.wiget.WinToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;

public class MainActivity extends BaseFragmentActivity {
    @ViewInject(R.id.tlout)
    public CommonTabLayout mTabLayout;
    @ViewInject(R.id.viewPager)
    public ViewPager mViewPager;
    /**
     * Index i of mTitles, both icon arrays, mFragments and mTabEntities all describe the same tab,
     * so these must stay parallel; initdata loops over mTitles.length and reads both icon arrays
     * at that same index.
     */
    private String[] mTitles = {"狂人赚记", "找医圣", "求医悬赏", "我的"};
    private int[] mIconUnselectIds = {
            R.mipmap.main1_normal, R.mipmap.main2_normal,
            R.mipmap.main3_normal, R.mipmap.main4_normal};
    private int[] mIconSelectIds = {
            R.mipmap.main1_press, R.mipmap.main2_press,
            R.mipmap.main3_press, R.mipmap.main4_press};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Filled once in initdata and served by MyPagerAdapter, so its size is the page count.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initdata must run before initview, because the pager adapter's count and setTabData read
        // the lists it fills.
        initdata();
        initview();
        // The update check shows a loading indicator that is closed by the pgyersdk callbacks.
        checkUpdateBypgyer();
    }

    private void getMsgNum() {
        Map<String, Object> paramsMap = new HashMap<>();
        // The access id is read from shared preferences under the key accessid; the reply is
        // handled outside this method.
        paramsMap.put("access_id", SharePreferenceUtil.getSharedStringData(mcontext, "accessid"));
        new DataMsgHome(mcontext).getHomemsgData(paramsMap);
    }

    private void getUserInfo() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("access_id", SharePreferenceUtil.getSharedStringData(mcontext, "accessid"));
        new DataGetUserInfo(mcontext).getUserInfo(paramsMap);
    }

    @Subscribe
    public void onUserInfoEvent(UserInfoBean event) {
        // Caches the returned profile fields in shared preferences under headImage, userName,
        // money and couponnum, overwriting earlier values.
        SharePreferenceUtil.setSharedStringData(mcontext, "headImage", event.getResult().getHeadImage());
        SharePreferenceUtil.setSharedStringData(mcontext, "userName", event.getResult().getUserName());
        SharePreferenceUtil.setSharedStringData(mcontext, "money", event.getResult().getMoney());
        SharePreferenceUtil.setSharedStringData(mcontext, "couponnum", event.getResult().getCouponNum());
    }

    @Subscribe
    public void onGetHomeData(GetHomeSetDataBean event) {
        if (event.getSuccess()) {
            // Acts only when the menu has exactly four entries, so that entry i maps to tab i; any
            // other count leaves the badges as they are.
            if (Utils.isListCanUse(event.getResult().getIndexMenu()) && 4 == event.getResult().getIndexMenu().size()) {
                for (int i = 0; i < 4; i++) {
                    if (event.getResult().getIndexMenu().get(i).getIsHot().equals("1")) {
                        mTabLayout.showMsg(i, "hot");
                        // Badge offsets differ per tab: tab 1 gets -8, tab 3 gets -4, and tabs 0
                        // and 2 get -15. For example, isHot values 0,1,0,1 show hot on tabs 1 and
                        // 3 with offsets -8 and -4.
                        if (i == 1) {
                            mTabLayout.setMsgMargin(i, -8, 0);
                        } else if (i == 3) {
                            mTabLayout.setMsgMargin(i, -4, 0);
                        } else {
                            mTabLayout.setMsgMargin(i, -15, 0);
                        }
                    }
                }
            }
        } else {
            // A failed reply shows its message as a toast and changes no tab.
            WinToast.toast(mcontext, event.getMsg());
        }
    }

    private void initdata() {
        mFragments.add(new Fragment1());
        mFragments.add(new Fragment2());
        mFragments.add(new Fragment3());
        mFragments.add(new Fragment4());
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
    }

    private void initview() {
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position, false);
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts on the first page.
        mViewPager.setCurrentItem(0);
    }

    private void showMsgdot() {
        mTabLayout.showMsg(0, 55);
        mTabLayout.setMsgMargin(0, -5, 5);
        mTabLayout.showMsg(1, 100);
        mTabLayout.setMsgMargin(1, -5, 5);
        mTabLayout.showDot(2);
        MsgView rtv_2_2 = mTabLayout.getMsgView(2);
        if (rtv_2_2 != null) {
            UnreadMsgUtils.setSize(rtv_2_2, DensityUtil.dip2px(7.5f));
        }
        mTabLayout.showMsg(3, 5);
        mTabLayout.setMsgMargin(3, 0, 5);
        MsgView rtv_2_3 = mTabLayout.getMsgView(3);
        if (rtv_2_3 != null) {
            rtv_2_3.setBackgroundColor(Color.parseColor("#6D8FB0"));
        }
    }


    /**
     * Serves the prebuilt fragments from mFragments and the titles from mTitles by position;
     * getItem hands back the same instance each time rather than creating one.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen fetches the profile and home data
        // again.
        getUserInfo();
        getMsgNum();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onPause() {
        super.onPause();
    }


    private void checkUpdateBypgyer() {
        LLog.v("------------------checkUpdateBypgyer-----------------");
        // onLoading is paired with onLoadComplete in both listener callbacks, so the indicator
        // closes whether or not an update exists.
        onLoading();
        PgyUpdateManager.register(mcontext,
                new UpdateManagerListener() {

                    @Override
                    public void onUpdateAvailable(String result) {
                        onLoadComplete();
                        LLog.v("result-----------------------------------" + result);
                        try {
                            // The result string is parsed as JSON into PyerUpdataBean. Only a code
                            // that Utils.isStrCanUse accepts and that equals 0 passes the bean to
                            // Update.checkPgyerUpdate with false. A parse exception is printed and
                            // otherwise ignored.
                            PyerUpdataBean bean = Tools.getInstance().getGson().fromJson(result, PyerUpdataBean.class);
                            if (Utils.isStrCanUse(bean.getCode())) {
                                if (bean.getCode().equals("0")) {
                                    new Update(mcontext).checkPgyerUpdate(bean, false);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onNoUpdateAvailable() {
                        onLoadComplete();
                    }
                });
    }
}
