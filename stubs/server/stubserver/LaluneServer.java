/*
 * Serves the app's calls from one in-memory store: handle parses each exchange into a Req, runs
 * route while holding this object's lock, and writes the Reply as JSON, an HTML page or PNG bytes.
 * route answers the calls that need no member itself, gives img/ paths the placeholder image,
 * answers withdrawn tokens with the removal header, and passes the rest to memberRoute once member
 * finds an unexpired access token. A Refusal becomes an NG envelope with its own status, an
 * IllegalArgumentException one with 400, and other runtime or I/O failures one with 500. A null
 * Reply closes the connection unanswered. Cycle figures come from Calc.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in server (not the app): a small working replacement for the app maker's web API, which
 * can't be had here. It answers HTTPS on port 443 for the hosts the app names (see {@code hosts}
 * beside this file, read through the JVM's {@code jdk.net.hosts.file}) with the certificate in
 * {@code tls.p12}, keeps each member's data in memory, finds the member again by the
 * {@code X-LALU-Access-Token} header, and answers every call from what was stored. The
 * configuration and content it serves come from {@code data.json}, and each image it names is
 * {@code placeholder.png}. No purchase is verified here: the purchases the app sends are refused, and
 * only a test's own call ({@link #setPaidCourse}) makes a member paid.
 */
public final class LaluneServer {
    public static final int PORT = 443;
    private static final String PASSWORD = "changeit";
    private static final DateTimeFormatter SLASH_DATE = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    private static final DateTimeFormatter MONTH_DAY = DateTimeFormatter.ofPattern("MM/dd");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter ZONED = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    private final JsonObject data;
    private final byte[] placeholderImage;
    private static final long TOKEN_SECONDS = 3600L;
    private final HttpsServer server;
    private final SecureRandom random = new SecureRandom();
    private final List<Account> accounts = new ArrayList<>();
    /** The access tokens, current and past, of members who have withdrawn. */
    private final Set<String> withdrawnTokens = new HashSet<>();
    /** The login page's temporary tokens not yet exchanged, each with its member. */
    private final Map<String, Account> temporaryTokens = new HashMap<>();
    private JsonObject unidentifiedPushSetting = new JsonObject();
    private boolean appConfigUnanswered;

    /** One member's stored data. Dated records are kept by their date, as the app sends them. */
    static final class Account {
        int id;
        String nickname;
        String birthday;
        String registeredAt;
        int hopeFlag;
        String accessToken;
        Instant accessExpiry;
        final Set<String> pastAccessTokens = new HashSet<>();
        String refreshToken;
        String email;
        String password;
        String sku;
        String offerFreeTrial = "unchecked";
        final TreeMap<String, JsonObject> periods = new TreeMap<>();
        final TreeMap<String, JsonObject> temperatures = new TreeMap<>();
        final TreeMap<String, JsonObject> weights = new TreeMap<>();
        final TreeMap<String, JsonObject> bodyMemos = new TreeMap<>();
        final TreeMap<String, JsonObject> ovulationTests = new TreeMap<>();
        int lastLogId;
        Instant periodsChangedAt = Instant.EPOCH;
        int cycleDays;
        final Set<String> deletedCheckPoints = new HashSet<>();
        String targetWeight;
        String targetFatRate;
        String height;
        String expectBirth;
        String beforeWeight;
        String mailFlag;
        String mailAllowTime;
        final Map<Integer, String> iconNames = new HashMap<>();
        JsonObject pushSetting;
        boolean autoTransfer;
        String pairingToken;
        String partnerName;
        String notificationTime;
        final Map<String, JsonObject> partnerSettings = new HashMap<>();
        final List<JsonObject> partnerLogs = new ArrayList<>();
    }

    /** A call the server refuses, with its HTTP status. */
    private static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One parsed request: its route (the path after the API prefix), parameters and member token. */
    private static final class Req {
        final String method;
        final String route;
        final Map<String, String> params = new LinkedHashMap<>();
        final JsonObject json;
        final String token;

        Req(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getRawPath();
            route = path.replaceFirst("^/(api_)?v2/", "/").substring(1);
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("json") && !body.isBlank()) {
                json = JsonParser.parseString(body).getAsJsonObject();
            } else {
                json = new JsonObject();
                parseForm(body, params);
            }
            token = exchange.getRequestHeaders().getFirst("X-LALU-Access-Token");
        }

