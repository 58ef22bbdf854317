/*
 * Declares no members of its own, so it carries only BaseBean's success and msg.
 */
package selvenix.com.cournotdoctor.EventMsg;

public class SuggestInfoBean extends BaseBean {
}
