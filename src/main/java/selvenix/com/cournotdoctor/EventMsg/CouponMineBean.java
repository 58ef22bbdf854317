/*
 * Reply bean for the user's coupons, carrying only success and msg.
 */
package selvenix.com.cournotdoctor.EventMsg;

public class CouponMineBean extends BaseBean {
}