        private static void parseForm(String text, Map<String, String> into) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        /** A parameter from the query or form, else a top-level value of the JSON body. */
        String param(String name) {
            if (params.containsKey(name)) {
                return params.get(name);
            }
            JsonElement value = json.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }
    }

    /** An answer: HTTP status, JSON body (or a web page) and extra headers. */
    private static final class Reply {
        final int status;
        final JsonElement body;
        String html;
        byte[] image;
        final Map<String, String> headers = new HashMap<>();

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    private LaluneServer(Path dir, int port) throws Exception {
        try (Reader reader = Files.newBufferedReader(dir.resolve("data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        placeholderImage = Files.readAllBytes(dir.resolve("placeholder.png"));
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("tls.p12"))) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD.toCharArray());
        // The default provider's TLS, so that it also works where Robolectric put Conscrypt first.
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server = bind(port);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Waits up to a minute for the port, which another test run on the same machine may hold. */
    private static HttpsServer bind(int port) throws IOException, InterruptedException {
        for (int attempt = 0; ; attempt++) {
            try {
                return HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (BindException e) {
                if (!String.valueOf(e.getMessage()).contains("in use")) {
                    throw new IllegalStateException("The stub server can't listen on port " + port + " (" + e.getMessage()
                            + "): ports below 1024 need root or CAP_NET_BIND_SERVICE", e);
                }
                if (attempt == 240) {
                    throw new IllegalStateException("The stub server can't listen on port " + port + ": another process holds it", e);
                }
                Thread.sleep(250);
            }
        }
    }

    /** Starts a server with no members, from {@code stubs/server}. */
    public static LaluneServer start() throws Exception {
        return new LaluneServer(Paths.get("stubs/server"), PORT);
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    /** Makes every access token issued so far expired, as time would. */
    public synchronized void expireAccessTokens() {
        for (Account account : accounts) {
            account.accessExpiry = Instant.EPOCH;
        }
    }

    /** Sets a member's paid course: only a test's own call makes a member paid. */
    public synchronized void setPaidCourse(String accessToken, String sku) {
        for (Account account : accounts) {
            if (accessToken.equals(account.accessToken)) {
                account.sku = sku;
            }
        }
    }

    /** Sets the version codes below which the app config asks for an update, as a new release would. */
    public synchronized void setVersionConfig(int required, int recommended) {
        JsonObject versions = data.getAsJsonObject("app_config").getAsJsonObject("version_config");
        versions.addProperty("required", required);
        versions.addProperty("recommended", recommended);
    }

    /** While set, appConfig/get gets no answer (the connection is dropped), as from a silent server. */
    public synchronized void setAppConfigUnanswered(boolean unanswered) {
        appConfigUnanswered = unanswered;
    }

    /** Withdraws a member, as the web membership page does: the data goes, and the member's tokens are answered with the header that tells the app to remove them. */
    public synchronized void withdraw(String accessToken) {
        accounts.removeIf(account -> {
            boolean match = accessToken.equals(account.accessToken);
            if (match) {
                withdrawnTokens.add(account.accessToken);
                withdrawnTokens.addAll(account.pastAccessTokens);
            }
            return match;
        });
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stub server answering https://<the app's hosts>:" + PORT + "/ (Ctrl-C stops it)");
    }

    private void handle(HttpExchange exchange) {
        Reply reply;
        try {
            Req req = new Req(exchange);
            synchronized (this) {
                reply = route(req);
            }
        } catch (Refusal e) {
            reply = envelope(e.status, "NG", message(e.getMessage()));
        } catch (RuntimeException | IOException e) {
            reply = envelope(e instanceof IllegalArgumentException ? 400 : 500, "NG", message(String.valueOf(e)));
        }
        if (reply == null) {
            exchange.close();
            return;
        }
        try (OutputStream out = exchange.getResponseBody()) {
            byte[] body = reply.image != null ? reply.image : (reply.html != null ? reply.html : reply.body.toString()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", reply.image != null ? "image/png"
                    : reply.html != null ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
            exchange.getResponseHeaders().set("Cache-Control", "no-store");
            // No connection outlives the exchange, so none is left pooled when a test stops the server.
            exchange.getResponseHeaders().set("Connection", "close");
            reply.headers.forEach(exchange.getResponseHeaders()::set);
            exchange.sendResponseHeaders(reply.status, body.length);
            out.write(body);
        } catch (IOException ignored) {
            // The client went away.
        }
    }

    private Reply route(Req req) {
        String route = req.route;
        switch (route) {
            case "appConfig/get":
                return appConfigUnanswered ? null : ok(data.get("app_config"));
            case "member/create":
                return createMember(req);
            case "uuid/create":
                return createUuid(req);
            case "accessToken/get":
                return getAccessToken(req);
            case "accessToken/refresh":
                return refreshAccessToken(req);
            case "login.html":
                return login(req);
            case "registerEmailAndPassword/input.html":
                return registerEmail(req);
            case "holiday/get":
                return holidays(req);
            case "menstruationComment/mapping":
                return commentMapping();
            case "menstruationComment/get":
                return ok(object("menstruation_comments", data.get("menstruation_comments")));
            case "pushNotificationMessage/get":
                return ok(data.get("push_notification_messages"));
            case "omron/items":
                return new Reply(200, object("items", data.get("omron_items")));
            case "activity/exists":
                return ok(new JsonPrimitive(anyDatedWithin("notices", 14)));
            case "pushNotificationSetting/updateAll":
                return updatePushSetting(req);
            case "partner/pairing/accept":
                return acceptPairing(req);
            default:
                if (route.startsWith("img/")) {
                    Reply image = new Reply(200, JsonNull.INSTANCE);
                    image.image = placeholderImage;
                    return image;
                }
                if (withdrawnTokens.contains(req.token)) {
                    Reply reply = ng(message("The member has withdrawn."));
                    reply.headers.put("X-LALU-Remove-Access-Token", "1");
                    return reply;
                }
                return memberRoute(req, member(req.token));
        }
    }

    private Reply memberRoute(Req req, Account account) {
        String route = req.route;
        switch (route) {
            case "member/get":
                return ok(memberJson(account));
            case "scheduleIcon/get":
                return ok(scheduleIcons(account));
            case "scheduleIcon/modify":
                return modifyScheduleIcons(req, account);
            case "mailSetting/get":
                return ok(mailSetting(account));
            case "mailSetting/modify":
                account.mailFlag = String.valueOf(Integer.parseInt(required(req, "mail_flag")));
                account.mailAllowTime = req.param("activity_mail_allow_time");
                return ok(mailSetting(account));
            case "maternitySetting/get":
                return ok(maternity(account));
            case "maternitySetting/modify":
                return modifyMaternity(req, account);
            case "maternitySetting/delete":
                return deleteMaternity(req, account);
            case "menstruationCycleSetting/sync":
                return syncCycle(req, account);
            case "rhythm/get":
                return account.sku == null ? ng(JsonNull.INSTANCE) : ok(rhythm(account));
            case "ovulationPredictionResult/get":
                return ovulationPrediction(account, false);
            case "ovulationPredictionResult/getAll":
                return ovulationPrediction(account, true);
            case "ovulationPredictionResult/delete":
                for (JsonElement date : req.json.getAsJsonArray("check_point_a_list")) {
                    account.deletedCheckPoints.add(date.getAsString());
                }
                return ok(new JsonObject());
            case "billing/android/register":
                return ng(message("The purchase could not be verified."));
            case "billing/android/audit":
                return req.json.getAsJsonArray("data").size() == 0 ? ok(new JsonObject())
                        : ng(message("The purchases could not be verified."));
            case "billing/android/offer/freeTrial/create":
                account.offerFreeTrial = req.json.get("has_offer_free_trial").getAsBoolean() ? "used" : "unused";
                return ok(JsonNull.INSTANCE);
            case "autoTransfer/get":
                return ok(object("is_enabled", new JsonPrimitive(account.autoTransfer)));
            case "autoTransfer/update":
                account.autoTransfer = req.json.get("is_enabled").getAsBoolean();
                return ok(object("is_enabled", new JsonPrimitive(account.autoTransfer)));
            case "menstruation/get":
                return ok(object("menstruation_list", list(account.periods)));
            case "menstruation/bulkUpdate":
                return bulkUpdate(req, account, account.periods, "begin_date", item -> {
                    JsonObject period = object("begin_date", item.get("begin_date"));
                    // A period still going on has an empty end date, which the app reads as "keep yours".
                    period.addProperty("end_date", item.has("end_date") ? date(item.get("end_date").getAsString()).toString() : "");
                    return period;
                });
            case "temperature/get":
                return ok(object("temperature_list", list(account.temperatures)));
            case "temperature/bulkUpdate":
                return bulkUpdate(req, account, account.temperatures, "date", item -> {
                    JsonObject temperature = object("date", item.get("date"));
                    String value = item.get("temperature").getAsString();
                    Double.parseDouble(value);
                    temperature.addProperty("temperature", value);
                    return temperature;
                });
            case "weight/get":
                return ok(object("weight_list", list(account.weights)));
            case "weight/bulkUpdate":
                return bulkUpdate(req, account, account.weights, "date", item -> {
                    JsonObject weight = object("date", item.get("date"));
                    weight.addProperty("weight", text(item, "weight"));
                    weight.addProperty("fat_rate", text(item, "fat_rate"));
                    return weight;
                });
            case "bodyMemo/get": {
                JsonObject result = object("body_memo_list", list(account.bodyMemos));
                result.addProperty("last_log_id", account.lastLogId);
                return ok(result);
            }
            case "bodyMemo/bulkUpdate":
                return bulkUpdate(req, account, account.bodyMemos, "date", item -> {
                    JsonObject memo = object("date", item.get("date"));
                    memo.addProperty("biorhythm", item.has("biorhythm") ? Integer.parseInt(item.get("biorhythm").getAsString()) : 0);
                    JsonArray icons = new JsonArray();
                    if (item.has("event_icons")) {
                        for (JsonElement icon : item.getAsJsonArray("event_icons")) {
                            icons.add(Integer.parseInt(icon.getAsString()));
                        }
                    }
                    memo.add("event_icons", icons);
                    memo.addProperty("memo", text(item, "memo"));
                    return memo;
                });
            case "ovulation/get":
                return ok(object("ovulation_list", list(account.ovulationTests)));
            case "ovulation/bulkUpdate":
                return bulkUpdate(req, account, account.ovulationTests, "ovulation_date", item -> {
                    JsonObject test = object("ovulation_date", item.get("ovulation_date"));
                    test.addProperty("inspection_type", item.get("inspection_type").getAsInt());
                    return test;
                });
            case "bodySetting":
                if (req.method.equals("PUT")) {
                    account.targetWeight = orKeep(req.param("target_weight"), account.targetWeight);
                    account.targetFatRate = orKeep(req.param("target_fat_rate"), account.targetFatRate);
                    account.height = orKeep(req.param("height"), account.height);
                }
                return ok(bodySetting(account));
            case "menstruation/todayBodyNormal":
                return ok(todayBodyNormal(account));
            case "menstruation/todayBodyMaternity":
                return ok(todayBodyMaternity(account));
            case "menstruationDashboardComment/get":
                return ok(dashboardComment(account));
            case "pickup/feed":
                return ok(feed(account));
            case "pickup/ad":
                return ok(data.get("feed_ads"));
            case "partner/notifications/settings":
                return new Reply(200, partnerSettings(account));
            case "partner/notifications/settings/schedule":
                account.notificationTime = LocalTime.parse(req.json.get("notification_time").getAsString()).toString();
                return new Reply(200, new JsonObject());
            case "partner/notifications/logs":
                return new Reply(200, partnerLogs(req, account));
            case "partner/pairing/token":
                return pairingToken(account);
            case "partner/pairing":
                account.partnerName = null;
                account.pairingToken = null;
                return new Reply(200, new JsonObject());
            default:
                if (route.startsWith("partner/notifications/settings/")) {
                    return updatePartnerSetting(route.substring(route.lastIndexOf('/') + 1), req, account);
                }
                throw new Refusal(404, "No such call: " + route);
        }
    }

    // ---- members and tokens

    /** The member of an access token; an unknown or expired token is refused with 401. */
    private Account member(String token) {
        for (Account account : accounts) {
            if (token != null && token.equals(account.accessToken)) {
                if (Instant.now().isAfter(account.accessExpiry)) {
                    throw new Refusal(401, "The access token has expired.");
                }
                return account;
            }
        }
        throw new Refusal(401, token == null ? "An access token is required." : "Unknown access token.");
    }

    private Reply createMember(Req req) {
        Account account = new Account();
        account.id = 1001 + accounts.size();
        account.hopeFlag = Integer.parseInt(required(req, "hope_flag"));
        if (account.hopeFlag < 0 || account.hopeFlag > 3) {
            throw new IllegalArgumentException("hope_flag");
        }
        account.nickname = required(req, "nickname");
        String birthday = req.param("birthday");
        account.birthday = birthday == null || birthday.isEmpty() ? null : date(birthday).toString();
        account.registeredAt = LocalDateTime.now().format(STAMP);
        account.refreshToken = newToken();
        accounts.add(account);
        return tokens(account);
    }

    private Reply getAccessToken(Req req) {
        String old = req.param("old_access_token");
        // A temporary token from the login page is good once.
        Account temporary = temporaryTokens.remove(req.param("temporary_token"));
        for (Account account : accounts) {
            if (account == temporary || old != null && (old.equals(account.accessToken) || account.pastAccessTokens.contains(old))) {
                account.refreshToken = newToken();
                return tokens(account);
            }
        }
        return new Reply(400, envelopeBody("NG", message("Unknown token.")));
    }

    /**
     * The login page (manually_login_url), a form of e-mail and password. On a match the answer sets the
     * cookie x-lalu-temporary-token, a new single-use token for that member, and leads on to the home page.
     */
    private Reply login(Req req) {
        for (Account account : accounts) {
            if (req.method.equals("POST") && account.email != null && account.email.equals(req.param("email"))
                    && account.password.equals(req.param("password"))) {
                String token = newToken();
                temporaryTokens.put(token, account);
                Reply reply = new Reply(303, new JsonObject());
                reply.headers.put("Location", data.getAsJsonObject("app_config").getAsJsonObject("webview_config").get("home_url").getAsString());
                reply.headers.put("Set-Cookie", "x-lalu-temporary-token=" + token + "; Path=/");
                return reply;
            }
        }
        return form("ログイン", req.method.equals("POST") ? "<p>メールアドレスまたはパスワードが違います。</p>" : "");
    }

    /**
     * The e-mail registration page that My menu opens with the member's headers: its form carries the
     * member's token on to the post (which a web engine sends without those headers), and the e-mail and
     * password are stored on the member.
     */
    private Reply registerEmail(Req req) {
        boolean post = req.method.equals("POST");
        Account account = member(post ? req.param("access_token") : req.token);
        if (post) {
            account.email = required(req, "email");
            account.password = required(req, "password");
            return page("メールアドレス登録", "<p>メールアドレスとパスワードを登録しました。</p>");
        }
        return form("メールアドレス登録", "<input type=\"hidden\" name=\"access_token\" value=\"" + account.accessToken + "\">");
    }

    private Reply refreshAccessToken(Req req) {
        String refresh = required(req, "refresh_token");
        for (Account account : accounts) {
            if (refresh.equals(account.refreshToken)) {
                return tokens(account);
            }
        }
        return new Reply(400, envelopeBody("NG", message("Unknown refresh token.")));
    }

    /** Issues a new access token (the old one stops working) and answers both tokens. */
    private Reply tokens(Account account) {
        if (account.accessToken != null) {
            account.pastAccessTokens.add(account.accessToken);
        }
        account.accessToken = newToken();
        account.accessExpiry = Instant.now().plusSeconds(TOKEN_SECONDS);
        JsonObject result = object("access_token", new JsonPrimitive(account.accessToken));
        result.addProperty("refresh_token", account.refreshToken);
        Reply reply = ok(result);
        reply.headers.put("X-LALU-Expire-Second-For-Access-Token", String.valueOf(TOKEN_SECONDS));
        return reply;
    }

    private String newToken() {
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private Reply createUuid(Req req) {
        String deviceType = req.param("deviceType");
        if (deviceType == null || deviceType.isEmpty()) {
            return ng(object("is_skip", new JsonPrimitive(0)));
        }
        String uuid = java.util.UUID.randomUUID().toString();
        return ok(object("uuid", new JsonPrimitive(uuid)));
    }

    private JsonObject memberJson(Account account) {
        JsonObject member = new JsonObject();
        member.addProperty("id", account.id);
        member.addProperty("nickname", account.nickname);
        member.addProperty("status", account.sku == null ? 1 : 2);
        member.addProperty("premium_course_status", 0);
        member.addProperty("penalty_status", 0);
        member.addProperty("hope_flag", account.hopeFlag);
        member.addProperty("birthday", account.birthday);
        member.addProperty("registered_at", account.registeredAt);
        member.addProperty("email", account.email == null ? "" : account.email);
        member.addProperty("is_configured_password", account.password == null ? 0 : 1);
        List<LocalDate> begins = begins(account);
        int average = Calc.averageCycle(begins, 6);
        member.addProperty("valid_cycle", average >= 25 && average <= 38 ? 1 : 0);
        member.addProperty("phase", begins.isEmpty() ? "" : String.valueOf(todayPhase(account, begins)));
        member.addProperty("pregnancy_start_date", account.expectBirth == null ? null
                : LocalDate.parse(account.expectBirth).minusDays(280).toString());
        member.addProperty("docomo_migrated", 0);
        member.add("children", new JsonArray());
        member.addProperty("is_children_not_input", 1);
        member.addProperty("purchase_probability_segment", 0);
        member.addProperty("billing_course_id", account.sku);
        member.addProperty("offer_free_trial_usage_status", account.offerFreeTrial);
        member.addProperty("is_partner_paired", account.partnerName == null ? 0 : 1);
        return member;
    }

    // ---- dated records

    /**
     * Applies {"data": [{"action_type": add|change|delete, key: date, ...}]} to a member's table and
     * answers the dates it applied in "success"; an entry it can't read is left out.
     */
    private Reply bulkUpdate(Req req, Account account, TreeMap<String, JsonObject> table, String key,
                             Function<JsonObject, JsonObject> record) {
        JsonArray success = new JsonArray();
        for (JsonElement element : req.json.getAsJsonArray("data")) {
            JsonObject item = element.getAsJsonObject();
            try {
                String date = date(item.get(key).getAsString()).toString();
                String action = item.get("action_type").getAsString();
                if (action.equals("delete")) {
                    table.remove(date);
                } else if (action.equals("add") || action.equals("change")) {
                    JsonObject stored = record.apply(item);
                    stored.addProperty(key, date);
                    table.put(date, stored);
                    if (table == account.periods && action.equals("add")) {
                        notifyPartner(account, "menstruation_start", date);
                    }
                } else {
                    continue;
                }
                success.add(date);
            } catch (RuntimeException e) {
                // Not applied: the app keeps it pending.
            }
        }
        if (table == account.periods && success.size() > 0) {
            account.periodsChangedAt = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        }
        if (table == account.bodyMemos) {
            account.lastLogId++;
        }
        return ok(object("success", success));
    }

    private static JsonArray list(TreeMap<String, JsonObject> table) {
        JsonArray list = new JsonArray();
        table.values().forEach(list::add);
        return list;
    }

    private static List<LocalDate> begins(Account account) {
        List<LocalDate> begins = new ArrayList<>();
        account.periods.keySet().forEach(date -> begins.add(LocalDate.parse(date)));
        return begins;
    }

    private static TreeMap<LocalDate, Double> temperatures(Account account) {
        TreeMap<LocalDate, Double> temperatures = new TreeMap<>();
        account.temperatures.forEach((date, t) -> temperatures.put(LocalDate.parse(date), t.get("temperature").getAsDouble()));
        return temperatures;
    }

    // ---- settings

    private JsonObject scheduleIcons(Account account) {
        JsonObject icons = data.getAsJsonObject("schedule_icons").deepCopy();
        for (JsonElement icon : icons.getAsJsonArray("icons")) {
            String name = account.iconNames.get(icon.getAsJsonObject().get("id").getAsInt());
            if (name != null) {
                icon.getAsJsonObject().addProperty("name", name);
            }
        }
        return icons;
    }

    private Reply modifyScheduleIcons(Req req, Account account) {
        JsonObject icons = scheduleIcons(account);
        Set<Integer> ids = new HashSet<>();
        icons.getAsJsonArray("icons").forEach(icon -> ids.add(icon.getAsJsonObject().get("id").getAsInt()));
        icons.getAsJsonArray("static_icon_ids").forEach(id -> ids.remove(id.getAsInt()));
        req.params.forEach((name, value) -> {
            if (name.matches("icon_names\\[\\d+]")) {
                int id = Integer.parseInt(name.substring(11, name.length() - 1));
                if (!ids.contains(id) || value.isBlank()) {
                    throw new IllegalArgumentException("Icon " + id + " can't take the name \"" + value + "\"");
                }
                account.iconNames.put(id, value.strip());
            }
        });
        return ok(scheduleIcons(account));
    }

    private JsonObject mailSetting(Account account) {
        JsonObject defaults = data.getAsJsonObject("mail_setting_default");
        JsonObject mail = object("mail_flag", account.mailFlag != null ? new JsonPrimitive(account.mailFlag) : defaults.get("mail_flag"));
        mail.add("activity_mail_allow_time", account.mailAllowTime != null
                ? new JsonPrimitive(account.mailAllowTime) : defaults.get("activity_mail_allow_time"));
        return mail;
    }

    private JsonObject maternity(Account account) {
        JsonObject maternity = object("expect_birth", new JsonPrimitive(account.expectBirth == null ? "" : account.expectBirth));
        maternity.addProperty("before_weight", account.beforeWeight == null ? "" : account.beforeWeight);
        maternity.addProperty("height", account.height == null ? "" : account.height);
        return maternity;
    }

    private Reply modifyMaternity(Req req, Account account) {
        account.expectBirth = date(required(req, "expect_birth")).toString();
        account.beforeWeight = orKeep(req.param("before_weight"), account.beforeWeight);
        account.height = orKeep(req.param("height"), account.height);
        account.hopeFlag = 3;
        return refreshNavigation(ok(maternity(account)));
    }

    /** The member's mode changed, which changes the app's tabs: the header asks the app to rebuild them. */
    private static Reply refreshNavigation(Reply reply) {
        reply.headers.put("x-lalu-refresh-navigation", "1");
        return reply;
    }

    private Reply deleteMaternity(Req req, Account account) {
        int hopeFlag = Integer.parseInt(required(req, "hope_flag"));
        if (hopeFlag < 0 || hopeFlag > 2) {
            throw new IllegalArgumentException("hope_flag");
        }
        account.hopeFlag = hopeFlag;
        account.expectBirth = null;
        account.beforeWeight = null;
        JsonObject result = maternity(account);
        result.addProperty("hope_flag", hopeFlag);
        return refreshNavigation(ok(result));
    }

    private static JsonObject bodySetting(Account account) {
        JsonObject setting = object("target_weight", account.targetWeight == null ? JsonNull.INSTANCE : new JsonPrimitive(account.targetWeight));
        setting.addProperty("target_fat_rate", account.targetFatRate);
        setting.addProperty("height", account.height);
        return setting;
    }

    private Reply updatePushSetting(Req req) {
        JsonObject setting = object("push_notification_flag", new JsonPrimitive(Integer.parseInt(required(req, "push_notification_flag"))));
        setting.addProperty("push_allow_time", required(req, "push_allow_time"));
        // The app sends this call without its member headers; it is kept for the member when one is named.
        Account account = null;
        for (Account a : accounts) {
            if (req.token != null && req.token.equals(a.accessToken)) {
                account = a;
            }
        }
        if (account != null) {
            account.pushSetting = setting;
        } else {
            unidentifiedPushSetting = setting;
        }
        return ok(setting);
    }

    // ---- predictions

    /** The cycle setting: a manual cycle is kept; otherwise the cycle is computed (AI for a paid member). */
    private Reply syncCycle(Req req, Account account) {
        account.cycleDays = Math.max(0, Integer.parseInt(required(req, "cycle_days")));
        List<LocalDate> begins = begins(account);
        JsonObject result = new JsonObject();
        if (account.cycleDays > 0) {
            result.addProperty("type", 0);
            result.addProperty("cycle_days", account.cycleDays);
        } else if (account.sku != null) {
            // The AI cycle leans on the latest cycles.
            int recent = Calc.averageCycle(begins, 3);
            result.addProperty("type", 2);
            result.addProperty("cycle_days", recent > 0 ? recent : Calc.DEFAULT_CYCLE);
            result.addProperty("predicted_at", account.periodsChangedAt.atZone(ZoneId.systemDefault()).format(ZONED));
        } else {
            result.addProperty("type", 1);
            result.addProperty("cycle_days", Calc.cycle(begins, 0));
        }
        return ok(result);
    }

    /** Ovulation of each cycle (or the latest), keyed by the cycle's first day as check point A; paid members only. */
    private Reply ovulationPrediction(Account account, boolean all) {
        List<LocalDate> begins = begins(account);
        if (account.sku == null || begins.isEmpty()) {
            return ok(JsonNull.INSTANCE);
        }
        TreeMap<LocalDate, Double> temperatures = temperatures(account);
        int cycle = Calc.cycle(begins, account.cycleDays);
        JsonArray list = new JsonArray();
        for (int i = 0; i < begins.size(); i++) {
            LocalDate begin = begins.get(i);
            LocalDate next = i + 1 < begins.size() ? begins.get(i + 1) : begin.plusDays(cycle);
            if (!account.deletedCheckPoints.contains(begin.toString())) {
                JsonObject result = object("check_point_a", new JsonPrimitive(begin.toString()));
                result.addProperty("ovulation_date", Calc.ovulation(temperatures, begin, next).toString());
                list.add(result);
            }
        }
        if (all) {
            return ok(object("ovulation_list", list));
        }
        return ok(list.isEmpty() ? JsonNull.INSTANCE : list.get(list.size() - 1));
    }

    /** The rhythm report: one entry per finished cycle, latest first, at most six. */
    private JsonArray rhythm(Account account) {
        List<LocalDate> begins = begins(account);
        TreeMap<LocalDate, Double> temperatures = temperatures(account);
        JsonObject messages = data.getAsJsonObject("rhythm_messages");
        JsonArray report = new JsonArray();
        for (int i = begins.size() - 2; i >= 0 && report.size() < 6; i--) {
            LocalDate begin = begins.get(i);
            LocalDate next = begins.get(i + 1);
            int days = (int) ChronoUnit.DAYS.between(begin, next);
            boolean regular = days >= 25 && days <= 38;
            JsonObject entry = object("cycle_start", new JsonPrimitive(begin.format(SLASH_DATE)));
            entry.addProperty("cycle_end", next.minusDays(1).format(SLASH_DATE));
            String end = account.periods.get(begin.toString()).get("end_date").getAsString();
            entry.addProperty("end_date", end.isEmpty() ? "" : LocalDate.parse(end).format(SLASH_DATE));
            entry.addProperty("menstrual_cycle", String.valueOf(days));
            LocalDate shift = Calc.thermalShift(temperatures, begin, next);
            int pattern;
            if (shift == null) {
                pattern = regular ? 3 : 2;
                entry.add("high_temp_days", JsonNull.INSTANCE);
                entry.add("high_low_diff_temp", JsonNull.INSTANCE);
            } else {
                int highDays = (int) ChronoUnit.DAYS.between(shift, next);
                pattern = regular && highDays >= 10 ? 1 : 2;
                double low = temperatures.subMap(begin, shift).values().stream().mapToDouble(d -> d).average().orElse(0);
                double high = temperatures.subMap(shift, next).values().stream().mapToDouble(d -> d).average().orElse(0);
                entry.addProperty("high_temp_days", String.valueOf(highDays));
                entry.addProperty("high_low_diff_temp", String.format("%.2f", high - low));
            }
            entry.addProperty("rhythm_pattern", String.valueOf(pattern));
            entry.addProperty("rhythm_message", messages.get(String.valueOf(pattern)).getAsString());
            report.add(entry);
        }
        return report;
    }

    private int todayPhase(Account account, List<LocalDate> begins) {
        LocalDate last = begins.get(begins.size() - 1);
        int cycle = Calc.cycle(begins, account.cycleDays);
        int dayIndex = (int) Math.floorMod(ChronoUnit.DAYS.between(last, LocalDate.now()), cycle) + 1;
        return Calc.phase(dayIndex, cycle);
    }

    private JsonObject todayBodyNormal(Account account) {
        List<LocalDate> begins = begins(account);
        JsonObject body = new JsonObject();
        body.addProperty("isPregnancy", account.hopeFlag == 1);
        body.addProperty("hasMenstruationData", !begins.isEmpty());
        body.addProperty("hasValidCycle", begins.size() >= 2 || account.cycleDays > 0);
        if (begins.isEmpty()) {
            body.addProperty("hasFutureMenstruationData", false);
            body.addProperty("nextMenstruationDate", "?????");
            body.addProperty("nextMenstruationDateDiff", "?????");
            body.addProperty("nextOvulationDate", "?????");
            body.addProperty("possibility", "?????");
            return body;
        }
        LocalDate today = LocalDate.now();
        LocalDate next = begins.get(begins.size() - 1).plusDays(Calc.cycle(begins, account.cycleDays));
        // The app's own rule (PhysiologyLogic.getOvulationDay): cycle − 15 days after the last start.
        LocalDate ovulation = next.minusDays(Calc.LUTEAL_DAYS + 1);
        long untilNext = ChronoUnit.DAYS.between(today, next);
        long fromOvulation = ChronoUnit.DAYS.between(ovulation, today);
        body.addProperty("hasFutureMenstruationData", untilNext >= 0);
        body.addProperty("nextMenstruationDate", next.format(MONTH_DAY));
        body.addProperty("nextMenstruationDateDiff", untilNext == 0 ? "今日" : String.valueOf(untilNext));
        body.addProperty("nextOvulationDate", ovulation.format(MONTH_DAY));
        body.addProperty("possibility", fromOvulation >= -2 && fromOvulation <= 1 ? "高い"
                : fromOvulation >= -5 && fromOvulation <= 2 ? "やや高い" : "低い");
        return body;
    }

    private JsonObject todayBodyMaternity(Account account) {
        JsonObject body = new JsonObject();
        body.addProperty("hasMaternityLogData", account.expectBirth != null);
        if (account.expectBirth != null) {
            LocalDate birth = LocalDate.parse(account.expectBirth);
            long passed = ChronoUnit.DAYS.between(birth.minusDays(280), LocalDate.now());
            body.addProperty("passWeek", (passed / 7) + "週" + (passed % 7) + "日");
            body.addProperty("restDays", String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), birth)));
            body.addProperty("restDaysLabel", "日");
            body.addProperty("expectBirth", birth.format(SLASH_DATE));
        }
        return body;
    }

    private JsonObject dashboardComment(Account account) {
        List<LocalDate> begins = begins(account);
        if (begins.isEmpty()) {
            return new JsonObject();
        }
        return data.getAsJsonObject("dashboard_comments").getAsJsonObject(String.valueOf(todayPhase(account, begins)));
    }

    /** Comment ids for each day of each cycle length: the day's phase. */
    private Reply commentMapping() {
        JsonArray mappings = new JsonArray();
        for (int cycle = 20; cycle <= 45; cycle++) {
            for (int day = 1; day <= cycle; day++) {
                JsonObject mapping = object("cycle_days", new JsonPrimitive(String.valueOf(cycle)));
                mapping.addProperty("index_days", String.valueOf(day));
                mapping.addProperty("comment_id", String.valueOf(Calc.phase(day, cycle)));
                mappings.add(mapping);
            }
        }
        return ok(object("menstruation_comment_mappings", mappings));
    }

    // ---- content

    private Reply holidays(Req req) {
        JsonObject holidays = new JsonObject();
        Calc.holidays(date(required(req, "from")), date(required(req, "to")))
                .forEach((day, name) -> holidays.addProperty(day.toString(), name));
        return ok(object("holidays", holidays));
    }

    /** The articles meant for the member's hope flag. */
    private JsonArray feed(Account account) {
        JsonArray feed = new JsonArray();
        for (JsonElement article : data.getAsJsonArray("feed")) {
            for (JsonElement flag : article.getAsJsonObject().getAsJsonArray("hope_flags")) {
                if (flag.getAsInt() == account.hopeFlag) {
                    JsonObject item = article.getAsJsonObject().deepCopy();
                    item.remove("hope_flags");
                    feed.add(item);
                }
            }
        }
        return feed;
    }

    private boolean anyDatedWithin(String list, int days) {
        for (JsonElement item : data.getAsJsonArray(list)) {
            LocalDate date = LocalDate.parse(item.getAsJsonObject().get("date").getAsString());
            if (!date.isAfter(LocalDate.now()) && date.isAfter(LocalDate.now().minusDays(days))) {
                return true;
            }
        }
        return false;
    }

    // ---- partner

    private JsonObject partnerSettings(Account account) {
        JsonArray notifications = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("partner_notifications")) {
            JsonObject notification = element.getAsJsonObject().deepCopy();
            JsonObject own = account.partnerSettings.get(notification.get("code").getAsString());
            if (own != null) {
                own.entrySet().forEach(e -> notification.add(e.getKey(), e.getValue()));
            }
            notifications.add(notification);
        }
        JsonObject settings = object("partner_name", new JsonPrimitive(account.partnerName == null ? "" : account.partnerName));
        settings.add("notifications", notifications);
        settings.addProperty("notification_time", account.notificationTime != null ? account.notificationTime
                : data.get("partner_notification_time").getAsString());
        return settings;
    }

    private Reply updatePartnerSetting(String code, Req req, Account account) {
        JsonObject known = null;
        for (JsonElement element : data.getAsJsonArray("partner_notifications")) {
            if (element.getAsJsonObject().get("code").getAsString().equals(code)) {
                known = element.getAsJsonObject();
            }
        }
        if (known == null) {
            throw new Refusal(404, "No such notification: " + code);
        }
        JsonObject own = account.partnerSettings.computeIfAbsent(code, c -> new JsonObject());
        own.addProperty("is_enabled", req.json.get("is_enabled").getAsBoolean());
        JsonElement beforeDay = req.json.get("before_day");
        if (beforeDay != null && !beforeDay.isJsonNull()) {
            if (beforeDay.getAsInt() < 1 || beforeDay.getAsInt() > 7) {
                throw new IllegalArgumentException("before_day");
            }
            own.addProperty("notify_before_day", beforeDay.getAsInt());
        }
        return new Reply(200, new JsonObject());
    }

    private Reply pairingToken(Account account) {
        account.pairingToken = newToken();
        JsonObject result = object("token", new JsonPrimitive(account.pairingToken));
        result.addProperty("message", data.get("partner_invitation").getAsString()
                .replace("{nickname}", account.nickname).replace("{token}", account.pairingToken));
        return new Reply(200, result);
    }

    /** The partner's side of the invitation: pairs the member who handed out the token. */
    private Reply acceptPairing(Req req) {
        String token = required(req, "token");
        for (Account account : accounts) {
            if (token.equals(account.pairingToken)) {
                account.partnerName = required(req, "name");
                account.pairingToken = null;
                return new Reply(200, new JsonObject());
            }
        }
        throw new Refusal(404, "Unknown invitation.");
    }

    /** Logs the message a paired partner gets for an event whose notification is on. */
    private void notifyPartner(Account account, String code, String date) {
        if (account.partnerName == null) {
            return;
        }
        for (JsonElement element : partnerSettings(account).getAsJsonArray("notifications")) {
            JsonObject notification = element.getAsJsonObject();
            if (notification.get("code").getAsString().equals(code) && notification.get("is_enabled").getAsBoolean()) {
                JsonObject log = object("id", new JsonPrimitive(account.partnerLogs.size() + 1));
                log.addProperty("message", notification.get("log_message").getAsString().replace("{date}", date));
                log.addProperty("sent_at", ZonedDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
                account.partnerLogs.add(log);
            }
        }
    }

    /** Logs latest first, {@code limit} at a time from the log id in {@code cursor}. */
    private JsonObject partnerLogs(Req req, Account account) {
        int limit = Integer.parseInt(required(req, "limit"));
        String cursor = req.param("cursor");
        int from = cursor == null || cursor.isEmpty() ? account.partnerLogs.size() : Integer.parseInt(cursor);
        JsonArray logs = new JsonArray();
        int id = from;
        for (; id >= 1 && logs.size() < limit; id--) {
            logs.add(account.partnerLogs.get(id - 1));
        }
        JsonObject page = object("logs", logs);
        page.addProperty("next_cursor", id >= 1 ? String.valueOf(id) : null);
        return page;
    }

    // ---- helpers

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.replace('/', '-'));
        } catch (DateTimeParseException e) {
            throw new IllegalArgumentException("Not a date: " + text, e);
        }
    }

    private static String required(Req req, String name) {
        String value = req.param(name);
        if (value == null) {
            throw new IllegalArgumentException(name + " is required");
        }
        return value;
    }

    private static String text(JsonObject item, String name) {
        JsonElement value = item.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String orKeep(String value, String current) {
        return value == null ? current : value;
    }

    private static JsonObject object(String name, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(name, value);
        return object;
    }

    private static JsonObject message(String text) {
        return object("message", new JsonPrimitive(text));
    }

    private static JsonObject envelopeBody(String status, JsonElement result) {
        JsonObject body = object("status", new JsonPrimitive(status));
        body.add("result", result);
        return body;
    }

    private static Reply envelope(int code, String status, JsonElement result) {
        return new Reply(code, envelopeBody(status, result));
    }

    private static Reply ok(JsonElement result) {
        return envelope(200, "OK", result);
    }

    private static Reply ng(JsonElement result) {
        return envelope(200, "NG", result);
    }

    /** A plain web page. */
    private static Reply page(String title, String body) {
        Reply reply = new Reply(200, JsonNull.INSTANCE);
        reply.html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
        return reply;
    }

    /** A page with a form of e-mail and password, posted back to the page's own address. */
    private static Reply form(String title, String more) {
        return page(title, "<form method=\"post\">" + more + "<p>メールアドレス <input type=\"email\" name=\"email\"></p>"
                + "<p>パスワード <input type=\"password\" name=\"password\"></p><p><input type=\"submit\" value=\"送信\"></p></form>");
    }
}
