package com.ixmerex.fan.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Stand-in for the app's backend, the "fanx" web services that AwsApi calls (content, rewards
 * accounts, search, Raise and Snap codes), which can't be had here. A small HTTP server on this
 * machine (the JDK's com.sun.net.httpserver) serves the paths of /work/backend-contract.md from a
 * data folder of JSON files, and keeps the state of the action calls in that folder:
 * <ul>
 * <li>{@code <appId>/<KEY>.json}: the app's records of one ModelEnum key, in the models' Gson form.
 * Content calls answer {@code {"KEY":[records]}}; a detail call the record with the id asked for,
 * with the records of the keys it brings along that refer to that id.</li>
 * <li>{@code <appId>/TICKETMASTER_EVENTS.json}: the ticketing provider's events
 * ({@code {"id","url","venueId","localDate"}}) for the provider's event search that the backend
 * relays (apps/{appId}/ticketmaster/events?venueId=...).</li>
 * <li>{@code server.json}: {@code mobileServicesKeys} (the built-in keys; a request's
 * {@code fanx-api-key} must be one of them or the token of an app's API_KEYS record, else 401),
 * {@code sampleToday} (a date that stands for the current day: every date in the records is moved
 * by the days between it and today, so the sample always has past, today's and coming events),
 * {@code redemptionLimitHours} (prize id to hours in which a second redemption is refused).</li>
 * <li>{@code accounts.json} ({@code [{"password":..,"profile":{AccountProfile}}]}),
 * {@code tokens.json} (token to account id), {@code transactions.json} ({@code [{"accountId":..,
 * "kind":"REWARDS_CREDIT"|"REWARDS_DEBIT","prizeId":..,"time":millis,"record":{..}}]}); the
 * profile's point totals are counted from the transactions.</li>
 * <li>{@code codes.json}: {@code {"raise":{code:data},"snap":{code:data}}}, answered as
 * {@code {"data":data}}.</li>
 * <li>{@code recorded.json}: what the server was sent to keep (feedback, deletion requests, trivia,
 * check-ins, password resets, confirmation emails), by kind.</li>
 * </ul>
 * Run it alone with {@code java -cp target/classes:<gson jar> com.ixmerex.fan.backend.BackendStandIn
 * [port] [folder]} (or -Dbackend.port, -Dbackend.data); with no folder it serves a copy of the
 * sample in a temporary folder.
 */
public class BackendStandIn {

    /** The sample data folder of one school, relative to the project's root. */
    public static final Path SAMPLE = Paths.get("stubs", "backend-data");

    private static final Pattern DATE = Pattern.compile("^(\\d{4}-\\d{2}-\\d{2})(T.*)?$");

    /** Path segment under apps/{appId}/ to the ModelEnum key it answers. */
    private static final Map<String, String> KEYS = Map.ofEntries(
            Map.entry("school", "SCHOOL"), Map.entry("api-keys", "API_KEYS"),
            Map.entry("app-configuration", "APP_CONFIGURATION"), Map.entry("games", "EVENT"),
            Map.entry("acts", "ACT"), Map.entry("teams", "TEAM"), Map.entry("team-groups", "TEAM_GROUP"),
            Map.entry("promotions", "PROMOTION"), Map.entry("places", "PLACE"),
            Map.entry("players", "PLAYER"), Map.entry("coaches", "COACH"), Map.entry("arenas", "ARENA"),
            Map.entry("sponsors", "SPONSOR"), Map.entry("detail-guides", "DETAIL_GUIDE"),
            Map.entry("fan-guide-cards", "FAN_GUIDE"), Map.entry("sections", "SECTION"),
            Map.entry("inventories", "INVENTORY"), Map.entry("social-media", "SOCIAL_MEDIA"),
            Map.entry("alternate-reality", "ALTERNATE_REALITY"), Map.entry("light-show", "CUE"),
            Map.entry("dfp", "DFP_CONFIGURATION"), Map.entry("affiliations", "AFFILIATION"),
            Map.entry("trivia-games", "TRIVIA_GAME"), Map.entry("faq", "FAQ"),
            Map.entry("on-demand-videos", "ON_DEMAND_VIDEO"), Map.entry("ticketing", "TICKETING"),
            Map.entry("strings", "STRINGS"), Map.entry("map-overlays", "MAP_OVERLAY"),
            Map.entry("colors", "APP_COLORS"), Map.entry("configuration", "REWARDS_CONFIGURATION"),
            Map.entry("opportunities", "REWARDS_OPPORTUNITY"), Map.entry("prizes", "REWARDS_INVENTORY"),
            Map.entry("point-sources", "REWARDABLE_POINTS"));

    /** The keys a detail call brings along: their records that refer to the id asked for. */
    private static final Map<String, List<String>> ALONG = Map.of(
            "games", List.of("GAME_STATS"), "teams", List.of("EVENT", "COACH", "PLAYER"));

    /** The keys whose records search looks through. */
    private static final List<String> SEARCHED = List.of("TEAM", "EVENT", "ACT", "PLAYER", "COACH",
            "PROMOTION", "PLACE", "SPONSOR", "ARENA", "DETAIL_GUIDE", "FAQ", "ON_DEMAND_VIDEO");

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path folder;
    private HttpServer server;

    public BackendStandIn(Path folder) {
        this.folder = folder;
    }

    /** Copies the sample data folder into target (made if missing) and returns target. */
    public static Path copySample(Path target) throws IOException {
        try (Stream<Path> files = Files.walk(SAMPLE)) {
            for (Path from : (Iterable<Path>) files::iterator) {
                Path to = target.resolve(SAMPLE.relativize(from).toString());
                if (Files.isDirectory(from)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        return target;
    }

    /** Starts serving on this machine's loopback address; port 0 takes a free port. */
    public BackendStandIn start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL to give Retrofit, ending in a slash. */
    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "8089"));
        String data = args.length > 1 ? args[1] : System.getProperty("backend.data");
        Path folder = data != null ? Paths.get(data) : copySample(Files.createTempDirectory("backend-data"));
        BackendStandIn standIn = new BackendStandIn(folder).start(port);
        System.out.println("Backend stand-in at " + standIn.baseUrl() + " over " + folder);
    }

    /** An answer other than 200: its status and JSON body. */
    private static class Refusal extends RuntimeException {
        final int status;
        final JsonElement body;

        Refusal(int status, String code, String message) {
            super(message);
            this.status = status;
            JsonObject error = new JsonObject();
            error.addProperty("code", code);
            error.addProperty("message", message);
            this.body = error;
        }

        Refusal(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement answer;
        try {
            String path = exchange.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
            String[] p = path.split("/");
            for (int i = 0; i < p.length; i++) {
                p[i] = URLDecoder.decode(p[i], StandardCharsets.UTF_8);
            }
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            synchronized (this) {
                if (!apiKeys().contains(exchange.getRequestHeaders().getFirst("fanx-api-key"))) {
                    throw new Refusal(401, "UnauthorizedException", "Unknown api key");
                }
                answer = answer(exchange.getRequestMethod(), p, exchange.getRequestURI().getRawQuery(),
                        exchange.getRequestHeaders().getFirst("Authorization"), body);
            }
        } catch (Refusal refusal) {
            status = refusal.status;
            answer = refusal.body;
        } catch (RuntimeException e) {
            status = 400;
            answer = new Refusal(400, "BadRequestException", String.valueOf(e.getMessage())).body;
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement answer(String method, String[] p, String query, String auth, JsonObject body) {
        if (p[0].equals("apps") && p.length >= 3) {
            if (!Files.isDirectory(folder.resolve(p[1]))) {
                throw new Refusal(404, "NotFoundException", "No app " + p[1]);
            }
            return appCall(method, p, query, auth, body);
        }
        if (p[0].equals("account")) {
            return accountCall(method, p.length > 1 ? p[1] : "", auth, body);
        }
        if ((p[0].equals("raise-codes") || p[0].equals("snap-codes")) && p.length == 2) {
            JsonElement data = readObject("codes.json").getAsJsonObject(p[0].replace("-codes", "")).get(p[1]);
            if (data == null) {
                throw new Refusal(404, "NotFoundException", "Unknown code");
            }
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return answer;
        }
        throw new Refusal(404, "NotFoundException", "No such path");
    }

    private JsonElement appCall(String method, String[] p, String query, String auth, JsonObject body) {
        String app = p[1];
        String what = p[2].equals("rewards") && p.length > 3 ? p[3] : p[2];
        String id = p[2].equals("rewards") || p.length < 4 ? null : p[3];
        if (method.equals("POST") && (what.equals("feedback") || what.equals("trivia"))) {
            body.addProperty("appId", app);
            record(what, body);
            return new JsonObject();
        }
        JsonObject answer = new JsonObject();
        switch (what) {
            case "events":
                put(answer, "EVENT", records(app, "EVENT"));
                put(answer, "ACT", records(app, "ACT"));
                return answer;
            case "home-screen-events":
                put(answer, "EVENT", homeScreen(records(app, "EVENT")));
                put(answer, "ACT", homeScreen(records(app, "ACT")));
                return answer;
            case "leaderboard":
                put(answer, "REWARDS_LEADERBOARD", leaderboard(app));
                return answer;
            case "ticketmaster":
                put(answer, "TICKETMASTER_EVENTS", ticketmasterEvents(app, query));
                return answer;
            case "search":
                String text = "";
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    text = pair.startsWith("q=") ? pair.substring(2) : text;
                }
                return search(app, text);
            default:
                String key = KEYS.get(what);
                if (key == null) {
                    throw new Refusal(404, "NotFoundException", "No such path");
                }
                if (id == null) {
                    put(answer, key, records(app, key));
                    return answer;
                }
                JsonArray found = new JsonArray();
                for (JsonElement record : records(app, key)) {
                    if (id.equals(string(record, "id"))) {
                        found.add(record);
                    }
                }
                if (found.size() == 0) {
                    throw new Refusal(404, "NotFoundException", "No " + key + " " + id);
                }
                put(answer, key, found);
                for (String along : ALONG.getOrDefault(what, List.of())) {
                    JsonArray referring = new JsonArray();
                    for (JsonElement record : records(app, along)) {
                        if (refersTo(record.getAsJsonObject(), id)) {
                            referring.add(record);
                        }
                    }
                    put(answer, along, referring);
                }
                return answer;
        }
    }

    private JsonElement accountCall(String method, String what, String auth, JsonObject body) {
        JsonArray accounts = readArray("accounts.json");
        if (method.equals("POST") && (what.equals("") || what.equals("sign-in"))) {
            JsonObject account = accountWith(accounts, string(body, "email"));
            if (what.equals("")) {
                if (account != null) {
                    throw new Refusal(400, "BadRequestException", "An account with this email already exists");
                }
                account = new JsonObject();
                account.addProperty("password", string(body, "password"));
                JsonObject profile = new JsonObject();
                profile.addProperty("id", UUID.randomUUID().toString());
                profile.addProperty("email", string(body, "email"));
                profile.addProperty("emailConfirmed", false);
                account.add("profile", profile);
                accounts.add(account);
                write("accounts.json", accounts);
            } else if (account == null || !string(body, "password").equals(string(account, "password"))) {
                throw new Refusal(401, "UnauthorizedException", "Wrong email or password");
            }
            JsonObject profile = account.getAsJsonObject("profile");
            if (!profile.get("emailConfirmed").getAsBoolean()) {
                record("confirmationEmail", profile.get("email"));
            }
            String token = UUID.randomUUID().toString();
            JsonObject tokens = readObject("tokens.json");
            tokens.addProperty(token, string(profile, "id"));
            write("tokens.json", tokens);
            JsonObject answer = new JsonObject();
            answer.addProperty("token", token);
            answer.add("id", profile.get("id"));
            answer.add("emailConfirmed", profile.get("emailConfirmed"));
            return answer;
        }
        if (method.equals("POST") && what.equals("forgot-password")) {
            if (accountWith(accounts, string(body, "email")) == null) {
                throw new Refusal(404, "NotFoundException", "Unknown email");
            }
            record("passwordReset", body);
            return new JsonObject();
        }
        String accountId = auth == null ? null : string(readObject("tokens.json"), auth.replaceFirst("^Basic ", ""));
        JsonObject account = null;
        for (JsonElement each : accounts) {
            if (string(each.getAsJsonObject().getAsJsonObject("profile"), "id").equals(accountId)) {
                account = each.getAsJsonObject();
            }
        }
        if (account == null) {
            throw new Refusal(401, "UnauthorizedException", "Unknown token");
        }
        JsonObject profile = account.getAsJsonObject("profile");
        JsonArray transactions = readArray("transactions.json");
        JsonObject answer = new JsonObject();
        switch (method + " " + what) {
            case "GET profile":
                JsonObject counted = profile.deepCopy();
                counted.addProperty("totalCreditPoints", points(transactions, accountId, "REWARDS_CREDIT"));
                counted.addProperty("totalDebitPoints", points(transactions, accountId, "REWARDS_DEBIT"));
                put(answer, "ACCOUNT_PROFILE", single(counted));
                return answer;
            case "PUT profile":
                for (String field : body.keySet()) {
                    if (!List.of("id", "email", "emailConfirmed", "totalCreditPoints", "totalDebitPoints").contains(field)) {
                        profile.add(field, body.get(field));
                    }
                }
                write("accounts.json", accounts);
                return answer;
            case "GET transactions":
                for (String kind : List.of("REWARDS_CREDIT", "REWARDS_DEBIT")) {
                    JsonArray records = new JsonArray();
                    for (JsonElement each : transactions) {
                        JsonObject transaction = each.getAsJsonObject();
                        if (accountId.equals(string(transaction, "accountId")) && kind.equals(string(transaction, "kind"))) {
                            records.add(transaction.get("record"));
                        }
                    }
                    put(answer, kind, records);
                }
                return answer;
            case "POST check-ins":
                record("checkIn", body);
                put(answer, "REWARDS_CREDIT", single(transact(transactions, accountId, "REWARDS_CREDIT",
                        null, pointsFor(body, "REWARDS_OPPORTUNITY"), "Check-in")));
                return answer;
            case "POST trivia":
                body.addProperty("accountId", accountId);
                record("trivia", body);
                int won = pointsFor(body, "TRIVIA_GAME");
                if (won > 0) {
                    transact(transactions, accountId, "REWARDS_CREDIT", null, won, "Trivia");
                }
                return answer;
            case "POST redemptions":
                String prizeId = string(body, "prizeId");
                JsonObject prize = find("REWARDS_INVENTORY", prizeId);
                if (prize == null) {
                    throw new Refusal(404, "NotFoundException", "Unknown prize");
                }
                JsonObject limits = readObject("server.json").getAsJsonObject("redemptionLimitHours");
                JsonElement hours = limits == null ? null : limits.get(prizeId);
                long since = System.currentTimeMillis() - (hours == null ? 0 : (long) (hours.getAsDouble() * 3600000));
                for (JsonElement each : transactions) {
                    JsonObject transaction = each.getAsJsonObject();
                    if (accountId.equals(string(transaction, "accountId")) && prizeId.equals(string(transaction, "prizeId"))
                            && transaction.get("time").getAsLong() > since) {
                        JsonObject duplicate = new Refusal(429, "DuplicatePrizeRedemptionException",
                                "This prize was redeemed recently").body.getAsJsonObject();
                        JsonObject errors = new JsonObject();
                        errors.add("errors", single(duplicate));
                        throw new Refusal(429, errors);
                    }
                }
                int cost = prize.has("points") ? prize.get("points").getAsInt() : 0;
                if (points(transactions, accountId, "REWARDS_CREDIT") - points(transactions, accountId, "REWARDS_DEBIT") < cost) {
                    throw new Refusal(400, "InsufficientPointsException", "Not enough points for this prize");
                }
                put(answer, "REWARDS_DEBIT", single(transact(transactions, accountId, "REWARDS_DEBIT", prizeId,
                        cost, string(prize, "title"))));
                return answer;
            case "POST deletion":
                body.addProperty("accountId", accountId);
                record("deletion", body);
                accounts.remove(account);
                write("accounts.json", accounts);
                JsonObject tokens = readObject("tokens.json");
                tokens.entrySet().removeIf(entry -> entry.getValue().getAsString().equals(accountId));
                write("tokens.json", tokens);
                transactions.asList().removeIf(each -> accountId.equals(string(each, "accountId")));
                write("transactions.json", transactions);
                return answer;
            default:
                throw new Refusal(404, "NotFoundException", "No such path");
        }
    }

    /** Adds a credit or debit for the account, keeps it and returns its record. */
    private JsonObject transact(JsonArray transactions, String accountId, String kind, String prizeId,
                                int points, String title) {
        JsonObject record = new JsonObject();
        record.addProperty("id", UUID.randomUUID().toString());
        record.addProperty("points", points);
        record.addProperty("type", kind.equals("REWARDS_CREDIT") ? "credit" : "debit");
        record.addProperty("date", java.time.Instant.now().toString());
        JsonObject source = new JsonObject();
        source.addProperty("title", title);
        record.add("pointsSource", source);
        JsonObject transaction = new JsonObject();
        transaction.addProperty("accountId", accountId);
        transaction.addProperty("kind", kind);
        transaction.addProperty("prizeId", prizeId);
        transaction.addProperty("time", System.currentTimeMillis());
        transaction.add("record", record);
        transactions.add(transaction);
        write("transactions.json", transactions);
        return record;
    }

    private static int points(JsonArray transactions, String accountId, String kind) {
        int sum = 0;
        for (JsonElement each : transactions) {
            JsonObject transaction = each.getAsJsonObject();
            if (accountId.equals(string(transaction, "accountId")) && kind.equals(string(transaction, "kind"))) {
                sum += transaction.getAsJsonObject("record").get("points").getAsInt();
            }
        }
        return sum;
    }

    /** The points of the record of the given key that the body's first id field names, or 0. */
    private int pointsFor(JsonObject body, String key) {
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            if (field.getKey().toLowerCase().endsWith("id") && field.getValue().isJsonPrimitive()) {
                JsonObject record = find(key, field.getValue().getAsString());
                if (record != null && record.has("points")) {
                    return record.get("points").getAsInt();
                }
            }
        }
        return 0;
    }

    /** The record of the key with the id, in any app of the folder, or null. */
    private JsonObject find(String key, String id) {
        try (Stream<Path> apps = Files.list(folder)) {
            for (Path app : (Iterable<Path>) apps::iterator) {
                if (Files.isDirectory(app)) {
                    for (JsonElement record : records(app.getFileName().toString(), key)) {
                        if (id != null && id.equals(string(record, "id"))) {
                            return record.getAsJsonObject();
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return null;
    }

    /** The events that the home screen shows: those with a date from yesterday on. */
    private static JsonArray homeScreen(JsonArray events) {
        String yesterday = LocalDate.now().minusDays(1).toString();
        JsonArray shown = new JsonArray();
        for (JsonElement event : events) {
            for (JsonElement value : event.getAsJsonObject().asMap().values()) {
                if (value.isJsonPrimitive() && DATE.matcher(value.getAsString()).matches()
                        && value.getAsString().compareTo(yesterday) >= 0) {
                    shown.add(event);
                    break;
                }
            }
        }
        return shown;
    }

    /**
     * The ticketing provider's event search that the backend relays: the app's TICKETMASTER_EVENTS
     * ({"id","url","venueId","localDate"}) at the query's venueId from today on, soonest first.
     */
    private JsonArray ticketmasterEvents(String app, String query) {
        String venueId = "";
        for (String pair : query == null ? new String[0] : query.split("&")) {
            venueId = pair.startsWith("venueId=") ? URLDecoder.decode(pair.substring(8), StandardCharsets.UTF_8) : venueId;
        }
        String today = LocalDate.now().toString();
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement event : records(app, "TICKETMASTER_EVENTS")) {
            if (venueId.equals(string(event, "venueId")) && string(event, "localDate").compareTo(today) >= 0) {
                found.add(event);
            }
        }
        found.sort(Comparator.comparing(event -> string(event, "localDate")));
        JsonArray events = new JsonArray();
        found.forEach(events::add);
        return events;
    }

    /** The app's accounts ranked by the points they earned. */
    private JsonArray leaderboard(String app) {
        JsonArray transactions = readArray("transactions.json");
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement each : readArray("accounts.json")) {
            JsonObject profile = each.getAsJsonObject().getAsJsonObject("profile");
            JsonObject user = new JsonObject();
            user.add("id", profile.get("id"));
            user.add("username", profile.get("username"));
            user.addProperty("points", points(transactions, string(profile, "id"), "REWARDS_CREDIT"));
            users.add(user);
        }
        users.sort(Comparator.comparingInt((JsonObject user) -> user.get("points").getAsInt()).reversed());
        JsonArray ranked = new JsonArray();
        for (JsonObject user : users) {
            user.addProperty("rank", ranked.size() + 1);
            ranked.add(user);
        }
        JsonObject board = new JsonObject();
        board.addProperty("id", app);
        board.add("users", ranked);
        return single(board);
    }

    /** The app's records whose text fields hold the text, ignoring case. */
    private JsonElement search(String app, String encoded) {
        String text = URLDecoder.decode(encoded, StandardCharsets.UTF_8).trim().toLowerCase();
        JsonArray results = new JsonArray();
        for (String key : SEARCHED) {
            for (JsonElement record : records(app, key)) {
                for (Map.Entry<String, JsonElement> field : record.getAsJsonObject().entrySet()) {
                    JsonElement value = field.getValue();
                    if (!text.isEmpty() && value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()
                            && !field.getKey().equals("id") && value.getAsString().toLowerCase().contains(text)) {
                        JsonObject result = new JsonObject();
                        result.addProperty("type", key);
                        result.add("record", record);
                        results.add(result);
                        break;
                    }
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        return answer;
    }

    /** Whether a string anywhere in the record, other than its own id, equals the id. */
    private static boolean refersTo(JsonObject record, String id) {
        for (Map.Entry<String, JsonElement> field : record.entrySet()) {
            if (!field.getKey().equals("id") && holds(field.getValue(), id)) {
                return true;
            }
        }
        return false;
    }

    private static boolean holds(JsonElement value, String id) {
        if (value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : value.getAsJsonObject().entrySet()) {
                if (holds(field.getValue(), id)) {
                    return true;
                }
            }
        } else if (value.isJsonArray()) {
            for (JsonElement each : value.getAsJsonArray()) {
                if (holds(each, id)) {
                    return true;
                }
            }
        }
        return value.isJsonPrimitive() && value.getAsString().equals(id);
    }

    /** The keys a request may carry: the built-in ones and each app's mobile app key. */
    private List<String> apiKeys() {
        List<String> keys = new ArrayList<>();
        readObject("server.json").getAsJsonArray("mobileServicesKeys").forEach(key -> keys.add(key.getAsString()));
        try (Stream<Path> apps = Files.list(folder)) {
            for (Path app : (Iterable<Path>) apps::iterator) {
                if (Files.isDirectory(app)) {
                    for (JsonElement record : records(app.getFileName().toString(), "API_KEYS")) {
                        JsonObject mobile = record.getAsJsonObject().getAsJsonObject("mobileAppApiKeys");
                        if (mobile != null && mobile.has("token")) {
                            keys.add(mobile.get("token").getAsString());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return keys;
    }

    private JsonObject accountWith(JsonArray accounts, String email) {
        for (JsonElement each : accounts) {
            if (string(each.getAsJsonObject().getAsJsonObject("profile"), "email").equalsIgnoreCase(email)) {
                return each.getAsJsonObject();
            }
        }
        return null;
    }

    /** The app's records of the key, their dates moved so that sampleToday falls on today. */
    private JsonArray records(String app, String key) {
        Path file = folder.resolve(app).resolve(key + ".json");
        if (!Files.exists(file)) {
            return new JsonArray();
        }
        JsonElement sampleToday = readObject("server.json").get("sampleToday");
        long days = sampleToday == null ? 0 : ChronoUnit.DAYS.between(LocalDate.parse(sampleToday.getAsString()), LocalDate.now());
        return moveDates(read(file, new JsonArray()), days).getAsJsonArray();
    }

    private static JsonElement moveDates(JsonElement value, long days) {
        if (value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : value.getAsJsonObject().entrySet()) {
                field.setValue(moveDates(field.getValue(), days));
            }
        } else if (value.isJsonArray()) {
            JsonArray array = value.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, moveDates(array.get(i), days));
            }
        } else if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
            Matcher date = DATE.matcher(value.getAsString());
            if (date.matches()) {
                String rest = date.group(2) == null ? "" : date.group(2);
                return new JsonPrimitive(LocalDate.parse(date.group(1)).plusDays(days) + rest);
            }
        }
        return value;
    }

    private void record(String kind, JsonElement what) {
        JsonObject recorded = readObject("recorded.json");
        if (!recorded.has(kind)) {
            recorded.add(kind, new JsonArray());
        }
        recorded.getAsJsonArray(kind).add(what);
        write("recorded.json", recorded);
    }

    private static void put(JsonObject answer, String key, JsonArray records) {
        if (records.size() > 0) {
            answer.add(key, records);
        }
    }

    private static JsonArray single(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static String string(JsonElement object, String field) {
        JsonElement value = object.getAsJsonObject().get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private JsonArray readArray(String name) {
        return read(folder.resolve(name), new JsonArray()).getAsJsonArray();
    }

    private JsonObject readObject(String name) {
        return read(folder.resolve(name), new JsonObject()).getAsJsonObject();
    }

    private static JsonElement read(Path file, JsonElement missing) {
        try {
            return Files.exists(file) ? JsonParser.parseString(Files.readString(file)) : missing;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private void write(String name, JsonElement value) {
        try {
            Files.writeString(folder.resolve(name), GSON.toJson(value));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
