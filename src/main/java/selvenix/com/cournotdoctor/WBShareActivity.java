/*
 * Empty subclass; all behaviour comes from Umeng's Weibo share callback activity.
 */
package selvenix.com.cournotdoctor;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity{

}
