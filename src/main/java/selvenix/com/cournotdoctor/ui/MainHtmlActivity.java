/*
 * Shows a titled web page inside a ProgressWebView, taking the title and a page type from the
 * launching Intent; only type 3 loads anything, a bundled asset page. The activity lifecycle is
 * passed on to the inner web view, so it pauses, resumes and is destroyed along with the screen.
 */
package selvenix.com.cournotdoctor.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;

import selvenix.com.cournotdoctor.R;
import selvenix.com.cournotdoctor.base.BaseActivity;
import selvenix.com.cournotdoctor.wiget.ProgressWebView;

import org.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class MainHtmlActivity extends BaseActivity {
    @ViewInject(R.id.m_progresswebview)
    public ProgressWebView m_progresswebview;
    /**
     * -1 means no type was passed, and initurlFromAppInit then loads nothing.
     */
    private int htmltype=-1;
    private String htmlurl;
    private String msg_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_common);
        if(getIntent().hasExtra("title")){
            setTitleWithBack(getIntent().getStringExtra("title"));
        }else{
            setTitleWithBack("详情");
        }
        if(getIntent().hasExtra("htmltype")){
            htmltype=getIntent().getIntExtra("htmltype",-1);
        }

        initurlFromAppInit(htmltype);
    }

    /**
     * Any type other than 3 leaves the web view blank.
     */
    private void initurlFromAppInit(int htmlType) {
        if(mcontext!=null){
            if(htmlType==3){
                htmlurl="file:///android_asset/xieyi.html";
                m_progresswebview.initWebview();
                m_progresswebview.loadUrl(htmlurl);
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The null checks cover the case where the view or its inner WebView was never set up.
        if(m_progresswebview!=null&&m_progresswebview.getmWebView()!=null){
            m_progresswebview.getmWebView().onResume();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if(m_progresswebview!=null&&m_progresswebview.getmWebView()!=null){
            m_progresswebview.getmWebView().onPause();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy frees the WebView after the activity's own teardown has run.
        if(m_progresswebview!=null&&m_progresswebview.getmWebView()!=null){
            m_progresswebview.getmWebView().destroy();
        }
    }
}
