/*
 * Home-data reply: result wraps the indexMenu list, and each entry carries only isHot, kept as the
 * server's raw string rather than a boolean.
 */
package selvenix.com.cournotdoctor.EventMsg;

import java.util.List;

public class GetHomeSetDataBean extends BaseBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private List<IndexMenu> indexMenu;

        public List<IndexMenu> getIndexMenu() {
            return indexMenu;
        }
    }

    public static class IndexMenu {
        private String isHot;

        public String getIsHot() {
            return isHot;
        }
    }
}
