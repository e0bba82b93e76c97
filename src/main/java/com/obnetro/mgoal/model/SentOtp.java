package com.obnetro.mgoal.model;

import com.squareup.moshi.Json;

/**
 * Answer of sms_verify; status "True" means the code was right.
 */
public class SentOtp {
    /**
     * Compare with "True" exactly. CampaignResponse uses "TRUE", so one case-sensitive check
     * cannot cover both.
     */
    @Json(name = "status")
    private String status;
    @Json(name = "message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
