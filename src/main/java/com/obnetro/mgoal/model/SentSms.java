package com.obnetro.mgoal.model;

import com.squareup.moshi.Json;

/**
 * Answer of sms_request; the registration screen shows its message.
 */
public class SentSms {
    @Json(name = "status")
    private String status;
    /**
     * Shown as sent. It is null when the key is missing.
     */
    @Json(name = "message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
