package com.solnelor.yummy.model;

/**
 * The user's coins as the server sends them; the coin log rows are {@link CoinLogsBean}.
 */
public class CoinInfoBean {

    /**
     * One coin log row: what happened, when, the amount and whether it came in ("IN") or went out
     * ("OUT").
     */
    public static class CoinLogsBean {
        private String operateDesc;
        private String createTime;
        private String inOutType;
        private int amount;

        public String getOperateDesc() {
            return operateDesc;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getInOutType() {
            return inOutType;
        }

        public int getAmount() {
            return amount;
        }
    }
}
