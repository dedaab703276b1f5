// Stand-in for the app's server (opt/service.php): the calls under /opt/service.php, done for real
// in memory from the seed data. Every reply is {"status": "...", "data": ...}.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import stubserver.StubServer.Feedback;
import stubserver.StubServer.Result;
import stubserver.StubServer.Session;
import stubserver.StubServer.Sms;
import stubserver.StubServer.User;

final class Service {
    private static final long MINUTE = 60_000L;

    private final StubServer s;
    private final Map<String, Function<Params, JsonObject>> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final List<JsonObject> videos = new ArrayList<>();
    private int lastUserId;
    private int lastSessionId;
    private int headVersion;

    Service(StubServer server) {
        s = server;
        try (InputStream in = Service.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) throw new IllegalStateException("stubserver/seed.json is not on the class path");
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement e : seed.getAsJsonArray("videos")) videos.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser();
            u.phone = str(o, "user_phone");
            u.password = str(o, "login_passwd");
            u.userName = str(o, "user_name");
            u.sex = str(o, "sex");
            u.birthDate = str(o, "birth_date");
            u.city = str(o, "city");
            u.description = str(o, "description");
        }

        routes.put("User/Login/getRegisterCode", this::getRegisterCode);
        routes.put("User/Login/register", this::register);
        routes.put("User/Login/login", this::login);
        routes.put("User/Login/getResetCode", this::getResetCode);
        routes.put("User/Login/changePass", this::changePass);
        routes.put("User/Login/thirdLogin", this::thirdLogin);
        routes.put("User/Login/downThirdLoginImg", this::thirdLogin);
        routes.put("User/User/getUserInfo", this::getUserInfo);
        routes.put("User/User/updUserInfo", this::updUserInfo);
        routes.put("User/User/getBindUserPhoneCode", this::getPhoneCode);
        routes.put("User/User/getChangeUserPhoneCode", this::getPhoneCode);
        routes.put("User/User/changeUserPhone", this::changeUserPhone);
        routes.put("User/User/adviceFeedback", this::adviceFeedback);
        routes.put("User/User/getTrainList", this::getTrainList);
        routes.put("User/User/addVideoTrainInfo", this::addVideoTrainInfo);
        routes.put("User/User/recordTrainEndTime", this::recordTrainEndTime);
        routes.put("User/User/getCollectList", this::getCollectList);
        routes.put("User/User/addCollectInfo", this::addCollectInfo);
        routes.put("User/User/cancelCollectInfo", this::cancelCollectInfo);
        routes.put("User/User/getMyMedicalList", this::getMyMedicalList);
        routes.put("User/User/getMyMedicalDetail", this::getMyMedicalDetail);
        routes.put("User/Index/getIndexSlideList", p -> reply("1", list(slide())));
        routes.put("User/Index/getIndexVideoList", p -> page(videoList(v -> !isText(v)), p));
        routes.put("User/Index/searchVideoList",
                p -> page(videoList(v -> !isText(v) && str(v, "video_name").contains(p.get("video_name"))), p));
        routes.put("User/Index/userSignIn", this::userSignIn);
        routes.put("User/Index/getShopList", this::getShopList);
        routes.put("User/Index/userSelfTest", p -> saveResult(p, false));
        routes.put("User/weakTrain/userWeakTrain", p -> saveResult(p, true));
        routes.put("User/VedioTrain/getHotVideoList", p -> page(videoList(v -> "1".equals(str(v, "hot_video"))), p));
        routes.put("User/VedioTrain/getRecommendVideoList", p -> auth(p) == null ? reply("-4", null)
                : page(videoList(v -> "1".equals(str(v, "recommend"))), p));
        routes.put("User/VedioTrain/getKindVideoList", this::ofType);
        routes.put("User/VedioTrain/getRelatedRecommendVideoList", this::ofType);
        routes.put("User/VedioTrain/addVideoToMyPlan", this::addVideoToMyPlan);
        routes.put("User/VedioTrain/getMyCourseList", this::getMyCourseList);
        routes.put("User/VedioTrain/getVideoPlayList", this::getVideoPlayList);
        routes.put("User/Msg/getContentChange", p -> reply("1", list(seed.getAsJsonObject("about"))));
        routes.put("User/Msg/getPushMsg", p -> s.busy ? reply("-1", null) : page(rows("messages"), p));
    }

    /** The reply of a call, null for an unknown path. */
    JsonObject call(String path, Params p) {
        Function<Params, JsonObject> route = routes.get(path);
        return route == null ? null : route.apply(p);
    }

    static JsonObject reply(String status, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.add("data", data);
        return o;
    }

    User newUser() {
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 16; i++) token.append(String.format("%02x", random.nextInt(256)));
        User u = new User(String.valueOf(++lastUserId), token.toString());
        s.users.add(u);
        return u;
    }

    // ---- accounts and codes ----

    private JsonObject getRegisterCode(Params p) {
        String phone = p.get("user_phone");
        if (!isPhone(phone)) return reply("-3", null);
        if (s.user(phone) != null) return reply("-4", null);
        return sendCode("register", phone, "-5");
    }

    private JsonObject register(Params p) {
        String phone = p.get("user_phone");
        if (!isPhone(phone)) return reply("-3", null);
        if (s.user(phone) != null) return reply("-4", null);
        Sms sms = code("register", phone);
        String bad = checkCode(sms, p.get("code"), "-5", "-6", "-7");
        if (bad != null) return reply(bad, null);
        sms.used = true;
        s.addUser(phone, p.get("login_passwd"));
        return reply("1", null);
    }

    private JsonObject login(Params p) {
        String phone = p.get("user_phone");
        if (!isPhone(phone)) return reply("-3", null);
        User u = s.user(phone);
        if (u == null) return reply("-4", null);
        if (!u.password.equals(p.get("login_passwd"))) return reply("-5", null);
        return reply("1", loginData(u));
    }

    private JsonObject getResetCode(Params p) {
        String phone = p.get("user_phone");
        if (!isPhone(phone)) return reply("-3", null);
        if (s.user(phone) == null) return reply("-4", null);
        return sendCode("reset", phone, "-5");
    }

    private JsonObject changePass(Params p) {
        String phone = p.get("user_phone");
        String password = p.get("login_passwd");
        if (!isPhone(phone)) return reply("-3", null);
        if (password.isEmpty()) return reply("-4", null);
        User u = s.user(phone);
        if (u == null) return reply("-5", null);
        Sms sms = code("reset", phone);
        String bad = checkCode(sms, p.get("code"), "-7", "-8", "-9");
        if (bad != null) return reply(bad, null);
        if (u.password.equals(password)) return reply("-6", null);
        sms.used = true;
        u.password = password;
        return reply("1", null);
    }

    /** thirdLogin and downThirdLoginImg: the account of unionid + third_type, made when new. */
    private JsonObject thirdLogin(Params p) {
        String unionid = p.get("unionid");
        if (unionid.isEmpty()) return reply("0", null);
        User u = null;
        for (User x : s.users) {
            if (unionid.equals(x.unionid) && p.get("third_type").equals(x.thirdType)) u = x;
        }
        if (u == null) {
            u = newUser();
            u.unionid = unionid;
            u.thirdType = p.get("third_type");
            u.userName = p.get("user_name");
            u.sex = p.get("sex");
        }
        if (!p.get("headimgurl").isEmpty()) {
            u.headPic = p.get("headimgurl");
            u.headPicBytes = null;
            u.headPicType = null;
        }
        return reply("1", loginData(u));
    }

    private JsonObject getPhoneCode(Params p) {
        if (auth(p) == null) return reply("-4", null);
        String phone = p.get("user_phone");
        if (!isPhone(phone)) return reply("-6", null);
        if (s.user(phone) != null) return reply("-7", null);
        return sendCode("phone", phone, "-8");
    }

    /** Binds or changes the phone; "-7" (wrong code) answers an empty code. */
    private JsonObject changeUserPhone(Params p) {
        User u = auth(p);
        if (u == null) return reply("-4", null);
        String phone = p.get("user_phone");
        if (!isPhone(phone)) return reply("-6", null);
        User owner = s.user(phone);
        if (owner != null && owner != u) return reply("-8", null);
        if (p.get("code").isEmpty()) return reply("-7", null);
        Sms sms = code("phone", phone);
        String bad = checkCode(sms, p.get("code"), "-9", "-10", "-11");
        if (bad != null) return reply(bad, null);
        sms.used = true;
        u.phone = phone;
        return reply("1", null);
    }

    private JsonObject sendCode(String purpose, String phone, String tooOften) {
        Sms last = code(purpose, phone);
        if (last != null && s.now() - last.time < MINUTE) return reply(tooOften, null);
        Sms sms = new Sms(phone, String.format("%06d", random.nextInt(1_000_000)), purpose, s.now());
        s.outbox.add(sms);
        // The code is only stored in the outbox and printed to standard output; no text message
        // reaches the phone, unlike the real service, whose code the user receives by SMS.
        System.out.println("[stub server SMS] to " + phone + " (" + purpose + "): " + sms.code);
        return reply("1", null);
    }

    /** The last unused code of purpose sent to phone. */
    private Sms code(String purpose, String phone) {
        for (int i = s.outbox.size() - 1; i >= 0; i--) {
            Sms m = s.outbox.get(i);
            if (m.purpose.equals(purpose) && m.phone.equals(phone)) return m.used ? null : m;
        }
        return null;
    }

    private String checkCode(Sms sms, String code, String none, String expired, String wrong) {
        if (sms == null) return none;
        if (s.now() - sms.time > 10 * MINUTE) return expired;
        return sms.code.equals(code) ? null : wrong;
    }

    private static JsonObject loginData(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("token", u.token);
        o.addProperty("userid", u.id);
        // An unbound phone is null, which the app's org.json reads back as the text "null".
        o.addProperty("user_phone", u.phone.isEmpty() ? null : u.phone);
        return o;
    }

    // ---- profile, feedback ----

    private JsonObject getUserInfo(Params p) {
        User u = auth(p);
        if (u == null) return reply("-4", null);
        JsonObject o = new JsonObject();
        o.addProperty("user_name", u.userName);
        o.addProperty("head_pic", u.headPic);
        o.addProperty("sex", u.sex);
        o.addProperty("birth_date", u.birthDate);
        o.addProperty("city", u.city);
        o.addProperty("description", u.description);
        return reply("1", list(o));
    }

    private JsonObject updUserInfo(Params p) {
        User u = auth(p);
        if (u == null) return reply("-4", null);
        if (p.has("user_name")) u.userName = p.get("user_name");
        if (p.has("sex")) u.sex = p.get("sex");
        if (p.has("birth_date")) u.birthDate = p.get("birth_date");
        if (p.has("city")) u.city = p.get("city");
        if (p.has("description")) u.description = p.get("description");
        Params.Part head = p.files.get("head_pic");
        if (head != null) {
            String type = head.contentType == null || head.contentType.startsWith("application/")
                    ? (head.bytes.length > 1 && (head.bytes[0] & 0xff) == 0x89 ? "image/png" : "image/jpeg")
                    : head.contentType;
            u.headPicBytes = head.bytes;
            u.headPicType = type;
            u.headPic = s.fileUrl("head/" + u.id + "_" + (++headVersion) + (type.endsWith("png") ? ".png" : ".jpg"));
        }
        return reply("1", null);
    }

    private JsonObject adviceFeedback(Params p) {
        User u = auth(p);
        if (u == null) return reply("-4", null);
        if (!isPhone(p.get("user_phone"))) return reply("-7", null);
        for (Feedback f : s.feedback) {
            if (f.userId.equals(u.id) && s.now() - f.time < MINUTE) return reply("-5", null);
        }
        s.feedback.add(new Feedback(u.id, p.get("advice_title"), p.get("advice_content"), p.get("user_phone"), s.now()));
        return reply("1", null);
    }

    // ---- training, collections, plans ----

    private JsonObject getTrainList(Params p) {
        User u = auth(p);
        if (u == null) return reply("-4", null);
        List<JsonObject> rows = new ArrayList<>();
        Map<String, Integer> times = new HashMap<>();
        for (Session t : u.sessions) {
            JsonObject v = video(findVideo(t.videoId));
            times.merge(t.videoId, 1, Integer::sum);
            v.addProperty("train_record_id", t.id);
            v.addProperty("train_start_time", time(t.start));
            v.addProperty("train_end_time", t.end == null ? null : time(t.end));
            long d = t.end == null ? 0 : (t.end - t.start) / 1000;
            v.addProperty("train_duration", t.end == null ? null : d / 3600 + ":" + d / 60 % 60 + ":" + d % 60);
            v.addProperty("train_time", String.valueOf(times.get(t.videoId)));
            rows.add(0, v);
        }
        return page(rows, p);
    }

    private JsonObject addVideoTrainInfo(Params p) {
        User u = auth(p);
        if (u == null) return reply("-4", null);
        if (s.busy) return reply("-6", null);
        if (findVideo(p.get("video_id")) == null) return reply("0", null);
        Session t = new Session(String.valueOf(++lastSessionId), p.get("video_id"), s.now());
        u.sessions.add(t);
        JsonObject data = new JsonObject();
        data.addProperty("train_record_id", t.id);
        return reply("1", data);
    }

    private JsonObject recordTrainEndTime(Params p) {
        User u = auth(p);
        if (u == null) return reply("-4", null);
        if (s.busy) return reply("-6", null);
        for (Session t : u.sessions) {
            if (t.id.equals(p.get("train_record_id"))) {
                t.end = s.now();
                return reply("1", null);
            }
        }
        return reply("0", null);
    }

    private JsonObject getCollectList(Params p) {
        User u = auth(p);
        if (u == null) return reply("-4", null);
        List<JsonObject> rows = new ArrayList<>();
        for (String id : u.collections) rows.add(0, video(findVideo(id)));
        return page(rows, p);
    }

    private JsonObject addCollectInfo(Params p) {
        User u = auth(p);
        if (u == null) return reply("-4", null);
        if (s.busy) return reply("-6", null);
        String id = p.get("video_id");
        if (findVideo(id) == null) return reply("0", null);
        if (u.collections.contains(id)) return reply("-7", null);
        u.collections.add(id);
        return reply("1", null);
    }

    private JsonObject cancelCollectInfo(Params p) {
        User u = auth(p);
        if (u == null) return reply("-4", null);
        if (s.busy) return reply("-6", null);
        return reply(u.collections.remove(p.get("video_id")) ? "1" : "-7", null);
    }

    private JsonObject addVideoToMyPlan(Params p) {
        User u = auth(p);
        if (u == null) return reply("-4", null);
        if (s.busy) return reply("-6", null);
        String id = p.get("video_id");
        String date = p.get("plan_date");
        if (findVideo(id) == null || date.isEmpty()) return reply("0", null);
        List<String> day = u.plans.computeIfAbsent(date, k -> new ArrayList<>());
        if (day.contains(id)) return reply("-7", null);
        day.add(id);
        return reply("1", null);
    }

    /** The plan of plan_date (of every date when none is given); plan_date as yyyy-MM-dd 00:00:00. */
    private JsonObject getMyCourseList(Params p) {
        User u = auth(p);
        if (u == null) return reply("-4", null);
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<String>> day : u.plans.entrySet()) {
            if (!p.get("plan_date").isEmpty() && !day.getKey().equals(p.get("plan_date"))) continue;
            for (String id : day.getValue()) {
                JsonObject v = video(findVideo(id));
                v.addProperty("plan_date", day.getKey() + " 00:00:00");
                rows.add(v);
            }
        }
        return page(rows, p);
    }

    private JsonObject getVideoPlayList(Params p) {
        User u = auth(p);
        if (u == null) return reply("-4", null);
        JsonObject row = findVideo(p.get("video_id"));
        if (row == null) return reply("0", null);
        JsonObject v = video(row);
        List<String> day = u.plans.get(p.get("plan_date"));
        v.addProperty("isAdd", day != null && day.contains(str(row, "video_id")) ? "1" : "0");
        v.addProperty("isCollect", u.collections.contains(str(row, "video_id")) ? "1" : "0");
        JsonArray plays = new JsonArray();
        for (JsonElement e : playNames(row)) {
            String vl = str(row, "video_id") + String.format("%02d", plays.size() + 1);
            JsonObject o = new JsonObject();
            o.addProperty("vl_id", vl);
            o.addProperty("vl_video", e.getAsString());
            o.addProperty("vl_sort_id", String.valueOf(plays.size() + 1));
            o.addProperty("vl_video_url", s.fileUrl("video/vl" + vl + ".mp4"));
            o.addProperty("vl_pic_url", s.fileUrl("pic/vl" + vl + ".png"));
            o.addProperty("vl_addtime", str(v, "add_time"));
            plays.add(o);
        }
        v.add("video_list", plays);
        return reply("1", list(v));
    }

    // ---- index ----

    private JsonObject userSignIn(Params p) {
        User u = auth(p);
        if (u == null) return reply("-4", null);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(s.now()));
        if (u.signIns.contains(today)) return reply("-7", null);
        u.signIns.add(today);
        return reply("1", null);
    }

    /** Nearest to longitude/latitude first; seed order when they are not given. */
    private JsonObject getShopList(Params p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject shop : rows("shops")) {
            JsonObject o = shop.deepCopy();
            o.addProperty("shop_head_pic", s.fileUrl(str(shop, "shop_head_pic")));
            rows.add(o);
        }
        try {
            final double lon = Double.parseDouble(p.get("longitude"));
            final double lat = Double.parseDouble(p.get("latitude"));
            final double k = Math.cos(Math.toRadians(lat));
            rows.sort(Comparator.comparingDouble(o -> {
                double dx = (Double.parseDouble(str(o, "longitude")) - lon) * k;
                double dy = Double.parseDouble(str(o, "latitude")) - lat;
                return dx * dx + dy * dy;
            }));
        } catch (NumberFormatException e) {
            // no position: seed order
        }
        return page(rows, p);
    }

    /** userSelfTest ("busy" -5) and userWeakTrain ("busy" -8). */
    private JsonObject saveResult(Params p, boolean weak) {
        User u = auth(p);
        if (u == null) return reply("-4", null);
        if (s.busy) return reply(weak ? "-8" : "-5", null);
        (weak ? u.weakTrains : u.selfTests).add(new Result(p.get("type"), p.get("point"), s.now()));
        return reply("1", null);
    }

    private JsonObject ofType(Params p) {
        return page(videoList(v -> str(v, "video_type").equals(p.get("type"))), p);
    }

    private JsonObject getMyMedicalList(Params p) {
        User u = auth(p);
        if (u == null) return reply("-4", null);
        String phone = p.get("user_phone").isEmpty() ? u.phone : p.get("user_phone");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : rows("medical")) {
            if (str(r, "user_phone").equals(phone)) rows.add(r);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> str(r, "record_time")).reversed());
        return page(rows, p);
    }

    private JsonObject getMyMedicalDetail(Params p) {
        if (auth(p) == null) return reply("-4", null);
        for (JsonObject r : rows("medical")) {
            if (str(r, "mr_id").equals(p.get("mr_id"))) return reply("1", list(r));
        }
        return reply("0", null);
    }

    // ---- helpers ----

    private User auth(Params p) {
        for (User u : s.users) {
            if (u.id.equals(p.get("user_id")) && u.token.equals(p.get("token"))) return u;
        }
        return null;
    }

    /** begin: 1-based page (below 1 counts as 1); num: page size, 0 = all. Empty page: "0". */
    private static JsonObject page(List<JsonObject> rows, Params p) {
        long begin = Math.max(1, number(p.get("begin")));
        long num = Math.max(0, number(p.get("num")));
        long from = num == 0 ? (begin == 1 ? 0 : rows.size()) : Math.min(rows.size(), (begin - 1) * num);
        long to = num == 0 ? rows.size() : Math.min(rows.size(), from + num);
        JsonArray out = new JsonArray();
        for (JsonObject o : rows.subList((int) from, (int) to)) out.add(o);
        return reply(out.size() == 0 ? "0" : "1", out);
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private List<JsonObject> videoList(Predicate<JsonObject> which) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : videos) {
            if (which.test(v)) out.add(video(v));
        }
        return out;
    }

    private JsonObject findVideo(String id) {
        for (JsonObject v : videos) {
            if (str(v, "video_id").equals(id)) return v;
        }
        return null;
    }

    /** The video fields the app reads, from a seed row. */
    private JsonObject video(JsonObject row) {
        String id = str(row, "video_id");
        String detail = row.has("video_detail") ? str(row, "video_detail")
                : "<p>" + str(row, "video_name") + "：每天一次，每次" + str(row, "video_time") + "。</p>";
        int collected = 0;
        for (User u : s.users) collected += u.collections.contains(id) ? 1 : 0;
        JsonObject v = new JsonObject();
        v.addProperty("video_id", id);
        v.addProperty("video_name", str(row, "video_name"));
        v.addProperty("video_type", str(row, "video_type"));
        v.addProperty("video_time", str(row, "video_time"));
        v.addProperty("video_detail", detail);
        v.addProperty("video_detile", detail);
        v.addProperty("video_pic1", s.fileUrl("pic/video" + id + ".png"));
        v.addProperty("video_url", s.fileUrl("video/vl" + id + "01.mp4"));
        v.addProperty("add_time", row.has("add_time") ? str(row, "add_time") : str(seed, "add_time"));
        v.addProperty("collect_times", String.valueOf(collected));
        v.addProperty("hot_video", row.has("hot_video") ? str(row, "hot_video") : "0");
        v.addProperty("recommend", row.has("recommend") ? str(row, "recommend") : "0");
        return v;
    }

    private static JsonArray playNames(JsonObject row) {
        if (row.has("plays")) return row.getAsJsonArray("plays");
        JsonArray one = new JsonArray();
        one.add(str(row, "video_name"));
        return one;
    }

    private static boolean isText(JsonObject v) {
        return "100".equals(str(v, "video_type"));
    }

    private JsonObject slide() {
        JsonObject o = seed.getAsJsonObject("slide").deepCopy();
        for (int i = 1; i <= 4; i++) o.addProperty("slide_pic" + i, s.fileUrl(str(o, "slide_pic" + i)));
        return o;
    }

    private List<JsonObject> rows(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonArray list(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean isPhone(String phone) {
        return phone.matches("\\d{11}");
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
