/*
 * An empty subclass of BaseBean: its only fields are success and msg.
 */
package selvenix.com.cournotdoctor.EventMsg;

public class ShareFirstRewardBean extends BaseBean {
}
