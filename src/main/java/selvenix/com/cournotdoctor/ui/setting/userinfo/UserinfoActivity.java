/*
 * Displays the signed-in user's profile and lets them change their avatar or open editors for
 * individual fields. Each onResume fetches the profile through DataGetUserInfo. The UserInfoBean
 * reply fills the views, masks the phone and ID numbers, and caches the head image, name and
 * balance in shared preferences. Tapping the avatar row opens ChoosePicDialog. The picked image
 * comes back through onActivityResult via EasyImage: it is previewed at once and uploaded with
 * DataUserImageup. A successful UpUserImageBean reply triggers a fresh profile fetch, so the
 * avatar ends up showing the server's copy.
 */
package selvenix.com.cournotdoctor.ui.setting.userinfo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import selvenix.com.cournotdoctor.EventMsg.UpUserImageBean;
import selvenix.com.cournotdoctor.EventMsg.UserInfoBean;
import selvenix.com.cournotdoctor.R;
import selvenix.com.cournotdoctor.base.BaseActivity;
import selvenix.com.cournotdoctor.base.HttpDataRequest;
import selvenix.com.cournotdoctor.data.DataGetUserInfo;
import selvenix.com.cournotdoctor.data.DataUserImageup;
import selvenix.com.cournotdoctor.ui.setting.changuserinfo.ChangeUserInfoActivity;
import selvenix.com.cournotdoctor.uitils.SharePreferenceUtil;
import selvenix.com.cournotdoctor.uitils.Utils;
import selvenix.com.cournotdoctor.wiget.ChoosePicDialog;
import selvenix.com.cournotdoctor.wiget.WinToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * 用户的基本设置
 */
@SuppressLint("ValidFragment")
public class UserinfoActivity extends BaseActivity {
    @ViewInject(R.id.iv_photoimage)
    public CircleImageView iv_photoimage;

