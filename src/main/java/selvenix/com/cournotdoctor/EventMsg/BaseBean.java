package selvenix.com.cournotdoctor.EventMsg;

/**
 * Common part of every server reply: success and msg. The beans add their own result.
 */
public class BaseBean {
    private boolean success;
    private String msg;

    public boolean getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
