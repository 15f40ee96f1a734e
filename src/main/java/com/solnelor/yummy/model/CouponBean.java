package com.solnelor.yummy.model;

/**
 * The user's coupons as the server sends them; each coupon row is a {@link CouponsBean}.
 */
public class CouponBean {

    /**
     * One coupon: its tag badge, title, expiry text (strong when it runs out soon), amount and type
     * (1 VIP, 2 visit).
     */
    public static class CouponsBean {
        private String tag;
        private String text;
        private String expText;
        private boolean checkStrong;
        private String amount;
        private int type;

        public String getTag() {
            return tag;
        }

        public String getText() {
            return text;
        }

        public String getExpText() {
            return expText;
        }

        public boolean isCheckStrong() {
            return checkStrong;
        }

        public String getAmount() {
            return amount;
        }

        public int getType() {
            return type;
        }
    }
}
