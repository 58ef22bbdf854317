/*
 * Issues four coupon and sharing requests, each sending the caller's parameter map by POST to a
 * fixed path under Utils.BaseUrl. Each success reply is parsed with the shared Gson into a bean
 * type specific to that request and posted on the default EventBus, so subscribers pick out a
 * reply by its class; a parse failure posts nothing and shows a toast. The methods share no state
 * beyond mContext, so they may be called in any order and any number of times, and each call makes
 * a fresh request.
 */
package selvenix.com.cournotdoctor.data;

import android.content.Context;

import selvenix.com.cournotdoctor.EventMsg.CouponBaseInfoBean;
import selvenix.com.cournotdoctor.EventMsg.CouponMineBean;
import selvenix.com.cournotdoctor.EventMsg.ShareFirstRewardBean;
import selvenix.com.cournotdoctor.EventMsg.ShareReadTextDataBean;
import selvenix.com.cournotdoctor.base.BaseRequestCallBack;
import selvenix.com.cournotdoctor.base.HttpDataRequest;
import selvenix.com.cournotdoctor.uitils.Tools;
import selvenix.com.cournotdoctor.uitils.Utils;
import selvenix.com.cournotdoctor.wiget.WinToast;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataCouponShare extends DataBase {

	public DataCouponShare(Context mcontext) {
		super(mcontext);
	}

	/**
	 * Fetches from the coupon list path and posts a CouponBaseInfoBean.
	 */
	public void getBaseInfo(Map<String, Object> paramsMap){
		HttpDataRequest httpdatarequest = new HttpDataRequest(mContext,paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {
						try {
							// A reply that fails to parse posts no event; the user is told instead.
							CouponBaseInfoBean bean = Tools.getInstance().getGson()
									.fromJson(result, CouponBaseInfoBean.class);
							EventBus.getDefault().post(bean);
						} catch (Exception e) {
							WinToast.toast(mContext, "数据解析错误");
						}
					}

				});
		httpdatarequest.doHttpPost(Utils.BaseUrl+"api/member/coupon/getCouponsList");
	}

	/**
	 * Posts CouponMineBean from the getMyCoupons path, so subscribers to CouponBaseInfoBean do not
	 * see this reply.
	 */
	public void getMyCoupons(Map<String, Object> paramsMap){
		HttpDataRequest httpdatarequest = new HttpDataRequest(mContext,paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {
						try {
							CouponMineBean bean = Tools.getInstance().getGson()
									.fromJson(result, CouponMineBean.class);
							EventBus.getDefault().post(bean);
						} catch (Exception e) {
							WinToast.toast(mContext, "数据解析错误");
						}
					}

				});
		httpdatarequest.doHttpPost(Utils.BaseUrl+"api/member/coupon/getMyCoupons");
	}

	/**
	 * Calls the saveFirstShareCoupon path and posts ShareFirstRewardBean; each call sends a new
	 * request, so repeated calls reach the server repeatedly.
	 */
	public void ShareFirstReward(Map<String, Object> paramsMap){
		HttpDataRequest httpdatarequest = new HttpDataRequest(mContext,paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {
						try {
							ShareFirstRewardBean bean = Tools.getInstance().getGson()
                                    .fromJson(result, ShareFirstRewardBean.class);
							EventBus.getDefault().post(bean);
						} catch (Exception e) {
							WinToast.toast(mContext, "数据解析错误");
						}
					}

				});
		httpdatarequest.doHttpPost(Utils.BaseUrl+"api/member/coupon/saveFirstShareCoupon");
	}

	/**
	 * Reads from the index getNotice path, outside the coupon paths used above, and posts
	 * ShareReadTextDataBean.
	 */
	public void ShareGetReadText(Map<String, Object> paramsMap){
		HttpDataRequest httpdatarequest = new HttpDataRequest(mContext,paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {
						try {
							ShareReadTextDataBean bean = Tools.getInstance().getGson()
                                    .fromJson(result, ShareReadTextDataBean.class);
							EventBus.getDefault().post(bean);
						} catch (Exception e) {
							WinToast.toast(mContext, "数据解析错误");
						}
					}

				});
		httpdatarequest.doHttpPost(Utils.BaseUrl+"api/member/index/getNotice");
	}
}
