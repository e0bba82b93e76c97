/*
 * Moshi model of the customer profile reply, split into the user's Detail and a Rule; every value,
 * counts and marks included, arrives as a string and is not parsed here.
 */
package com.obnetro.mgoal.model;

import com.squareup.moshi.Json;

/**
 * Answer of customer_profile.
 */
public class CustomerProfile {
    @Json(name = "detail")
    private Detail detail;
    @Json(name = "rule")
    private Rule rule;

    public Detail getDetail() {
        return detail;
    }

    public Rule getRule() {
        return rule;
    }

    public static class Detail {
        @Json(name = "phone_number")
        private String phoneNumber;
        @Json(name = "refer_code")
        private String referCode;
        /**
         * The count stays text; a caller doing arithmetic must parse it and handle a null or
         * non-numeric value.
         */
        @Json(name = "refered_count")
        private String referedCount;

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getReferCode() {
            return referCode;
        }

        public String getReferedCount() {
            return referedCount;
        }
    }

    public static class Rule {
        @Json(name = "gain_mark")
        private String gainMark;

        public String getGainMark() {
            return gainMark;
        }
    }
}