    @ViewInject(R.id.tv_ncheng)
    public TextView tv_ncheng;
    @ViewInject(R.id.tv_sjhma)
    public TextView tv_sjhma;
    @ViewInject(R.id.tv_sfzhao)
    public TextView tv_sfzhao;
    @ViewInject(R.id.tv_qq)
    public TextView tv_qq;
    @ViewInject(R.id.tv_wxin)
    public TextView tv_wxin;
    @ViewInject(R.id.tv_wbo)
    public TextView tv_wbo;
    @ViewInject(R.id.tv_email)
    public TextView tv_email;
    /**
     * Shared by the server avatar and the local preview, giving both a 120dp square,
     * center-cropped image with the default user picture while loading and on failure.
     */
    public ImageOptions imageOptionphoto;
    /**
     * Created lazily on the first avatar tap and reused after that, so repeated taps show the same
     * dialog instance.
     */
    private ChoosePicDialog mimageDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        setTitleWithBack("基本信息");
        imageOptionphoto = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))
                .setAutoRotate(true)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setCrop(true)
                .setLoadingDrawableId(R.mipmap.userphoto)
                //加载失败后默认显示图片
                .setFailureDrawableId(R.mipmap.userphoto)
                .build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here, rather than once in onCreate, means edits made in
        // ChangeUserInfoActivity appear when the user comes back to this screen.
        getUserInfo();
    }

    private void getUserInfo() {
        onLoading();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("access_id", SharePreferenceUtil.getSharedStringData(mcontext, "accessid"));
        new DataGetUserInfo(mcontext).getUserInfo(paramsMap);
    }

    @Subscribe
    public void onUserInfoEvent(UserInfoBean event) {
        onLoadComplete();
        // The raw head image value is cached, and the display URL is built below by prefixing
        // Utils.BaseUrl. For example, a head image "/img/a.png" is loaded from BaseUrl +
        // "/img/a.png".
        SharePreferenceUtil.setSharedStringData(mcontext, "headImage", event.getResult().getHeadImage());
        SharePreferenceUtil.setSharedStringData(mcontext, "userName", event.getResult().getUserName());
        SharePreferenceUtil.setSharedStringData(mcontext, "money", event.getResult().getMoney());
        x.image().bind(iv_photoimage, Utils.BaseUrl + event.getResult().getHeadImage(), imageOptionphoto);
        tv_ncheng.setText(event.getResult().getUserName());
        // Only an 11-character phone is masked: a run of asterisks followed by substring(9), the
        // last two characters. For example, "12345678901" shows as asterisks plus "01". Any other
        // length, or an unusable value, is shown as received.
        if (Utils.isStrCanUse(event.getResult().getPhone()) && event.getResult().getPhone().length() == 11) {
            tv_sjhma.setText("***********" + event.getResult().getPhone().substring(9));
        } else {
            tv_sjhma.setText(event.getResult().getPhone());
        }
        // Only an 18-character ID number is masked, keeping substring(16), its last two
        // characters. For example, "123456789012345678" ends in "78". Other values are shown
        // unmasked.
        if (Utils.isStrCanUse(event.getResult().getIdCard()) && event.getResult().getIdCard().length() == 18) {
            tv_sfzhao.setText("********************" + event.getResult().getIdCard().substring(16));
        } else {
            tv_sfzhao.setText(event.getResult().getIdCard());
        }

        tv_qq.setText(event.getResult().getQq());
        tv_wxin.setText(event.getResult().getWeiXin());
        tv_wbo.setText(event.getResult().getSina());
        tv_email.setText(event.getResult().getEmail());
    }


    @Event(type = View.OnClickListener.class, value = {R.id.lt1})
    private void onlt1Click(View v) {
        if (mimageDialog == null) {
            mimageDialog = new ChoosePicDialog(this);
        }
        mimageDialog.show();
    }

    @Event(type = View.OnClickListener.class, value = {R.id.lt2, R.id.tv_change_email, R.id.tv_change_wxin, R.id.tv_change_xlang, R.id.tv_change_qq})
    private void ontv_changClick(View v) {
        // Tells ChangeUserInfoActivity which field to edit through the integer extra "changType":
        // lt2 is 1, email 2, WeChat 3, the tv_change_xlang row 4 and QQ 5. Only these five views
        // are bound, so the extra is always set.
        Intent itnt = new Intent(mcontext, ChangeUserInfoActivity.class);
        if (v.getId() == R.id.lt2) {
            itnt.putExtra("changType", 1);
        } else if (v.getId() == R.id.tv_change_email) {
            itnt.putExtra("changType", 2);
        } else if (v.getId() == R.id.tv_change_wxin) {
            itnt.putExtra("changType", 3);
        } else if (v.getId() == R.id.tv_change_xlang) {
            itnt.putExtra("changType", 4);
        } else if (v.getId() == R.id.tv_change_qq) {
            itnt.putExtra("changType", 5);
        }
        baseStartActivity(itnt);
    }

    private void changinfo(String changinfo) {

        final EditText inputServer = new EditText(mcontext);
        inputServer.setBackgroundResource(0);
        InputMethodManager imm = (InputMethodManager) mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputServer, InputMethodManager.SHOW_FORCED);
        inputServer.setFocusable(true);
        inputServer.requestFocus();

        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        builder.setTitle(changinfo).setView(inputServer);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String inputName = inputServer.getText().toString().trim();
                InputMethodManager imm = (InputMethodManager) mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(inputServer.getWindowToken(), 0); //隐藏键盘
                if (!Utils.isStrCanUse(inputName)) {
                    WinToast.toast(Utils.context, "输入不能为空！");
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                InputMethodManager imm = (InputMethodManager) mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(inputServer.getWindowToken(), 0); //隐藏键盘
            }
        });
        builder.show();
    }

    @Subscribe
    public void onsaveUserPhotoEvent(UpUserImageBean event) {
        // Ends the loading state started before the upload, in both the success and the failure
        // case.
        onLoadComplete();
        if (event.getSuccess()) {
            WinToast.toast(mcontext, "头像上传成功");
            // On success the profile is fetched again. getUserInfo shows loading again and rebinds
            // the avatar from the server URL in place of the local preview.
            getUserInfo();
        } else {
            WinToast.toast(mcontext, event.getMsg());
        }
    }

    //===============================================以下是图片选取的处理（工具类）================================================================================
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //对拍照返回处理
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
            }

            @Override
            public void onImagePicked(File image, EasyImage.ImageSource source, int type) {
                if (image != null) {
                    // The chosen file is shown right away as a local preview, before the upload
                    // finishes.
                    x.image().bind(iv_photoimage, image.getPath(), imageOptionphoto);
                    Map<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("access_id", SharePreferenceUtil.getSharedStringData(mcontext, "accessid"));
                    // The upload path is the file path prefixed with HttpDataRequest.FILE_PREFIX,
                    // the same prefix SuggestActivity uses for its photo.
                    paramsMap.put("uploadFile", HttpDataRequest.FILE_PREFIX + image.getPath());
                    // Loading starts just before the upload, and onsaveUserPhotoEvent clears it
                    // when the UpUserImageBean reply arrives.
                    onLoading();
                    new DataUserImageup(mcontext).saveUserPhoto(paramsMap);
                } else {
                    Log.i("UserinfoActivity", "Chosen Image: Is null");
                }
            }
        });

    }
}
