/*
 * Wraps the "last_result" array of a JSON payload as a list of PredictModel.LastResult entries;
 * the list stays null when the key is absent.
 */
package com.obnetro.mgoal.model;

import com.squareup.moshi.Json;

import java.util.List;

public class PredictionFavModel {

    @Json(name = "last_result")
    private List<PredictModel.LastResult> lastResult = null;

    public List<PredictModel.LastResult> getLastResult() {
        return lastResult;
    }

    public void setLastResult(List<PredictModel.LastResult> lastResult) {
        this.lastResult = lastResult;
    }
}
