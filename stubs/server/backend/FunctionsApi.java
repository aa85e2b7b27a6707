package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Functions tab: duty roster (duty.json), today's duty tree, emergency contacts
 * (emergency.json), production targets (targets.json + today's
 * flights), VIP passengers (vip.json + flights.json), the knowledge base (knowledge.json) and the
 * operations logs (reports.json) with their attachment files (data/files), and the flight board
 * (flights.json).
 */
public class FunctionsApi implements Backend.Module {
    static final File FILES = new File(Backend.DATA, "files");
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /** Who is on duty on a day: per section of duty.json that is scheduled then, one of its rotation, one a day. */
    public static List<Map<String, Object>> roster(Backend backend, LocalDate date) {
        long offset = date.toEpochDay() - Backend.today().toEpochDay();
        List<Map<String, Object>> duties = new ArrayList<>();
        for (JsonElement e : backend.table("duty")) {
            JsonObject section = e.getAsJsonObject();
            if (offset < section.get("fromDay").getAsLong() || offset > section.get("toDay").getAsLong()) {
                continue;
            }
            JsonArray rotation = section.getAsJsonArray("rotation");
            JsonObject person = rotation.get((int) Math.floorMod(date.toEpochDay(), (long) rotation.size())).getAsJsonObject();
            Map<String, Object> duty = new LinkedHashMap<>();
            duty.put("section", section.get("section").getAsString());
            duty.put("userName", person.get("userName").getAsString());
            duty.put("phone", person.get("phone").getAsString());
            duty.put("group", section.get("group").getAsString());
            duties.add(duty);
        }
        return duties;
    }

    /** Today's completed movements: take-offs and landings of day 0. */
    static List<JsonObject> finishedToday(Backend backend) {
        List<JsonObject> done = new ArrayList<>();
        for (JsonObject f : backend.rows("flights", "day", 0)) {
            String status = f.get("status").getAsString();
            if (status.equals("起飞") || status.equals("到达")) {
                done.add(f);
            }
        }
        return done;
    }

    /** Month or year target of flights, travellers or cargo. */
    public static Map<String, Object> target(Backend backend, String kind, String period) {
        List<JsonObject> rows = backend.rows("targets", "kind", kind);
        if (rows.isEmpty()) {
            return null;
        }
        JsonObject t = rows.get(0);
        List<JsonObject> done = finishedToday(backend);
        long today = 0;
        for (JsonObject f : done) {
            today += kind.equals("flight") ? 1 : kind.equals("traveller") ? f.get("passengers").getAsLong() : t.get("kgPerFlight").getAsLong();
        }
        LocalDate now = Backend.today();
        int month = now.getMonthValue();
        JsonArray plans = t.getAsJsonArray("monthPlans");
        JsonArray actuals = t.getAsJsonArray("monthActuals");
        long monthPlan = plans.get(month - 1).getAsLong();
        long monthFinished = t.get("perDay").getAsLong() * (now.getDayOfMonth() - 1) + today;
        Map<String, Object> reply = new LinkedHashMap<>();
        if (period.equals("month")) {
            reply.put("monthPlan", monthPlan);
            reply.put("finished", monthFinished);
            reply.put("ratio", (float) monthFinished / monthPlan);
            return reply;
        }
        long yearPlan = t.get("yearPlan").getAsLong();
        long finished = monthFinished;
        long planFinished = monthPlan * now.getDayOfMonth() / now.lengthOfMonth();
        for (int m = 1; m < month; m++) {
            finished += actuals.get(m - 1).getAsLong();
            planFinished += plans.get(m - 1).getAsLong();
        }
        reply.put("yearPlan", yearPlan);
        reply.put("planFinished", planFinished);
        reply.put("finished", finished);
        reply.put("planRatio", (float) planFinished / yearPlan);
        reply.put("finishedRatio", (float) finished / yearPlan);
        return reply;
    }

