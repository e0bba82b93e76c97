/*
 * Read-only view of one settings record decoded from JSON; with no setters or constructors, its
 * fields are filled only by deserialization, and approved defaults to 0 when its key is missing.
 */
package com.obnetro.mgoal.model;

import com.squareup.moshi.Json;

public class SettingData {

    @Json(name = "id")
    private String id;
    @Json(name = "key")
    private String key;
    @Json(name = "plain_text")
    private String plain_text;
    @Json(name = "text")
    private String text;
    @Json(name = "approved")
    private int approved;

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getPlain_text() {
        return plain_text;
    }

    public String getText() {
        return text;
    }

    public int getApproved() {
        return approved;
    }
}
