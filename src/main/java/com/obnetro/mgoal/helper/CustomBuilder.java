/*
 * Gives Moshi the List<TeamLastScore> type, which runtime erasure would hide from List.class
 * alone, so lists of last-match scores can be parsed.
 */
package com.obnetro.mgoal.helper;

import com.obnetro.mgoal.model.TeamLastScore;
import com.squareup.moshi.Types;

import java.lang.reflect.ParameterizedType;
import java.util.List;

public class CustomBuilder {

    public static ParameterizedType getLastMatchJson() {
        return Types.newParameterizedType(List.class, TeamLastScore.class);
    }

}
