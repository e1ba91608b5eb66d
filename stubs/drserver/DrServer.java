/*
 * Stand-in for the app's server: the API under /test/services/*.php and the quiz host's
 * parser1.php and parser2.php. A plain JDK HTTP server holding all state in memory, seeded from
 * /drserver/seed.json. It also serves the uploaded avatars and the pictures the seed names, each a
 * placeholder file under the same path beside the seed. Start it with DrServer.start(port) (0 = a free port) and point the app at it
 * with the system property dr.server = "http://127.0.0.1:" + port + "/".
 */
package drserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DrServer {
    static final int OK = 777, WRONG_PASSWORD = 101, TOKEN_EXPIRED = 102, PHONE_TAKEN = 103,
            NOT_FOUND = 104, BAD_INPUT = 105, NO_FUNDS = 106, ALREADY_LIKED = 107;
    private static final String AVATARS = "assets/avatar/";

    static class Account {
        int id;
        String phone, password, name = "", surname = "", gender = "", position = "", email = "",
                address = "", city = "", district = "", avatar, token, qr;
        double balance;
        List<Map<String, Object>> rows = new ArrayList<>();
        Set<String> liked = new HashSet<>();
    }

    static class Slide {
        String id, title, description, brief = "", image, source, phone, link, video, html;
        int display, likes, count;
    }

    static class Seed {
        double start_balance;
        String invite_msg;
        List<Account> users;
        List<Slide> slides;
        JsonArray quizzes;
    }

    private final Gson gson = new Gson();
    private final Seed seed;
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final Set<String> images = new HashSet<>();
    private HttpServer http;

    private DrServer() throws IOException {
        try (Reader r = new InputStreamReader(DrServer.class.getResourceAsStream("/drserver/seed.json"),
                StandardCharsets.UTF_8)) {
            seed = gson.fromJson(r, Seed.class);
        }
        for (Account a : seed.users) add(a);
        for (Slide s : seed.slides) {
            images.add(s.image);
            images.add(s.source);
        }
        images(seed.quizzes);
        // Every quiz text field is sent: the app's gson leaves the quiz classes' "" defaults unset.
        for (JsonElement q : seed.quizzes) {
            for (JsonElement e : q.getAsJsonObject().getAsJsonArray("question")) {
                texts(e, "image", "title", "description", "type", "correct_title", "correct_image", "yourAnswer");
                for (JsonElement a : e.getAsJsonObject().getAsJsonArray("answers")) texts(a, "title", "image", "description");
            }
            for (JsonElement r : q.getAsJsonObject().getAsJsonArray("result")) texts(r, "title", "image", "name");
        }
    }

    public static DrServer start(int port) throws IOException {
        DrServer s = new DrServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::handle);
        s.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "drserver");
            t.setDaemon(true);
            return t;
        }));
        s.http.start();
        return s;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        DrServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("DR stand-in server: http://127.0.0.1:" + s.getPort() + "/");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/" + AVATARS)) {
                String file = path.substring(AVATARS.length() + 1);
                byte[] img = avatars.get(file);
                String type = URLConnection.guessContentTypeFromName(file);
                send(ex, img == null ? 404 : 200, type == null ? "image/jpeg" : type, img == null ? new byte[0] : img);
                return;
            }
            // The quiz intro asks for a "_dblbig" variant of the quiz picture: the same file here.
            String image = path.substring(1).replace("_dblbig.", ".");
            if (images.contains(image)) {
                try (InputStream in = DrServer.class.getResourceAsStream("/drserver/" + image)) {
                    send(ex, 200, URLConnection.guessContentTypeFromName(image), in.readAllBytes());
                }
                return;
            }
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parse(ex, p, files);
            Object reply = null;
            if (path.equals("/parser1.php")) reply = quizPage(p);
            else if (path.equals("/parser2.php")) reply = quiz(p.get("quiz"));
            else if (path.startsWith("/test/services/")) reply = service(path.substring(15), p, files);
            if (reply == null) send(ex, 404, "text/plain", new byte[0]);
            else send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object service(String name, Map<String, String> p, Map<String, byte[]> files) {
        if (name.equals("register.php")) return register(p);
        if (name.equals("login.php")) return login(p);
        Account me = null;
        for (Account a : accounts) if (a.token.equals(p.get("token"))) me = a;
        if (me == null) return status(TOKEN_EXPIRED, "Нэвтрэх хугацаа дууссан байна. Дахин нэвтэрнэ үү.");
        switch (name) {
            case "getProfile.php": return profile(me);
            case "setProfile.php": return setProfile(me, p);
            case "setPassword.php": return setPassword(me, p);
            case "setAvatar.php": return setAvatar(me, p, files.get("avatar"));
            case "getBalance.php": return balance(me);
            case "doTransfer.php": return transfer(me, p);
            case "doWithdraw.php": return withdraw(me, p);
            case "getTransactions.php": return transactions(me, p);
            case "qr2tel.php": return qr2tel(p.get("qr"));
            case "getSlides.php": return slides(me);
            case "getSlidesDetail.php": return slideDetail(p.get("slide_id"));
            case "like_increase.php": return like(me, p.get("slide_id"));
            case "getCostumers.php": return customers(me, p.get("contacts"));
            default: return null;
        }
    }

    // ---- accounts ----

    private Account add(Account a) {
        a.id = accounts.size() + 1;
        if (a.token == null) a.token = UUID.randomUUID().toString();
        if (a.qr == null) a.qr = "DRQR-" + UUID.randomUUID().toString().substring(0, 13);
        accounts.add(a);
        return a;
    }

    private Account byPhone(String phone) {
        for (Account a : accounts) if (a.phone.equals(phone)) return a;
        return null;
    }

    /** Digits only, without the country code 976, so "+976 9911-2233" and "99112233" match. */
    private static String phone(String s) {
        String d = s == null ? "" : s.replaceAll("\\D", "");
        return d.length() > 8 && d.startsWith("976") ? d.substring(3) : d;
    }

    private Object register(Map<String, String> p) {
        String name = p.getOrDefault("name", "").trim(), phone = phone(p.get("mobile"));
        String pass = p.getOrDefault("password", "");
        if (name.isEmpty() || phone.isEmpty() || pass.isEmpty())
            return status(BAD_INPUT, "Нэр, утасны дугаар, нууц үгээ оруулна уу.");
        if (byPhone(phone) != null) return status(PHONE_TAKEN, "Энэ утасны дугаар бүртгэлтэй байна.");
        Account a = new Account();
        a.name = name;
        a.phone = phone;
        a.password = pass;
        a.balance = seed.start_balance;
        return loggedIn(add(a), "Амжилттай бүртгэгдлээ.");
    }

    private Object login(Map<String, String> p) {
        Account a = byPhone(phone(p.get("mobile")));
        if (a == null || !a.password.equals(p.get("password")))
            return status(WRONG_PASSWORD, "Утасны дугаар эсвэл нууц үг буруу байна.");
        return loggedIn(a, "Амжилттай нэвтэрлээ.");
    }

    private Map<String, Object> loggedIn(Account a, String msg) {
        Map<String, Object> m = status(OK, msg);
        m.put("userId", String.valueOf(a.id));
        m.put("token", a.token);
        m.put("qr", a.qr);
        return m;
    }

    private Map<String, Object> profile(Account a) {
        Map<String, Object> m = status(OK, null);
        m.put("username", a.phone);
        m.put("name", a.name);
        m.put("surname", a.surname);
        m.put("avatar", a.avatar == null ? "" : AVATARS + a.avatar);
        m.put("phone", a.phone);
        m.put("email", a.email);
        m.put("position", a.position);
        m.put("gender", a.gender);
        m.put("address", a.address);
        m.put("city", a.city);
        m.put("district", a.district);
        m.put("now_pt", amount(a.balance));
        return m;
    }

    /** Takes either form the app posts: name/surname/gender/position, or mobile/email/address/city/district. */
    private Object setProfile(Account a, Map<String, String> p) {
        String phone = p.containsKey("mobile") ? phone(p.get("mobile")) : a.phone;
        Account other = byPhone(phone);
        if (phone.isEmpty()) return status(BAD_INPUT, "Утасны дугаараа оруулна уу.");
        if (other != null && other != a) return status(PHONE_TAKEN, "Энэ утасны дугаар бүртгэлтэй байна.");
        a.phone = phone;
        if (p.containsKey("gender")) a.gender = "1".equals(p.get("gender")) ? "m" : "f";
        a.name = p.getOrDefault("name", a.name);
        a.surname = p.getOrDefault("surname", a.surname);
        a.position = p.getOrDefault("position", a.position);
        a.email = p.getOrDefault("email", a.email);
        a.address = p.getOrDefault("address", a.address);
        a.city = p.getOrDefault("city", a.city);
        a.district = p.getOrDefault("district", a.district);
        return status(OK, "Мэдээлэл амжилттай хадгалагдлаа.");
    }

    private Object setPassword(Account a, Map<String, String> p) {
        if (!a.password.equals(p.get("old_pass"))) return status(WRONG_PASSWORD, "Хуучин нууц үг буруу байна.");
        String pass = p.getOrDefault("new_pass", "");
        if (pass.isEmpty()) return status(BAD_INPUT, "Шинэ нууц үгээ оруулна уу.");
        a.password = pass;
        return status(OK, "Нууц үг амжилттай солигдлоо.");
    }

    /** The reply is the profile, whose avatar is the path this server serves the picture under. */
    private Object setAvatar(Account a, Map<String, String> p, byte[] img) {
        if (img == null || img.length == 0) return status(BAD_INPUT, "Зураг ирсэнгүй.");
        String file = p.getOrDefault("avatar", "");
        a.avatar = a.id + "_" + (avatars.size() + 1) + (file.matches(".*\\.\\w+") ? file.substring(file.lastIndexOf('.')) : ".jpg");
        avatars.put(a.avatar, img);
        Map<String, Object> m = profile(a);
        m.put("errorMsg", "Зураг амжилттай солигдлоо.");
        return m;
    }

    // ---- points ----

    private Object balance(Account a) {
        Map<String, Object> m = status(OK, null);
        m.put("balance", amount(a.balance));
        return m;
    }

    /** The amount as typed in the app ("1,500"); NaN when it is no number. */
    private static double amount(String s) {
        try {
            return Double.parseDouble(s.replace(",", "").trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static String amount(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private Map<String, Object> refusal(Account a, String secret, double amount) {
        if (!a.password.equals(secret)) return status(WRONG_PASSWORD, "Нууц үг буруу байна.");
        if (!(amount > 0)) return status(BAD_INPUT, "Дүн буруу байна.");
        if (amount > a.balance) return status(NO_FUNDS, "Үлдэгдэл хүрэлцэхгүй байна.");
        return null;
    }

    private Object transfer(Account a, Map<String, String> p) {
        double amount = amount(p.get("amount"));
        Map<String, Object> refused = refusal(a, p.get("secret"), amount);
        if (refused != null) return refused;
        Account to = byPhone(phone(p.get("receiver")));
        if (to == null) return status(NOT_FOUND, "Хүлээн авагч олдсонгүй.");
        if (to == a) return status(BAD_INPUT, "Өөртөө шилжүүлэх боломжгүй.");
        a.balance -= amount;
        to.balance += amount;
        record(to, "Transfer", amount(amount), "sender", a.name, a.phone, a.avatar == null ? null : AVATARS + a.avatar, "Шилжүүлэг");
        record(a, "Transfer Outcome", amount(amount), "receiver", to.name, to.phone, to.avatar == null ? null : AVATARS + to.avatar, "Шилжүүлэг");
        return done(a, "Амжилттай шилжүүллээ. Хүлээн авагч: " + to.name + " (" + to.phone + "), дүн: " + amount(amount) + " оноо.");
    }

    /** The row's amount is negative: the statement negates only "Transfer Outcome" rows itself. */
    private Object withdraw(Account a, Map<String, String> p) {
        double amount = amount(p.get("amount"));
        Map<String, Object> refused = refusal(a, p.get("secret"), amount);
        if (refused != null) return refused;
        String bank = p.getOrDefault("bank", "").trim(), account = p.getOrDefault("account", "").trim();
        String owner = p.getOrDefault("owner", "").trim();
        if (bank.isEmpty() || account.isEmpty() || owner.isEmpty())
            return status(BAD_INPUT, "Банк, данс, эзэмшигчийн нэрээ оруулна уу.");
        a.balance -= amount;
        record(a, "Withdraw", "-" + amount(amount), "receiver", owner, account, null, bank);
        return done(a, "Амжилттай шилжүүллээ. Данс: " + bank + " " + account + " (" + owner + "), дүн: " + amount(amount) + " оноо.");
    }

    private Map<String, Object> done(Account a, String msg) {
        Map<String, Object> m = status(OK, msg);
        m.put("MSG_text", msg);
        m.put("Balance", amount(a.balance));
        return m;
    }

    private void record(Account owner, String type, String amount, String side, String name, String tel,
                        String image, String remark) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("type", type);
        r.put("amount", amount);
        r.put("partner", name);
        r.put("remark", remark);
        r.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        r.put(side + "_name", name);
        r.put(side + "_tel", tel);
        r.put(side + "_image", image);
        r.put("balance", (long) owner.balance);
        owner.rows.add(0, r);
    }

    /** Newest first; rows from Start_date to Finish_date when both are given. */
    private Object transactions(Account a, Map<String, String> p) {
        String from = day(p.get("Start_date")), to = day(p.get("Finish_date"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : a.rows) {
            String d = ((String) r.get("timestamp")).substring(0, 10);
            if (from == null || to == null || d.compareTo(from) >= 0 && d.compareTo(to) <= 0) list.add(r);
        }
        Map<String, Object> m = status(OK, null);
        m.put("transaction", list);
        return m;
    }

    private static String day(String s) {
        Matcher m = Pattern.compile("(\\d{4})\\D?(\\d{2})\\D?(\\d{2})").matcher(s == null ? "" : s);
        return m.find() ? m.group(1) + "-" + m.group(2) + "-" + m.group(3) : null;
    }

    private Object qr2tel(String qr) {
        for (Account a : accounts) {
            if (a.qr.equals(qr)) {
                Map<String, Object> m = status(OK, null);
                m.put("avatar", a.avatar == null ? "" : a.avatar);
                m.put("name", (a.name + " " + a.surname).trim());
                m.put("tel", a.phone);
                return m;
            }
        }
        return status(NOT_FOUND, "QR код бүртгэлгүй байна.");
    }

    // ---- news ----

    private Slide slide(String id) {
        for (Slide s : seed.slides) if (s.id.equals(id)) return s;
        return null;
    }

    private Object slides(Account a) {
        List<JsonObject> list = new ArrayList<>();
        for (Slide s : seed.slides) {
            JsonObject o = gson.toJsonTree(s).getAsJsonObject();
            o.remove("html");
            o.addProperty("likes", String.format(Locale.US, "%,d", s.likes));
            o.addProperty("like_permission", a.liked.contains(s.id) ? 1 : 0);
            list.add(o);
        }
        Map<String, Object> m = status(OK, null);
        m.put("pt", amount(a.balance));
        m.put("slides", list);
        return m;
    }

    /** Each read counts as a view. */
    private Object slideDetail(String id) {
        Slide s = slide(id);
        if (s == null) return status(NOT_FOUND, "Мэдээ олдсонгүй.");
        s.count++;
        Map<String, Object> m = status(OK, null);
        m.put("html", s.html);
        return m;
    }

    private Object like(Account a, String id) {
        Slide s = slide(id);
        if (s == null) return status(NOT_FOUND, "Мэдээ олдсонгүй.");
        if (!a.liked.add(id)) return status(ALREADY_LIKED, "Та энэ мэдээнд өмнө нь таалагдсан гэж дарсан байна.");
        s.likes++;
        return status(OK, "Таалагдлаа.");
    }

    /** One status per number sent, in order: 1 when the number has an account, else 0. */
    private Object customers(Account a, String contacts) {
        List<Integer> result = new ArrayList<>();
        String[] numbers = null;
        try {
            numbers = gson.fromJson(contacts, String[].class);
        } catch (JsonSyntaxException e) {
            return status(BAD_INPUT, "Харилцагчийн жагсаалт буруу байна.");
        }
        if (numbers != null) for (String n : numbers) result.add(byPhone(phone(n)) != null ? 1 : 0);
        Map<String, Object> m = status(OK, null);
        m.put("result", result);
        m.put("invite_msg", String.format(seed.invite_msg, a.name));
        return m;
    }

    // ---- quiz host ----

    private Object quizPage(Map<String, String> p) {
        int page = 1;
        try {
            page = Integer.parseInt(p.get("page"));
        } catch (NumberFormatException e) {
            // first page
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * 20; i >= 0 && i < Math.min(page * 20, seed.quizzes.size()); i++) {
            JsonObject q = seed.quizzes.get(i).getAsJsonObject(), o = new JsonObject();
            for (String k : new String[]{"id", "image", "title", "description", "type"}) o.add(k, q.get(k));
            out.add(o);
        }
        return out;
    }

    private Object quiz(String id) {
        for (JsonElement q : seed.quizzes) {
            if (q.getAsJsonObject().get("id").getAsString().equals(id)) return q;
        }
        return null;
    }

    /** Every non-empty "image" or "correct_image" in the quizzes, their questions, answers and results. */
    private void images(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement c : e.getAsJsonArray()) images(c);
        if (!e.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
            if (!c.getKey().endsWith("image")) images(c.getValue());
            else if (!c.getValue().getAsString().isEmpty()) images.add(c.getValue().getAsString());
        }
    }

    private static void texts(JsonElement o, String... keys) {
        for (String k : keys) if (!o.getAsJsonObject().has(k)) o.getAsJsonObject().addProperty(k, "");
    }

    // ---- http ----

    private static Map<String, Object> status(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("statusCode", code);
        m.put("errorMsg", msg);
        return m;
    }

    /** Query and body parameters (form or multipart) into p, uploaded files into files; a token
     * may also come in the header "Authorization: JWT token". */
    private static void parse(HttpExchange ex, Map<String, String> p, Map<String, byte[]> files) throws IOException {
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                String name = h < 0 ? null : attribute(part.substring(0, h), "name");
                if (name == null) continue;
                String data = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                String file = attribute(part.substring(0, h), "filename");
                if (file != null) files.put(name, data.getBytes(StandardCharsets.ISO_8859_1));
                p.put(name, file != null ? file : new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("JWT ")) p.putIfAbsent("token", auth.substring(4));
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
