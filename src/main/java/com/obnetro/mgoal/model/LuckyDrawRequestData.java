package com.obnetro.mgoal.model;

import com.squareup.moshi.Json;

/**
 * Answer of luckydraw_request and luckydraw_status; text is the prize shown on the card.
 */
public class LuckyDrawRequestData {
    /**
     * One class parses both answers, so only keys shared by luckydraw_request and luckydraw_status
     * belong here.
     */
    @Json(name = "status")
    private String status;
    @Json(name = "message")
    private String message;
    @Json(name = "text")
    private String text;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getText() {
        return text;
    }
}
