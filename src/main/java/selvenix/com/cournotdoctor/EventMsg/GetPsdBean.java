/*
 * Empty BaseBean subclass whose only own field is a fixed private ID.
 */
package selvenix.com.cournotdoctor.EventMsg;

public class GetPsdBean extends BaseBean {
    private String ID="getpsd";

    public GetPsdBean() {
    }
}
