/*
 * Shows a screen titled for setting the pay password, built on the activity_changeloginpsd layout,
 * whose tv_login button writes an access id and jumps to MainActivity.
 */
package selvenix.com.cournotdoctor.ui.setting.paypsd;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import selvenix.com.cournotdoctor.R;
import selvenix.com.cournotdoctor.base.BaseActivity;
import selvenix.com.cournotdoctor.ui.mainmodule.MainActivity;
import selvenix.com.cournotdoctor.uitils.SharePreferenceUtil;

import org.xutils.view.annotation.Event;

@SuppressLint("ValidFragment")
public class SettingpaypsdActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changeloginpsd);
        setTitleWithBack("设置支付密码");
    }



    @Event(type = View.OnClickListener.class, value = {R.id.tv_login})
    private void onloginClick(View v) {
        // Writes the literal "123" under "accessid", the same key that SuggestActivity and
        // UserinfoActivity read for their access_id request parameter, before opening MainActivity
        // through the base-class stack-clearing start helper.
        SharePreferenceUtil.setSharedStringData(mcontext, "accessid", "123");
        baseStartActivityWithClearStack(new Intent(mcontext, MainActivity.class));
    }

}
