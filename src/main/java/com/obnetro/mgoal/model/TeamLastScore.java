/*
 * Moshi model of one match: country and league, date and time, both teams with ids, names and
 * scores, live and status values, and nested lists of goalscorers, cards, substitutions and
 * statistics, every value kept as a server string. Only the date and time are read through derived
 * methods, which parse them together, shift them and format the result, so the shown date follows
 * the shifted time.
 */
package com.obnetro.mgoal.model;

import com.obnetro.mgoal.tool.Utils;
import com.squareup.moshi.Json;

import java.util.List;

/**
 * One match, with the apifootball v2 event keys (livescore, livescoredate, team_last_match,
 * team_next_match).
 */
public class TeamLastScore {
    @Json(name = "country_id")
    private String countryId;
    @Json(name = "country_name")
    private String countryName;
    @Json(name = "league_id")
    private String leagueId;
    @Json(name = "league_name")
    private String leagueName;
    /**
     * match_date and match_time have no getters; they are read only together by withExtraHours, so
     * any display of them goes through the shift.
     */
    @Json(name = "match_date")
    private String matchDate;
    @Json(name = "match_status")
    private String matchStatus;
    @Json(name = "match_time")
    private String matchTime;
    @Json(name = "match_hometeam_id")
    private String matchHometeamId;
    @Json(name = "match_hometeam_name")
    private String matchHometeamName;
    /**
     * A score absent from the JSON stays null rather than "0", so check it before showing or
     * parsing it.
     */
    @Json(name = "match_hometeam_score")
    private String matchHometeamScore;
    @Json(name = "match_awayteam_id")
    private String matchAwayteamId;
    @Json(name = "match_awayteam_name")
    private String matchAwayteamName;
    @Json(name = "match_awayteam_score")
    private String matchAwayteamScore;
    @Json(name = "match_live")
    private String matchLive;
    @Json(name = "goalscorer")
    private List<Goalscorer> goalscorer;
    @Json(name = "cards")
    private List<Card> cards;
    @Json(name = "substitutions")
    private Substitutions substitutions;
    @Json(name = "statistics")
    private List<Statistic> statistics;

    public String getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public String getMatchHometeamId() {
        return matchHometeamId;
    }

    public String getMatchHometeamName() {
        return matchHometeamName;
    }

    public String getMatchHometeamScore() {
        return matchHometeamScore;
    }

    public String getMatchAwayteamId() {
        return matchAwayteamId;
    }

    public String getMatchAwayteamName() {
        return matchAwayteamName;
    }

    public String getMatchAwayteamScore() {
        return matchAwayteamScore;
    }

    public String getMatchLive() {
        return matchLive;
    }

    public List<Goalscorer> getGoalscorer() {
        return goalscorer;
    }

    public List<Card> getCards() {
        return cards;
    }

    public Substitutions getSubstitutions() {
        return substitutions;
    }

    public List<Statistic> getStatistics() {
        return statistics;
    }

    /**
     * match_time ("HH:mm") shifted by the given hours and minutes, as "HH:mm".
     */
    public String getMatchTimeWithExtraHours(int hours, int minutes) {
        // Parses date and time together, shifts them, then keeps only the clock part; e.g.
        // match_time 22:30 with hours 2 and minutes 0 gives 00:30. Each call parses afresh, so
        // pass the same hours and minutes here and to getMatchDateWithExtraHours or the pair will
        // not agree.
        return Utils.getFormattedDateTimeFromDate(withExtraHours(hours, minutes), "HH:mm");
    }

    /**
     * match_date ("yyyy-MM-dd") of the shifted time, so it moves on a day past midnight.
     */
    public String getMatchDateWithExtraHours(int hours, int minutes) {
        return Utils.getFormattedDateTimeFromDate(withExtraHours(hours, minutes), "yyyy-MM-dd");
    }

    /**
     * Shared by both public shift methods so that time and date come from one combined value;
     * shifting the time alone could not carry a day over midnight.
     */
    private java.util.Date withExtraHours(int hours, int minutes) {
        return Utils.addHoursToDateTime(Utils.convertStringToDate(matchDate, matchTime), hours, minutes);
    }

    public static class Goalscorer {
        @Json(name = "time")
        private String time;
        @Json(name = "home_scorer")
        private String homeScorer;
        @Json(name = "away_scorer")
        private String awayScorer;

        public String getTime() {
            return time;
        }

        public String getHomeScorer() {
            return homeScorer;
        }

        public String getAwayScorer() {
            return awayScorer;
        }
    }

    public static class Card {
        @Json(name = "time")
        private String time;
        @Json(name = "home_fault")
        private String homeFault;
        @Json(name = "card")
        private String card;
        @Json(name = "away_fault")
        private String awayFault;

        public String getTime() {
            return time;
        }

        public String getHomeFault() {
            return homeFault;
        }

        public String getCard() {
            return card;
        }

        public String getAwayFault() {
            return awayFault;
        }
    }

    /**
     * Values are text, so a row's home and away figures must be parsed before they can be compared
     * or summed.
     */
    public static class Statistic {
        @Json(name = "type")
        private String type;
        @Json(name = "home")
        private String home;
        @Json(name = "away")
        private String away;

        public String getType() {
            return type;
        }

        public String getHome() {
            return home;
        }

        public String getAway() {
            return away;
        }
    }

    /**
     * The two sides use separate classes with the same JSON keys; only Home can be built in code,
     * so a merged list must be a list of Home.
     */
    public static class Substitutions {
        @Json(name = "home")
        private List<Home> home;
        @Json(name = "away")
        private List<Away> away;

        public List<Home> getHome() {
            return home;
        }

        public List<Away> getAway() {
            return away;
        }
    }

    /**
     * A home substitution; substitution is "out|in". type stays null for home entries, and is
     * "a" for away entries merged in by SubstitueDetail.
     */
    public static class Home {
        @Json(name = "time")
        private String time;
        @Json(name = "substitution")
        private String substitution;
        private String type;

        /**
         * Moshi's reflective adapter does not run this constructor when parsing, so it only
         * matters for entries built in code.
         */
        public Home(String time, String substitution, String type) {
            this.time = time;
            this.substitution = substitution;
            this.type = type;
        }

        public String getTime() {
            return time;
        }

        /**
         * To get the two names, split on the regular expression "\\|"; String.split("|") would
         * split between every character, since a bare bar is an empty alternation.
         */
        public String getSubstitution() {
            return substitution;
        }

        public String getType() {
            return type;
        }
    }

    public static class Away {
        @Json(name = "time")
        private String time;
        @Json(name = "substitution")
        private String substitution;

        public String getTime() {
            return time;
        }

        public String getSubstitution() {
            return substitution;
        }
    }

    /**
     * Only named as a type by the line-up adapters.
     */
    public static class Lineup {
    }
}
