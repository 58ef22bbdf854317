/*
 * Profile reply: on success, result holds the user's name, avatar, balance, coupon count and
 * contact fields, every one kept as a string.
 */
package selvenix.com.cournotdoctor.EventMsg;

public class UserInfoBean extends BaseBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String headImage;
        private String userName;
        /**
         * Balance as text; Fragment4 shows it after "余额：" without parsing, so "12.50" appears as
         * 余额：12.50.
         */
        private String money;
        /**
         * Count as text, shown by Fragment4 after "弓己券：" unchanged.
         */
        private String couponNum;
        private String phone;
        /**
         * ID card number as text; the checksum rule lives in Utils.personIdValidation, not here.
         */
        private String idCard;
        private String qq;
        private String weiXin;
        private String sina;
        private String email;

        public String getHeadImage() {
            return headImage;
        }

        public String getUserName() {
            return userName;
        }

        public String getMoney() {
            return money;
        }

        public String getCouponNum() {
            return couponNum;
        }

        public String getPhone() {
            return phone;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getQq() {
            return qq;
        }

        public String getWeiXin() {
            return weiXin;
        }

        public String getSina() {
            return sina;
        }

        public String getEmail() {
            return email;
        }
    }
}
