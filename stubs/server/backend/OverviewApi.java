package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Overview "all" and "flight" tabs and the screens they open: today's totals (/ov/homeInfo,
 * /ov/fltCnt), flights per hour planned against actual (/bmap/flt/*PerHour), the departure
 * threshold, delay / cancel / abnormal-release lists by direction, the release queue, delay causes
 * and areas, and release punctuality by day, week and month (/ov/*). Computed from flights.json
 * (yesterday and today), release_days.json (departures and normally released departures of each
 * day before yesterday) and overview_settings.json (the rules and thresholds below); the duty
 * names come from the roster that FunctionsApi keeps.
 *
 * Rules: a departure is released normally when it took off at most normalReleaseMinutes after
 * schedule; a flight is delayed when its delay is above delayMinutes; a release ratio is normally
 * released departures / departures that took off. The data's clock ("now") is the latest actual
 * time among today's flights, as in TravelApi.
 */
class OverviewApi implements Backend.Module {
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MD = DateTimeFormatter.ofPattern("MM-dd");
    private static final DateTimeFormatter YM = DateTimeFormatter.ofPattern("yyyy-MM");
    private Backend b;

    @Override
    public void register(Backend backend) {
        b = backend;
        backend.route("/ov/homeInfo", req -> homeInfo());
        backend.route("/ov/fltCnt", req -> flightCnt());
        backend.route("/bmap/flt/getNowReleaseRaito", req -> nowReleaseRaito());
        backend.route("/bmap/flt/arrFltPerHour", req -> perHour("A", "planArrFltH", "realArrFltH"));
        backend.route("/bmap/flt/depFltPerHour", req -> perHour("D", "planDepFltH", "realDepFltH"));
        backend.route("/bmap/flt/depFltTarget", req -> depFltTarget());
        backend.route("/bmap/flt/delayReasonSort", req -> delayReasons());
        backend.route("/bmap/flt/delayAreaSort", req -> delayAreas());
        backend.route("/wacs/flightwacstwo/queryFltDelayDetail", req -> delayList(direction(req)));
        backend.route("/wacs/flight/queryCancelFlight", req -> cancelList(direction(req)));
        backend.route("/wacs/flight/queryFlightReleaseDetails", req -> abnormalReleases());
        backend.route("/wacs/flyout/list", req -> releaseQueue());
        backend.route("/ov/FltFWR", req -> dayRatios(7));
        backend.route("/ov/fltFDR", req -> dayRatios(10));
        backend.route("/ov/weekAvgRatio", req -> String.valueOf(round4(total(days(7)).ratio())));
        backend.route("/ov/fltFMR", req -> monthRatios(0));
        backend.route("/ov/lastYearFltFMR", req -> monthRatios(1));
        backend.route("/ov/releaseRatioThreshold", req -> String.valueOf(threshold()));
        backend.route("/ov/threshold/THRESHOLD_RELEASE_RATIO2", req -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("min", settings().get("releaseRatioThreshold2").getAsFloat());
            return m;
        });
        backend.route("/ov/fltFDRThreshold", req -> String.valueOf(reached(dayRatios(10))));
        backend.route("/ov/fltFMRThreshold", req -> String.valueOf(reached(monthRatios(0))));
    }

    // ---- flights ----

    JsonObject settings() {
        return b.table("overview_settings").get(0).getAsJsonObject();
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    static String hhmm(int minutes) {
        minutes = Math.floorMod(minutes, 24 * 60);
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    /** Flights of a day (-1, 0, 1), cancelled ones included; direction D, A or null for both. */
    List<JsonObject> flights(int day, String direction) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : b.table("flights")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("day").getAsInt() == day && (direction == null || direction.equals(str(f, "direction")))) {
                found.add(f);
            }
        }
        return found;
    }

    static boolean dep(JsonObject f) {
        return "D".equals(str(f, "direction"));
    }

    static boolean cancelled(JsonObject f) {
        return "取消".equals(str(f, "status"));
    }

    /** Took off (D) or landed (A). */
    static boolean finished(JsonObject f) {
        return str(f, dep(f) ? "atd" : "ata") != null;
    }

    boolean delayed(JsonObject f) {
        return !cancelled(f) && f.get("delayMinutes").getAsInt() > settings().get("delayMinutes").getAsInt();
    }

    boolean releasedNormally(JsonObject f) {
        return f.get("delayMinutes").getAsInt() <= settings().get("normalReleaseMinutes").getAsInt();
    }

    /** The data's clock: the latest actual time among today's flights. */
    int now() {
        int now = 0;
        for (JsonObject f : flights(0, null)) {
            if (finished(f)) {
                now = Math.max(now, minutes(str(f, dep(f) ? "atd" : "ata")));
            }
        }
        return now;
    }

    static String route(JsonObject f) {
        return str(f, "originCity") + "-" + str(f, "destCity");
    }

    /** inOutType: 0 departures, anything else arrivals. */
    static String direction(Backend.Req req) {
        return req.intParam("inOutType", 0) == 0 ? "D" : "A";
    }

    // ---- release ratios ----

    /** One day's departures that took off and how many of them were released normally. */
    static class Release {
        String label;
        int departures;
        int normal;

        float ratio() {
            return departures == 0 ? 0 : (float) normal / departures;
        }
    }

    Release releaseDay(int day) {
        Release r = new Release();
        r.label = Backend.today().plusDays(day).format(MD);
        if (day >= -1) {
            for (JsonObject f : flights(day, "D")) {
                if (finished(f)) {
                    r.departures++;
                    if (releasedNormally(f)) {
                        r.normal++;
                    }
                }
            }
        } else {
            for (JsonObject row : b.rows("release_days", "day", day)) {
                r.departures = row.get("departures").getAsInt();
                r.normal = row.get("normalReleased").getAsInt();
            }
        }
        return r;
    }

    /** The n days before today, oldest first. */
    List<Release> days(int n) {
        List<Release> list = new ArrayList<>();
        for (int day = -n; day <= -1; day++) {
            list.add(releaseDay(day));
        }
        return list;
    }

    static Release total(List<Release> days) {
        Release t = new Release();
        for (Release r : days) {
            t.departures += r.departures;
            t.normal += r.normal;
        }
        return t;
    }

    static float round4(float f) {
        return Math.round(f * 10000) / 10000f;
    }

    static Map<String, Object> hourToCount(String hour, int count, float ratio) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("hour", hour);
        m.put("count", count);
        m.put("ratio", round4(ratio));
        return m;
    }

    /** HourToCount per day (hour = "MM-dd", count = departures, ratio = release ratio), oldest first. */
    List<Map<String, Object>> dayRatios(int n) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Release r : days(n)) {
            list.add(hourToCount(r.label, r.departures, r.ratio()));
        }
        return list;
    }

    /**
     * HourToCount per month of this year up to the current one (today included), or of the same
     * months a year earlier (yearsBack 1); hour = "yyyy-MM".
     */
    List<Map<String, Object>> monthRatios(int yearsBack) {
        LocalDate today = Backend.today();
        List<Map<String, Object>> list = new ArrayList<>();
        for (int month = 1; month <= today.getMonthValue(); month++) {
            LocalDate first = LocalDate.of(today.getYear() - yearsBack, month, 1);
            LocalDate last = yearsBack == 0 && month == today.getMonthValue() ? today : first.plusMonths(1).minusDays(1);
            List<Release> days = new ArrayList<>();
            for (LocalDate d = first; !d.isAfter(last); d = d.plusDays(1)) {
                days.add(releaseDay((int) (d.toEpochDay() - today.toEpochDay())));
            }
            Release t = total(days);
            list.add(hourToCount(first.format(YM), t.departures, t.ratio()));
        }
        return list;
    }

    float threshold() {
        return settings().get("releaseRatioThreshold").getAsFloat();
    }

    /** How many of the periods reached the release ratio threshold. */
    int reached(List<Map<String, Object>> periods) {
        int n = 0;
        for (Map<String, Object> p : periods) {
            if ((Float) p.get("ratio") >= threshold()) {
                n++;
            }
        }
        return n;
    }

    // ---- today's totals ----

    /** Finished / not finished / cancelled / delayed counts of today's flights of one direction. */
    Map<String, Integer> counts(String direction) {
        Map<String, Integer> c = new LinkedHashMap<>();
        int plan = 0, done = 0, notDone = 0, cancel = 0, delay = 0, doneDelay = 0, notDoneDelay = 0;
        for (JsonObject f : flights(0, direction)) {
            plan++;
            if (cancelled(f)) {
                cancel++;
                continue;
            }
            boolean late = delayed(f);
            if (finished(f)) {
                done++;
            } else {
                notDone++;
            }
            if (late) {
                delay++;
                if (finished(f)) doneDelay++; else notDoneDelay++;
            }
        }
        c.put("plan", plan);
        c.put("Finished", done);
        c.put("NoFinished", notDone);
        c.put("Cancel", cancel);
        c.put("Delay", delay);
        c.put("FinishedDelay", doneDelay);
        c.put("NoFinishedDelay", notDoneDelay);
        return c;
    }

    /** FlightCnt: planIn, planOut, planTotal and in* / out* counts. */
    Map<String, Object> flightCnt() {
        Map<String, Object> m = new LinkedHashMap<>();
        Map<String, Integer> in = counts("A");
        Map<String, Integer> out = counts("D");
        m.put("planIn", in.get("plan"));
        m.put("planOut", out.get("plan"));
        m.put("planTotal", in.get("plan") + out.get("plan"));
        for (String k : new String[]{"Finished", "NoFinished", "Cancel", "Delay", "FinishedDelay", "NoFinishedDelay"}) {
            m.put("in" + k, in.get(k));
            m.put("out" + k, out.get(k));
        }
        return m;
    }

    /** The warning level of the delayed departures still on the ground, or "" when below every level. */
    String warning() {
        int onGround = 0;
        for (JsonObject f : flights(0, "D")) {
            if (delayed(f) && !finished(f)) {
                onGround++;
            }
        }
        for (JsonElement e : settings().getAsJsonArray("warningLevels")) {
            JsonObject level = e.getAsJsonObject();
            if (onGround >= level.get("minDelayedOnGround").getAsInt()) {
                return level.get("level").getAsString() + "预警";
            }
        }
        return "";
    }

    /** The notice line: delayed departures still on the ground and their causes, or none. */
    String notice() {
        List<String> names = new ArrayList<>();
        Map<String, Integer> causes = new TreeMap<>();
        for (JsonObject f : flights(0, "D")) {
            if (delayed(f) && !finished(f)) {
                names.add(str(f, "flightNo"));
                causes.merge(cause(f), 1, Integer::sum);
            }
        }
        if (names.isEmpty()) {
            return "";
        }
        return "当前出港延误未起飞航班" + names.size() + "架次（" + String.join("、", names) + "），原因："
                + String.join("、", causes.keySet()) + "。";
    }

    Map<String, Object> homeInfo() {
        Map<String, Object> m = new LinkedHashMap<>(flightCnt());
        LocalDate today = Backend.today();
        m.put("flightDate", today.format(YMD));
        for (Map<String, Object> duty : FunctionsApi.roster(b, today)) {
            if ("值班领导".equals(duty.get("section"))) {
                m.put("leaderUserName", duty.get("userName"));
            } else if ("运行指挥中心".equals(duty.get("section"))) {
                m.put("userName", duty.get("userName"));
            }
        }
        int all = (Integer) m.get("planTotal");
        int finished = (Integer) m.get("inFinished") + (Integer) m.get("outFinished");
        m.put("allCnt", all);
        m.put("finishedCnt", finished);
        m.put("unfinishedCnt", (Integer) m.get("inNoFinished") + (Integer) m.get("outNoFinished"));
        m.put("releaseRatio", String.valueOf(round4(releaseDay(0).ratio())));
        m.put("warning", warning());
        m.put("aovTxt", notice());
        m.put("yesterdayReleaseRatio", round4(releaseDay(-1).ratio()));
        m.put("nowMonthAvgRatio", round4(monthAverage()));

        List<JsonObject> yesterday = flights(-1, null);
        int executed = 0, psn = 0, firstWave = 0, firstWaveNormal = 0;
        int before = minutes(settings().get("firstWaveBefore").getAsString());
        for (JsonObject f : yesterday) {
            if (cancelled(f)) {
                continue;
            }
            executed++;
            if (dep(f)) {
                psn += f.get("passengers").getAsInt();
                if (minutes(str(f, "std")) < before) {
                    firstWave++;
                    if (releasedNormally(f)) {
                        firstWaveNormal++;
                    }
                }
            }
        }
        m.put("yesterdayPlanTotal", String.valueOf(yesterday.size()));
        m.put("yesterdayActualTotal", String.valueOf(executed));
        m.put("yesterdayDepartureNormalRate", firstWave == 0 ? "-" : Math.round(firstWaveNormal * 1000f / firstWave) / 10f + "%");
        m.put("yesterdayDeparturePsn", String.valueOf(psn));
        return m;
    }

    /** This month's release ratio so far (today included). */
    float monthAverage() {
        LocalDate today = Backend.today();
        List<Release> days = new ArrayList<>();
        for (int d = 1 - today.getDayOfMonth(); d <= 0; d++) {
            days.add(releaseDay(d));
        }
        return total(days).ratio();
    }

    /** Average minutes between the last intervalFlights actual takeoffs (out) and landings (in). */
    Map<String, Object> nowReleaseRaito() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("nowReleaseRaito", interval("D"));
        m.put("nowInReleaseRaito", interval("A"));
        return m;
    }

    String interval(String direction) {
        List<Integer> times = new ArrayList<>();
        for (JsonObject f : flights(0, direction)) {
            if (finished(f)) {
                times.add(minutes(str(f, dep(f) ? "atd" : "ata")));
            }
        }
        times.sort(Comparator.naturalOrder());
        int n = Math.min(times.size(), settings().get("intervalFlights").getAsInt());
        if (n < 2) {
            return null;
        }
        List<Integer> last = times.subList(times.size() - n, times.size());
        return String.valueOf(Math.round((last.get(n - 1) - last.get(0)) / (float) (n - 1)));
    }

    // ---- per hour ----

    /** Planned (by schedule, cancelled left out) and actual counts of today's flights per hour 00..23. */
    Map<String, Object> perHour(String direction, String planKey, String realKey) {
        int[] plan = new int[24];
        int[] real = new int[24];
        boolean d = "D".equals(direction);
        for (JsonObject f : flights(0, direction)) {
            if (cancelled(f)) {
                continue;
            }
            plan[minutes(str(f, d ? "std" : "sta")) / 60]++;
            if (finished(f)) {
                real[minutes(str(f, d ? "atd" : "ata")) / 60]++;
            }
        }
        List<Map<String, Object>> planList = new ArrayList<>();
        List<Map<String, Object>> realList = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            planList.add(hourToCount(String.format("%02d", h), plan[h], 0));
            realList.add(hourToCount(String.format("%02d", h), real[h], 0));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(planKey, planList);
        m.put(realKey, realList);
        return m;
    }

    /** DepFltTarget: the hourly threshold and the departure figures around the data's clock. */
    Map<String, Object> depFltTarget() {
        int now = now();
        int hourStart = now / 60 * 60;
        int overstock = 0, takenOff = 0, notTakenOff = 0, lastHour = 0, nextHour = 0;
        for (JsonObject f : flights(0, "D")) {
            if (cancelled(f)) {
                continue;
            }
            if (finished(f)) {
                int atd = minutes(str(f, "atd"));
                if (atd >= hourStart) takenOff++;
                if (atd > now - 60) lastHour++;
            } else {
                int etd = minutes(str(f, "etd"));
                if (minutes(str(f, "std")) <= now) overstock++;
                if (etd < hourStart + 60) notTakenOff++;
                else if (etd < hourStart + 120) nextHour++;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("overstockFltCnt", String.valueOf(overstock));
        m.put("currentHourTakeoffFltCnt", String.valueOf(takenOff));
        m.put("currentHourNoTakeoffFltCnt", String.valueOf(notTakenOff));
        m.put("releaseSpeed", String.valueOf(lastHour));
        m.put("nextHourDepFltCnt", String.valueOf(nextHour));
        m.put("hourDepFltThreshold", String.valueOf(settings().get("hourDepFltThreshold").getAsInt()));
        return m;
    }

    // ---- delays ----

    /** The app's delay cause categories: the data's reason when it names one, else the other-cause. */
    String cause(JsonObject f) {
        String reason = str(f, "delayReason");
        for (JsonElement e : settings().getAsJsonArray("delayCauses")) {
            if (reason != null && reason.contains(e.getAsString())) {
                return e.getAsString();
            }
        }
        return settings().get("otherCause").getAsString();
    }

    /** HourToCount per cause of today's delayed flights (hour = cause), most first. */
    List<Map<String, Object>> delayReasons() {
        Map<String, Integer> byCause = new LinkedHashMap<>();
        int all = 0;
        for (JsonObject f : flights(0, null)) {
            if (delayed(f)) {
                byCause.merge(cause(f), 1, Integer::sum);
                all++;
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : byCause.entrySet()) {
            list.add(hourToCount(e.getKey(), e.getValue(), all == 0 ? 0 : (float) e.getValue() / all));
        }
        list.sort((x, y) -> (Integer) y.get("count") - (Integer) x.get("count"));
        return list;
    }

    /** AreaAvgDelay per region of today's flights: delayed count, their average delay, delayed share. */
    List<Map<String, Object>> delayAreas() {
        Map<String, int[]> byArea = new LinkedHashMap<>(); // flights, delayed, delay minutes
        for (JsonObject f : flights(0, null)) {
            if (cancelled(f)) {
                continue;
            }
            int[] a = byArea.computeIfAbsent(str(f, "region"), k -> new int[3]);
            a[0]++;
            if (delayed(f)) {
                a[1]++;
                a[2] += f.get("delayMinutes").getAsInt();
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, int[]> e : byArea.entrySet()) {
            int[] a = e.getValue();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("areaName", e.getKey());
            m.put("avgDelayTime", a[1] == 0 ? 0 : Math.round(a[2] / (float) a[1]));
            m.put("delayFlightCnt", a[1]);
            m.put("ratio", round4((float) a[1] / a[0]));
            list.add(m);
        }
        list.sort((x, y) -> (Integer) y.get("delayFlightCnt") - (Integer) x.get("delayFlightCnt"));
        return list;
    }

    /** FlightDelayDetail of today's delayed flights of one direction, by schedule. */
    List<Map<String, Object>> delayList(String direction) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject f : bySchedule(flights(0, direction))) {
            if (delayed(f)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("flightNo", str(f, "flightNo"));
                m.put("route", route(f));
                m.put("ptd", str(f, "std"));
                m.put("pta", str(f, "sta"));
                m.put("dalayTime", String.valueOf(f.get("delayMinutes").getAsInt()));
                list.add(m);
            }
        }
        return list;
    }

    /** FlightCancelDetail of today's cancelled flights of one direction, by schedule. */
    List<Map<String, Object>> cancelList(String direction) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject f : bySchedule(flights(0, direction))) {
            if (cancelled(f)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("flightNo", str(f, "flightNo"));
                m.put("route", route(f));
                m.put("flightDate", Backend.today().format(YMD));
                m.put("parkNo", str(f, "stand"));
                m.put("planeType", str(f, "model"));
                m.put("ptd", str(f, "std"));
                m.put("pta", str(f, "sta"));
                m.put("reasonInner", str(f, "delayReason"));
                m.put("regno", str(f, "reg"));
                list.add(m);
            }
        }
        return list;
    }

    /**
     * FlightUnNormalDelayDetail of today's departures not released normally: latestTakeOffTime is
     * the last time that would still have counted as normal.
     */
    List<Map<String, Object>> abnormalReleases() {
        List<Map<String, Object>> list = new ArrayList<>();
        int window = settings().get("normalReleaseMinutes").getAsInt();
        for (JsonObject f : bySchedule(flights(0, "D"))) {
            if (!cancelled(f) && !releasedNormally(f)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("flightNo", str(f, "flightNo"));
                m.put("ptd", str(f, "std"));
                m.put("route", route(f));
                m.put("atd", str(f, "atd"));
                m.put("delayTime", String.valueOf(f.get("delayMinutes").getAsInt()));
                m.put("latestTakeOffTime", hhmm(minutes(str(f, "std")) + window));
                list.add(m);
            }
        }
        return list;
    }

    /** ReleaseQueueParent: today's departures not yet taken off, by estimated time. */
    Map<String, Object> releaseQueue() {
        List<JsonObject> waiting = new ArrayList<>();
        for (JsonObject f : flights(0, "D")) {
            if (!cancelled(f) && !finished(f)) {
                waiting.add(f);
            }
        }
        waiting.sort(Comparator.comparingInt(f -> minutes(str(f, "etd"))));
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject f : waiting) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("flightNumber", str(f, "flightNo"));
            m.put("flyTime", str(f, "etd"));
            m.put("delayTime", String.valueOf(f.get("delayMinutes").getAsInt()));
            data.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", data);
        return m;
    }

    static List<JsonObject> bySchedule(List<JsonObject> flights) {
        flights.sort(Comparator.comparingInt(f -> minutes(str(f, dep(f) ? "std" : "sta"))));
        return flights;
    }
}
