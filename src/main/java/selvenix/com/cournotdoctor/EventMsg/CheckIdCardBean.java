/*
 * Empty BaseBean subclass whose only own field is a fixed private ID.
 */
package selvenix.com.cournotdoctor.EventMsg;

public class CheckIdCardBean extends BaseBean {
    private String ID="CheckIdCardBean";

    public CheckIdCardBean() {
    }
}
