package selvenix.com.cournotdoctor.EventMsg;

public class GetIdentyfycodeBean extends BaseBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
