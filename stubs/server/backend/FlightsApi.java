package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Flights tab (issues 8, 9): flight search, followed flights, flight details and safeguard steps,
 * abnormal reports with photos, supervised dispatch types, the airport and airline lists.
 * Flights come from flights.json, airports/airlines/dispatch types from airports.json,
 * airlines.json and dispatch.json. A flight's safeguard steps are its direction's dispatch types
 * (step id = flight id * 100 + type id). Follows, done steps, reports, uploads and supervised
 * types are kept in memory. A through flight (过站) is an arrival whose "nextLeg" names the departure
 * it flies on as: the Flights tab shows the two as one flight "X1/X2" on the route "A-长沙-B".
 */
class FlightsApi implements Backend.Module {
    private static final String HOME = "长沙";
    private static final String HOME_CODE = "CSX";

    /** user id -> followed flight ids */
    private final Map<Long, Set<Integer>> follows = new ConcurrentHashMap<>();
    /** step id -> [normalTime, user name] */
    private final Map<Long, String[]> done = new ConcurrentHashMap<>();
    /** saved abnormal reports */
    private final List<Map<String, Object>> reports = Collections.synchronizedList(new ArrayList<>());
    /** stored file name -> bytes */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** user id -> (dispatch type id -> flagSee) */
    private final Map<Long, Map<Long, String>> supervise = new ConcurrentHashMap<>();

    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.route("/m/flightList2", this::flightList);
        backend.route("/m/queryAttentionListTwoDays", this::attentionList);
        backend.route("/m/flightDetailTwo", this::flightDetail);
        backend.route("/bmap/flt/detail", this::safeguard);
        backend.route("/auam/attention/", req -> follow(req, true));
        backend.route("/auam/cancelAttention/", req -> follow(req, false));
        backend.route("/wacs/MobileSpecial/UpdateMobileGuaranteeNormalTime",
                req -> stepDone(req, req.param("guaranteeId"), req.param("user")));
        backend.route("/wacs/MobileSpecial/MobileSaveSpecialNormalDispatch",
                req -> stepDone(req, req.param("dispatchId"), req.param("userID")));
        backend.route("/wacs/airline/list", req -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("data", backend.table("airlines"));
            return reply;
        });
        backend.route("/wacs/MobileFirstLoading/queryMobileAirport", req -> backend.table("airports"));
        backend.route("/m/upload", this::upload);
        backend.route("/m/download", req -> {
            byte[] data = files.get(req.param("fileName", ""));
            if (data == null) {
                // the operations logs' attachments ("../<path>") are the files the functions data holds
                data = FunctionsApi.file(req.param("fileName", "").replaceFirst("^\\.\\./", ""));
            }
            return data == null ? Backend.Reply.status(404, "no such file") : data;
        });
        backend.route("/wacs/MobileSpecial/MobileSaveSpecialABNDispatch", this::saveReport);
        backend.route("/m/getExceptionByFlightDispatchId", this::reportHistory);
        backend.route("/wacs/MobileSpecial/queryDispatchType", this::dispatchTypes);
        backend.route("/wacs/MobileSpecial/updateDispatchType", this::updateDispatchType);
    }

    // ---- flights ----

    private JsonObject flight(int id) {
        List<JsonObject> rows = backend.rows("flights", "id", id);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static String str(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean arrival(JsonObject f) {
        return "A".equals(str(f, "direction"));
    }

    private static LocalDate date(JsonObject f) {
        return Backend.today().plusDays(f.get("day").getAsInt());
    }

    /** the departure leg an arrival flies on as (a through flight), or null */
    private JsonObject nextLeg(JsonObject f) {
        JsonElement next = f.get("nextLeg");
        return next == null || next.isJsonNull() ? null : flight(next.getAsInt());
    }

    /** a departure that is a through flight's second leg: it is shown with its arrival */
    private boolean secondLeg(JsonObject f) {
        return !backend.rows("flights", "nextLeg", f.get("id").getAsInt()).isEmpty();
    }

    /** the number the app shows: "X1/X2" for a through flight */
    private String number(JsonObject f) {
        JsonObject next = nextLeg(f);
        return next == null ? str(f, "flightNo") : str(f, "flightNo") + "/" + str(next, "flightNo");
    }

    /** the flight's time at this airport (departure or arrival), for sorting */
    private static String localTime(JsonObject f) {
        return arrival(f) ? str(f, "sta") : str(f, "std");
    }

    private long userId(Backend.Req req) {
        JsonObject user = req.user();
        return user == null ? 0 : user.get("id").getAsLong();
    }

    private boolean followed(long user, int flightId) {
        Set<Integer> set = follows.get(user);
        return set != null && set.contains(flightId);
    }

    /** vo.flightlist.Flight */
    private Map<String, Object> toFlight(JsonObject f, long user) {
        Map<String, Object> m = new LinkedHashMap<>();
        int id = f.get("id").getAsInt();
        JsonObject next = nextLeg(f);
        JsonObject last = next == null ? f : next;
        m.put("id", id);
        m.put("plegIdTwo", next == null ? 0 : next.get("id").getAsInt());
        m.put("fNum", number(f));
        m.put("fName", str(f, "airlineName"));
        m.put("model", str(f, "model"));
        m.put("region", f.get("international").getAsBoolean() ? "国际" : "国内");
        m.put("fState", str(f, "status"));
        m.put("seat", str(f, "stand"));
        m.put("seatRange", str(f, "standType"));
        m.put("special", f.get("international").getAsBoolean() ? 1 : 0);
        m.put("sCity", str(f, "originCity"));
        m.put("sTime", str(f, "std"));
        m.put("eCity", str(last, "destCity"));
        m.put("eTime", str(last, "sta"));
        if (next != null) {
            // 过站：到达本场后再出发
            m.put("mInCity", HOME);
            m.put("mInTime", str(f, "sta"));
            m.put("mOutCity", HOME);
            m.put("mOutTime", str(next, "std"));
        } else if (arrival(f)) {
            // 进港：本场是终点
            m.put("mInCity", HOME);
            m.put("mInTime", str(f, "sta"));
            m.put("mOutCity", "");
            m.put("mOutTime", "");
        } else {
            // 出港：本场是起点
            m.put("mInCity", "");
            m.put("mInTime", "");
            m.put("mOutCity", HOME);
            m.put("mOutTime", str(f, "std"));
        }
        m.put("attentionFlag", followed(user, id) ? "Y" : "N");
        return m;
    }

    /** a city the app sends (shown name, airport name or code) matches an airport of the flight */
    private boolean cityMatches(String sent, String code, String city) {
        if (sent == null || sent.trim().isEmpty()) {
            return true;
        }
        String s = sent.trim();
        if (s.equalsIgnoreCase(code) || s.equals(city)) {
            return true;
        }
        for (JsonObject airport : backend.rows("airports", "iata", code)) {
            if (s.equals(str(airport, "cn"))) {
                return true;
            }
        }
        return false;
    }

    private Object flightList(Backend.Req req) {
        String number = req.param("search_flightNO", "").trim().toUpperCase();
        String airline = req.param("search_airline", "").trim().toUpperCase();
        String from = req.param("search_startCity", "");
        String to = req.param("search_endCity", "");
        LocalDate day;
        try {
            day = LocalDate.parse(req.param("search_date", Backend.today().toString()));
        } catch (RuntimeException e) {
            return Backend.Reply.status(400, "bad search_date");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : backend.table("flights")) {
            JsonObject f = e.getAsJsonObject();
            if (!date(f).equals(day) || secondLeg(f)) {
                continue;
            }
            if (!number.isEmpty() && !number(f).toUpperCase().contains(number)) {
                continue;
            }
            if (!airline.isEmpty() && !airline.equalsIgnoreCase(str(f, "airline"))) {
                continue;
            }
            // a through flight also leaves from and arrives at this airport
            JsonObject next = nextLeg(f);
            JsonObject last = next == null ? f : next;
            if (!(cityMatches(from, str(f, "origin"), str(f, "originCity")) || next != null && cityMatches(from, HOME_CODE, HOME))
                    || !(cityMatches(to, str(last, "dest"), str(last, "destCity")) || next != null && cityMatches(to, HOME_CODE, HOME))) {
                continue;
            }
            found.add(f);
        }
        found.sort(Comparator.comparing(FlightsApi::localTime));
        int start = Math.max(0, req.intParam("start", 0));
        int length = Math.max(0, req.intParam("length", 20));
        long user = userId(req);
        List<Object> page = new ArrayList<>();
        for (int i = start; i < Math.min(found.size(), start + length); i++) {
            page.add(toFlight(found.get(i), user));
        }
        return page;
    }

    private Object attentionList(Backend.Req req) {
        long user = userId(req);
        LocalDate today = Backend.today();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : backend.table("flights")) {
            JsonObject f = e.getAsJsonObject();
            LocalDate d = date(f);
            if ((d.equals(today) || d.equals(today.minusDays(1))) && !secondLeg(f) && followed(user, f.get("id").getAsInt())) {
                found.add(f);
            }
        }
        found.sort(Comparator.comparing((JsonObject f) -> f.get("day").getAsInt()).thenComparing(FlightsApi::localTime));
        List<Object> list = new ArrayList<>();
        for (JsonObject f : found) {
            list.add(toFlight(f, user));
        }
        return list;
    }

    private static String at(JsonObject f, String hhmm) {
        return hhmm == null ? null : date(f) + " " + hhmm + ":00.0";
    }

    /** vo.flightlist.FlightDetails */
    private Object flightDetail(Backend.Req req) {
        JsonObject f = flight(req.intParam("flightId", -1));
        if (f == null) {
            return Backend.Reply.status(404, "no such flight");
        }
        int id = f.get("id").getAsInt();
        JsonObject next = nextLeg(f);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("ambFltId", id);
        m.put("plegIdTwo", next == null ? 0 : next.get("id").getAsInt());
        m.put("fNum", number(f));
        m.put("airLine", str(f, "originCity") + "-" + (next == null ? str(f, "destCity") : HOME + "-" + str(next, "destCity")));
        m.put("attentionFlag", followed(userId(req), id) ? "Y" : "N");
        m.put("model", str(f, "model"));
        m.put("terminal", str(f, "terminal"));
        m.put("gate", str(f, "gate"));
        boolean delayed = f.get("delayMinutes").getAsInt() > 0;
        if (arrival(f)) {
            m.put("arrState", str(f, "status"));
            m.put("arrDate", date(f).toString());
            m.put("arrSeat", str(f, "stand"));
            m.put("arrRegion", str(f, "standType"));
            m.put("arrPerson", String.valueOf(f.get("passengers").getAsInt()));
            m.put("baggage", str(f, "gate"));
            m.put("aboveTakeoffPlan", at(f, str(f, "std")));
            m.put("aboveTakeoffExp", at(f, str(f, "etd")));
            m.put("aboveTakeoffReal", at(f, str(f, "atd")));
            m.put("thisArrivePlan", at(f, str(f, "sta")));
            m.put("thisArriveExp", at(f, str(f, "eta")));
            m.put("thisArriveReal", at(f, str(f, "ata")));
        }
        JsonObject dep = arrival(f) ? next : f;
        if (dep != null) {
            m.put("depState", str(dep, "status"));
            m.put("depDate", date(dep).toString());
            m.put("depSeat", str(dep, "stand"));
            m.put("depRegion", str(dep, "standType"));
            m.put("depPerson", String.valueOf(dep.get("passengers").getAsInt()));
            m.put("checkCounter", "C" + str(dep, "gate"));
            m.put("thisTakeoffPlan", at(dep, str(dep, "std")));
            m.put("thisTakeoffExp", at(dep, str(dep, "etd")));
            m.put("thisTakeoffReal", at(dep, str(dep, "atd")));
            m.put("afterArrivePlan", at(dep, str(dep, "sta")));
            m.put("afterArriveExp", at(dep, str(dep, "eta")));
            m.put("afterArriveReal", at(dep, str(dep, "ata")));
        }
        m.put("thisStatusInner", str(f, "status"));
        m.put("thisReasonInner", delayed ? str(f, "delayReason") : null);
        return m;
    }

    // ---- safeguard steps ----

    private String flagSee(long user, JsonObject type) {
        Map<Long, String> flags = supervise.get(user);
        String own = flags == null ? null : flags.get(type.get("id").getAsLong());
        return own != null ? own : str(type, "flagSuervise");
    }

    /** vo.flightlist.Safeguard list of a flight, the types this user supervises */
    private List<Object> steps(JsonObject f, long user) {
        List<Object> list = new ArrayList<>();
        int flightId = f.get("id").getAsInt();
        String direction = str(f, "direction");
        DateTimeFormatter fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        LocalDateTime base = LocalDateTime.of(date(f), LocalTime.parse(localTime(f)));
        for (JsonElement e : backend.table("dispatch")) {
            JsonObject type = e.getAsJsonObject();
            if (!direction.equals(str(type, "ad")) || !"1".equals(flagSee(user, type))) {
                continue;
            }
            long typeId = type.get("id").getAsLong();
            long stepId = flightId * 100L + typeId;
            String[] mark = done.get(stepId);
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("id", stepId);
            s.put("fid", flightId);
            s.put("dispatchId", typeId);
            s.put("key", "1".equals(str(type, "flagSpecial")) ? 1 : 0);
            s.put("isAD", "A".equals(direction) ? 1 : 0);
            s.put("name", str(type, "name"));
            s.put("startTime", base.plusMinutes(type.get("from").getAsInt()).format(fmt));
            s.put("endTime", base.plusMinutes(type.get("to").getAsInt()).format(fmt));
            s.put("normalTime", mark == null ? null : mark[0]);
            s.put("dispatchPeople", mark == null ? null : mark[1]);
            s.put("status", mark == null ? "未开始" : "已完成");
            list.add(s);
        }
        return list;
    }

    /** vo.flightlist.FlightBzxq */
    private Object safeguard(Backend.Req req) {
        JsonObject f = flight(req.intParam("flightId", -1));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("systime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        if (f == null) {
            reply.put("success", false);
            return reply;
        }
        long user = req.intParam("user", (int) userId(req));
        Map<String, Object> obj = new LinkedHashMap<>();
        int id = f.get("id").getAsInt();
        JsonObject next = nextLeg(f);
        JsonObject dep = next == null ? f : next;
        obj.put("arrId", arrival(f) ? id : 0);
        obj.put("deptId", arrival(dep) ? 0 : dep.get("id").getAsInt());
        obj.put("flightNumber", number(f));
        obj.put("countPassCheckPsn", String.valueOf(dep.get("passengers").getAsInt()));
        obj.put("arrivalTime", str(f, "ata") != null ? str(f, "ata") : str(f, "eta"));
        obj.put("takeOffTime", str(dep, "atd") != null ? str(dep, "atd") : str(dep, "etd"));
        List<Object> steps = steps(f, user);
        if (next != null) {
            steps.addAll(steps(next, user));
        }
        obj.put("dispatches", steps);
        obj.put("info", new ArrayList<>());
        reply.put("success", true);
        reply.put("obj", obj);
        return reply;
    }

    private Object follow(Backend.Req req, boolean on) {
        long user = userId(req);
        JsonObject f = flight(req.intParam("plegId", -1));
        if (user == 0 || f == null) {
            return "fail";
        }
        Set<Integer> set = follows.computeIfAbsent(user, u -> ConcurrentHashMap.newKeySet());
        if (on) {
            set.add(f.get("id").getAsInt());
        } else {
            set.remove(f.get("id").getAsInt());
        }
        return "success";
    }

    /** a step (normal or key) reported done at the picked HH:mm */
    private Object stepDone(Backend.Req req, String stepParam, String userParam) {
        long stepId;
        try {
            stepId = Long.parseLong(stepParam);
        } catch (RuntimeException e) {
            return "fail";
        }
        JsonObject f = flight((int) (stepId / 100));
        String time = req.param("normalTime", "");
        if (f == null || !String.valueOf(f.get("id").getAsInt()).equals(req.param("flightId"))
                || !time.matches("\\d{2}:\\d{2}") || backend.rows("dispatch", "id", stepId % 100).isEmpty()) {
            return "fail";
        }
        JsonObject user = req.user();
        if (user == null && userParam != null) {
            List<JsonObject> rows = backend.rows("users", "id", userParam);
            user = rows.isEmpty() ? null : rows.get(0);
        }
        done.put(stepId, new String[]{time, user == null ? "" : str(user, "name")});
        return "success";
    }

    // ---- abnormal reports ----

    private Object upload(Backend.Req req) {
        if (req.files.isEmpty()) {
            return Backend.Reply.status(400, "no file");
        }
        String field = req.files.containsKey("file") ? "file" : req.files.keySet().iterator().next();
        String original = req.fileNames.getOrDefault(field, "image");
        String name = "abnormal/" + UUID.randomUUID().toString().replace("-", "") + "_" + original.replaceAll("[^\\w.]", "");
        files.put(name, req.files.get(field));
        return name;
    }

    private Object saveReport(Backend.Req req) {
        long stepId;
        long eventId;
        try {
            stepId = Long.parseLong(req.param("dispatchId", ""));
            eventId = Long.parseLong(req.param("eventId", ""));
        } catch (RuntimeException e) {
            return "0";
        }
        JsonObject f = flight((int) (stepId / 100));
        if (f == null || !String.valueOf(f.get("id").getAsInt()).equals(req.param("flightId"))) {
            return "0";
        }
        synchronized (reports) {
            long id = reports.size() + 1;
            Map<String, Object> r = new HashMap<>();
            r.put("id", id);
            r.put("stepId", stepId);
            r.put("isKey", Boolean.parseBoolean(req.param("flag", "false")));
            r.put("event", eventId);
            r.put("memo", req.param("memo", ""));
            r.put("arriveTime", req.param("arriveTime", ""));
            r.put("userId", req.param("userId", ""));
            r.put("pathList", req.param("imagePath", ""));
            reports.add(r);
            return String.valueOf(id);
        }
    }

    /** vo.Abnormal list of a step */
    private Object reportHistory(Backend.Req req) {
        String step = req.param("flightDispatchId", "");
        List<Object> list = new ArrayList<>();
        synchronized (reports) {
            for (Map<String, Object> r : reports) {
                if (String.valueOf(r.get("stepId")).equals(step)) {
                    Map<String, Object> a = new LinkedHashMap<>();
                    a.put("id", r.get("id"));
                    a.put("event", r.get("event"));
                    a.put("memo", r.get("memo"));
                    a.put("pathList", r.get("pathList"));
                    list.add(a);
                }
            }
        }
        return list;
    }

    // ---- supervised dispatch types ----

    /** vo.flightlist.MobileDispatchTypeDto list */
    private Object dispatchTypes(Backend.Req req) {
        long user = userId(req);
        List<Object> list = new ArrayList<>();
        for (JsonElement e : backend.table("dispatch")) {
            JsonObject type = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", type.get("id").getAsLong());
            m.put("type", str(type, "type"));
            m.put("name", str(type, "name"));
            m.put("flagSpecial", str(type, "flagSpecial"));
            m.put("flagSuervise", flagSee(user, type));
            list.add(m);
        }
        return list;
    }

    private Object updateDispatchType(Backend.Req req) {
        long user = userId(req);
        String flag = req.param("flagSee", "");
        long id;
        try {
            id = Long.parseLong(req.param("dispatchId", ""));
        } catch (RuntimeException e) {
            return "false";
        }
        if (user == 0 || backend.rows("dispatch", "id", id).isEmpty() || !(flag.equals("0") || flag.equals("1"))) {
            return "false";
        }
        supervise.computeIfAbsent(user, u -> new ConcurrentHashMap<>()).put(id, flag);
        return "true";
    }
}
