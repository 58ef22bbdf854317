/*
 * Share-content reply: result lists entries, each with a type, a name and an image URL, all
 * strings as sent.
 */
package selvenix.com.cournotdoctor.EventMsg;

import java.util.List;

public class ShareReadTextDataBean extends BaseBean {
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public static class Result {
        private String type;
        private String name;
        /**
         * The address as the server gave it; nothing here checks or resolves it.
         */
        private String imageUrl;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
