/*
 * Adds nothing to BaseBean, so it holds only success and msg.
 */
package selvenix.com.cournotdoctor.EventMsg;

public class RegBean extends BaseBean {
}
