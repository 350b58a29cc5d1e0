/*
 * Stand-in for the app's backend (stubs/, see README). The real server can't be had, so this
 * small one answers every @POST path of ApiService over HTTP on loopback, from state it keeps in
 * memory, seeded from stubs/server/seed.json: accounts, SMS codes, app tokens, courses with their
 * lessons, teacher slots and bookings, comments and uploaded logs. Every answer is the
 * {code, message, error} envelope that BaseModel reads.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class BackendServer {

    /** The app reads its server address from this property (ApiService.SERVER_ADDRESS). */
    public static final String PROPERTY = "educition.server.address";
    private static final long TOKEN_LIFE = 2 * 60 * 60 * 1000L;
    private static final int PAGE = 10;
    private static BackendServer running;

    private final HttpServer http;
    private final long start = System.currentTimeMillis() / 1000;
    private final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<String> logs = new ArrayList<>();
    private int nextId = 100;

    /** Starts the server once per process on loopback and points the app at it. */
    public static synchronized BackendServer start() throws IOException {
        if (running == null) {
            running = new BackendServer(0);
            System.setProperty(PROPERTY, running.address());
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in backend at " + server.address() + " (start the app with -D" + PROPERTY + "=" + server.address() + ")");
    }

    private BackendServer(int port) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement account : seed.getAsJsonArray("accounts")) {
            String password = str(account, "password");
            account.getAsJsonObject().addProperty("password", password.isEmpty() ? "" : md5(password));
        }
        for (JsonElement course : seed.getAsJsonArray("courses")) {
            int lesson = 0;
            for (JsonElement item : course.getAsJsonObject().getAsJsonArray("lessons")) {
                item.getAsJsonObject().addProperty("course_info_id", str(course, "stu_id") + "-" + (++lesson));
                item.getAsJsonObject().addProperty("lesson", String.valueOf(lesson));
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/students/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/students/";
    }

    /** The last SMS code issued for a phone, as the parent would read it. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** Makes every issued app token expire, as if two hours had passed. */
    public synchronized void expireTokens() {
        tokens.replaceAll((token, expiry) -> 0L);
    }

    public synchronized List<String> logs() {
        return new ArrayList<>(logs);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/students/".length());
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        JsonObject reply;
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            synchronized (this) {
                reply = answer(path, request, query.get("token"));
            }
        } catch (RuntimeException e) {
            reply = reply("90000", null);
            reply.addProperty("error", "bad request: " + e);
        }
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String path, JsonObject in, String token) {
        switch (path) {
            case "token":
                return appToken(in);
            case "refresh":
                String app = refreshTokens.get(str(in, "refresh"));
                return app == null ? reply("411119", null) : issueToken(app);
            default:
                Long expiry = token == null ? null : tokens.get(token);
                if (expiry == null || expiry < System.currentTimeMillis()) {
                    return reply("40011", null);
                }
                return call(path, in);
        }
    }

    private JsonObject call(String path, JsonObject in) {
        JsonObject account;
        switch (path) {
            case "vcode":
                return account("phone", str(in, "phone")) == null ? reply("41001", null) : sendCode(str(in, "phone"));
            case "regist_vcode":
                return account("phone", str(in, "phone")) != null ? reply("41012", null) : sendCode(str(in, "phone"));
            case "sign_vcode":
                return sendCode(str(in, "phone"));
            case "app_register":
                if (!checkCode(in, "phone")) {
                    return reply("6", null);
                }
                if (account("phone", str(in, "phone")) != null) {
                    return reply("41012", null);
                }
                if (str(in, "password").isEmpty() || !str(in, "password").equals(str(in, "password_again"))) {
                    return reply("42003", null);
                }
                account = new JsonObject();
                account.addProperty("uid", id());
                account.addProperty("phone", str(in, "phone"));
                account.addProperty("password", str(in, "password"));
                account.addProperty("realname", str(in, "realname"));
                account.addProperty("score", "0");
                account.addProperty("money", "0");
                account.addProperty("tinyurl", "");
                account.addProperty("oid", "1");
                account.add("child", JsonNull.INSTANCE);
                seed.getAsJsonArray("accounts").add(account);
                return reply("200", object("uid", str(account, "uid")));
            case "app_login":
                account = account("phone", str(in, "phone"));
                if (account == null) {
                    return reply("41001", null);
                }
                if ("PASSWORD".equals(str(in, "type"))) {
                    if (str(account, "password").isEmpty()) {
                        return reply("42005", null);
                    }
                    if (!str(account, "password").equals(str(in, "password"))) {
                        return reply("42003", null);
                    }
                } else if (!str(in, "password").equals(codes.get(str(in, "phone")))) {
                    return reply("6", null);
                } else {
                    codes.remove(str(in, "phone"));
                }
                return login(account);
            case "bind_child":
                account = account("uid", str(in, "uid"));
                if (account == null) {
                    return reply("21", null);
                }
                JsonObject child = object("child_id", id());
                child.addProperty("cname", str(in, "name"));
                child.addProperty("age", str(in, "age"));
                child.addProperty("gender", str(in, "gender"));
                account.add("child", child);
                return login(account);
            case "logs":
                for (JsonElement line : in.getAsJsonArray("content")) {
                    logs.add(line.getAsString());
                }
                return reply("200", new JsonPrimitive("ok"));
            case "forget_password":
                account = account("phone", str(in, "phone"));
                if (account == null) {
                    return reply("41001", null);
                }
                if (!checkCode(in, "phone")) {
                    return reply("6", null);
                }
                account.addProperty("password", str(in, "password"));
                return reply("200", null);
            case "set_password":
                account = account("uid", str(in, "uid"));
                if (!str(account, "password").isEmpty()) {
                    return reply("42004", null);
                }
                account.addProperty("password", str(in, "password"));
                return reply("200", null);
            case "modify_password":
                account = account("uid", str(in, "uid"));
                if (str(account, "password").isEmpty()) {
                    return reply("42005", null);
                }
                if (!str(account, "password").equals(str(in, "old_pws"))) {
                    return reply("42003", null);
                }
                account.addProperty("password", str(in, "password"));
                return reply("200", null);
            case "modify_phone":
                account = account("uid", str(in, "uid"));
                if (!checkCode(in, "phone")) {
                    return reply("6", null);
                }
                if (account("phone", str(in, "phone")) != null) {
                    return reply("41012", null);
                }
                if (str(account, "password").isEmpty()) {
                    return reply("42005", null);
                }
                if (!str(account, "password").equals(str(in, "password"))) {
                    return reply("42003", null);
                }
                account.addProperty("phone", str(in, "phone"));
                return reply("200", null);
            case "update_userinfo":
                account = account("uid", str(in, "uid"));
                JsonObject info = in.getAsJsonObject("userinfo");
                if (account.get("child").isJsonObject() && info.has("cname")) {
                    account.getAsJsonObject("child").addProperty("cname", str(info, "cname"));
                }
                for (String key : new String[]{"oid", "address", "email"}) {
                    if (info.has(key)) {
                        account.addProperty(key, str(info, key));
                    }
                }
                return reply("200", object("msg", "修改成功"));
            case "get_org":
                JsonArray orgs = new JsonArray();
                for (JsonElement org : seed.getAsJsonArray("orgs")) {
                    JsonObject item = object("oid", str(org, "oid"));
                    item.addProperty("name", str(org, "name"));
                    item.addProperty("address", str(org, "address"));
                    orgs.add(item);
                }
                return list(orgs);
            case "check_app_version":
                JsonObject version = seed.getAsJsonObject("version");
                boolean newer = compareVersions(str(version, "current"), str(in, "v")) > 0;
                return reply("200", new JsonPrimitive(newer ? str(version, "url") : ""));
            case "get_child_course":
                return childCourses(str(in, "child_id"));
            case "get_students_class":
                return lessonPage(find("courses", "stu_id", str(in, "stu_id")), in.get("p").getAsInt());
            case "get_child_comment":
                JsonArray childComments = new JsonArray();
                for (JsonObject lesson : lessons(str(in, "child_id"))) {
                    if (str(lesson, "course_info_id").equals(str(in, "classroom")) && lesson.has("comment")) {
                        JsonObject item = object("teacher_uid", str(lesson, "teacher_uid"));
                        item.addProperty("content", str(lesson, "comment"));
                        item.addProperty("total", str(lesson, "score"));
                        childComments.add(item);
                    }
                }
                return childComments.size() == 0 ? reply("44003", null) : list(childComments);
            case "child_to_live":
                return in.has("course_info_id") ? classRoom(str(in, "course_info_id")) : liveRoom(str(in, "osc_id"), str(in, "octec_id"));
            case "get_rtm_token":
                return reply("200", object("msg", object("RTMToken", "rtm-" + str(in, "child_id") + "-" + UUID.randomUUID())));
            case "get_nimtoken":
                account = account("phone", str(in, "phone"));
                if (account == null || !account.get("child").isJsonObject()) {
                    return reply("21", null);
                }
                JsonObject nim = object("accid", "child_" + str(account.getAsJsonObject("child"), "child_id"));
                nim.addProperty("token", UUID.randomUUID().toString());
                return reply("200", object("msg", nim));
            case "person_comment":
                return comment(in);
            case "get_comment_person":
                JsonArray about = new JsonArray();
                for (JsonElement comment : seed.getAsJsonArray("comments")) {
                    if (str(comment, "to_uid").equals(str(in, "to_uid"))) {
                        JsonObject item = comment.getAsJsonObject().deepCopy();
                        item.addProperty("create_time", time(start + item.get("at").getAsLong() * 60));
                        item.remove("at");
                        about.add(item);
                    }
                }
                JsonArray commentPage = page(about, in.get("p").getAsInt());
                return commentPage.size() == 0 ? reply("44003", null) : list(commentPage);
            case "get_teachers_v5":
                JsonArray teachers = new JsonArray();
                for (JsonElement teacher : seed.getAsJsonArray("teachers")) {
                    if (str(teacher, "oid").equals(str(in, "oid"))) {
                        teachers.add(teacherEntry(teacher.getAsJsonObject()));
                    }
                }
                return list(teachers);
            case "get_recently_teachers":
                JsonArray recent = new JsonArray();
                for (JsonElement booking : seed.getAsJsonArray("bookings")) {
                    if (str(booking, "child_id").equals(str(in, "child_id"))) {
                        JsonObject slot = find("slots", "octec_id", str(booking, "octec_id"));
                        JsonObject item = teacherEntry(find("teachers", "uid", str(slot, "tec_uid")));
                        for (String key : new String[]{"octec_id", "osc_id", "ocs_id"}) {
                            item.addProperty(key, str(booking, key));
                        }
                        recent.add(item);
                    }
                }
                return list(recent);
            case "get_teacherlist":
                JsonArray free = new JsonArray();
                for (JsonElement slot : seed.getAsJsonArray("slots")) {
                    long at = slotStart(slot);
                    JsonObject teacher = find("teachers", "uid", str(slot, "tec_uid"));
                    if (date(at).equals(str(in, "date")) && hour(at).equals(str(in, "time"))
                            && (str(in, "oid").isEmpty() || str(teacher, "oid").equals(str(in, "oid")))
                            && joins(str(slot, "octec_id")) < slot.getAsJsonObject().get("max").getAsInt()) {
                        JsonObject item = teacherEntry(teacher);
                        item.addProperty("octec_id", str(slot, "octec_id"));
                        item.addProperty("period_avg", String.valueOf(slot.getAsJsonObject().get("max").getAsInt()));
                        item.addProperty("perioded_avg", String.valueOf(joins(str(slot, "octec_id"))));
                        free.add(item);
                    }
                }
                return list(free);
            case "teacher_spe_class":
                JsonArray slots = new JsonArray();
                for (JsonElement slot : seed.getAsJsonArray("slots")) {
                    long at = slotStart(slot);
                    if (str(slot, "tec_uid").equals(str(in, "tec_uid")) && date(at).equals(str(in, "date"))) {
                        JsonObject item = object("octec_id", str(slot, "octec_id"));
                        item.addProperty("time", hour(at));
                        item.addProperty("start_timestamp", String.valueOf(at));
                        item.addProperty("end_timestamp", String.valueOf(slotEnd(slot)));
                        item.addProperty("max", String.valueOf(slot.getAsJsonObject().get("max").getAsInt()));
                        item.addProperty("joins", String.valueOf(joins(str(slot, "octec_id"))));
                        slots.add(item);
                    }
                }
                return list(slots);
            case "booking_ana":
                return book(str(in, "octec_id"), str(in, "osc_id"));
            case "cancel_booking_ana":
                JsonObject booking = booking(str(in, "octec_id"), str(in, "osc_id"));
                JsonObject bookedSlot = find("slots", "octec_id", str(in, "octec_id"));
                if (booking == null || slotStart(bookedSlot) <= now()) {
                    return reply("43010", null);
                }
                seed.getAsJsonArray("bookings").remove(booking);
                return reply("200", object("msg", "取消预约成功"));
            case "get_timetable":
                JsonArray day = new JsonArray();
                for (JsonElement item : seed.getAsJsonArray("bookings")) {
                    JsonObject slot = find("slots", "octec_id", str(item, "octec_id"));
                    if (str(item, "child_id").equals(str(in, "child_id")) && date(slotStart(slot)).equals(str(in, "date"))) {
                        JsonObject entry = object("octec_id", str(item, "octec_id"));
                        entry.addProperty("osc_id", str(item, "osc_id"));
                        entry.addProperty("ocs_id", str(item, "ocs_id"));
                        entry.addProperty("goods_name", str(slot, "goods_name"));
                        entry.addProperty("realname", str(find("teachers", "uid", str(slot, "tec_uid")), "realname"));
                        entry.addProperty("start_timestamp", String.valueOf(slotStart(slot)));
                        entry.addProperty("end_timestamp", String.valueOf(slotEnd(slot)));
                        day.add(entry);
                    }
                }
                return day.size() == 0 ? reply("41005", null) : list(day);
            case "student_classhour":
                JsonObject hours = find("bookings", "ocs_id", str(in, "ocs_id"));
                JsonObject course = hours == null ? null : find("courses", "stu_id", str(hours, "osc_id"));
                int taken = course == null ? 0 : taken(course);
                if (taken == 0) {
                    return reply("201", null);
                }
                int total = course.getAsJsonArray("lessons").size();
                JsonObject msg = object("total", String.valueOf(total));
                msg.addProperty("take_lesson", String.valueOf(taken));
                msg.addProperty("surplus", String.valueOf(total - taken));
                return reply("200", object("msg", msg));
            default:
                JsonObject unknown = reply("90000", null);
                unknown.addProperty("error", "no such path: " + path);
                return unknown;
        }
    }

    private JsonObject appToken(JsonObject in) {
        String secret = seed.getAsJsonObject("apps").has(str(in, "appid")) ? str(seed.getAsJsonObject("apps"), str(in, "appid")) : null;
        if (secret == null || !secret.equals(str(in, "secret"))
                || !md5(str(in, "appid") + str(in, "timestamp") + secret).equals(str(in, "hash"))) {
            JsonObject refused = reply("90000", null);
            refused.addProperty("error", "应用校验失败");
            return refused;
        }
        if (Math.abs(now() - Long.parseLong(str(in, "timestamp"))) > 300) {
            return reply("40010", null);
        }
        return issueToken(str(in, "appid"));
    }

    private JsonObject issueToken(String app) {
        String token = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        tokens.put(token, System.currentTimeMillis() + TOKEN_LIFE);
        refreshTokens.put(refresh, app);
        JsonObject msg = object("token", token);
        msg.addProperty("refresh_token", refresh);
        return reply("200", object("msg", msg));
    }

    private JsonObject sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        // Prints the code to standard output instead of sending a text message, so a developer
        // reads it from the console or a test gets it from codeFor.
        System.out.println("[stand-in backend] SMS code for " + phone + ": " + code);
        return reply("200", null);
    }

    private boolean checkCode(JsonObject in, String phoneKey) {
        String code = codes.get(str(in, phoneKey));
        if (code == null || !code.equals(str(in, "vcode"))) {
            return false;
        }
        codes.remove(str(in, phoneKey));
        return true;
    }

    private JsonObject login(JsonObject account) {
        if (!account.get("child").isJsonObject()) {
            return reply("8", null);
        }
        JsonObject child = account.getAsJsonObject("child");
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"uid", "phone", "realname", "oid", "tinyurl", "score", "money"}) {
            bean.addProperty(key, str(account, key));
        }
        bean.addProperty("child_id", str(child, "child_id"));
        bean.addProperty("cname", str(child, "cname"));
        return reply("200", object("msg", bean));
    }

    private JsonObject childCourses(String childId) {
        JsonArray list = new JsonArray();
        JsonObject org = seed.getAsJsonArray("orgs").get(0).getAsJsonObject();
        for (JsonElement element : seed.getAsJsonArray("courses")) {
            JsonObject course = element.getAsJsonObject();
            if (!str(course, "child_id").equals(childId)) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String key : new String[]{"stu_id", "goods_name", "goods_cover", "oid", "stu_status"}) {
                item.addProperty(key, str(course, key));
            }
            item.addProperty("icon", str(org, "icon"));
            item.addProperty("k", str(org, "name"));
            item.addProperty("total", String.valueOf(course.getAsJsonArray("lessons").size()));
            item.addProperty("take_lesson", String.valueOf(taken(course)));
            JsonObject teacher = find("teachers", "uid", str(course, "teacher_uid"));
            JsonObject teacherBean = new JsonObject();
            for (String key : new String[]{"realname", "phone", "tinyurl"}) {
                teacherBean.addProperty(key, str(teacher, key));
            }
            teacherBean.addProperty("comment_average", average(str(teacher, "uid")));
            teacherBean.addProperty("comment_numbers", String.valueOf(count(str(teacher, "uid"))));
            item.add("teacher", teacherBean);
            JsonObject next = null;
            for (JsonElement lesson : course.getAsJsonArray("lessons")) {
                String status = status(lesson.getAsJsonObject());
                if (status.equals("2") || (status.equals("1") && next == null)) {
                    next = lesson.getAsJsonObject();
                    if (status.equals("2")) {
                        break;
                    }
                }
            }
            if (next != null) {
                JsonObject info = object("course_info_id", str(next, "course_info_id"));
                info.addProperty("teacher_uid", str(course, "teacher_uid"));
                info.addProperty("lesson", str(next, "lesson"));
                info.addProperty("classroom_id", str(next, "course_info_id"));
                info.addProperty("status", status(next).equals("2") ? "1" : "0");
                info.addProperty("start_timestamp", String.valueOf(lessonStart(next)));
                info.addProperty("end_timestamp", String.valueOf(lessonStart(next) + 45 * 60));
                item.add("class_info", info);
            }
            list.add(item);
        }
        return list.size() == 0 ? reply("41005", null) : list(list);
    }

    private JsonObject lessonPage(JsonObject course, int p) {
        JsonArray rows = new JsonArray();
        JsonObject teacher = find("teachers", "uid", str(course, "teacher_uid"));
        for (JsonElement element : course.getAsJsonArray("lessons")) {
            JsonObject lesson = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("course_info_id", str(lesson, "course_info_id"));
            row.addProperty("stu_id", str(course, "stu_id"));
            row.addProperty("child_id", str(course, "child_id"));
            row.addProperty("goods_name", str(course, "goods_name"));
            row.addProperty("lesson", str(lesson, "lesson"));
            row.addProperty("status", status(lesson));
            if (lesson.has("at")) {
                row.addProperty("start_timestamp", String.valueOf(lessonStart(lesson)));
                row.addProperty("end_timestamp", String.valueOf(lessonStart(lesson) + 45 * 60));
            }
            if (status(lesson).matches("[123]")) { // a dropped lesson keeps no teacher
                row.addProperty("teacher_uid", str(course, "teacher_uid"));
                JsonObject teacherBean = object("realname", str(teacher, "realname"));
                teacherBean.addProperty("tinyurl", str(teacher, "tinyurl"));
                row.add("teacher", teacherBean);
            }
            row.addProperty("score", lesson.has("score") ? str(lesson, "score") : "0");
            row.addProperty("comment", lesson.has("comment") ? str(lesson, "comment") : "");
            rows.add(row);
        }
        JsonArray page = page(rows, p);
        return page.size() == 0 ? reply("44003", null) : list(page);
    }

    private JsonObject classRoom(String courseInfoId) {
        for (JsonElement element : seed.getAsJsonArray("courses")) {
            for (JsonElement lesson : element.getAsJsonObject().getAsJsonArray("lessons")) {
                if (str(lesson, "course_info_id").equals(courseInfoId)) {
                    long from = lesson.getAsJsonObject().has("at") ? lessonStart(lesson.getAsJsonObject()) : Long.MAX_VALUE;
                    if (now() < from - 10 * 60 || now() > from + 45 * 60 || !status(lesson.getAsJsonObject()).matches("[12]")) {
                        return reply("43011", null);
                    }
                    JsonObject room = object("agoraID", "rtc-educition");
                    room.addProperty("RTCToken", "rtc-" + UUID.randomUUID());
                    room.addProperty("channel", "class_" + courseInfoId);
                    room.addProperty("uuid", "room-" + courseInfoId);
                    room.addProperty("token", "netless-" + UUID.randomUUID());
                    return reply("200", object("msg", object("class_room", room)));
                }
            }
        }
        return reply("41005", null);
    }

    private JsonObject liveRoom(String oscId, String octecId) {
        JsonObject slot = find("slots", "octec_id", octecId);
        if (booking(octecId, oscId) == null || slot == null) {
            return reply("43007", null);
        }
        JsonObject me = booking(octecId, oscId);
        JsonObject teacher = find("teachers", "uid", str(slot, "tec_uid"));
        JsonObject teacherBean = new JsonObject();
        teacherBean.addProperty("start_timestamp", String.valueOf(slotStart(slot)));
        teacherBean.addProperty("end_timestamp", String.valueOf(slotEnd(slot)));
        teacherBean.addProperty("uid", str(teacher, "uid"));
        teacherBean.addProperty("octec_id", octecId);
        teacherBean.addProperty("roomid", "room_" + octecId);
        teacherBean.addProperty("max", String.valueOf(slot.get("max").getAsInt()));
        teacherBean.addProperty("joins", String.valueOf(joins(octecId)));
        teacherBean.addProperty("teacher_name", str(teacher, "realname"));
        teacherBean.addProperty("phone", str(teacher, "phone"));
        teacherBean.addProperty("tinyurl", str(teacher, "tinyurl"));
        teacherBean.addProperty("goods_name", str(slot, "goods_name"));
        JsonArray others = new JsonArray();
        for (JsonElement booking : seed.getAsJsonArray("bookings")) {
            if (str(booking, "octec_id").equals(octecId) && booking != me) {
                JsonObject account = childAccount(str(booking, "child_id"));
                JsonObject other = new JsonObject();
                other.addProperty("start_timestamp", String.valueOf(slotStart(slot)));
                other.addProperty("end_timestamp", String.valueOf(slotEnd(slot)));
                other.addProperty("oc_id", str(booking, "osc_id"));
                other.addProperty("name", str(account.getAsJsonObject("child"), "cname"));
                other.addProperty("headimgurl", str(account, "tinyurl"));
                other.addProperty("ocs_id", str(booking, "ocs_id"));
                other.addProperty("child_id", str(booking, "child_id"));
                other.addProperty("phone", str(account, "phone"));
                others.add(other);
            }
        }
        JsonObject msg = object("teacher", teacherBean);
        msg.add("other_children", others);
        return reply("200", object("msg", msg));
    }

    private JsonObject book(String octecId, String oscId) {
        JsonObject slot = find("slots", "octec_id", octecId);
        JsonObject course = find("courses", "stu_id", oscId);
        if (slot == null) {
            return reply("41006", null);
        }
        if (course == null) {
            return reply("41007", null);
        }
        if (slotStart(slot) <= now()) {
            return reply("41015", null);
        }
        if (booking(octecId, oscId) == null) {
            if (joins(octecId) >= slot.get("max").getAsInt()) {
                return reply("41010", null);
            }
            JsonObject booking = object("ocs_id", id());
            booking.addProperty("octec_id", octecId);
            booking.addProperty("osc_id", oscId);
            booking.addProperty("child_id", str(course, "child_id"));
            seed.getAsJsonArray("bookings").add(booking);
        }
        return reply("200", object("msg", "预约成功"));
    }

    private JsonObject comment(JsonObject in) {
        String total = str(in, "total");
        if (total.isEmpty() || Double.parseDouble(total) <= 0) {
            return reply("44000", null);
        }
        String teacherUid = str(in, "teacher_uid");
        String childId = "";
        if (in.has("course_info_id")) {
            for (JsonElement course : seed.getAsJsonArray("courses")) {
                for (JsonElement lesson : course.getAsJsonObject().getAsJsonArray("lessons")) {
                    if (str(lesson, "course_info_id").equals(str(in, "course_info_id"))) {
                        teacherUid = str(course, "teacher_uid");
                        childId = str(course, "child_id");
                    }
                }
            }
        } else {
            JsonObject account = account("uid", str(in, "uid"));
            childId = account == null || !account.get("child").isJsonObject() ? "" : str(account.getAsJsonObject("child"), "child_id");
        }
        if (find("teachers", "uid", teacherUid) == null) {
            return reply("41006", null);
        }
        JsonObject account = childAccount(childId);
        JsonObject comment = object("to_uid", teacherUid);
        comment.addProperty("name", account == null ? "" : str(account.getAsJsonObject("child"), "cname"));
        comment.addProperty("content", str(in, "content"));
        comment.addProperty("total", total);
        comment.addProperty("at", (now() - start) / 60);
        seed.getAsJsonArray("comments").add(comment);
        return reply("200", null);
    }

    // ---- state helpers

    private long now() {
        return System.currentTimeMillis() / 1000;
    }

    private long lessonStart(JsonObject lesson) {
        return start + lesson.get("at").getAsLong() * 60;
    }

    private long slotStart(JsonElement slot) {
        return start + slot.getAsJsonObject().get("at").getAsLong() * 60;
    }

    private long slotEnd(JsonElement slot) {
        return slotStart(slot) + slot.getAsJsonObject().get("minutes").getAsLong() * 60;
    }

    /** 0 not booked, 1 booked, 2 in class, 3 ended, 4 dropped. */
    private String status(JsonObject lesson) {
        if (!lesson.has("booked")) {
            return "0";
        }
        if (lesson.has("dropped")) {
            return "4";
        }
        long from = lessonStart(lesson);
        return now() < from ? "1" : now() <= from + 45 * 60 ? "2" : "3";
    }

    private int taken(JsonObject course) {
        int taken = 0;
        for (JsonElement lesson : course.getAsJsonArray("lessons")) {
            taken += status(lesson.getAsJsonObject()).equals("3") ? 1 : 0;
        }
        return taken;
    }

    private List<JsonObject> lessons(String childId) {
        List<JsonObject> lessons = new ArrayList<>();
        for (JsonElement course : seed.getAsJsonArray("courses")) {
            if (str(course, "child_id").equals(childId)) {
                for (JsonElement lesson : course.getAsJsonObject().getAsJsonArray("lessons")) {
                    JsonObject copy = lesson.getAsJsonObject().deepCopy();
                    copy.addProperty("teacher_uid", str(course, "teacher_uid"));
                    lessons.add(copy);
                }
            }
        }
        return lessons;
    }

    private int joins(String octecId) {
        int joins = 0;
        for (JsonElement booking : seed.getAsJsonArray("bookings")) {
            joins += str(booking, "octec_id").equals(octecId) ? 1 : 0;
        }
        return joins;
    }

    private JsonObject booking(String octecId, String oscId) {
        for (JsonElement booking : seed.getAsJsonArray("bookings")) {
            if (str(booking, "octec_id").equals(octecId) && str(booking, "osc_id").equals(oscId)) {
                return booking.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject teacherEntry(JsonObject teacher) {
        JsonObject item = object("tec_uid", str(teacher, "uid"));
        for (String key : new String[]{"realname", "phone", "tinyurl"}) {
            item.addProperty(key, str(teacher, key));
        }
        item.addProperty("avg", average(str(teacher, "uid")));
        return item;
    }

    private String average(String teacherUid) {
        double sum = 0;
        for (JsonElement comment : seed.getAsJsonArray("comments")) {
            sum += str(comment, "to_uid").equals(teacherUid) ? Double.parseDouble(str(comment, "total")) : 0;
        }
        int count = count(teacherUid);
        return String.format("%.1f", count == 0 ? 0 : sum / count);
    }

    private int count(String teacherUid) {
        int count = 0;
        for (JsonElement comment : seed.getAsJsonArray("comments")) {
            count += str(comment, "to_uid").equals(teacherUid) ? 1 : 0;
        }
        return count;
    }

    private JsonObject account(String key, String value) {
        return find("accounts", key, value);
    }

    private JsonObject childAccount(String childId) {
        for (JsonElement account : seed.getAsJsonArray("accounts")) {
            JsonElement child = account.getAsJsonObject().get("child");
            if (child.isJsonObject() && str(child, "child_id").equals(childId)) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonElement row : seed.getAsJsonArray(table)) {
            if (str(row, key).equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private String id() {
        return String.valueOf(++nextId);
    }

    private static JsonArray page(JsonArray rows, int p) {
        JsonArray page = new JsonArray();
        for (int i = (Math.max(p, 1) - 1) * PAGE; i < rows.size() && page.size() < PAGE; i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    private static String hour(long seconds) {
        return new SimpleDateFormat("HH:mm").format(new Date(seconds * 1000));
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    /** "2.2.0" against "2.1.1" is positive; a missing version counts as oldest. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static String str(JsonElement row, String key) {
        JsonElement value = row == null ? null : row.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject object(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }

    private static JsonObject object(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static JsonObject list(JsonArray items) {
        return reply("200", object("msg", items));
    }

    private static JsonObject reply(String code, JsonElement message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.add("message", message == null ? JsonNull.INSTANCE : message);
        return reply;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
