// Stand-in for the app's backend, the web services that AwsApi calls, which can't be had here: a
// small HTTP server on this machine over a data folder (the class comment gives the layout).
package com.ixmerex.fan.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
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
import java.util.stream.Stream;

/**
 * The backend's content, rewards account, search, Raise and Snap code calls: the JDK's
 * com.sun.net.httpserver serves the paths of the backend contract from a data folder of JSON
 * files, and keeps the state of the action calls in that folder:
 * <ul>
 * <li>{@code <appId>/<KEY>.json}: the app's records of one ModelEnum key, in the models' Gson form
 * ({@code appId} is filled in from the folder's name when a record has none). Content calls answer
 * {@code {"KEY":[records]}}; a detail call the record with the id asked for, and the records of the
 * keys it brings along that refer to that id (a game's GAME_STATS; a team's EVENT, COACH, PLAYER).
 * Home screen events are the events and acts whose {@code homeScreen} is true.</li>
 * <li>{@code <appId>/TICKETMASTER_EVENTS.json}: the ticketing provider's events
 * ({@code {"id","url","venueId","localDate"}}) for the provider's event search that the backend
 * relays (apps/{appId}/ticketmaster/events?venueId=...).</li>
 * <li>{@code server.json}: {@code mobileServicesKeys} (the built-in keys: a request's
 * {@code fanx-api-key} must be one of them or the token of an app's API_KEYS record, else 401);
 * {@code sampleToday}, a date that stands for the current day: the records' dates (the epoch
 * seconds of {@code epoch} and {@code endEpoch}, and text fields that start with a yyyy-MM-dd
 * date) are moved by the days between it and today, so the events stay past, today's and coming;
 * {@code checkInPoints}, credited by a check-in; {@code redemptionLimitHours}, prize id to the
 * hours in which a repeat is refused.</li>
 * <li>{@code accounts.json} ({@code [{"password":..,"profile":{AccountProfile}}]}),
 * {@code tokens.json} (token to account id) and {@code transactions.json} (RewardsCreditDebit
 * records); a profile's point totals are counted from its transactions, and an update with a
 * phone number of other than 10 digits is refused.</li>
 * <li>{@code <appId>/status.json}, {@code <appId>/version.json}: the app-status and version
 * answers (default: in service, every version supported).</li>
 * <li>{@code codes.json}: {@code {"raise":{code:data},"snap":{code:data}}}, answered as
 * {@code {"data":data}}.</li>
 * <li>{@code recorded.json}: what the server was sent to keep (feedback, deletion requests,
 * trivia, check-ins, redemptions, password resets, confirmation emails), by kind.</li>
 * <li>{@code images/<name>}: image files, served as GET images/{name} without an api key (image
 * loaders send none). In every answer, {@code {backend}/} stands for the server's own base URL,
 * so that records point at these files ({@code "url":"{backend}/images/school-logo.png"}).</li>
 * </ul>
 */
public class BackendStandIn {

    /** The sample data folder of one school, relative to the project's root. */
    public static final Path SAMPLE = Paths.get("stubs", "backend-data");

    /** The prefix in the data that answers carry as the server's base URL. */
    private static final String BASE_URL = "{backend}/";

