// Stand-in for the app's billing API server (the real one can't be had): a small working server that answers the calls the app makes, from data.json.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * Keeps users, consumer accounts, account links, charges, bills, payments (with their receipt
 * lines), advisories and ads in memory, loaded from stubs/apiserver/data.json at each start, and
 * answers the app's calls from that data and the request. Address and ApiKey come from the app's
 * own src/main/assets/settings.properties (keys 286623 and 960613), read from the working
 * directory (the project root). Files under /ads/ (the ads' image and page) are served from this
 * folder without the ApiKey, as the app's WebView and image download send none.
 */
public class ApiServer {
    private static final String SETTINGS = "src/main/assets/settings.properties";
    private static final String DIR = "stubs/apiserver";

    private final HttpServer http;
    private final String base;
    private final String apiKey;
    private final List<JSONObject> users, consumers, links, charges, bills, payments, advisories, ads;

    /** A refused call: answered with this status and {"error": message}. */
    private static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private ApiServer(String base, String apiKey, JSONObject data) throws IOException, JSONException {
        this.base = base;
        this.apiKey = apiKey;
        users = list(data, "users");
        consumers = list(data, "consumers");
        links = list(data, "links");
        charges = list(data, "charges");
        bills = list(data, "bills");
        payments = list(data, "payments");
        advisories = list(data, "advisories");
        ads = list(data, "ads");
        URI uri = URI.create(base);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort() < 0 ? 80 : uri.getPort()), 0);
        http.createContext("/", this::handle);
    }

    /** Reads settings.properties, loads data.json, starts listening and returns the server. */
    public static ApiServer start() {
        try {
            Properties settings = new Properties();
            try (InputStream in = Files.newInputStream(Paths.get(SETTINGS))) {
                settings.load(in);
            }
            String base = settings.getProperty("286623", "").trim().replaceAll("/+$", "");
            String key = settings.getProperty("960613", "").trim();
            String json = new String(Files.readAllBytes(Paths.get(DIR, "data.json")), StandardCharsets.UTF_8);
            ApiServer server = new ApiServer(base, key, new JSONObject(json));
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException("bad " + DIR + "/data.json: " + e.getMessage(), e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws InterruptedException {
        ApiServer server = start();
        System.out.println("ApiServer listening on " + server.base);
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/ads/")) {
                serveFile(ex, path.substring(5));
                return;
            }
            if (!apiKey.equals(ex.getRequestHeaders().getFirst("ApiKey"))) {
                throw new Fail(401, "wrong or missing ApiKey");
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                throw new Fail(405, "the API takes POST");
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JSONObject req;
            try {
                req = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            } catch (JSONException e) {
                throw new Fail(400, "body is not a JSON object");
            }
            String search = ex.getRequestHeaders().getFirst("searchString");
            Object answer;
            synchronized (this) {
                answer = answer(path.substring(1), req, search == null ? "" : search.trim());
            }
            send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Fail f) {
            send(ex, f.status, "application/json; charset=utf-8", error(f.getMessage()));
        } catch (Exception e) {
            send(ex, 500, "application/json; charset=utf-8", error(String.valueOf(e)));
        }
    }

    private static byte[] error(String message) {
        try {
            return new JSONObject().put("error", message).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            return "{}".getBytes(StandardCharsets.UTF_8);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) {
                out.write(body);
            }
        }
    }

    /** The ads' image and page: plain files of this folder, e.g. /ads/promo.png. */
    private static void serveFile(HttpExchange ex, String name) throws IOException {
        Path file = Paths.get(DIR, name);
        if (!name.matches("[A-Za-z0-9_-]+\\.(png|html)") || !Files.isRegularFile(file)) {
            throw new Fail(404, "no such file");
        }
        String type = name.endsWith(".png") ? "image/png" : "text/html; charset=utf-8";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    // ---- the calls the app makes ----

    private Object answer(String call, JSONObject req, String search) throws JSONException {
        String acct = req.optString("accountNumber").trim();
        switch (call) {
            case "Auth": {
                JSONObject user = login(req.optString("username"), req.optString("password"));
                JSONObject def = defaultLink(user.getString("uid"));
                return new JSONObject()
                        .put("uid", user.getString("uid"))
                        .put("password", user.getString("password"))
                        .put("group_id", user.getInt("group_id"))
                        .put("account_name", def == null ? "" : def.getString("display_name"))
                        .put("server_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()))
                        .put("display_name", user.getString("display_name"))
                        .put("accountNumber", def == null ? "" : def.getString("account_no"))
                        .put("username", user.getString("username"));
            }
            case "CheckAccount":
                return new JSONObject().put("accountNumber", consumer(acct).getString("AccountNumber"));
            case "CheckTaken":
                if (linkOf(acct) == null) {
                    throw new Fail(404, "account not registered");
                }
                return new JSONObject().put("accountNumber", acct);
            case "Register": {
                String username = req.optString("username").trim();
                if (userNamed(username) != null) {
                    throw new Fail(409, "username exists");
                }
                JSONObject consumer = consumer(acct);
                if (linkOf(acct) != null) {
                    throw new Fail(409, "account already registered");
                }
                int uid = 1000;
                for (JSONObject u : users) {
                    uid = Math.max(uid, Integer.parseInt(u.getString("uid")));
                }
                JSONObject user = new JSONObject()
                        .put("uid", String.valueOf(uid + 1))
                        .put("username", username)
                        .put("password", req.optString("password"))
                        .put("group_id", req.optInt("group_id", 2))
                        .put("display_name", consumer.getString("ConsumerName"))
                        .put("reg_pf", req.optInt("reg_pf", 2));
                users.add(user);
                links.add(new JSONObject().put("uid", user.getString("uid")).put("account_no", acct)
                        .put("display_name", consumer.getString("ConsumerName")).put("is_default", true));
                return new JSONObject().put("uid", user.getString("uid")).put("username", username);
            }
            case "Forgot": {
                JSONObject user = userNamed(req.optString("username").trim());
                JSONObject link = linkOf(acct);
                if (user == null || link == null || !link.getString("uid").equals(user.getString("uid"))) {
                    throw new Fail(404, "no such user with that account");
                }
                user.put("password", req.optString("password"));
                return new JSONObject().put("username", user.getString("username"));
            }
            case "Deactivate": {
                JSONObject user = login(req.optString("username"), req.optString("password"));
                users.remove(user);
                links.removeIf(l -> l.optString("uid").equals(user.optString("uid")));
                return new JSONObject().put("username", user.getString("username"));
            }
            case "AccountList": {
                String uid = uid(req);
                JSONArray out = new JSONArray();
                for (JSONObject l : links) {
                    if (l.getString("uid").equals(uid)) {
                        out.put(linkRow(l));
                    }
                }
                return out;
            }
            case "AccountInfo": {
                JSONObject link = linkOf(acct);
                return link == null ? new JSONArray() : new JSONArray().put(linkRow(link));
            }
            case "ConsumerInfo":
                return new JSONArray().put(new JSONObject().put("ConsumerName", consumer(acct).getString("ConsumerName")));
            case "AddAccountInfo": {
                String uid = uid(req);
                JSONObject consumer = consumer(acct);
                if (linkOf(acct) != null) {
                    throw new Fail(409, "account already linked");
                }
                String name = req.optString("display_name").trim();
                JSONObject link = new JSONObject().put("uid", uid).put("account_no", acct)
                        .put("display_name", name.isEmpty() ? consumer.getString("ConsumerName") : name)
                        .put("is_default", defaultLink(uid) == null);
                links.add(link);
                return linkRow(link);
            }
            case "SetAccountInfo": {
                String uid = uid(req);
                JSONObject link = linkOf(acct);
                if (link == null || !link.getString("uid").equals(uid)) {
                    throw new Fail(404, "account not linked to that user");
                }
                String name = req.optString("display_name").trim();
                if (!name.isEmpty()) {
                    link.put("display_name", name);
                }
                boolean makeDefault = "true".equalsIgnoreCase(String.valueOf(req.opt("is_default")));
                if (makeDefault) {
                    for (JSONObject l : links) {
                        if (l.getString("uid").equals(uid)) {
                            l.put("is_default", false);
                        }
                    }
                }
                link.put("is_default", makeDefault);
                return linkRow(link);
            }
            case "DelAccountInfo": {
                JSONObject link = linkOf(acct);
                if (link == null) {
                    throw new Fail(404, "account not linked");
                }
                links.remove(link);
                String uid = link.getString("uid");
                if (link.getBoolean("is_default")) {
                    for (JSONObject l : links) {
                        if (l.getString("uid").equals(uid)) {
                            l.put("is_default", true); // the user keeps a default while one is left
                            break;
                        }
                    }
                }
                return new JSONObject().put("accountNumber", acct);
            }
            case "Charges": {
                JSONObject c = consumer(acct);
                JSONArray out = new JSONArray();
                for (JSONObject ch : of(charges, acct)) {
                    out.put(new JSONObject()
                            .put("CustomerClass", c.getString("CustomerClass"))
                            .put("AccountStatus", c.getString("AccountStatus"))
                            .put("SeqNo", ch.getInt("SeqNo"))
                            .put("MeterNumber", c.getString("MeterNumber"))
                            .put("Batch", c.getString("Batch"))
                            .put("ServicePeriodEnd", ch.getString("ServicePeriodEnd"))
                            .put("DueDate", ch.getString("DueDate"))
                            .put("ChargeType", ch.getString("ChargeType"))
                            .put("NetAmount", ch.getDouble("NetAmount"))
                            .put("Feeder", c.getString("Feeder"))
                            .put("ConsumerAddress", c.getString("ConsumerAddress")));
                }
                return out;
            }
            case "AdvisoryCount":
                return new JSONArray().put(new JSONObject().put("Qty", advisories.size()));
            case "GetAdvisory": {
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject a : advisories) {
                    String refDate = a.getString("ref_date");
                    if (search.equals("1") || (refDate.length() >= 10 && refDate.substring(0, 10).equals(search))) {
                        found.add(a);
                    }
                }
                found.sort(Comparator.comparing((JSONObject a) -> a.optString("ref_date"))
                        .thenComparing(a -> a.optInt("rec_id")).reversed());
                JSONArray out = new JSONArray();
                for (JSONObject a : found) {
                    out.put(new JSONObject()
                            .put("dt", a.getString("ref_date"))
                            .put("adv_type", a.getInt("adv_type"))
                            .put("ref_date", a.getString("ref_date"))
                            .put("rec_id", a.getInt("rec_id"))
                            .put("body", a.getString("body")));
                }
                return out;
            }
            case "GetAds": {
                JSONArray out = new JSONArray();
                for (JSONObject a : ads) {
                    out.put(new JSONObject()
                            .put("icon_url", a.getString("icon_url").replace("{base}", base))
                            .put("is_active", a.getString("is_active"))
                            .put("topic_url", a.getString("topic_url").replace("{base}", base))
                            .put("backcolor", a.getString("backcolor"))
                            .put("closecolor", a.getString("closecolor"))
                            .put("platform", a.getInt("platform")));
                }
                return out;
            }
            case "GetBills": {
                consumer(search);
                List<JSONObject> found = newestFirst(of(bills, search), "ServicePeriodEnd");
                double top = 0;
                for (JSONObject b : found) {
                    top = Math.max(top, b.getDouble("PowerKWH"));
                }
                JSONArray out = new JSONArray();
                for (JSONObject b : found) {
                    out.put(new JSONObject()
                            .put("TopKwh", top)
                            .put("PowerKWH", b.getDouble("PowerKWH"))
                            .put("ServicePeriodEnd", b.getString("ServicePeriodEnd"))
                            .put("NetAmount", b.getDouble("NetAmount"))
                            .put("DueDate", b.getString("DueDate"))
                            .put("DemandKW", b.getDouble("DemandKW"))
                            .put("PowerPresentReading", b.getDouble("PowerPresentReading"))
                            .put("PowerPreviousReading", b.getDouble("PowerPreviousReading")));
                }
                return out;
            }
            case "GetPayments": {
                consumer(search);
                JSONArray out = new JSONArray();
                for (JSONObject p : newestFirst(of(payments, search), "ORDate")) {
                    double total = 0;
                    JSONArray lines = p.getJSONArray("lines");
                    for (int i = 0; i < lines.length(); i++) {
                        total += lines.getJSONObject(i).getDouble("NetAmount");
                    }
                    out.put(new JSONObject()
                            .put("ORDate", p.getString("ORDate"))
                            .put("ORNumber", p.getString("ORNumber"))
                            .put("Teller", p.getString("Teller"))
                            .put("NetAmount", Math.round(total * 100) / 100.0));
                }
                return out;
            }
            case "GetORDetails": {
                String orDate = req.optString("ORDate").trim();
                String orNumber = req.optString("ORNumber").trim();
                for (JSONObject p : of(payments, acct)) {
                    if (p.getString("ORNumber").equals(orNumber) && orDate.length() >= 10
                            && p.getString("ORDate").startsWith(orDate.substring(0, 10))) {
                        JSONArray lines = p.getJSONArray("lines");
                        JSONArray out = new JSONArray();
                        for (int i = 0; i < lines.length(); i++) {
                            JSONObject line = lines.getJSONObject(i);
                            out.put(new JSONObject()
                                    .put("Particulars", line.getString("Particulars"))
                                    .put("ORDate", p.getString("ORDate"))
                                    .put("NetAmount", line.getDouble("NetAmount"))
                                    .put("Period", line.getString("Period")));
                        }
                        return out;
                    }
                }
                throw new Fail(404, "no such receipt for that account");
            }
            case "SearchConsumer": {
                String needle = search.toLowerCase(Locale.ROOT);
                JSONArray out = new JSONArray();
                for (JSONObject c : consumers) {
                    if (c.getString("ConsumerName").toLowerCase(Locale.ROOT).contains(needle)
                            || c.getString("AccountNumber").toLowerCase(Locale.ROOT).contains(needle)) {
                        out.put(new JSONObject()
                                .put("AccountStatus", c.getString("AccountStatus"))
                                // the app keeps the row as "no~name~address~status": no "~" inside
                                .put("Address", c.getString("ConsumerAddress").replace("~", ", "))
                                .put("ConsumerName", c.getString("ConsumerName"))
                                .put("AccountNumber", c.getString("AccountNumber")));
                    }
                }
                return out;
            }
            default:
                throw new Fail(404, "no such call: /" + call);
        }
    }

    // ---- lookups ----

    private static List<JSONObject> list(JSONObject data, String key) throws JSONException {
        JSONArray array = data.getJSONArray(key);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            out.add(array.getJSONObject(i));
        }
        return out;
    }

    private JSONObject userNamed(String username) {
        for (JSONObject u : users) {
            if (u.optString("username").equalsIgnoreCase(username)) {
                return u;
            }
        }
        return null;
    }

    private JSONObject login(String username, String password) {
        JSONObject user = userNamed(username.trim());
        if (user == null || !user.optString("password").equals(password)) {
            throw new Fail(403, "wrong username or password");
        }
        return user;
    }

    /** The request's uid (text or number), which must be a known user. */
    private String uid(JSONObject req) {
        String uid = String.valueOf(req.opt("uid"));
        for (JSONObject u : users) {
            if (u.optString("uid").equals(uid)) {
                return uid;
            }
        }
        throw new Fail(404, "no such user");
    }

    private JSONObject consumer(String accountNumber) {
        for (JSONObject c : consumers) {
            if (c.optString("AccountNumber").equals(accountNumber)) {
                return c;
            }
        }
        throw new Fail(404, "no consumer with account " + accountNumber);
    }

    /** The link of that account (an account is linked to one user at most), or null. */
    private JSONObject linkOf(String accountNumber) {
        for (JSONObject l : links) {
            if (l.optString("account_no").equals(accountNumber)) {
                return l;
            }
        }
        return null;
    }

    /** The user's default link, else the first link, else null. */
    private JSONObject defaultLink(String uid) {
        JSONObject first = null;
        for (JSONObject l : links) {
            if (l.optString("uid").equals(uid)) {
                if (l.optBoolean("is_default")) {
                    return l;
                }
                first = first == null ? l : first;
            }
        }
        return first;
    }

    private static JSONObject linkRow(JSONObject link) throws JSONException {
        return new JSONObject()
                .put("account_name", link.getString("display_name"))
                .put("is_default", link.getBoolean("is_default"))
                .put("account_no", link.getString("account_no"));
    }

    private static List<JSONObject> of(List<JSONObject> rows, String accountNumber) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : rows) {
            if (r.optString("AccountNumber").equals(accountNumber)) {
                out.add(r);
            }
        }
        return out;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows, String dateKey) {
        rows.sort(Comparator.comparing((JSONObject r) -> r.optString(dateKey)).reversed());
        return rows;
    }
}
