package standin.backend;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The answers of the MGoal API stand-in (see {@link Backend}): one case per ApiInterface path, each
 * computed from the data files and the request. Match and news days in the data are offsets from
 * today. "{images}" in an answer stands for the image base URL (Backend fills it in).
 */
final class Api {
    /** Refuses a request with an HTTP code and a JSON body. */
    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final Map<String, Object> body;

        Refusal(int code, String status, String message) {
            super(message);
            this.code = code;
            this.body = obj("status", status, "message", message);
        }
    }

    final Path dir;
    private final List<Map<String, Object>> leagues, teams, matches, news, settings, notis;
    private final Map<String, Object> predictions, videos, campaigns;
    // what the app sends, kept while the server runs
    private final Map<String, List<String>> favTeams = new HashMap<>(), favLeagues = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>(), referAsked = new HashMap<>();
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>(), draws = new HashMap<>();
    private final Map<String, Map<String, String>> entries = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int drawCount;

    Api(Path dir) {
        this.dir = dir;
        leagues = list("leagues");
        teams = list("teams");
        matches = list("matches");
        news = list("news");
        settings = list("settings");
        notis = list("notifications");
        predictions = load("predictions");
        videos = load("videos");
        campaigns = load("campaigns");
        for (Map<String, Object> c : list("customers")) users.put(str(c, "phone"), c);
    }

    synchronized Object answer(String path, Map<String, Object> q) {
        switch (path) {
            case "initial_home": return obj("image_server", "{images}", "logo_image_server", "{images}",
                    "slider", news(n -> Boolean.TRUE.equals(n.get("slider"))), "last_new", news(n -> true),
                    "team", map(teams, this::team), "league", map(leagues, l -> obj("id", l.get("id"),
                            "name", l.get("name"), "mm_name", l.get("mm_name"), "image", l.get("league_logo"))));
            case "setting_content": return find(settings, "key", str(q, "key"), "setting");
            case "setting_content_all": return settings;
            case "all_team": return obj("data", map(teams, this::team));
            case "livescoredate": return day(str(q, "date"), str(q, "league_key"));
            case "livescore": return day(str(q, "day"), str(q, "league_key"));
            case "team_last_match": return games(q, true);
            case "team_next_match": return games(q, false);
            case "team_detail_live": return obj("data", map(filter(matches, m -> plays(m, q) && live(m)), this::match));
            case "team_standing": return standing(leagueOf(q));
            case "team_related": return obj("data", news(n -> tagged(n, str(q, "team_key"), leagueOf(q))));
            case "team_detail": return teamDetail(find(teams, "team_key", str(q, "team_key"), "team"));
            case "league_detail": return leagueDetail(str(q, "league_key"));
            case "team_save": return saveFav(favTeams, q, "team", teams);
            case "league_save": return saveFav(favLeagues, q, "league", leagues);
            case "team_get": return map(favs(favTeams, q, teams), this::team);
            case "league_get": return favs(favLeagues, q, leagues);
            case "sms_request": return smsRequest(str(q, "phone"), str(q, "refer_code"));
            case "sms_verify": return smsVerify(str(q, "phone"), str(q, "otp"), str(q, "refer_code"));
            case "customer_profile": return profile(str(q, "phone"));
            case "article_detail": return article(find(news, "id", str(q, "id"), "article"));
            case "video_link": return videoLink();
            case "custom_noti": return map(notis, this::noti);
            case "noti_send": return notiSend(q);
            case "predition": return prediction();
            case "preditionfav": return obj("last_result", results(str(q, "teamid")));
            case "competition": return competition();
            case "competition_campaign": return campaign(str(q, "phone"), str(q, "batch"), str(q, "result"));
            case "luckydraw_request": return luckyDraw(str(q, "phone"));
            case "luckydraw_status": return luckyStatus(str(q, "id"), str(q, "status"));
            default: return null;
        }
    }

    // ---- matches, standings, teams, leagues

    private LocalDate date(Map<String, Object> m) {
        return LocalDate.now().plusDays(Long.parseLong(str(m, "day")));
    }

    private static boolean finished(Map<String, Object> m) {
        return str(m, "status").equals("Finished");
    }

    private static boolean live(Map<String, Object> m) {
        return !str(m, "status").isEmpty() && !finished(m) && !str(m, "status").equals("Postponed");
    }

    private String kickOff(Map<String, Object> m) {
        return date(m) + " " + str(m, "time");
    }

    private int[] score(Map<String, Object> m) {
        int[] s = new int[2];
        for (List<String> g : rows(m, "goals")) s[g.get(1).equals("home") ? 0 : 1]++;
        return s;
    }

    private Map<String, Object> match(Map<String, Object> m) {
        Map<String, Object> l = find(leagues, "league_key", str(m, "league"), "league");
        Map<String, Object> h = find(teams, "team_key", str(m, "home"), "team"), a = find(teams, "team_key", str(m, "away"), "team");
        boolean started = !str(m, "status").isEmpty();
        int[] run = new int[2];
        List<Object> goals = new ArrayList<>(), cards = new ArrayList<>(), subsH = new ArrayList<>(), subsA = new ArrayList<>();
        for (List<String> g : rows(m, "goals")) {
            boolean home = g.get(1).equals("home");
            run[home ? 0 : 1]++;
            goals.add(obj("time", g.get(0), "home_scorer", home ? g.get(2) : "", "score", run[0] + " - " + run[1],
                    "away_scorer", home ? "" : g.get(2)));
        }
        for (List<String> c : rows(m, "cards")) {
            boolean home = c.get(1).equals("home");
            cards.add(obj("time", c.get(0), "home_fault", home ? c.get(2) : "", "card", c.get(3), "away_fault", home ? "" : c.get(2)));
        }
        for (List<String> s : rows(m, "subs"))
            (s.get(1).equals("home") ? subsH : subsA).add(obj("time", s.get(0), "substitution", s.get(2)));
        List<Object> stats = map(rows(m, "stats"), s -> obj("type", s.get(0), "home", s.get(1), "away", s.get(2)));
        int[] sc = score(m);
        return obj("match_id", m.get("id"), "country_id", l.get("country_id"), "country_name", l.get("country_name"),
                "league_id", l.get("league_key"), "league_name", l.get("name"), "match_date", date(m).toString(),
                "match_status", str(m, "status"), "match_time", m.get("time"), "match_hometeam_id", h.get("team_key"),
                "match_hometeam_name", h.get("full_name"), "match_hometeam_score", started ? "" + sc[0] : "",
                "match_awayteam_id", a.get("team_key"), "match_awayteam_name", a.get("full_name"),
                "match_awayteam_score", started ? "" + sc[1] : "", "match_live", live(m) ? "1" : "0",
                "match_stadium", h.get("stadium_info"), "team_home_badge", "{images}" + h.get("code") + ".png",
                "team_away_badge", "{images}" + a.get("code") + ".png", "goalscorer", goals, "cards", cards,
                "substitutions", obj("home", subsH, "away", subsA), "statistics", stats);
    }

    private List<Object> day(String day, String league) {
        LocalDate d;
        try {
            d = day.isEmpty() ? LocalDate.now() : LocalDate.parse(day, DateTimeFormatter.ofPattern("y-M-d"));
        } catch (DateTimeParseException e) {
            throw new Refusal(400, "False", "date must look like 2024-3-7: " + day);
        }
        return map(sorted(filter(matches, m -> date(m).equals(d) && (league.isEmpty() || league.equals(str(m, "league"))))),
                this::match);
    }

    /** The team's matches, or the league's when no team_key is given: finished ones newest first, else coming ones soonest first. */
    private List<Object> games(Map<String, Object> q, boolean last) {
        List<Map<String, Object>> list = sorted(filter(matches, m -> plays(m, q) && (last == finished(m))));
        if (last) java.util.Collections.reverse(list);
        return map(list, this::match);
    }

    private boolean plays(Map<String, Object> m, Map<String, Object> q) {
        String team = str(q, "team_key");
        return team.isEmpty() ? str(m, "league").equals(str(q, "league_key"))
                : team.equals(str(m, "home")) || team.equals(str(m, "away"));
    }

    private String leagueOf(Map<String, Object> q) {
        if (!str(q, "league_key").isEmpty() || str(q, "team_key").isEmpty()) return str(q, "league_key");
        return str(find(teams, "team_key", str(q, "team_key"), "team"), "league_key");
    }

    /** The league table from its finished matches: points, then goal difference, then goals scored. */
    private List<Map<String, Object>> standing(String league) {
        Map<String, int[]> t = new LinkedHashMap<>(); // played, won, drawn, lost, for, against, points
        for (Map<String, Object> team : filter(teams, x -> league.equals(str(x, "league_key")))) t.put(str(team, "team_key"), new int[7]);
        for (Map<String, Object> m : filter(matches, m -> league.equals(str(m, "league")) && finished(m))) {
            int[] s = score(m);
            add(t.get(str(m, "home")), s[0], s[1]);
            add(t.get(str(m, "away")), s[1], s[0]);
        }
        List<Map.Entry<String, int[]>> rows = new ArrayList<>(t.entrySet());
        rows.sort(Comparator.comparingInt((Map.Entry<String, int[]> e) -> -e.getValue()[6])
                .thenComparingInt(e -> e.getValue()[5] - e.getValue()[4]).thenComparingInt(e -> -e.getValue()[4]));
        Map<String, Object> l = find(leagues, "league_key", league, "league");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, int[]> e : rows) {
            int[] v = e.getValue();
            out.add(obj("country_name", l.get("country_name"), "league_id", league, "league_name", l.get("name"),
                    "team_id", e.getKey(), "team_name", find(teams, "team_key", e.getKey(), "team").get("full_name"),
                    "overall_league_position", "" + (out.size() + 1), "overall_league_payed", "" + v[0],
                    "overall_league_W", "" + v[1], "overall_league_D", "" + v[2], "overall_league_L", "" + v[3],
                    "overall_league_GF", "" + v[4], "overall_league_GA", "" + v[5], "overall_league_PTS", "" + v[6]));
        }
        return out;
    }

    private static void add(int[] row, int scored, int conceded) {
        row[0]++;
        row[scored > conceded ? 1 : scored == conceded ? 2 : 3]++;
        row[4] += scored;
        row[5] += conceded;
        row[6] += scored > conceded ? 3 : scored == conceded ? 1 : 0;
    }

    private Map<String, Object> team(Map<String, Object> t) {
        Map<String, Object> out = new LinkedHashMap<>(t);
        out.remove("players");
        Map<String, Object> l = find(leagues, "league_key", str(t, "league_key"), "league");
        out.put("league_id", l.get("id"));
        out.put("league_image", l.get("league_logo"));
        out.put("league", l.get("name"));
        return out;
    }

    /** The squad, with matches, goals and cards counted from the match data. */
    private Map<String, Object> teamDetail(Map<String, Object> t) {
        String key = str(t, "team_key");
        List<Map<String, Object>> played = filter(matches, m -> (key.equals(str(m, "home")) || key.equals(str(m, "away")))
                && !str(m, "status").isEmpty());
        List<Object> players = map(rows(t, "players"), p -> {
            String name = p.get(0);
            long goals = played.stream().flatMap(m -> rows(m, "goals").stream()).filter(g -> g.get(2).equals(name)).count();
            List<List<String>> cards = played.stream().flatMap(m -> rows(m, "cards").stream())
                    .filter(c -> c.get(2).equals(name)).collect(Collectors.toList());
            long red = cards.stream().filter(c -> c.get(3).contains("red")).count();
            return obj("player_name", name, "player_country", p.get(1), "player_type", p.get(2), "player_number", p.get(3),
                    "player_age", p.get(4), "player_match_played", "" + played.size(), "player_goals", "" + goals,
                    "player_yellow_cards", "" + (cards.size() - red), "player_red_cards", "" + red);
        });
        return obj("image_url", "{images}", "team", team(t), "players", players);
    }

    /** The league text, last season's winner and its teams in table order. */
    private Map<String, Object> leagueDetail(String key) {
        List<Object> cms = new ArrayList<>();
        for (Map<String, Object> l : filter(leagues, l -> key.equals(str(l, "league_key"))))
            cms.add(obj("league_key", key, "name", l.get("name"), "mm_name", l.get("mm_name"), "league_logo", l.get("league_logo"),
                    "description", l.get("description"),
                    "last_winner_team", team(find(teams, "team_key", str(l, "last_winner"), "team")),
                    "top_team", map(standing(key), s -> team(find(teams, "team_key", str(s, "team_id"), "team")))));
        return obj("image_url", "{images}", "logo_path", "{images}", "cms_data", cms);
    }

    // ---- favourites

    private Map<String, Object> saveFav(Map<String, List<String>> store, Map<String, Object> q, String field, List<Map<String, Object>> table) {
        String phone = str(q, "phone");
        if (phone.isEmpty()) throw new Refusal(400, "False", "phone is required");
        List<String> ids = new ArrayList<>(), unknown = new ArrayList<>();
        for (String id : str(q, field).split(",")) {
            if (id.trim().isEmpty()) continue;
            (filter(table, x -> id.trim().equals(str(x, "id"))).isEmpty() ? unknown : ids).add(id.trim());
        }
        store.put(phone, ids);
        return obj("status", "True", "message", ids.size() + " " + field + "(s) saved for " + phone
                + (unknown.isEmpty() ? "" : "; unknown ids left out: " + String.join(",", unknown)));
    }

    private List<Map<String, Object>> favs(Map<String, List<String>> store, Map<String, Object> q, List<Map<String, Object>> table) {
        List<String> ids = store.getOrDefault(str(q, "phone"), List.of());
        return filter(table, x -> ids.contains(str(x, "id")));
    }

    // ---- registration, profile

    private Map<String, Object> smsRequest(String phone, String refer) {
        if (!phone.matches("\\+?[0-9]{6,15}")) return obj("status", "False", "message", "not a phone number: " + phone);
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        referAsked.put(phone, refer);
        System.out.println("SMS to " + phone + ": " + code);
        return obj("status", "True", "message", "A code was sent to " + phone);
    }

    synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    private Map<String, Object> smsVerify(String phone, String otp, String refer) {
        if (otp.isEmpty() || !otp.equals(codes.get(phone))) return obj("status", "False", "message", "The code is not right");
        codes.remove(phone);
        if (refer.isEmpty()) refer = referAsked.getOrDefault(phone, "");
        if (!users.containsKey(phone)) {
            StringBuilder own;
            do {
                own = new StringBuilder("MG");
                while (own.length() < 7) own.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
            } while (owner(own.toString()) != null);
            users.put(phone, obj("phone", phone, "refer_code", own.toString(), "referred_by", owner(refer) != null ? refer : ""));
        }
        return obj("status", "True", "message", "Registered " + phone);
    }

    private Map<String, Object> owner(String referCode) {
        for (Map<String, Object> u : users.values()) if (referCode.equals(u.get("refer_code"))) return u;
        return null;
    }

    private Map<String, Object> profile(String phone) {
        Map<String, Object> u = users.get(phone);
        if (u == null) throw new Refusal(404, "False", "no customer with phone " + phone);
        long count = users.values().stream().filter(x -> u.get("refer_code").equals(x.get("referred_by"))).count();
        return obj("detail", obj("phone_number", phone, "refer_code", u.get("refer_code"), "refered_count", "" + count),
                "rule", obj("gain_mark", campaigns.get("refer_gain_mark")));
    }

    // ---- news, videos, notifications

    private Map<String, Object> newsItem(Map<String, Object> n) {
        return obj("id", n.get("id"), "title", n.get("title"), "summery", n.get("summery"), "text", n.get("text"),
                "image", n.get("image"), "home_thumb", n.get("image"), "type", n.get("type"), "date", newsDate(n));
    }

    private String newsDate(Map<String, Object> n) {
        return LocalDate.now().plusDays(Long.parseLong(str(n, "day"))) + " " + str(n, "time") + ":00";
    }

    private List<Object> news(Predicate<Map<String, Object>> which) {
        List<Map<String, Object>> list = filter(news, which);
        list.sort(Comparator.comparing(this::newsDate).reversed());
        return map(list, this::newsItem);
    }

    private static boolean tagged(Map<String, Object> n, String team, String league) {
        return team.isEmpty() ? rows1(n, "leagues").contains(league) : rows1(n, "teams").contains(team);
    }

    private Map<String, Object> article(Map<String, Object> n) {
        return obj("image_server", "{images}", "data", newsItem(n),
                "related_list", map(rows1(n, "related"), id -> newsItem(find(news, "id", id, "article"))));
    }

    private Map<String, Object> videoLink() {
        List<Object> cats = map(rowsOf(videos, "categories"), c -> obj("title", c.get("title"), "video_link_models", c.get("videos")));
        List<Object> related = map(rows1(videos, "related"), id -> {
            Map<String, Object> n = newsItem(find(news, "id", id, "article"));
            return obj("id", n.get("id"), "title", n.get("title"), "summary", n.get("summery"), "text", n.get("text"),
                    "image", n.get("image"), "date", n.get("date"));
        });
        return obj("image_url", "{images}", "categories", cats, "related_news", related);
    }

    private Map<String, Object> noti(Map<String, Object> x) {
        Map<String, Object> n = find(news, "id", str(x, "article"), "article");
        return obj("id", x.get("id"), "title", x.get("title"), "description", x.get("description"), "type", n.get("type"),
                "image", "{images}" + n.get("image"), "article", obj("image_url", "{images}", "data", List.of(newsItem(n))));
    }

    /** Not an app path: the back office's "send a notification", so custom_noti has a new one to tell. */
    private Map<String, Object> notiSend(Map<String, Object> q) {
        find(news, "id", str(q, "article"), "article");
        int id = notis.stream().mapToInt(x -> Integer.parseInt(str(x, "id"))).max().orElse(0) + 1;
        Map<String, Object> x = obj("id", "" + id, "title", str(q, "title"), "description", str(q, "description"), "article", str(q, "article"));
        notis.add(x);
        return noti(x);
    }

    // ---- predictions

    private Map<String, Object> prediction() {
        List<Object> slide = map(rows1(predictions, "slide"), id -> {
            Map<String, Object> n = newsItem(find(news, "id", id, "article"));
            return obj("id", id, "date", n.get("date"), "summary", n.get("title"), "text", n.get("text"),
                    "image", n.get("image"), "detail_image", n.get("image"));
        });
        List<Map<String, Object>> coming = filter(rowsOf(predictions, "predictions"), p -> str(game(p), "status").isEmpty());
        coming.sort(Comparator.comparing(p -> kickOff(game(p))));
        List<Object> top4 = map(coming.subList(0, Math.min(4, coming.size())), p -> {
            Map<String, Object> m = match(game(p));
            return obj("id", p.get("id"), "date", kickOff(game(p)), "summary", m.get("match_hometeam_name") + " vs "
                    + m.get("match_awayteam_name"), "text", p.get("text"), "image", crests(game(p)), "detail_image", p.get("image"));
        });
        return obj("image_url", "{images}", "slide", slide, "top4", top4, "last_result", results(""));
    }

    private Map<String, Object> game(Map<String, Object> p) {
        return find(matches, "id", str(p, "match"), "match");
    }

    private String crests(Map<String, Object> m) {
        return find(teams, "team_key", str(m, "home"), "team").get("code") + ".png,"
                + find(teams, "team_key", str(m, "away"), "team").get("code") + ".png";
    }

    /** Predictions of finished matches, newest first; with an id, only those of that team's or league's matches. */
    private List<Object> results(String id) {
        List<Map<String, Object>> done = filter(rowsOf(predictions, "predictions"), p -> finished(game(p)) && (id.isEmpty()
                || id.equals(str(find(leagues, "league_key", str(game(p), "league"), "league"), "id"))
                || id.equals(str(find(teams, "team_key", str(game(p), "home"), "team"), "id"))
                || id.equals(str(find(teams, "team_key", str(game(p), "away"), "team"), "id"))));
        done.sort(Comparator.comparing((Map<String, Object> p) -> kickOff(game(p))).reversed());
        return map(done, p -> {
            Map<String, Object> g = game(p), m = match(g);
            String[] pick = str(p, "pick").split("-");
            int ph = Integer.parseInt(pick[0].trim()), pa = Integer.parseInt(pick[1].trim());
            int[] s = score(g);
            String home = str(m, "match_hometeam_name"), away = str(m, "match_awayteam_name");
            return obj("id", p.get("id"), "date", kickOff(g), "text", p.get("text"), "image", crests(g), "detail_image", p.get("image"),
                    "home_team", home, "prediction_team", ph > pa ? home : ph < pa ? away : "Draw",
                    "predition_result", ph + " - " + pa, "actual_result", s[0] + " - " + s[1],
                    "predition_goal_total", "" + (ph + pa), "actual_goal_total", "" + (s[0] + s[1]),
                    "result_percent", p.get("percent"), "prediction_body", p.get("text"),
                    "actual_body", home + " " + s[0] + " - " + s[1] + " " + away);
        });
    }

    // ---- competition, lucky draw

    private Map<String, Object> batch() {
        return cast(campaigns.get("competition"));
    }

    private Map<String, Object> competition() {
        List<Object> games = map(rows1(batch(), "matches"), id -> {
            Map<String, Object> m = find(matches, "id", id, "match");
            return obj("match_id", id, "match_date", kickOff(m), "team_home", team(find(teams, "team_key", str(m, "home"), "team")),
                    "team_away", team(find(teams, "team_key", str(m, "away"), "team")));
        });
        return obj("image_url", "{images}", "batch", obj("batch_id", batch().get("batch_id"), "matches_data", games));
    }

    /** Stores a phone's score picks ("2-1,0-0,...", one per batch match) once per batch. */
    private Map<String, Object> campaign(String phone, String batchId, String result) {
        if (!users.containsKey(phone)) throw new Refusal(403, "FALSE", "phone " + phone + " is not registered");
        if (!batchId.equals(str(batch(), "batch_id"))) return obj("status", "FALSE", "message", "Batch " + batchId + " is not open");
        Map<String, String> mine = entries.computeIfAbsent(phone, p -> new HashMap<>());
        if (mine.containsKey(batchId)) return obj("status", "FALSE", "message", "Already entered for batch " + batchId + ": " + mine.get(batchId));
        if (result.isEmpty()) return obj("status", "OPEN", "message", "No entry yet for batch " + batchId);
        List<String> ids = rows1(batch(), "matches"), picks = new ArrayList<>();
        for (String s : result.split(",")) if (!s.trim().isEmpty()) picks.add(s.trim());
        if (picks.size() != ids.size() || !picks.stream().allMatch(s -> s.matches("[0-9]+-[0-9]+")))
            throw new Refusal(400, "FALSE", "expected " + ids.size() + " scores like 2-1, got: " + result);
        List<String> said = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            Map<String, Object> m = match(find(matches, "id", ids.get(i), "match"));
            said.add(m.get("match_hometeam_name") + " " + picks.get(i) + " " + m.get("match_awayteam_name"));
        }
        mine.put(batchId, String.join(", ", said));
        return obj("status", "TRUE", "message", "Saved for batch " + batchId + ": " + mine.get(batchId));
    }

    /** One draw per registered phone; the n-th draw of the server gets the n-th prize of the list (round robin). */
    private Map<String, Object> luckyDraw(String phone) {
        if (!users.containsKey(phone)) return obj("status", "", "message", "Register to join the lucky draw", "text", "");
        Map<String, Object> d = draws.get(phone);
        if (d == null) {
            List<String> prizes = rows1(campaigns, "lucky_draw_prizes");
            d = obj("status", "D" + (++drawCount), "text", prizes.get((drawCount - 1) % prizes.size()),
                    "message", "Scratch the card to see your prize");
            draws.put(phone, d);
        }
        return d;
    }

    private Map<String, Object> luckyStatus(String phone, String status) {
        Map<String, Object> d = draws.get(phone);
        if (d == null || !status.equals(d.get("status"))) return obj("status", "False", "message", "No draw " + status + " for " + phone, "text", "");
        d.put("message", "Prize recorded for " + phone + ": " + d.get("text"));
        return obj("status", "True", "message", d.get("message"), "text", d.get("text"));
    }

    // ---- helpers

    static String str(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v == null ? "" : v.toString().trim();
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object o) {
        return (T) o;
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String key, String value, String what) {
        for (Map<String, Object> m : list) if (value.equals(str(m, key))) return m;
        throw new Refusal(404, "False", "no " + what + " with " + key + " " + value);
    }

    private static List<Map<String, Object>> filter(List<Map<String, Object>> list, Predicate<Map<String, Object>> p) {
        return list.stream().filter(p).collect(Collectors.toList());
    }

    private List<Map<String, Object>> sorted(List<Map<String, Object>> list) {
        list.sort(Comparator.comparing(this::kickOff));
        return list;
    }

    private static <T> List<Object> map(List<T> list, java.util.function.Function<T, Object> f) {
        return list.stream().map(f).collect(Collectors.toList());
    }

    /** A list of rows (lists of strings), e.g. a match's goals. */
    private static List<List<String>> rows(Map<String, Object> m, String key) {
        List<List<Object>> raw = m.get(key) == null ? List.of() : cast(m.get(key));
        return raw.stream().map(r -> r.stream().map(String::valueOf).collect(Collectors.toList())).collect(Collectors.toList());
    }

    private static List<String> rows1(Map<String, Object> m, String key) {
        List<Object> raw = m.get(key) == null ? List.of() : cast(m.get(key));
        return raw.stream().map(String::valueOf).collect(Collectors.toList());
    }

    private static List<Map<String, Object>> rowsOf(Map<String, Object> m, String key) {
        return m.get(key) == null ? new ArrayList<>() : new ArrayList<>(cast(m.get(key)));
    }

    private Map<String, Object> load(String name) {
        return Backend.GSON.fromJson(read(name), new TypeToken<LinkedHashMap<String, Object>>() {}.getType());
    }

    private List<Map<String, Object>> list(String name) {
        return Backend.GSON.fromJson(read(name), new TypeToken<ArrayList<LinkedHashMap<String, Object>>>() {}.getType());
    }

    private String read(String name) {
        try {
            return new String(Files.readAllBytes(dir.resolve(name + ".json")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("data file missing in " + dir.toAbsolutePath(), e);
        }
    }
}
