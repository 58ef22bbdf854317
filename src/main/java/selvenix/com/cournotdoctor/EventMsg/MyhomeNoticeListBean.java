/*
 * Message-list reply: result is a list of messages, each with id, type, title, body, time and read
 * flag, all as strings.
 */
package selvenix.com.cournotdoctor.EventMsg;

import java.io.Serializable;
import java.util.List;

public class MyhomeNoticeListBean extends BaseBean {
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    /**
     * One message; it travels to the detail screen as a Serializable extra.
     */
    public static class Result implements Serializable {
        private String uid;
        /**
         * Held as a string, so compare it with "1", "2" or "3" as text, not as a number.
         */
        private String msgType;//消息类型 1新用户注册奖励 2分享成功奖励 3成功邀请好友奖励
        private String title;
        private String content;
        private String addTime;
        private String isRead;

        public String getUid() {
            return uid;
        }

        public String getMsgType() {
            return msgType;
        }

        public String getTitle() {
            return title;
        }

        /**
         * The only setter, so title is the one field a screen can rewrite after parsing.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getIsRead() {
            return isRead;
        }
    }
}
