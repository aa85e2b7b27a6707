package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Overview "travel" and "seat" tabs: passengers and the isolation area (/bmap/psn/*), stand
 * occupancy (/bmap/rs/*), the security-pass chart data and the report pages (/otherReports/*.html,
 * /bmap/passengerDynamic/mobile), all computed from flights.json and this module's own files:
 * passenger_flow.json (check-in / security / boarding counts of today's departures still on the
 * ground, by flight id), stands.json (every stand: type, size, normal/parent/child, usable,
 * long-term parked), traffic_days.json (daily totals of the days before yesterday) and
 * travel_settings.json (alert thresholds and the few constants below).
 *
 * The data's clock: "now" is the latest actual time (atd/ata) among today's flights, so every
 * figure follows from the data and not from the wall clock.
 */
class TravelApi implements Backend.Module {
    private Backend b;

    @Override
    public void register(Backend backend) {
        b = backend;
        backend.route("/bmap/psn/arrPsnPerHour", req -> perHour("A"));
        backend.route("/bmap/psn/depPsnPerHour", req -> perHour("D"));
        backend.route("/bmap/psn/glqPsnThreshold", req -> thresholds());
        backend.route("/bmap/psn/glqRelatedPsn", req -> isolateAll());
        backend.route("/bmap/psn/inOutPsn", req -> inOut());
        backend.route("/bmap/psn/willInOutPsn", req -> willInOut());
        backend.route("/bmap/psn/planeWaitSort", req -> planeWaitSort());
        backend.route("/bmap/psn/planeWaitSortDetail", req -> planeWaitDetail());
        backend.route("/bmap/psn/glqNearPsn", req -> isolationByStand("近机位"));
        backend.route("/bmap/psn/glqFarPsn", req -> isolationByStand("远机位"));
        backend.route("/bmap/psn/glqPsnPerHour", req -> isolationPerHour());
        backend.route("/bmap/psn/peakPnsDays", req -> peakDays());
        backend.route("/bmap/rs/craftSeatTakeUpInfo", req -> seatTakeUp());
        backend.route("/bmap/rs/willCraftSeatTakeUp", req -> willSeatTakeUp());
        backend.route("/bmap/rs/craftSeatTypeTakeUpSort", req -> seatTypeTakeUp());
        backend.route("/wacs/airportnormalreport/queryPassData", req -> passData());
        backend.route("/bmap/passengerDynamic/mobile", req -> Backend.Reply.html(isolationPage()));
        backend.route("/otherReports/", req -> report(req.rest));
    }

    // ---- data helpers ----

    static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Today's flights (day 0) that are not cancelled, of one direction (or both with null). */
    List<JsonObject> today(String direction) {
        return flights(0, direction);
    }

    List<JsonObject> flights(int day, String direction) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : b.table("flights")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("day").getAsInt() == day && !"取消".equals(str(f, "status"))
                    && (direction == null || direction.equals(str(f, "direction")))) {
                found.add(f);
            }
        }
        return found;
    }

    /** The time a flight leaves (D) or arrives (A): actual when it happened, else estimated. */
    static int moveTime(JsonObject f) {
        boolean dep = "D".equals(str(f, "direction"));
        String actual = str(f, dep ? "atd" : "ata");
        return minutes(actual != null ? actual : str(f, dep ? "etd" : "eta"));
    }

    static boolean happened(JsonObject f) {
        return str(f, "D".equals(str(f, "direction")) ? "atd" : "ata") != null;
    }

    /** The data's clock: the latest actual time among today's flights. */
    int now() {
        int now = 0;
        for (JsonObject f : today(null)) {
            if (happened(f)) {
                now = Math.max(now, moveTime(f));
            }
        }
        return now;
    }

    JsonObject settings() {
        return b.table("travel_settings").get(0).getAsJsonObject();
    }

    /** Today's departures still on the ground with their passenger flow (check-in, security, boarding). */
    List<JsonObject[]> pendingDepartures() {
        List<JsonObject[]> found = new ArrayList<>();
        for (JsonObject f : today("D")) {
            if (!happened(f)) {
                List<JsonObject> flow = b.rows("passenger_flow", "flightId", f.get("id").getAsInt());
                JsonObject counts = new JsonObject();
                for (String k : new String[]{"checkedIn", "securityChecked", "boarded"}) {
                    counts.addProperty(k, flow.isEmpty() ? 0 : flow.get(0).get(k).getAsInt());
                }
                found.add(new JsonObject[]{f, counts});
            }
        }
        return found;
    }

    static int sum(List<JsonObject> flights) {
        int n = 0;
        for (JsonObject f : flights) {
            n += f.get("passengers").getAsInt();
        }
        return n;
    }

    static Map<String, Object> hourToCount(String hour, int count, float ratio) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("hour", hour);
        m.put("count", count);
        m.put("ratio", ratio);
        return m;
    }

    static String hh(int hour) {
        return String.format("%02d", hour);
    }

    static float ratio(int part, int whole) {
        return whole == 0 ? 0 : Math.round(part * 1000f / whole) / 10f;
    }

    // ---- passengers ----

    /** Passengers per hour of today (00..23) by actual, else estimated, arrival or departure time. */
    List<Map<String, Object>> perHour(String direction) {
        int[] counts = new int[24];
        for (JsonObject f : today(direction)) {
            int hour = moveTime(f) / 60;
            if (hour < 24) {
                counts[hour] += f.get("passengers").getAsInt();
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            list.add(hourToCount(hh(h), counts[h], 0));
        }
        return list;
    }

    Map<String, String> thresholds() {
        Map<String, String> m = new LinkedHashMap<>();
        for (String level : new String[]{"ORANGE", "YELLOW", "RED", "BLUE"}) {
            m.put("THRESHOLD_GEQ_" + level, settings().get("THRESHOLD_GEQ_" + level).getAsString());
        }
        return m;
    }

    /** IsolateAll: passengers in the isolation area (through security, not boarded), still outside, waiting on board. */
    Map<String, String> isolateAll() {
        int in = 0, outside = 0, onBoard = 0;
        for (JsonObject[] p : pendingDepartures()) {
            int security = p[1].get("securityChecked").getAsInt();
            int boarded = p[1].get("boarded").getAsInt();
            in += security - boarded;
            outside += p[0].get("passengers").getAsInt() - security;
            if (p[0].get("waitOnBoardMinutes").getAsInt() > 0) {
                onBoard += boarded;
            }
        }
        Map<String, String> m = new LinkedHashMap<>();
        m.put("glqInPsnCnt", "" + in);
        m.put("glqOutsidePsnCnt", "" + outside);
        m.put("planeWaitPsnCnt", "" + onBoard);
        return m;
    }

    /** IsolateTravel: today's planned / actual passengers in and out, and where today's departing passengers are. */
    Map<String, String> inOut() {
        List<JsonObject> arr = today("A"), dep = today("D");
        List<JsonObject> arrived = new ArrayList<>(), departed = new ArrayList<>();
        for (JsonObject f : arr) if (happened(f)) arrived.add(f);
        for (JsonObject f : dep) if (happened(f)) departed.add(f);
        int checkIn = 0, notCheckIn = 0, security = 0, boarding = 0;
        for (JsonObject[] p : pendingDepartures()) {
            int c = p[1].get("checkedIn").getAsInt();
            checkIn += c;
            notCheckIn += p[0].get("passengers").getAsInt() - c;
            security += p[1].get("securityChecked").getAsInt();
            boarding += p[1].get("boarded").getAsInt();
        }
        Map<String, String> m = new LinkedHashMap<>();
        m.put("planInPsn", "" + sum(arr));
        m.put("realInPsn", "" + sum(arrived));
        m.put("planOutPsn", "" + sum(dep));
        m.put("realOutPsn", "" + sum(departed));
        // 过检人数: everyone on a departed flight went through security, plus those through on flights still here
        m.put("passenPsn", "" + (sum(departed) + security));
        m.put("checkInPsn", "" + checkIn);
        m.put("notCheckInPsn", "" + notCheckIn);
        m.put("securityCheckPsn", "" + security);
        m.put("boardingPsn", "" + boarding);
        m.put("checkInNoSecurityCheckPsn", "" + (checkIn - security));
        return m;
    }

    /** WillTravel: passengers of the flights due in the hour after now. */
    Map<String, String> willInOut() {
        int now = now();
        Map<String, String> m = new LinkedHashMap<>();
        for (String d : new String[]{"A", "D"}) {
            int n = 0;
            for (JsonObject f : today(d)) {
                int t = moveTime(f);
                if (!happened(f) && t > now && t <= now + 60) {
                    n += f.get("passengers").getAsInt();
                }
            }
            m.put(d.equals("A") ? "willInPsn" : "willOutPsn", "" + n);
        }
        return m;
    }

    /** Today's flights whose passengers waited on board, longest wait first. */
    List<JsonObject> waited() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : today(null)) {
            if (f.get("waitOnBoardMinutes").getAsInt() > 0) {
                list.add(f);
            }
        }
        list.sort(Comparator.comparingInt((JsonObject f) -> -f.get("waitOnBoardMinutes").getAsInt()));
        return list;
    }

    List<Map<String, Object>> planeWaitSort() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject f : waited()) {
            list.add(hourToCount(str(f, "flightNo"), f.get("waitOnBoardMinutes").getAsInt(), 0));
        }
        return list;
    }

    List<Map<String, String>> planeWaitDetail() {
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonObject f : waited()) {
            int t = moveTime(f);
            Map<String, String> m = new LinkedHashMap<>();
            m.put("fltNo", str(f, "flightNo"));
            m.put("route", str(f, "originCity") + "-" + str(f, "destCity"));
            m.put("lastDt", Backend.today() + " " + hh(t / 60) + ":" + hh(t % 60));
            m.put("waitTime", f.get("waitOnBoardMinutes").getAsInt() + "分钟");
            list.add(m);
        }
        return list;
    }

    /** Isolation-area passengers (through security, not boarded) per stand of one type, by stand number. */
    List<Map<String, Object>> isolationByStand(String standType) {
        Map<Integer, Integer> byStand = new TreeMap<>();
        int all = 0;
        for (JsonObject[] p : pendingDepartures()) {
            int n = p[1].get("securityChecked").getAsInt() - p[1].get("boarded").getAsInt();
            all += n;
            if (standType.equals(str(p[0], "standType"))) {
                byStand.merge(Integer.parseInt(str(p[0], "stand")), n, Integer::sum);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : byStand.entrySet()) {
            list.add(hourToCount(e.getKey() + "", e.getValue(), ratio(e.getValue(), all)));
        }
        return list;
    }

    /**
     * Passengers in the isolation area per hour of today: a departing flight's passengers wait there
     * during the hour before it leaves (minutesInIsolationBeforeDeparture), counted in the hour they go in.
     */
    List<Map<String, Object>> isolationPerHour() {
        int before = settings().get("minutesInIsolationBeforeDeparture").getAsInt();
        int[] counts = new int[24];
        int all = 0;
        for (JsonObject f : today("D")) {
            int t = moveTime(f) - before;
            if (t >= 0 && t < 24 * 60) {
                counts[t / 60] += f.get("passengers").getAsInt();
                all += f.get("passengers").getAsInt();
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            list.add(hourToCount(hh(h), counts[h], ratio(counts[h], all)));
        }
        return list;
    }

    // ---- days ----

    /** One day's totals: departures, arrivals, passengers, cargo; from flights.json for yesterday and today, else traffic_days.json. */
    static class Day {
        LocalDate date;
        int departures, arrivals, passengers;
        double cargoTons;
    }

    Day flightDay(int day) {
        Day d = new Day();
        d.date = Backend.today().plusDays(day);
        JsonObject cargo = settings().getAsJsonObject("cargoTonsByModel");
        for (JsonObject f : flights(day, null)) {
            if (day == 0 && !happened(f)) {
                continue; // today: what has flown so far
            }
            if ("D".equals(str(f, "direction"))) d.departures++; else d.arrivals++;
            d.passengers += f.get("passengers").getAsInt();
            d.cargoTons += cargo.get(str(f, "model")).getAsDouble();
        }
        d.cargoTons = Math.round(d.cargoTons * 10) / 10.0;
        return d;
    }

    /** Every day with data, oldest first, up to and including today (so far). */
    List<Day> days() {
        List<Day> list = new ArrayList<>();
        for (JsonElement e : b.table("traffic_days")) {
            JsonObject o = e.getAsJsonObject();
            Day d = new Day();
            d.date = Backend.today().plusDays(o.get("day").getAsInt());
            d.departures = o.get("departures").getAsInt();
            d.arrivals = o.get("arrivals").getAsInt();
            d.passengers = o.get("passengers").getAsInt();
            d.cargoTons = o.get("cargoTons").getAsDouble();
            list.add(d);
        }
        list.add(flightDay(-1));
        list.add(flightDay(0));
        list.sort(Comparator.comparing((Day d) -> d.date));
        return list;
    }

    /** This year's ten busiest whole days (today excluded, it is not over): date, passengers, share of the top day in %. */
    List<Map<String, Object>> peakDays() {
        List<Day> list = new ArrayList<>();
        for (Day d : days()) {
            if (d.date.getYear() == Backend.today().getYear() && d.date.isBefore(Backend.today())) {
                list.add(d);
            }
        }
        list.sort(Comparator.comparingInt((Day d) -> -d.passengers));
        List<Map<String, Object>> top = new ArrayList<>();
        for (Day d : list.subList(0, Math.min(10, list.size()))) {
            top.add(hourToCount(d.date.toString(), d.passengers, ratio(d.passengers, list.get(0).passengers)));
        }
        return top;
    }

    // ---- stands ----

    /** Is this stand taken at minute t of today: by a long-term parked aircraft, an arrival (its first hour) or a departure (from 90 min before until it leaves). */
    boolean taken(JsonObject stand, int t) {
        if (stand.get("longTerm").getAsBoolean()) {
            return true;
        }
        JsonObject s = settings();
        for (JsonObject f : today(null)) {
            if (!str(stand, "stand").equals(str(f, "stand"))) {
                continue;
            }
            int move = moveTime(f);
            if ("A".equals(str(f, "direction"))) {
                if (t >= move && t < move + s.get("arrivalStandMinutes").getAsInt()) return true;
            } else if (t >= minutes(str(f, "etd")) - s.get("departureStandMinutesBefore").getAsInt()
                    && (!happened(f) || t < move)) {
                return true;
            }
        }
        return false;
    }

    /** A child stand is taken when its parent is. */
    boolean takenAt(JsonObject stand, int t) {
        if ("child".equals(str(stand, "kind"))) {
            return b.rows("stands", "stand", str(stand, "parent")).stream().anyMatch(p -> taken(p, t));
        }
        return taken(stand, t);
    }

    List<JsonObject> stands() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : b.table("stands")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** CraftseatCnt at now: normal stands in result, parent/child stands beside it. */
    Map<String, Object> seatTakeUp() {
        int now = now();
        Map<String, Integer> cnt = new TreeMap<>();
        Map<String, Object> result = new LinkedHashMap<>();
        int normal = 0, normalTaken = 0, unusable = 0, nextHour = 0;
        for (JsonObject s : stands()) {
            String kind = str(s, "kind");
            if (!s.get("usable").getAsBoolean()) {
                unusable++;
                continue;
            }
            boolean taken = takenAt(s, now);
            boolean longTerm = s.get("longTerm").getAsBoolean();
            if (kind.equals("normal")) {
                normal++;
                if (taken) normalTaken++;
                if (longTerm) cnt.merge("longNormalTakeUpCnt", 1, Integer::sum);
                if (takenAt(s, now + 60)) nextHour++;
            } else {
                cnt.merge(kind + "Cnt", 1, Integer::sum);
                if (taken) cnt.merge(kind + "TakeUpCnt", 1, Integer::sum);
                if (longTerm) cnt.merge("long" + (kind.equals("parent") ? "Parent" : "Child") + "TakeUpCnt", 1, Integer::sum);
            }
        }
        // aircraft that stayed the night: yesterday's arrivals after 21:00
        int night = 0;
        for (JsonObject f : flights(-1, "A")) {
            if (moveTime(f) >= 21 * 60) night++;
        }
        result.put("normalCnt", normal);
        result.put("unusableCnt", unusable);
        result.put("normalTakeUpCnt", normalTaken);
        result.put("nextHourTakeUp", nextHour);
        result.put("passNightCnt", night);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("result", result);
        for (String k : new String[]{"parentCnt", "childCnt", "parentTakeUpCnt", "childTakeUpCnt",
                "longNormalTakeUpCnt", "longParentTakeUpCnt", "longChildTakeUpCnt"}) {
            m.put(k, cnt.getOrDefault(k, 0));
        }
        return m;
    }

    /** Stands that flights due in the next hour will take (arrivals) and free (departures). */
    Map<String, Object> willSeatTakeUp() {
        int now = now();
        int in = 0, out = 0;
        for (JsonObject f : today(null)) {
            int t = moveTime(f);
            if (!happened(f) && t > now && t <= now + 60) {
                if ("A".equals(str(f, "direction"))) in++; else out++;
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("willOnehourInFlt", in);
        result.put("willOnehourOutFlt", out);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("result", result);
        return m;
    }

    /** Usable normal stands and how many are taken, per stand size. */
    Map<String, Object> seatTypeTakeUp() {
        int now = now();
        Map<String, int[]> bySize = new TreeMap<>();
        for (JsonObject s : stands()) {
            if ("normal".equals(str(s, "kind")) && s.get("usable").getAsBoolean()) {
                int[] c = bySize.computeIfAbsent(str(s, "standSize"), k -> new int[2]);
                c[0]++;
                if (takenAt(s, now)) c[1]++;
            }
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map.Entry<String, int[]> e : bySize.entrySet()) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("sizetype", e.getKey() + "类");
            r.put("normalCnt", e.getValue()[0]);
            r.put("normalTakeUpCnt", e.getValue()[1]);
            result.add(r);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("result", result);
        return m;
    }

    /**
     * ResourceDetail: passengers through security per hour today (departed flights in the hour before
     * they left, the rest counted so far in the current hour), the hourly target and last year's figures.
     */
    Map<String, Object> passData() {
        int before = settings().get("minutesInIsolationBeforeDeparture").getAsInt();
        int now = now();
        int[] pass = new int[24];
        for (JsonObject f : today("D")) {
            if (happened(f)) {
                int t = Math.max(0, moveTime(f) - before);
                pass[t / 60] += f.get("passengers").getAsInt();
            }
        }
        for (JsonObject[] p : pendingDepartures()) {
            pass[now / 60] += p[1].get("securityChecked").getAsInt();
        }
        List<Integer> passDatas = new ArrayList<>();
        List<Integer> targets = new ArrayList<>();
        List<Integer> lastYear = new ArrayList<>();
        List<String> x = new ArrayList<>();
        JsonArray t = settings().getAsJsonArray("passTargetPerHour");
        JsonArray l = settings().getAsJsonArray("passLastYearPerHour");
        for (int h = 0; h < 24; h++) {
            passDatas.add(pass[h]);
            targets.add(t.get(h).getAsInt());
            lastYear.add(l.get(h).getAsInt());
            x.add(hh(h));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("passDatas", passDatas);
        m.put("dayTargets", targets);
        m.put("lastYear", lastYear);
        m.put("XData", x);
        return m;
    }

    // ---- report pages ----

    static String page(String title, StringBuilder body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title><style>body{font-family:sans-serif;margin:8px}table{border-collapse:collapse;width:100%}"
                + "td,th{border:1px solid #ccc;padding:3px;text-align:right}th{background:#eef}.bar{background:#4a90d9;height:10px}</style>"
                + "</head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    static String bar(double value, double max) {
        int w = max <= 0 ? 0 : (int) Math.round(value * 100 / max);
        return "<div class=\"bar\" style=\"width:" + w + "%\"></div>";
    }

    Object report(String name) {
        switch (name) {
            case "passengerCount.html": return Backend.Reply.html(passengerCountPage());
            case "personCount.html": return Backend.Reply.html(dailyPage("旅客吞吐量", "旅客(人次)", d -> d.passengers));
            case "goodsCount.html": return Backend.Reply.html(dailyPage("货邮吞吐量", "货邮(吨)", d -> d.cargoTons));
            case "planeCount.html": return Backend.Reply.html(dailyPage("起飞架次", "起飞(架次)", d -> d.departures));
            case "monthCount.html": return Backend.Reply.html(monthPage(false));
            case "monthTable.html": return Backend.Reply.html(monthPage(true));
            default: return Backend.Reply.status(404, "no such report " + name);
        }
    }

    /** Today's passengers per hour, in and out (the operations report tab). */
    String passengerCountPage() {
        List<Map<String, Object>> in = perHour("A"), out = perHour("D");
        int max = 0, sumIn = 0, sumOut = 0;
        for (int h = 0; h < 24; h++) {
            max = Math.max(max, Math.max((int) in.get(h).get("count"), (int) out.get(h).get("count")));
        }
        StringBuilder s = new StringBuilder("<p>" + Backend.today() + "</p><table><tr><th>时段</th><th>进港旅客</th><th>出港旅客</th><th></th></tr>");
        for (int h = 0; h < 24; h++) {
            int i = (int) in.get(h).get("count"), o = (int) out.get(h).get("count");
            sumIn += i;
            sumOut += o;
            s.append("<tr><td>").append(hh(h)).append(":00</td><td>").append(i).append("</td><td>").append(o)
                    .append("</td><td>").append(bar(i + o, 2 * max)).append("</td></tr>");
        }
        s.append("<tr><th>合计</th><th id=\"in\">").append(sumIn).append("</th><th id=\"out\">").append(sumOut).append("</th><th></th></tr></table>");
        return page("旅客运输量", s);
    }

    interface Figure {
        double of(Day d);
    }

    static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.1f", v);
    }

    /** One figure per day of this month so far, with the month's total. */
    String dailyPage(String title, String column, Figure figure) {
        YearMonth month = YearMonth.from(Backend.today());
        List<Day> list = new ArrayList<>();
        double max = 0, total = 0;
        for (Day d : days()) {
            if (YearMonth.from(d.date).equals(month)) {
                list.add(d);
                max = Math.max(max, figure.of(d));
                total += figure.of(d);
            }
        }
        StringBuilder s = new StringBuilder("<p>" + month + "</p><table><tr><th>日期</th><th>" + column + "</th><th></th></tr>");
        for (Day d : list) {
            s.append("<tr><td>").append(d.date).append("</td><td>").append(num(figure.of(d))).append("</td><td>")
                    .append(bar(figure.of(d), max)).append("</td></tr>");
        }
        s.append("<tr><th>本月合计</th><th id=\"total\">").append(num(Math.round(total * 10) / 10.0)).append("</th><th></th></tr></table>");
        return page(title, s);
    }

    /** Monthly totals of this year (chart) or with the same month last year (table). */
    String monthPage(boolean table) {
        Map<YearMonth, Day> months = new TreeMap<>();
        for (Day d : days()) {
            Day m = months.computeIfAbsent(YearMonth.from(d.date), k -> new Day());
            m.departures += d.departures;
            m.arrivals += d.arrivals;
            m.passengers += d.passengers;
            m.cargoTons += d.cargoTons;
        }
        int year = Backend.today().getYear();
        StringBuilder s = new StringBuilder();
        if (table) {
            s.append("<table><tr><th>月份</th><th>起降架次</th><th>旅客(人次)</th><th>货邮(吨)</th><th>去年同期旅客</th><th>同比</th></tr>");
        } else {
            s.append("<table><tr><th>月份</th><th>旅客(人次)</th><th></th><th>起降架次</th></tr>");
        }
        int max = 0;
        for (Map.Entry<YearMonth, Day> e : months.entrySet()) {
            if (e.getKey().getYear() == year) max = Math.max(max, e.getValue().passengers);
        }
        for (Map.Entry<YearMonth, Day> e : months.entrySet()) {
            if (e.getKey().getYear() != year) {
                continue;
            }
            Day m = e.getValue();
            s.append("<tr><td>").append(e.getKey()).append("</td>");
            if (table) {
                Day last = months.get(e.getKey().minusYears(1));
                s.append("<td>").append(m.departures + m.arrivals).append("</td><td>").append(m.passengers)
                        .append("</td><td>").append(num(Math.round(m.cargoTons * 10) / 10.0)).append("</td><td>")
                        .append(last == null ? "-" : String.valueOf(last.passengers)).append("</td><td>")
                        .append(last == null || last.passengers == 0 ? "-"
                                : String.format("%.1f%%", (m.passengers - last.passengers) * 100.0 / last.passengers))
                        .append("</td>");
            } else {
                s.append("<td>").append(m.passengers).append("</td><td>").append(bar(m.passengers, max))
                        .append("</td><td>").append(m.departures + m.arrivals).append("</td>");
            }
            s.append("</tr>");
        }
        s.append("</table>");
        return page(table ? "生产月报表" : "生产月报图", s);
    }

    /** 隔离区旅客分布图: isolation-area passengers by stand, near and far. */
    String isolationPage() {
        StringBuilder s = new StringBuilder();
        int total = 0;
        for (String type : new String[]{"近机位", "远机位"}) {
            List<Map<String, Object>> list = isolationByStand(type);
            int sub = 0;
            s.append("<h4>").append(type).append("</h4><table><tr><th>机位</th><th>旅客</th><th>占比</th></tr>");
            for (Map<String, Object> m : list) {
                sub += (int) m.get("count");
                s.append("<tr><td>").append(m.get("hour")).append("</td><td>").append(m.get("count"))
                        .append("</td><td>").append(m.get("ratio")).append("%</td></tr>");
            }
            s.append("<tr><th>小计</th><th>").append(sub).append("</th><th></th></tr></table>");
            total += sub;
        }
        return page("隔离区旅客分布图", new StringBuilder("<p>隔离区旅客 <b id=\"total\">" + total + "</b> 人</p>").append(s));
    }
}
