/*
 * Shows the "must read" notes for sharing. onCreate builds the image options and requests the
 * notes; the reply event shows either text or an image, taken from the first result entry.
 */
package selvenix.com.cournotdoctor.ui.mainmodule.share;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import selvenix.com.cournotdoctor.EventMsg.ShareReadTextDataBean;
import selvenix.com.cournotdoctor.R;
import selvenix.com.cournotdoctor.base.BaseActivity;
import selvenix.com.cournotdoctor.data.DataCouponShare;
import selvenix.com.cournotdoctor.uitils.Utils;
import selvenix.com.cournotdoctor.wiget.WinToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@SuppressLint("ValidFragment")
public class ShareTextActivity extends BaseActivity {
	@ViewInject(R.id.tv_topinfo)
	public TextView tv_topinfo;

	/**
	 * Fixed 320×294 dp target, FIT_XY scaling with no crop, used when binding the notes image.
	 */
	public ImageOptions imageOptionphoto;
	@ViewInject(R.id.iv_img)
	public ImageView iv_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_text);
		setTitleWithBack("必看事项");
		// dip2px converts the dp sizes to pixels for the device's screen density.
		imageOptionphoto = new ImageOptions.Builder()
				.setSize(DensityUtil.dip2px(320), DensityUtil.dip2px(294))
				.setAutoRotate(true).setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
				.setImageScaleType(ImageView.ScaleType.FIT_XY).setCrop(false).build();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// Sends an empty parameter map; the answer arrives as a ShareReadTextDataBean event.
		new DataCouponShare(mcontext).ShareGetReadText(paramsMap);
	}

	/**
	 * 获取必读事项信息
	 * 
	 * @param event
	 */
	@Subscribe
	public void onGetHomeData(ShareReadTextDataBean event) {
		if (event.getSuccess()) {
			// Element 0 is read only when Utils.isListCanUse accepts the list; later elements are
			// ignored.
			if (Utils.isListCanUse(event.getResult())) {
				// Type "1" shows text and hides the image; any other type, null included, shows
				// the image.
				if ("1".equals(event.getResult().get(0).getType())) {
					iv_img.setVisibility(View.GONE);
					tv_topinfo.setVisibility(View.VISIBLE);
					tv_topinfo.setText(event.getResult().get(0).getName());
				} else {
					tv_topinfo.setVisibility(View.GONE);
					iv_img.setVisibility(View.VISIBLE);
					// getImageUrl is joined onto Utils.BaseUrl to form the full address.
					x.image().bind(iv_img,
							Utils.BaseUrl + event.getResult().get(0).getImageUrl(),
							imageOptionphoto);
				}
			}
		} else {
			// On failure the server's message is shown and the views are left unchanged.
			WinToast.toast(mcontext, event.getMsg());
		}
	}
}
