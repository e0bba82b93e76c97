package com.obnetro.mgoal.model;

import com.squareup.moshi.Json;

/**
 * Holder of notification news; only NotiNews is used (by NotiDetail, which nothing starts).
 */
public class NotiResponse {

    /**
     * A notified article: the keys of HomeData.LastNews plus detail_image.
     */
    public static class NotiNews extends HomeData.LastNews {
        /**
         * Only the Moshi name is given, unlike the inherited keys, which also carry Gson names.
         */
        @Json(name = "detail_image")
        private String detailImage;

        public String getDetailImage() {
            return detailImage;
        }
    }
}