    /** The fields that hold epoch seconds to move with sampleToday. */
    private static final List<String> MOVED = List.of("epoch", "endEpoch");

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
            Map.entry("on-demand-videos", "ON_DEMAND_VIDEO"), Map.entry("news", "NEWS"), Map.entry("ticketing", "TICKETING"),
            Map.entry("strings", "STRINGS"), Map.entry("map-overlays", "MAP_OVERLAY"),
            Map.entry("colors", "APP_COLORS"), Map.entry("configuration", "REWARDS_CONFIGURATION"),
            Map.entry("opportunities", "REWARDS_OPPORTUNITY"), Map.entry("prizes", "REWARDS_INVENTORY"),
            Map.entry("point-sources", "REWARDABLE_POINTS"));

    /** The keys a detail call brings along: their records that refer to the id asked for. */
    private static final Map<String, List<String>> ALONG = Map.of(
            "games", List.of("GAME_STATS"), "teams", List.of("EVENT", "COACH", "PLAYER"));

    /** The keys whose records search looks through. */
    private static final List<String> SEARCHED = List.of("TEAM", "EVENT", "ACT", "PROMOTION", "ARENA",
            "FAN_GUIDE", "PLACE", "PLAYER", "COACH");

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
        server.createContext("/images/", this::image);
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
        int port = Integer.parseInt(System.getProperty("backend.port", "8089"));
        String data = System.getProperty("backend.data");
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
                        exchange.getRequestHeaders(), body);
            }
        } catch (Refusal refusal) {
            status = refusal.status;
            answer = refusal.body;
        } catch (RuntimeException e) {
            status = 400;
            answer = new Refusal(400, "InvalidRequestException", String.valueOf(e.getMessage())).body;
        }
        byte[] bytes = answer.toString().replace(BASE_URL, baseUrl()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** GET images/{name}: the file of the folder's images/, or 404. */
    private void image(HttpExchange exchange) throws IOException {
        Path images = folder.resolve("images");
        Path file = images.resolve(URLDecoder.decode(exchange.getRequestURI().getRawPath().substring("/images/".length()), StandardCharsets.UTF_8));
        boolean found = images.equals(file.getParent()) && Files.isRegularFile(file);
        byte[] bytes = found ? Files.readAllBytes(file) : new byte[0];
        exchange.sendResponseHeaders(found ? 200 : 404, bytes.length > 0 ? bytes.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement answer(String method, String[] p, String query, Headers headers, JsonObject body) {
        if (p[0].equals("apps") && p.length >= 3) {
            if (!Files.isDirectory(folder.resolve(p[1]))) {
                throw new Refusal(404, "NotFoundException", "No app " + p[1]);
            }
            return appCall(method, p, query, body);
        }
        if (p[0].equals("account")) {
            return accountCall(method, p.length > 1 ? p[1] : "", headers.getFirst("Authorization"),
                    headers.getFirst("fanx-school-id"), body);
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

    private JsonElement appCall(String method, String[] p, String query, JsonObject body) {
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
            case "status":
                // The app's status.json ({"inService":false,..} takes it out of service).
                return read(folder.resolve(app).resolve("status.json"), JsonParser.parseString("{\"inService\":true}"));
            case "version":
                // The app's version.json ({"minimumVersionCode":n}).
                return read(folder.resolve(app).resolve("version.json"), JsonParser.parseString("{\"minimumVersionCode\":0}"));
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

    private JsonElement accountCall(String method, String what, String auth, String school, JsonObject body) {
        JsonArray accounts = readArray("accounts.json");
        JsonArray transactions = readArray("transactions.json");
        if (method.equals("POST") && (what.equals("") || what.equals("sign-in"))) {
            JsonObject account = accountWith(accounts, "email", string(body, "email"));
            if (what.equals("")) {
                if (account != null) {
                    throw new Refusal(400, "BadRequestException", "An account with this email already exists");
                }
                JsonObject profile = new JsonObject();
                profile.addProperty("id", UUID.randomUUID().toString());
                profile.addProperty("appId", school);
                profile.addProperty("schoolId", school);
                profile.addProperty("email", string(body, "email"));
                profile.addProperty("emailConfirmed", false);
                profile.add("rewardsMemberships", new JsonArray());
                account = new JsonObject();
                account.addProperty("password", string(body, "password"));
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
            answer.add("profile", counted(profile, transactions));
            return answer;
        }
        if (method.equals("POST") && what.equals("forgot-password")) {
            if (accountWith(accounts, "email", string(body, "email")) == null) {
                throw new Refusal(404, "NotFoundException", "Unknown email");
            }
            record("passwordReset", body);
            return new JsonObject();
        }
        String accountId = auth == null ? "" : string(readObject("tokens.json"), auth.replaceFirst("^Basic ", ""));
        JsonObject account = accountWith(accounts, "id", accountId);
        if (account == null) {
            throw new Refusal(401, "UnauthorizedException", "Unknown token");
        }
        JsonObject profile = account.getAsJsonObject("profile");
        body.addProperty("accountId", accountId);
        JsonObject answer = new JsonObject();
        switch (method + " " + what) {
            case "GET profile":
                put(answer, "ACCOUNT_PROFILE", single(counted(profile, transactions)));
                return answer;
            case "PUT profile":
                if (!string(body, "phoneNumber").matches("(\\d{10})?")) {
                    throw new Refusal(400, "BadRequestException", "A phone number has 10 digits");
                }
                for (String field : body.keySet()) {
                    if (!List.of("id", "accountId", "email", "emailConfirmed", "totalCreditPoints", "totalDebitPoints")
                            .contains(field)) {
                        profile.add(field, body.get(field));
                    }
                }
                write("accounts.json", accounts);
                return answer;
            case "GET transactions":
                for (String type : List.of("REWARDS_CREDIT", "REWARDS_DEBIT")) {
                    put(answer, type, transactions(transactions, accountId, type));
                }
                return answer;
            case "POST check-ins":
                JsonObject event = find("EVENT", string(body, "eventId"));
                event = event != null ? event : find("ACT", string(body, "eventId"));
                if (event == null) {
                    throw new Refusal(404, "NotFoundException", "Unknown event");
                }
                record("checkIn", body);
                String title = event.has("name") ? string(event, "name")
                        : string(event, "awayTeamName") + " at " + string(event, "homeTeamName");
                put(answer, "REWARDS_CREDIT", single(transact(transactions, profile, "REWARDS_CREDIT",
                        readObject("server.json").get("checkInPoints").getAsInt(), "Check-in: " + title)));
                return answer;
            case "POST trivia":
                record("trivia", body);
                JsonObject game = find("TRIVIA_GAME", string(body, "triviaGameId"));
                if (game != null && game.has("points")) {
                    transact(transactions, profile, "REWARDS_CREDIT", game.get("points").getAsInt(), "Trivia");
                }
                return answer;
            case "POST redemptions":
                String prizeId = string(body, "prizeId");
                JsonObject prize = find("REWARDS_INVENTORY", prizeId);
                if (prize == null) {
                    throw new Refusal(404, "NotFoundException", "Unknown prize");
                }
                JsonElement hours = readObject("server.json").getAsJsonObject("redemptionLimitHours").get(prizeId);
                long since = now() - (hours == null ? 0 : (long) (hours.getAsDouble() * 3600));
                for (JsonElement redemption : recorded("redemption")) {
                    if (accountId.equals(string(redemption, "accountId")) && prizeId.equals(string(redemption, "prizeId"))
                            && redemption.getAsJsonObject().get("createdAt").getAsLong() > since) {
                        JsonObject errors = new JsonObject();
                        errors.add("errors", single(new Refusal(429, "DuplicatePrizeRedemptionException",
                                "This prize was redeemed recently").body));
                        throw new Refusal(429, errors);
                    }
                }
                int cost = prize.has("points") ? prize.get("points").getAsInt() : 0;
                if (sum(transactions(transactions, accountId, "REWARDS_CREDIT"))
                        - sum(transactions(transactions, accountId, "REWARDS_DEBIT")) < cost) {
                    throw new Refusal(400, "InsufficientPointsException", "Not enough points for this prize");
                }
                body.addProperty("createdAt", now());
                record("redemption", body);
                put(answer, "REWARDS_DEBIT", single(transact(transactions, profile, "REWARDS_DEBIT", cost,
                        string(prize, "name"))));
                return answer;
            case "POST deletion":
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

    /** Epoch seconds, as the models keep time. */
    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A copy of the profile with its point totals counted from the transactions. */
    private static JsonObject counted(JsonObject profile, JsonArray transactions) {
        String id = string(profile, "id");
        JsonObject counted = profile.deepCopy();
        counted.addProperty("totalCreditPoints", sum(transactions(transactions, id, "REWARDS_CREDIT")));
        counted.addProperty("totalDebitPoints", sum(transactions(transactions, id, "REWARDS_DEBIT")));
        return counted;
    }

    /** Adds a credit or debit to the account, keeps it and returns it. */
    private JsonObject transact(JsonArray transactions, JsonObject profile, String type, int points, String title) {
        JsonObject transaction = new JsonObject();
        transaction.addProperty("id", UUID.randomUUID().toString());
        transaction.add("appId", profile.get("schoolId"));
        transaction.add("accountId", profile.get("id"));
        transaction.addProperty("type", type);
        transaction.addProperty("points", points);
        JsonObject source = new JsonObject();
        source.addProperty("title", title);
        transaction.add("pointsSource", source);
        transaction.addProperty("createdAt", now());
        transactions.add(transaction);
        write("transactions.json", transactions);
        return transaction;
    }

    private static JsonArray transactions(JsonArray transactions, String accountId, String type) {
        JsonArray found = new JsonArray();
        for (JsonElement transaction : transactions) {
            if (accountId.equals(string(transaction, "accountId")) && type.equals(string(transaction, "type"))) {
                found.add(transaction);
            }
        }
        return found;
    }

    private static int sum(JsonArray transactions) {
        int sum = 0;
        for (JsonElement transaction : transactions) {
            sum += transaction.getAsJsonObject().get("points").getAsInt();
        }
        return sum;
    }

    /** The record of the key with the id, in any app of the folder, or null. */
    private JsonObject find(String key, String id) {
        for (String app : apps()) {
            for (JsonElement record : records(app, key)) {
                if (id.equals(string(record, "id"))) {
                    return record.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private List<String> apps() {
        List<String> apps = new ArrayList<>();
        try (Stream<Path> files = Files.list(folder)) {
            files.filter(Files::isDirectory).forEach(app -> apps.add(app.getFileName().toString()));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return apps;
    }

    /** The events and acts that the home screen shows. */
    private static JsonArray homeScreen(JsonArray events) {
        JsonArray shown = new JsonArray();
        for (JsonElement event : events) {
            JsonElement homeScreen = event.getAsJsonObject().get("homeScreen");
            if (homeScreen != null && homeScreen.getAsBoolean()) {
                shown.add(event);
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
        for (JsonElement account : readArray("accounts.json")) {
            JsonObject profile = account.getAsJsonObject().getAsJsonObject("profile");
            if (app.equals(string(profile, "schoolId"))) {
                JsonObject user = new JsonObject();
                user.add("username", profile.get("username"));
                user.addProperty("points", sum(transactions(transactions, string(profile, "id"), "REWARDS_CREDIT")));
                users.add(user);
            }
        }
        users.sort(Comparator.comparingInt((JsonObject user) -> user.get("points").getAsInt()).reversed());
        JsonArray ranked = new JsonArray();
        users.forEach(ranked::add);
        JsonObject board = new JsonObject();
        board.addProperty("id", app);
        board.addProperty("appId", app);
        board.add("users", ranked);
        return single(board);
    }

    /**
     * The app's records with a text field (other than ids and links) that holds the text, ignoring
     * case, answered like a content call.
     */
    private JsonElement search(String app, String encoded) {
        String text = URLDecoder.decode(encoded, StandardCharsets.UTF_8).trim().toLowerCase();
        JsonObject answer = new JsonObject();
        for (String key : SEARCHED) {
            JsonArray found = new JsonArray();
            for (JsonElement record : records(app, key)) {
                for (Map.Entry<String, JsonElement> field : record.getAsJsonObject().entrySet()) {
                    JsonElement value = field.getValue();
                    if (!text.isEmpty() && value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()
                            && !field.getKey().matches("(?i).*(id|url|link)")
                            && value.getAsString().toLowerCase().contains(text)) {
                        found.add(record);
                        break;
                    }
                }
            }
            put(answer, key, found);
        }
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
        for (String app : apps()) {
            for (JsonElement record : records(app, "API_KEYS")) {
                JsonObject mobile = record.getAsJsonObject().getAsJsonObject("mobileAppApiKeys");
                if (mobile != null && mobile.has("token")) {
                    keys.add(mobile.get("token").getAsString());
                }
            }
        }
        return keys;
    }

    /** The account whose profile field has the value (an email ignoring case), or null. */
    private static JsonObject accountWith(JsonArray accounts, String field, String value) {
        for (JsonElement account : accounts) {
            if (string(account.getAsJsonObject().get("profile"), field).equalsIgnoreCase(value)) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The app's records of the key, with the app's id filled in and their epoch seconds moved so
     * that sampleToday falls on today.
     */
    private JsonArray records(String app, String key) {
        JsonArray records = read(folder.resolve(app).resolve(key + ".json"), new JsonArray()).getAsJsonArray();
        JsonElement sampleToday = readObject("server.json").get("sampleToday");
        long days = sampleToday == null ? 0
                : ChronoUnit.DAYS.between(LocalDate.parse(sampleToday.getAsString()), LocalDate.now());
        for (JsonElement element : records) {
            JsonObject record = element.getAsJsonObject();
            if (!record.has("appId")) {
                record.addProperty("appId", app);
            }
            for (Map.Entry<String, JsonElement> field : record.entrySet()) {
                JsonElement value = field.getValue();
                if (MOVED.contains(field.getKey()) && !value.isJsonNull()) {
                    field.setValue(new JsonPrimitive(value.getAsLong() + days * 86400));
                } else if (value.isJsonPrimitive() && value.getAsString().matches("\\d{4}-\\d{2}-\\d{2}.*")) {
                    String date = value.getAsString();
                    field.setValue(new JsonPrimitive(LocalDate.parse(date.substring(0, 10)).plusDays(days) + date.substring(10)));
                }
            }
        }
        return records;
    }

    private JsonArray recorded(String kind) {
        JsonArray recorded = readObject("recorded.json").getAsJsonArray(kind);
        return recorded == null ? new JsonArray() : recorded;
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
