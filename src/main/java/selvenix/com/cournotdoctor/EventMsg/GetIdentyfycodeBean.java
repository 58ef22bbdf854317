/*
 * Reply to a verification-code request; RegActivity reads only success and msg.
 */
package selvenix.com.cournotdoctor.EventMsg;

public class GetIdentyfycodeBean extends BaseBean {
}