    /** A file under data/files, or null when the name leaves that folder or nothing is there. */
    public static byte[] file(String name) throws Exception {
        if (name == null || name.isEmpty()) {
            return null;
        }
        File f = new File(FILES, name).getCanonicalFile();
        if (!f.toPath().startsWith(FILES.getCanonicalFile().toPath()) || !f.isFile()) {
            return null;
        }
        return Files.readAllBytes(f.toPath());
    }

    private static String at(LocalDate day, String hhmm) {
        return hhmm == null ? null : day.format(YMD) + " " + hhmm + ":00";
    }

    @Override
    public void register(Backend backend) {
        // a POST with a date answers that day's roster; with no date, today's.
        backend.route("/dms/airportScheduling/getDutyBySpeDay", req -> {
            String date = req.param("date", null);
            List<Map<String, Object>> duties = roster(backend, date == null ? Backend.today() : LocalDate.parse(date, YMD));
            for (Map<String, Object> duty : duties) {
                duty.remove("group");
            }
            return duties;
        });

        // today's and tomorrow's duty as a tree: day, group, section, person.
        backend.route("/dms/duty/list", req -> {
            List<Map<String, Object>> days = new ArrayList<>();
            for (int d = 0; d <= 1; d++) {
                LocalDate date = Backend.today().plusDays(d);
                Map<String, Map<String, List<Map<String, Object>>>> groups = new LinkedHashMap<>();
                for (Map<String, Object> duty : roster(backend, date)) {
                    groups.computeIfAbsent((String) duty.get("group"), g -> new LinkedHashMap<>())
                            .computeIfAbsent((String) duty.get("section"), s -> new ArrayList<>())
                            .add(node(duty.get("userName") + "  " + duty.get("phone"), new ArrayList<>()));
                }
                List<Map<String, Object>> groupNodes = new ArrayList<>();
                for (Map.Entry<String, Map<String, List<Map<String, Object>>>> g : groups.entrySet()) {
                    List<Map<String, Object>> sections = new ArrayList<>();
                    for (Map.Entry<String, List<Map<String, Object>>> s : g.getValue().entrySet()) {
                        sections.add(node(s.getKey(), s.getValue()));
                    }
                    groupNodes.add(node(g.getKey(), sections));
                }
                days.add(node((d == 0 ? "今日值班 " : "明日值班 ") + date.format(YMD), groupNodes));
            }
            return days;
        });

        // one row per number; the app merges the rows of one name.
        backend.route("/m/queryMobileEmergency", req -> backend.table("emergency"));

        // The address book (/wacs/user/SelectAllDeptListForIphone) is served by MessagesApi.

        // /ov/target/{flight|traveller|cargo}/{month|year}
        backend.route("/ov/target/", req -> {
            String[] parts = req.rest.split("/");
            Map<String, Object> t = parts.length == 2 && (parts[1].equals("month") || parts[1].equals("year"))
                    ? target(backend, parts[0], parts[1]) : null;
            return t == null ? Backend.Reply.status(404, "no such target " + req.rest) : t;
        });

        // VIP passengers of today's (0) or tomorrow's (1) flights, optionally one flight number.
        backend.route("/wacs/flight/queryVipFlightPassenger", req -> {
            int dayType = req.intParam("flightDateType", 0);
            String flightNo = req.param("flightNo", "").trim().toUpperCase();
            LocalDate day = Backend.today().plusDays(dayType);
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : backend.table("vip")) {
                JsonObject v = e.getAsJsonObject();
                JsonObject f = backend.rows("flights", "id", v.get("flightId").getAsInt()).get(0);
                if (f.get("day").getAsInt() != dayType || !f.get("flightNo").getAsString().contains(flightNo)) {
                    continue;
                }
                boolean dep = f.get("direction").getAsString().equals("D");
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("flightNo", f.get("flightNo").getAsString());
                row.put("flightDate", day.format(YMD));
                String std = f.get("std").getAsString(), sta = f.get("sta").getAsString();
                if (v.has("via")) {
                    // a stop at 长沙: the other leg is an hour and a half before or after
                    String via = v.get("via").getAsString();
                    LocalTime s = LocalTime.parse(std), a = LocalTime.parse(sta);
                    if (dep) {
                        row.put("route", via + "-长沙-" + f.get("destCity").getAsString());
                        row.put("sTime", s.minusMinutes(150).toString());
                        row.put("mInTime", s.minusMinutes(60).toString());
                        row.put("mOutTime", std);
                        row.put("eTime", sta);
                    } else {
                        row.put("route", f.get("originCity").getAsString() + "-长沙-" + via);
                        row.put("sTime", std);
                        row.put("mInTime", sta);
                        row.put("mOutTime", a.plusMinutes(60).toString());
                        row.put("eTime", a.plusMinutes(150).toString());
                    }
                } else {
                    row.put("route", f.get("originCity").getAsString() + "-" + f.get("destCity").getAsString());
                    row.put("sTime", std);
                    row.put("eTime", sta);
                    row.put("mInTime", std);
                    row.put("mOutTime", sta);
                }
                List<Map<String, Object>> passengers = new ArrayList<>();
                for (JsonElement p : v.getAsJsonArray("passengers")) {
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("userName", p.getAsString());
                    passengers.add(bean);
                }
                row.put("passengers", passengers);
                list.add(row);
            }
            list.sort(Comparator.comparing(r -> (String) r.get("mInTime")));
            return list;
        });

