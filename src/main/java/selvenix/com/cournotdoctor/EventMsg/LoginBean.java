/*
 * Login reply; on success result.accessId is the value LoginActivity stores under the preference
 * key "accessid".
 */
package selvenix.com.cournotdoctor.EventMsg;

public class LoginBean extends BaseBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String accessId;

        public String getAccessId() {
            return accessId;
        }
    }
}
