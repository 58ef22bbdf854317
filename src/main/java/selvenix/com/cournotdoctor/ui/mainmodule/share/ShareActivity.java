/*
 * Runs the invite-sharing screen. onCreate asks for runtime permissions and starts two requests:
 * the per-platform coupon table and the user's own info. Their replies come back as events to the
 * @Subscribe methods, which fill the counters and store the user's phone in shareUser. Each
 * platform click sets nowSharePlat and starts an Umeng ShareAction whose link carries shareUser
 * and nowSharePlat. On success for QZONE, WEIXIN_CIRCLE, RENREN and SINA, the shared listener asks
 * for the first-share reward, and a successful reward reloads the user info.
 */
package selvenix.com.cournotdoctor.ui.mainmodule.share;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import selvenix.com.cournotdoctor.EventMsg.CouponBaseInfoBean;
import selvenix.com.cournotdoctor.EventMsg.ShareFirstRewardBean;
import selvenix.com.cournotdoctor.EventMsg.UserInfoBean;
import selvenix.com.cournotdoctor.R;
import selvenix.com.cournotdoctor.base.BaseActivity;
import selvenix.com.cournotdoctor.data.DataCouponShare;
import selvenix.com.cournotdoctor.data.DataGetUserInfo;
import selvenix.com.cournotdoctor.uitils.SharePreferenceUtil;
import selvenix.com.cournotdoctor.uitils.Utils;
import selvenix.com.cournotdoctor.wiget.WinToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class ShareActivity extends BaseActivity {

	@ViewInject(R.id.tv_topinfo)
	public TextView tv_topinfo;

	/**
	 * This and the five TextViews after it each show "+N", the coupon count for one platform type,
	 * filled in onBaseInfoEvent.
	 */
	@ViewInject(R.id.tv_xlwboaddnum)
	public TextView tv_xlwboaddnum;

	@ViewInject(R.id.tv_qqzoneaddnum)
	public TextView tv_qqzoneaddnum;

	@ViewInject(R.id.tv_renrenddnum)
	public TextView tv_renrenddnum;

	@ViewInject(R.id.tv_wxpyouddnum)
	public TextView tv_wxpyouddnum;

	@ViewInject(R.id.tv_dxinaddnum)
	public TextView tv_dxinaddnum;

	@ViewInject(R.id.tv_wxhyaddnum)
	public TextView tv_wxhyaddnum;

	@ViewInject(R.id.tv_qqhyouaddnum)
	public TextView tv_qqhyouaddnum;

	/**
	 * Shows the user's current coupon count, set from each UserInfoBean event, including the
	 * reload after a reward.
	 */
	@ViewInject(R.id.tv_mycoupon)
	public TextView tv_mycoupon;

	/**
	 * Right-hand title text; tapping it opens ShareTextActivity.
	 */
	@ViewInject(R.id.tv_righttitle)
	public TextView tv_righttitle;

	/** 当前选择的社交平台标识，随分享链接和首次分享奖励请求一起提交 **/
	private String nowSharePlat = "qzone";

	/** 分享链接中标识分享人的手机号，取自用户信息；登录凭证不进入链接 **/
	private String shareUser = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);

		setTitleWithBack("分享狂赚弓己券");
		tv_righttitle.setVisibility(View.VISIBLE);
		tv_righttitle.setText("必看事项");
		// The permission prompt and both network requests start together; each request calls
		// onLoading, and the matching result event calls onLoadComplete.
		initUmengPermission();
		CoupongetBaseInfo();
		CoupongetMyCountInfo();
	}

	@Event(type = View.OnClickListener.class, value = R.id.bt_login)
	private void onloginClick(View view) {
	}

	@Event(type = View.OnClickListener.class, value = R.id.tv_righttitle)
	private void ontv_righttitleClick(View view) {
		baseStartActivity(new Intent(mcontext, ShareTextActivity.class));
	}

	/**
	 * 获取平台信息，固定的
	 * 
	 * @param event
	 */
	@Subscribe
	public void onBaseInfoEvent(CouponBaseInfoBean event) {
		onLoadComplete();
		// The first-share bonus comes from element 0 of the result only, so this handler needs a
		// non-empty list.
		tv_topinfo
				.setText("通过下方各种分享，每成功邀请一人注册可得其右边所示数字（张数）的弓己券奖励；首次使用下方前4种方式分享，每一种均额外奖励弓己券"
						+ event.getResult().get(0).getFirstRewardNum()
						+ "；具体见本页右上角“必看事项”");
		// Each entry is matched by its platformType string against the same keys that
		// shareByyoumeng writes into nowSharePlat; unknown types are ignored, and a repeated type
		// leaves the later entry's number shown. Example: an entry with type "qq" and couponNum 3
		// sets the QQ-friend counter to "+3".
		for (int i = 0; i < event.getResult().size(); i++) {
			if (event.getResult().get(i).getPlatformType().equals("weibo")) {
				tv_xlwboaddnum.setText("+"
						+ event.getResult().get(i).getCouponNum());
			} else if (event.getResult().get(i).getPlatformType()
					.equals("qzone")) {
				tv_qqzoneaddnum.setText("+"
						+ event.getResult().get(i).getCouponNum());
			} else if (event.getResult().get(i).getPlatformType()
					.equals("renren")) {
				tv_renrenddnum.setText("+"
						+ event.getResult().get(i).getCouponNum());
			} else if (event.getResult().get(i).getPlatformType()
					.equals("pengyouquan")) {
				tv_wxpyouddnum.setText("+"
						+ event.getResult().get(i).getCouponNum());
			} else if (event.getResult().get(i).getPlatformType()
					.equals("message")) {
				tv_dxinaddnum.setText("+"
						+ event.getResult().get(i).getCouponNum());
			} else if (event.getResult().get(i).getPlatformType()
					.equals("weixin")) {
				tv_wxhyaddnum.setText("+"
						+ event.getResult().get(i).getCouponNum());
			} else if (event.getResult().get(i).getPlatformType().equals("qq")) {
				tv_qqhyouaddnum.setText("+"
						+ event.getResult().get(i).getCouponNum());
			}
		}
	}

	private void CoupongetBaseInfo() {
		// Sends an empty parameter map; the answer arrives as a CouponBaseInfoBean event.
		onLoading();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		new DataCouponShare(mcontext).getBaseInfo(paramsMap);
	}

	// 获取我的弓己券
	private void CoupongetMyCountInfo() {
		onLoading();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// The login token is read from shared preferences under "accessid" and goes only into the
		// request, never into a share link.
		paramsMap.put("access_id", SharePreferenceUtil.getSharedStringData(
				mcontext, "accessid"));
		new DataGetUserInfo(mcontext).getUserInfo(paramsMap);
	}

	@Subscribe
	public void onMyCountInfoEvent(UserInfoBean event) {
		onLoadComplete();
		tv_mycoupon.setText(event.getResult().getCouponNum());
		// Until this event arrives shareUser stays "", so a link built before then carries an
		// empty shareUser.
		shareUser = event.getResult().getPhone();
	}

	/**
	 * 首次分享奖励的领取结果
	 * 
	 * @param event
	 */
	@Subscribe
	public void onFirstRewardEvent(ShareFirstRewardBean event) {
		onLoadComplete();
		// Only a successful reward gives feedback, a toast plus a fresh user-info request so
		// tv_mycoupon shows the new total; a failed reward shows nothing.
		if (event.getSuccess()) {
			// 冒泡提示领取成功
			WinToast.toast(mcontext, "获取奖励成功");
			CoupongetMyCountInfo();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Passes the result on to Umeng so it can deliver callbacks from platform apps that
			// return through an activity result; any exception is only logged.
			UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initUmengPermission() {
		try {
			if (Build.VERSION.SDK_INT >= 23) {
				// 检测如果是6.0以上代码需要进行动态获取权限
				String[] mPermissionList = new String[] {
						Manifest.permission.ACCESS_FINE_LOCATION,
						Manifest.permission.CALL_PHONE,
						Manifest.permission.READ_LOGS,
						Manifest.permission.READ_PHONE_STATE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.SET_DEBUG_APP,
						Manifest.permission.SYSTEM_ALERT_WINDOW,
						Manifest.permission.GET_ACCOUNTS };
				// Uses request code 100.
				ActivityCompat.requestPermissions(mcontext, mPermissionList,
						100);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One listener is shared by every Umeng share started from this screen.
	 */
	private UMShareListener mumengListener = new UMShareListener() {
		@Override
		public void onResult(com.umeng.socialize.bean.SHARE_MEDIA platform) {
			WinToast.toast(mcontext, "分享成功");
			// Only these four platforms claim the first-share reward, matching the "first 4 ways"
			// in the header text; QQ and WEIXIN successes just show the toast.
			if (platform == SHARE_MEDIA.QZONE
					|| platform == SHARE_MEDIA.WEIXIN_CIRCLE
					|| platform == SHARE_MEDIA.RENREN
					|| platform == SHARE_MEDIA.SINA) {
				try {
					Map<String, Object> paramsMap = new HashMap<String, Object>();
					paramsMap.put("access_id", SharePreferenceUtil
							.getSharedStringData(mcontext,
									"accessid"));
					// Sends the value last written by shareByyoumeng, not a value derived from the
					// callback's platform argument.
					paramsMap.put("platformType", nowSharePlat);
					new DataCouponShare(mcontext).ShareFirstReward(paramsMap);
				} catch (Exception e) {
					onLoadComplete();
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform,
				Throwable t) {
			WinToast.toast(mcontext, "分享失败啦");
		}

		@Override
		public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {
			WinToast.toast(mcontext, " 分享取消了");
		}
	};

	/**
	 * 分享通过友盟第三方
	 * 
	 */
	private void shareByyoumeng(SHARE_MEDIA platform) {
		// Maps the platform to the server's type string, for example SINA to "weibo", the key
		// onBaseInfoEvent matches. A platform outside this list keeps the previous value, which
		// starts as "qzone".
		if (platform == SHARE_MEDIA.QQ)
			nowSharePlat = "qq";
		else if (platform == SHARE_MEDIA.QZONE)
			nowSharePlat = "qzone";
		else if (platform == SHARE_MEDIA.RENREN)
			nowSharePlat = "renren";
		else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE)
			nowSharePlat = "pengyouquan";
		else if (platform == SHARE_MEDIA.SINA)
			nowSharePlat = "weibo";
		else if (platform == SHARE_MEDIA.WEIXIN)
			nowSharePlat = "weixin";

		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在分享...");
		// Umeng reads its progress dialog from the static Config.dialog, so each share replaces
		// the one set by the previous share.
		Config.dialog = dialog;

		// RenRen gets the link inside the text, with no target URL or image. WEIXIN_CIRCLE gets
		// the full slogan as its title. Every other platform gets a title, short text, target URL
		// and the launcher icon. With shareUser "p", the RenRen link ends in
		// "share?shareUser=p&platformType=renren".
		if (platform == SHARE_MEDIA.RENREN) {
			new ShareAction(this)
					.setPlatform(platform)
					.setCallback(mumengListener)
					.withTitle("古诺医圣,医之圣者,生命所必须!")
					.withText(
							"古诺医圣,医之圣者,生命所必须!"
									+ "越早注册分享越可得巨量弓乙券(世间不二优惠券)奖励!-我们不玩虚!\n"
									+ Utils.BaseUrl
									+ "share?shareUser="
									+ shareUser
									+ "&platformType=" + nowSharePlat).share();
		} else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
			new ShareAction(this)
					.setPlatform(platform)
					.setCallback(mumengListener)
					.withTitle(
							"古诺医圣,医之圣者,生命所必须!越早注册分享越可得巨量弓乙券(世间不二优惠券)奖励!-我们不玩虚!")
					.withText(
							"古诺医圣,医之圣者,生命所必须!越早注册分享越可得巨量弓乙券(世间不二优惠券)奖励!-我们不玩虚!")
					.withTargetUrl(
							Utils.BaseUrl
									+ "share?shareUser="
									+ shareUser
									+ "&platformType=" + nowSharePlat)
					.withMedia(
							new UMImage(this, BitmapFactory.decodeResource(
									getResources(), R.mipmap.ic_launcher)))
					.share();

		} else {
			// Reached by QZONE, SINA, WEIXIN and QQ.
			new ShareAction(this)
					.setPlatform(platform)
					.setCallback(mumengListener)
					.withTitle("古诺医圣,医之圣者,生命所必须!")
					.withText(
							"越早注册分享越可得巨量弓乙券(世间不二优惠券)奖励!-我们不玩虚!")
					.withTargetUrl(
							Utils.BaseUrl
									+ "share?shareUser="
									+ shareUser
									+ "&platformType=" + nowSharePlat)
					.withMedia(
							new UMImage(this, BitmapFactory.decodeResource(
									getResources(), R.mipmap.ic_launcher)))
					.share();

		}
	}

	/**
	 * QQ空间
	 * 
	 * @param view
	 */
	@Event(type = View.OnClickListener.class, value = R.id.ltqqzone)
	private void onltqqzoneClick(View view) {
		// Each platform click handler only forwards its SHARE_MEDIA constant to shareByyoumeng.
		shareByyoumeng(SHARE_MEDIA.QZONE);
	}

	/**
	 * 人人网
	 * 
	 * @param view
	 */
	@Event(type = View.OnClickListener.class, value = R.id.ltrenren)
	private void onltrenrenClick(View view) {
		shareByyoumeng(SHARE_MEDIA.RENREN);
	}

	/**
	 * 微信朋友圈
	 * 
	 * @param view
	 */
	@Event(type = View.OnClickListener.class, value = R.id.wxpyou)
	private void onwxpyouClick(View view) {
		shareByyoumeng(SHARE_MEDIA.WEIXIN_CIRCLE);
	}

	/**
	 * 新浪微博
	 * 
	 * @param view
	 */
	@Event(type = View.OnClickListener.class, value = R.id.ltxlwbo)
	private void onltxlwboClick(View view) {
		shareByyoumeng(SHARE_MEDIA.SINA);
	}

	/**
	 * 短信
	 * 
	 * @param view
	 */
	@Event(type = View.OnClickListener.class, value = R.id.ltdxin)
	private void onltdxinClick(View view) {
		// SMS skips Umeng. "smsto:" with no number lets the user pick a recipient, the platform
		// type is fixed as "message", and with no share listener no reward is requested.
		Uri smsToUri = Uri.parse("smsto:");
		Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO,
				smsToUri);
		mIntent.putExtra(
				"sms_body",
				"古诺医圣,医之圣者,生命所必须!越早注册分享越可得巨量弓乙券(世间不二优惠券)奖励!-我们不玩虚!\n"
						+ Utils.BaseUrl
						+ "share?shareUser="
						+ shareUser
						+ "&platformType=message");
		startActivity(mIntent);
	}

	/**
	 * 微信好友
	 * 
	 * @param view
	 */
	@Event(type = View.OnClickListener.class, value = R.id.ltwxhyou)
	private void onltwxhyouClick(View view) {
		shareByyoumeng(SHARE_MEDIA.WEIXIN);
	}

	/**
	 * QQ好友
	 * 
	 * @param view
	 */
	@Event(type = View.OnClickListener.class, value = R.id.ltqq)
	private void onltqqClick(View view) {
		shareByyoumeng(SHARE_MEDIA.QQ);
	}

}
