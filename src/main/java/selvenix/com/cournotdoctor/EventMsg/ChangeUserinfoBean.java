/*
 * Empty BaseBean subclass whose only own field is a fixed private ID.
 */
package selvenix.com.cournotdoctor.EventMsg;

public class ChangeUserinfoBean extends BaseBean {
    private String ID="ChangeUserinfoBean";

    public ChangeUserinfoBean() {
    }
}
