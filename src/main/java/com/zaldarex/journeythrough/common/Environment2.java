/*
 * Picks the backend base URL and defines small enums that pair codes with values. getBaseUrl
 * checks the journeythrough.baseUrl system property first. It falls back to a URL chosen by
 * BuildConfig.BUILD_TYPE only when that property is unset or empty. The enums do not depend on it.
 */
package com.zaldarex.journeythrough.common;

import com.zaldarex.journeythrough.BuildConfig;
import com.zaldarex.journeythrough.R;

public class Environment2 {
    public static String getBaseUrl(){
        // The setting journeythrough.baseUrl (e.g. the backend replacement) comes first.
        String baseUrl = System.getProperty("journeythrough.baseUrl");
        if (baseUrl != null && !baseUrl.isEmpty()) {
            return baseUrl;
        }

        // Any build type other than debug or alpha takes the final branch.
        if("debug".equals(BuildConfig.BUILD_TYPE)){
            return "http://203.0.113.10:58885/";
        }else if("alpha".equals(BuildConfig.BUILD_TYPE)){
            return "http://203.0.113.20:8080/tftPay/";
        }else{
            return "http://203.0.113.10:58885/";
        }
    }

    public enum PayType{
        CREDIT(1), DEBIT(2), ALIPAY(3), WXPAY(4);

        PayType(int i) {
            code = i;
        }

        private int code;

        public int getCode() {
            return code;
        }

        /**
         * Each enum constant is a single shared instance, so setCode changes the code that every
         * later getCode on that constant sees, for the rest of the process.
         */
        public void setCode(int code) {
            this.code = code;
        }
    }

    public enum PlanAction{
        ADDPLAN(1, R.string.goldccm_add_plan),
        VIEWPLAN(2, R.string.goldccm_view_plan2);

        private int code;
        /**
         * Holds an Android string resource id, not the text itself.
         */
        private int stringValue;

        PlanAction(int code, int stringValue) {
            this.code = code;
            this.stringValue = stringValue;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public int getStringValue() {
            return stringValue;
        }

        public void setStringValue(int stringValue) {
            this.stringValue = stringValue;
        }
    }

    public enum RetryLevel {
        ZERO(0), THREE(3), FIVE(5), SEVEN(7);

        RetryLevel(int i) {
            value = i;
        }

        private int value;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

}