        // newest first, paged by start/length.
        backend.route("/dms/KB/mobileKBList", req -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : backend.table("knowledge")) {
                all.add(e.getAsJsonObject());
            }
            all.sort(Comparator.comparing((JsonObject k) -> k.get("createTime").getAsString()).reversed()
                    .thenComparing(k -> k.get("id").getAsLong()));
            int start = Math.max(0, req.intParam("start", 0));
            int length = Math.max(0, req.intParam("length", 20));
            return all.subList(Math.min(start, all.size()), Math.min(start + length, all.size()));
        });
        backend.route("/dms/KB/download", req -> {
            byte[] bytes = file(req.param("fileName"));
            return bytes == null ? Backend.Reply.status(404, "no such file") : bytes;
        });

        // /dms/log/mobileLog/{1 day, 2 week, 3 month}, newest first.
        backend.route("/dms/log/mobileLog/", req -> {
            List<JsonObject> logs = new ArrayList<>();
            for (JsonObject k : backend.rows("reports", "type", req.rest)) {
                JsonObject copy = k.deepCopy();
                copy.remove("type");
                logs.add(copy);
            }
            logs.sort(Comparator.comparing((JsonObject k) -> k.get("createTime").getAsString()).reversed());
            return logs;
        });

        // the arrival rate (minutes per landing over the last hour before the data's clock)
        // and the arrivals due in the next hour.
        backend.route("/bmap/flt/arrFltTarget", req -> arrFltTarget(backend));

        // today's departures (ori) or arrivals (des), filtered by status and scheduled time,
        // in pages of pageSize numbered from 1; startIndex -1 asks for the page of the next movement
        // after the data's clock.
        backend.route("/rest/checkFlights", req -> {
            boolean dep = !"des".equals(req.param("oriOrDes", "ori"));
            String status = req.param("flightStatus", "");
            String wanted = status.equals("1") ? "计划" : status.equals("2") ? "起飞" : status.equals("3") ? "到达" : status.equals("4") ? "取消" : null;
            String from = req.param("startTime", ""), to = req.param("endTime", "");
            LocalDate today = Backend.today();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : backend.rows("flights", "day", 0)) {
                String sched = f.get(dep ? "std" : "sta").getAsString() + ":00";
                if (f.get("direction").getAsString().equals(dep ? "D" : "A")
                        && (wanted == null || wanted.equals(f.get("status").getAsString()))
                        && (from.isEmpty() || sched.compareTo(from) >= 0)
                        && (to.isEmpty() || sched.compareTo(to) < 0)) {
                    list.add(f);
                }
            }
            list.sort(Comparator.comparing((JsonObject f) -> f.get(dep ? "std" : "sta").getAsString()).thenComparing(f -> f.get("id").getAsInt()));
            int pageSize = Math.max(1, req.intParam("pageSize", 20));
            int pageCount = (list.size() + pageSize - 1) / pageSize;
            int page = req.intParam("startIndex", -1);
            if (page < 1) {
                String now = dataClock(backend);
                int next = 0;
                while (next < list.size() && list.get(next).get(dep ? "std" : "sta").getAsString().compareTo(now) < 0) {
                    next++;
                }
                page = list.isEmpty() ? 1 : Math.min(next, list.size() - 1) / pageSize + 1;
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (int i = (page - 1) * pageSize; i < Math.min(page * pageSize, list.size()); i++) {
                JsonObject f = list.get(i);
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("flightId", f.get("id").getAsInt());
                bean.put("flightNo", f.get("flightNo").getAsString());
                bean.put("flightDate", today.format(YMD));
                bean.put("company", f.get("airlineName").getAsString());
                bean.put("oriAirport", f.get("origin").getAsString());
                bean.put("desAirport", f.get("dest").getAsString());
                bean.put("oriCity", f.get("originCity").getAsString());
                bean.put("desCity", f.get("destCity").getAsString());
                bean.put("oriTerminal", dep ? f.get("terminal").getAsString() : null);
                bean.put("desTerminal", dep ? null : f.get("terminal").getAsString());
                bean.put("planTakeoffTime", at(today, str(f, "std")));
                bean.put("planLandTime", at(today, str(f, "sta")));
                bean.put("actualTakeoffTime", at(today, str(f, "atd")));
                bean.put("actualLandTime", at(today, str(f, "ata")));
                bean.put("forecastTakeoffTime", at(today, str(f, "etd")));
                bean.put("forecastLandTime", at(today, str(f, "eta")));
                bean.put("flightStatus", f.get("status").getAsString());
                data.add(bean);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("sysDate", today.format(YMD));
            reply.put("totalCount", list.size());
            reply.put("pageSize", pageSize);
            reply.put("pageCount", pageCount);
            reply.put("startIndex", page);
            reply.put("data", data);
            return reply;
        });
    }

    /** the arrival rate and the arrivals of the next hour. */
    public static Map<String, Object> arrFltTarget(Backend backend) {
        LocalTime now = LocalTime.parse(dataClock(backend));
        int landed = 0, next = 0;
        for (JsonObject f : backend.rows("flights", "day", 0)) {
            if (!f.get("direction").getAsString().equals("A") || f.get("status").getAsString().equals("取消")) {
                continue;
            }
            String ata = str(f, "ata");
            if (ata != null) {
                if (LocalTime.parse(ata).isAfter(now.minusMinutes(60))) landed++;
            } else if (str(f, "eta") != null && LocalTime.parse(str(f, "eta")).isBefore(now.plusMinutes(60))) {
                next++;
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("inSpeed", landed == 0 ? null : String.valueOf(60 / landed));
        reply.put("nextHourFltCnt", String.valueOf(next));
        return reply;
    }

    /** The data's clock: the latest take-off or landing of today ("HH:mm"). */
    public static String dataClock(Backend backend) {
        String now = "00:00";
        for (JsonObject f : backend.rows("flights", "day", 0)) {
            String actual = str(f, f.get("direction").getAsString().equals("D") ? "atd" : "ata");
            if (actual != null && actual.compareTo(now) > 0) {
                now = actual;
            }
        }
        return now;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    private static Map<String, Object> node(String name, List<Map<String, Object>> children) {
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("mname", name);
        node.put("dlist", children);
        return node;
    }
}
