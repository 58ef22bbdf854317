/*
 * Holds a list of per-platform coupon records under result. Each record is a plain bean of string
 * fields with getters and setters. Nothing here parses or checks values, so counts and day spans
 * stay as text.
 */
package selvenix.com.cournotdoctor.EventMsg;

import java.util.List;

public class CouponBaseInfoBean  extends BaseBean {
    /**
     * Stays null until setResult is called, so check it before iterating.
     */
    private List<CoupnPlatformInfo> result;

    public List<CoupnPlatformInfo> getResult() {
        return result;
    }

    public void setResult(List<CoupnPlatformInfo> result) {
        this.result = result;
    }

    /**
     * Static nested, so instances need no enclosing CouponBaseInfoBean.
     */
    public static class CoupnPlatformInfo{
        private String uid;
        private String platformName;
        private String platformType;
        /**
         * Kept as a String, so convert it with care: the setter accepts any text, empty or null.
         */
        private String couponNum;
        private String firstRewardNum;
        private String validDays;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getPlatformName() {
            return platformName;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

        public String getPlatformType() {
            return platformType;
        }

        public void setPlatformType(String platformType) {
            this.platformType = platformType;
        }

        public String getCouponNum() {
            return couponNum;
        }

        public void setCouponNum(String couponNum) {
            this.couponNum = couponNum;
        }

        public String getFirstRewardNum() {
            return firstRewardNum;
        }

        public void setFirstRewardNum(String firstRewardNum) {
            this.firstRewardNum = firstRewardNum;
        }

        public String getValidDays() {
            return validDays;
        }

        public void setValidDays(String validDays) {
            this.validDays = validDays;
        }
    }
}
