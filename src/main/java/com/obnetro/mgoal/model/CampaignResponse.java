package com.obnetro.mgoal.model;

import com.squareup.moshi.Json;

/**
 * Answer of competition_campaign; status is "TRUE" or "FALSE".
 */
public class CampaignResponse {
    /**
     * Kept as text. Compare it with the exact strings "TRUE" or "FALSE".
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
