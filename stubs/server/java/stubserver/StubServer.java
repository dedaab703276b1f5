// Stand-in for the app's server (opt/service.php): a small working replacement on the JDK's HTTP
// server. It answers every path under /opt/service.php from memory (seeded from seed.json on the
// class path) and serves the pictures and video files its data names under /files/.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StubServer {

    /** An account. Lists and maps are in the order things happened. */
    public static final class User {
        public final String id;
        public final String token;
        public String phone = "";
        public String password = "";
        public String userName = "";
        public String headPic = "";
        /** The uploaded head picture (updUserInfo), null when none was uploaded. */
        public byte[] headPicBytes;
        public String headPicType;
        public String sex = "";
        public String birthDate = "";
        public String city = "";
        public String description = "";
        /** Set for accounts made by thirdLogin / downThirdLoginImg. */
        public String unionid;
        public String thirdType;
        /** Collected video ids. */
        public final List<String> collections = new ArrayList<>();
        /** Plan date (yyyy-MM-dd) to the video ids planned that day. */
        public final Map<String, List<String>> plans = new TreeMap<>();
        public final List<Session> sessions = new ArrayList<>();
        /** Days signed in (yyyy-MM-dd). */
        public final List<String> signIns = new ArrayList<>();
        public final List<Result> selfTests = new ArrayList<>();
        public final List<Result> weakTrains = new ArrayList<>();

        User(String id, String token) {
            this.id = id;
            this.token = token;
        }
    }

    /** A video training session (addVideoTrainInfo, closed by recordTrainEndTime). */
    public static final class Session {
        public final String id;
        public final String videoId;
        public final long start;
        /** null while open. */
        public Long end;

        Session(String id, String videoId, long start) {
            this.id = id;
            this.videoId = videoId;
            this.start = start;
        }
    }

    /** A self-test or weak-vision training result: type and point as posted. */
    public static final class Result {
        public final String type;
        public final String point;
        public final long time;

        Result(String type, String point, long time) {
            this.type = type;
            this.point = point;
            this.time = time;
        }
    }

    public static final class Feedback {
        public final String userId;
        public final String title;
        public final String content;
        public final String phone;
        public final long time;

        Feedback(String userId, String title, String content, String phone, long time) {
            this.userId = userId;
            this.title = title;
            this.content = content;
            this.phone = phone;
            this.time = time;
        }
    }

    /** A text message "sent" by the stand-in. purpose: register, reset or phone. */
    public static final class Sms {
        public final String phone;
        public final String code;
        public final String purpose;
        public final long time;
        public boolean used;

        Sms(String phone, String code, String purpose, long time) {
            this.phone = phone;
            this.code = code;
            this.purpose = purpose;
            this.time = time;
        }
    }

    public final List<User> users = new ArrayList<>();
    public final List<Feedback> feedback = new ArrayList<>();
    public final List<Sms> outbox = new ArrayList<>();
    /** While true, the calls whose "busy" status the app maps answer it. */
    public volatile boolean busy;

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Service service;
    private HttpServer http;
    private ExecutorService executor;
    private long clockOffset;

    private StubServer() {
        service = new Service(this);
    }

    /** Starts a fresh server with the seed data on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last code texted to phone, null when none was. */
    public synchronized String lastCode(String phone) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).phone.equals(phone)) return outbox.get(i).code;
        }
        return null;
    }

    /** Registers an account, as register would; its id and token make a logged-in session. */
    public synchronized User addUser(String phone, String password) {
        User u = service.newUser();
        u.phone = phone;
        u.password = password;
        return u;
    }

    /** The account with this phone, null when none. */
    public synchronized User user(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) return u;
        }
        return null;
    }

    /** Moves the stand-in's clock forward (code expiry, 60 s limits, days of sign-in). */
    public synchronized void advance(long millis) {
        clockOffset += millis;
    }

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    String fileUrl(String path) {
        return baseUrl() + "/files/" + path;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/opt/service.php/")) {
                Params p = Params.read(ex);
                JsonObject reply;
                synchronized (this) {
                    reply = service.call(path.substring("/opt/service.php/".length()), p);
                }
                send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8",
                        gson.toJson(reply == null ? Service.reply("-1", null) : reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/pic/")) {
                send(ex, 200, "image/png", png(path));
            } else if (path.startsWith("/files/video/")) {
                send(ex, 200, "video/mp4", ("stand-in video " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                User owner = null;
                synchronized (this) {
                    for (User u : users) {
                        if (u.headPicBytes != null && u.headPic.equals(baseUrl() + path)) owner = u;
                    }
                }
                if (owner != null) send(ex, 200, owner.headPicType, owner.headPicBytes);
                else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 64x64 PNG of one colour, picked from the file name. */
    static byte[] png(String name) throws IOException {
        int rgb = (name.hashCode() * 0x9E3779B1) & 0xFFFFFF | 0x303030;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < 64; y++) {
                z.write(0);
                for (int x = 0; x < 64; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 64, 0, 0, 0, 64, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
