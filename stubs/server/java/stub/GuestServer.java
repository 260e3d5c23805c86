// Stand-in for the app's backend (not available here): the token, version-check, links, validation-message and metadata endpoints that the start gate (splash) calls, the sign-in, customer-details, push opt-in and password endpoints of the login screens, and the member calls of the other areas (onboarding, payment cards and ledger, consents, profile saves, offers and wishlist, co-brand cards and their pages, redemptions, push tracking, nearby-offer alerts, placeholder pictures).
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import javax.crypto.Cipher;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * A small HTTP server, bound to 127.0.0.1, that answers the calls the splash makes through
 * app.network.ApiService, at the paths that interface declares (relative to {@link #baseUrl()}):
 * <ul>
 *   <li>{@code POST eygm-auth/so/eygm-auth/rs/v1.0/tokens}: guest token (form
 *       {@code grant_type=client_credentials}, {@code scope}; header {@code Authorization: Basic …}
 *       that must be one of the client credentials given to the constructor);</li>
 *   <li>{@code GET eygm-gcon/so/eygm-gcon/rs/v1.0/appVersions?version=&config_version=}: version check;</li>
 *   <li>{@code GET eygm-gcon/so/eygm-gcon/rs/v1.0/links/{value}}: {@code all} or one section
 *       ({@code cards}, {@code login}, {@code payment});</li>
 *   <li>{@code GET eygm-gcon/so/eygm-gcon/rs/v1.0/validationMessages};</li>
 *   <li>{@code GET eygm-gcon/so/eygm-gcon/rs/v1.0/metadata};</li>
 *   <li>{@code POST …-auth/…/tokens} with {@code grant_type=password} (member number or e-mail,
 *       the password RSA-encrypted with this server's public key, optional {@code otp}) or
 *       {@code grant_type=refresh_token};</li>
 *   <li>{@code GET eygm-auth/so/eygm-auth/rs/v1.0/publicKeys}: this server's RSA public key;</li>
 *   <li>{@code GET eygm-gcus/so/eygm-gcus/rs/v1.0/customers}: the signed-in member's details;</li>
 *   <li>{@code POST eygm-gcus/so/eygm-gcus/rs/v1.0/notifications/enable|disable}: push opt-in;</li>
 *   <li>{@code POST eygm-auth/so/eygm-auth/rs/v1.0/passwords/forgotRequest|resetRequest|validationRequest}.</li>
 * </ul>
 * Every endpoint but the token one needs {@code authorization: Bearer <token>} of an unexpired
 * token this server issued; the customer, push and password-validation ones need a member's token.
 * One-time codes, reset and activation links the server would send go to the member's {@link #outbox}.
 * The member calls of the other areas are routed through {@code memberCalls} (a member's token) and
 * {@code openCalls} (any token); each handler says what it serves.
 * Joining ({@code POST …-gcus/…/customers}) makes a pending member; the
 * {@code …-gcus/…/verificationLink/resendRequest|validationRequest|activateRequest} calls resend,
 * check and use its activation link. Errors are JSON objects shaped as the app's ErrorResponse; their
 * title and message come from the server's own entries in the validation messages' errorCode list,
 * so the app's local error table holds the text for every code this server sends.
 *
 * <p>Data: the constructor takes the folder holding {@code validation_messages.json},
 * {@code links.json} and {@code metadata.json} (in this project {@code stubs/server/data}, a path
 * relative to the project root, which is the working directory of a Maven test run). Top-level
 * keys starting with "_" in those files are notes and are not served. The starting config version
 * is the metadata's {@code data.configVersion}; the served metadata always carries the current one.
 * {@code members.json} holds the members: password, otpRequired, status (active, locked,
 * expired) and the customer details served for them.
 */
public final class GuestServer {

    /** Prefix of every path the app calls; Retrofit's base URL ends with it. */
    public static final String BASE_PATH = "/ada-services/";

    static final String TOKENS = "eygm-auth/so/eygm-auth/rs/v1.0/tokens";
    static final String APP_VERSIONS = "eygm-gcon/so/eygm-gcon/rs/v1.0/appVersions";
    static final String LINKS = "eygm-gcon/so/eygm-gcon/rs/v1.0/links/";
    static final String VALIDATION_MESSAGES = "eygm-gcon/so/eygm-gcon/rs/v1.0/validationMessages";
    static final String METADATA = "eygm-gcon/so/eygm-gcon/rs/v1.0/metadata";
    static final String PUBLIC_KEYS = "eygm-auth/so/eygm-auth/rs/v1.0/publicKeys";
    static final String PASSWORDS = "eygm-auth/so/eygm-auth/rs/v1.0/passwords/";
    static final String CUSTOMERS = "eygm-gcus/so/eygm-gcus/rs/v1.0/customers";
    static final String NOTIFICATIONS = "eygm-gcus/so/eygm-gcus/rs/v1.0/notifications/";
    static final String VERIFICATION = "eygm-gcus/so/eygm-gcus/rs/v1.0/verificationLink/";
    static final String VISA_CARDS = "eygm-gpym/so/eygm-gpym/rs/v1.0/customers/assignments/visaCards";

    static final String TRANSACTIONS = "eygm-gpym/so/eygm-gpym/rs/v1.0/transactions/";
    static final String OFFERS = "eygm-gcon/so/eygm-gcon/rs/v1.0/offers/";
    static final String PAGES = "pages/";
    /** Pictures the content and pushes point at (no token, as an image loader asks for them). */
    static final String IMAGES = "images/";
    static final String DICTIONARIES = "eygm-gcon/so/eygm-gcon/rs/v1.0/dictionaries/";

    /**
     * A call only a signed-in member makes: its handler gets the member's entry, locked, the body
     * and the rest of the path after the route (empty for an exact route).
     */
    private interface MemberCall {
        void handle(HttpExchange exchange, JsonObject member, JsonObject body, String rest) throws IOException;
    }

    /** "METHOD path" → handler, for the member calls; a path ending in "/" takes one more segment. */
    private final Map<String, MemberCall> memberCalls = new HashMap<>();
    /** The same for calls a guest token may make too; their handlers get a null member for a guest. */
    private final Map<String, MemberCall> openCalls = new HashMap<>();
    /** The states of each country (metadata.json's "states": country domain → [{code, domain, value}]). */
    private final JsonObject states;
    /** content.json: co-brand cards, explore content and the pages their links open. */
    private final JsonObject content;
    /** The push tracking records the app uploaded, oldest first. */
    private final List<JsonObject> pushTracking = Collections.synchronizedList(new ArrayList<>());
    /** offers.json: the offer catalogue, in its order. */
    private final List<JsonObject> offers = new ArrayList<>();

    private static final String JSON_TYPE = "application/json;charset=utf-8";
    private static final Set<String> LINK_SECTIONS = Set.of("cards", "login", "payment");

    /** The errors this server sends: code, OAuth-style error name, HTTP status. */
    private enum Failure {
        INVALID_CLIENT("SRV0401A", "invalid_client", 401),
        INVALID_TOKEN("SRV0401B", "invalid_token", 401),
        INVALID_REQUEST("SRV0400A", "invalid_request", 400),
        UNSUPPORTED_GRANT("SRV0400B", "unsupported_grant_type", 400),
        NOT_FOUND("SRV0404", "not_found", 404),
        METHOD_NOT_ALLOWED("SRV0405", "method_not_allowed", 405),
        INVALID_GRANT("SRV0401C", "invalid_grant", 401),
        MEMBER_ONLY("SRV0403", "insufficient_scope", 403),
        OTP_REQUIRED("ESB10000009E", "otp_required", 403),
        ACCOUNT_LOCKED("E0000069", "account_locked", 423),
        PASSWORD_EXPIRED("E0000064", "password_expired", 423),
        LINK_EXPIRED("E0000087", "link_expired", 403),
        DETAILS_MISMATCH("SRV0400C", "invalid_details", 400),
        EMAIL_IN_USE("SRV0409", "email_in_use", 409),
        SERVER_ERROR("SRV0500", "server_error", 500);

        final String code;
        final String error;
        final int status;

        Failure(String code, String error, int status) {
            this.code = code;
            this.error = error;
            this.status = status;
        }
    }

    private final JsonObject validationMessages;
    private final JsonObject links;
    private final JsonObject metadata;
    /** Title ("error" of the data entry) and message per error code, from the validation messages. */
    private final Map<String, String[]> errorTexts = new HashMap<>();
    private final Set<String> clientCredentials;

    private final SecureRandom random = new SecureRandom();
    /** Issued access and refresh tokens: expiry and the member (null for a guest). */
    private record Grant(Instant expiry, String member) {
    }

    private final Map<String, Grant> tokens = new ConcurrentHashMap<>();
    private final Map<String, Grant> refreshTokens = new ConcurrentHashMap<>();
    /** Member number → the member's entry of members.json (password, status, details). */
    private final Map<String, JsonObject> members = new ConcurrentHashMap<>();
    private final Map<String, List<String>> outboxes = new ConcurrentHashMap<>();
    /** Reset-link token → grant for its member. */
    private final Map<String, Grant> resetLinks = new ConcurrentHashMap<>();
    /** Activation-link token → grant for its pending member. */
    private final Map<String, Grant> activationLinks = new ConcurrentHashMap<>();
    private final KeyPair keyPair;
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());

    private volatile int minimumAppVersion = 0;
    private volatile double configVersion;
    private final int tokenLifetimeSeconds = 1800;
    private final int refreshLifetimeSeconds = 86400;
    private final int resetLinkLifetimeSeconds = 86400;

    private ExecutorService executor;
    private HttpServer server;
    private int port = -1;

    /**
     * @param dataDir           folder with the three data files
     * @param clientCredentials the accepted Authorization values of the token call, each "Basic …"
     */
    public GuestServer(Path dataDir, String... clientCredentials) throws IOException {
        if (clientCredentials.length == 0) {
            throw new IllegalArgumentException("at least one client credential is needed");
        }
        this.clientCredentials = Set.of(clientCredentials);
        validationMessages = load(dataDir.resolve("validation_messages.json"));
        links = load(dataDir.resolve("links.json"));
        metadata = load(dataDir.resolve("metadata.json"));

        if (!validationMessages.has("errorCode") || !validationMessages.get("errorCode").isJsonArray()
                || !validationMessages.has("validationData") || !validationMessages.get("validationData").isJsonArray()) {
            throw new IllegalStateException("validation_messages.json needs the errorCode and validationData lists");
        }
        for (JsonElement e : validationMessages.getAsJsonArray("errorCode")) {
            JsonObject entry = e.getAsJsonObject();
            errorTexts.put(entry.get("errorCode").getAsString(), new String[] {
                    entry.get("error").getAsString(), entry.get("message").getAsString(),
                    entry.get("statusCode").getAsString()});
        }
        for (Failure f : Failure.values()) {
            String[] texts = errorTexts.get(f.code);
            if (texts == null || Integer.parseInt(texts[2]) != f.status) {
                throw new IllegalStateException("validation_messages.json lacks error code " + f.code
                        + " with statusCode " + f.status);
            }
        }
        for (String section : LINK_SECTIONS) {
            if (!links.has(section)) {
                throw new IllegalStateException("links.json lacks the section " + section);
            }
        }
        if (!metadata.has("data") || !metadata.getAsJsonObject("data").has("configVersion")) {
            throw new IllegalStateException("metadata.json needs data.configVersion");
        }
        configVersion = metadata.getAsJsonObject("data").get("configVersion").getAsDouble();
        for (JsonElement e : load(dataDir.resolve("members.json")).getAsJsonArray("members")) {
            JsonObject member = e.getAsJsonObject();
            members.put(memberNumber(member), member);
            if (member.get("status").getAsString().equals("pending")) {
                sendActivationLink(memberNumber(member));
            }
        }
        memberCalls.put("POST " + CUSTOMERS + "/onboarding", (exchange, member, body, rest) -> saveOnboarding(exchange, member, body));
        memberCalls.put("GET " + VISA_CARDS, (exchange, member, body, rest) ->
                sendJson(exchange, 200, member.has("cards") ? member.get("cards").deepCopy() : new JsonArray()));
        memberCalls.put("GET " + TRANSACTIONS, (exchange, member, body, rest) -> sendTransactions(exchange, member,
                rest, null, parseForm(exchange.getRequestURI().getRawQuery()).getOrDefault("size", "10")));
        memberCalls.put("POST " + TRANSACTIONS, (exchange, member, body, rest) ->
                sendTransactions(exchange, member, rest, body, string(body, "limit")));
        content = load(dataDir.resolve("content.json"));
        openCalls.put("GET eygm-gcon/so/eygm-gcon/rs/v1.0/coBrandLists", (exchange, member, body, rest) -> {
            JsonObject answer = new JsonObject();
            answer.add("cards", content.get("coBrandCards"));
            sendContent(exchange, answer);
        });
        states = metadata.has("states") ? metadata.remove("states").getAsJsonObject() : new JsonObject();
        for (JsonElement e : load(dataDir.resolve("offers.json")).getAsJsonArray("offers")) {
            offers.add(e.getAsJsonObject());
        }
        openCalls.put("GET " + OFFERS + "countries", (exchange, member, body, rest) -> {
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            String country = query.getOrDefault("country", "");
            sendOffers(exchange, member, offers.stream()
                    .filter(o -> country.isEmpty() || string(o, "country").equalsIgnoreCase(country)).toList(), query);
        });
        openCalls.put("GET " + OFFERS + "locations", this::sendNearbyOffers);
        openCalls.put("POST " + OFFERS + "search", this::searchOffers);
        openCalls.put("GET " + OFFERS, (exchange, member, body, rest) -> {
            // offers/{offerId}/locations: the route takes the segment before "locations".
            JsonObject offer = findOffer(rest);
            if (offer == null) {
                sendError(exchange, Failure.NOT_FOUND);
            } else {
                JsonObject details = offer.deepCopy();
                details.addProperty("offerID", Long.parseLong(string(offer, "offerId").replaceAll("\\D", "")));
                details.addProperty("featured", wishes(member).contains(string(offer, "offerId")));
                JsonArray addresses = new JsonArray();
                addresses.add(offer.getAsJsonObject("merchant").get("merchantAddress").deepCopy());
                details.getAsJsonObject("merchant").add("merchantAddressList", addresses);
                sendJson(exchange, 200, details);
            }
        });
        memberCalls.put("GET " + OFFERS + "wishes", (exchange, member, body, rest) ->
                sendJson(exchange, 200, offerList(member, wishes(member).stream().map(this::findOffer).toList())));
        memberCalls.put("POST " + OFFERS + "wishes", (exchange, member, body, rest) -> changeWishes(exchange, member, body, true));
        memberCalls.put("DELETE " + OFFERS + "wishes", (exchange, member, body, rest) -> changeWishes(exchange, member, body, false));
        String[][] sections = {{"addresses", "personalInfoContactAddress"}, {"alternateAddresses", "personalInfoContactAlternate"},
                {"passengerInformation", "passengerInformation"}, {"marketingDetails", "marketingPreferences"},
                {"additionalDetails", "additionalDetail"}, {"contacts", "personalInfoContact"}};
        for (String[] section : sections) {
            memberCalls.put("PATCH " + CUSTOMERS + "/" + section[0], (exchange, member, body, rest) ->
                    saveDetails(exchange, member, body, section[1]));
        }
        memberCalls.put("PUT " + PASSWORDS.substring(0, PASSWORDS.length() - 1), (exchange, member, body, rest) -> {
            String newPassword = decrypt(string(body, "newPassword"));
            if (!member.get("password").getAsString().equals(decrypt(string(body, "oldPassword"))) || newPassword == null) {
                sendError(exchange, Failure.DETAILS_MISMATCH);
            } else {
                member.addProperty("password", newPassword);
                sendPasswordAnswer(exchange, "Your password is changed");
            }
        });
        openCalls.put("GET " + DICTIONARIES, (exchange, member, body, rest) -> {
            // dictionaries/{country domain}/states: the route takes the country segment; a
            // country without states is a bad request, which the address form reads as "no states".
            JsonElement known = this.states.get(rest);
            if (known == null) {
                sendError(exchange, Failure.INVALID_REQUEST);
            } else {
                sendJson(exchange, 200, known.getAsJsonArray().deepCopy());
            }
        });
        memberCalls.put("GET " + CUSTOMERS + "/gamification", (exchange, member, body, rest) ->
                sendJson(exchange, 200, member.has("gamification") ? member.get("gamification").deepCopy() : new JsonObject()));
        memberCalls.put("POST " + VISA_CARDS, (exchange, member, body, rest) -> saveCard(exchange, member, body, null));
        memberCalls.put("PUT " + VISA_CARDS, (exchange, member, body, rest) -> saveCard(exchange, member, body, string(body, "subtype")));
        memberCalls.put("DELETE " + VISA_CARDS, (exchange, member, body, rest) -> {
            JsonObject card = findCard(member, string(body, "subtype"));
            if (card == null) {
                sendError(exchange, Failure.NOT_FOUND);
            } else {
                member.getAsJsonArray("cards").remove(card);
                sendPasswordAnswer(exchange, "The card is removed");
            }
        });
        memberCalls.put("GET " + TRANSACTIONS + "histories/", (exchange, member, body, rest) -> {
            JsonArray rows = new JsonArray();
            int size = Integer.parseInt(parseForm(exchange.getRequestURI().getRawQuery()).getOrDefault("size", "10"));
            java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            JsonArray ledger = member.has("ledger") ? member.getAsJsonArray("ledger") : new JsonArray();
            for (int i = 0; i < ledger.size() && rows.size() < size; i++) {
                JsonObject row = ledger.get(i).getAsJsonObject().deepCopy();
                if (string(row, "bin").equals(rest)) {
                    row.addProperty("id", i + 1);
                    row.addProperty("transactionId", "T" + memberNumber(member) + "-" + (i + 1));
                    row.addProperty("date", iso.format(java.util.Date.from(Instant.now().minus(
                            java.time.Duration.ofDays(row.remove("daysAgo").getAsInt())))));
                    row.addProperty("type", Integer.parseInt(string(row, "guestMiles")) < 0 ? "SPEND" : "EARN");
                    rows.add(row);
                }
            }
            sendJson(exchange, 200, rows);
        });
        memberCalls.put("PATCH " + CUSTOMERS + "/aldarConsent", (exchange, member, body, rest) -> {
            JsonObject details = member.getAsJsonObject("details");
            if (!details.has("additionalDetail")) {
                details.add("additionalDetail", new JsonObject());
            }
            details.getAsJsonObject("additionalDetail").add("aldarConsent", body.get("aldarConsent"));
            JsonObject answer = new JsonObject();
            answer.addProperty("errCode", "0");
            answer.addProperty("errDesc", "");
            answer.addProperty("responseSpecified", false);
            answer.addProperty("serverTime", Instant.now().toString());
            sendJson(exchange, 200, answer);
        });
        memberCalls.put("POST eygm-gpym/so/eygm-gpym/rs/v1.0/loyal/transactions", this::recordRedemption);
        openCalls.put("POST eygm-gntf/so/eygm-gntf/rs/v1.0/pnSolution/pushNotifications", (exchange, member, body, rest) -> {
            // Each tracked push is acknowledged by its message id.
            JsonArray answer = new JsonArray();
            if (body.has("pushNotificationTrackingArray")) {
                for (JsonElement e : body.getAsJsonArray("pushNotificationTrackingArray")) {
                    JsonObject item = new JsonObject();
                    item.add("messageId", e.getAsJsonObject().get("messageId"));
                    item.addProperty("status", "Received");
                    answer.add(item);
                    pushTracking.add(e.getAsJsonObject());
                }
            }
            sendJson(exchange, 200, answer);
        });
        memberCalls.put("PATCH " + CUSTOMERS + "/digitalCardConsent", (exchange, member, body, rest) -> {
            JsonObject details = member.getAsJsonObject("details");
            if (!details.has("additionalDetail")) {
                details.add("additionalDetail", new JsonObject());
            }
            details.getAsJsonObject("additionalDetail").addProperty("digitalCardConsent", body.get("digitalCardConsent").getAsInt());
            JsonObject answer = new JsonObject();
            answer.addProperty("errCode", "0");
            answer.addProperty("errDesc", "");
            answer.addProperty("responseSpecified", false);
            answer.addProperty("serverTime", Instant.now().toString());
            sendJson(exchange, 200, answer);
        });
        memberCalls.put("PATCH " + CUSTOMERS + "/whatsAppNumber", (exchange, member, body, rest) -> {
            JsonObject preferences = member.getAsJsonObject("details").getAsJsonObject("marketingPreferences");
            preferences.addProperty("whatsAppNumber", string(body, "whatsAppNumber"));
            preferences.addProperty("whatsApp", true);
            sendPasswordAnswer(exchange, "Your WhatsApp number is saved");
        });
        chatCalls(dataDir);
        notificationCalls();
        exploreCalls(dataDir);
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048, random);
            keyPair = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String memberNumber(JsonObject member) {
        return member.getAsJsonObject("details").getAsJsonObject("customerBasicData").get("eygNumber").getAsString();
    }

    private static String email(JsonObject member) {
        return member.getAsJsonObject("details").getAsJsonObject("personalInfoContact").get("emailAddress").getAsString();
    }

    private static JsonObject load(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            JsonObject object = JsonParser.parseReader(reader).getAsJsonObject();
            object.keySet().removeIf(key -> key.startsWith("_"));
            return object;
        }
    }

    /** Binds 127.0.0.1 on a free port and starts serving; returns the port. */
    public synchronized int start() throws IOException {
        if (executor != null) {
            throw new IllegalStateException("already started");
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "guest-server");
            t.setDaemon(true);
            return t;
        });
        server = bind(0);
        port = server.getAddress().getPort();
        return port;
    }

    private HttpServer bind(int wantedPort) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), wantedPort), 0);
        s.createContext("/", this::handle);
        s.setExecutor(executor);
        s.start();
        return s;
    }

    /** Stops serving and releases the port and threads. */
    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            try {
                executor.awaitTermination(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** "http://127.0.0.1:&lt;port&gt;/ada-services/", the app's base URL for this server. */
    public synchronized String baseUrl() {
        if (port < 0) {
            throw new IllegalStateException("not started");
        }
        return "http://127.0.0.1:" + port + BASE_PATH;
    }

    /** The lowest app version that needs no update; an app sending a lower "version" gets isUpdate. */
    public void setAppVersion(int minimum) {
        minimumAppVersion = minimum;
    }

    public double configVersion() {
        return configVersion;
    }

    /**
     * Every request received so far, in order, as "METHOD path", the path relative to the base
     * URL (as ApiService declares it) and without the query; a path outside the base is kept whole.
     */
    public List<String> requestLog() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    /**
     * What the server sent the member so far, oldest first: "otp &lt;code&gt;" for a sign-in code,
     * "reset &lt;token&gt;" for a reset-password link, "activate &lt;token&gt;" for an activation link.
     */
    public List<String> outbox(String memberNumber) {
        List<String> box = outboxes.getOrDefault(memberNumber, List.of());
        synchronized (box) {
            return new ArrayList<>(box);
        }
    }

    /** The member's stored details (a copy), as the customers endpoint serves them. */
    public JsonObject customerDetails(String memberNumber) {
        JsonObject member = members.get(memberNumber);
        synchronized (member) {
            return member.getAsJsonObject("details").deepCopy();
        }
    }

    /** The push registration the member's onboarding stored (deviceId, registrationId, platform), or null. */
    public JsonObject onboardingDevice(String memberNumber) {
        JsonObject member = members.get(memberNumber);
        synchronized (member) {
            return member.has("onboardingDevice") ? member.getAsJsonObject("onboardingDevice").deepCopy() : null;
        }
    }

    /** Ends every access token now, as their expiry would, and the refresh tokens too if asked. */
    public void expireTokens(boolean refreshTokensToo) {
        tokens.replaceAll((token, grant) -> new Grant(Instant.EPOCH, grant.member()));
        if (refreshTokensToo) {
            refreshTokens.replaceAll((token, grant) -> new Grant(Instant.EPOCH, grant.member()));
        }
    }

    // ---- request handling ----

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String method = exchange.getRequestMethod();
            String fullPath = exchange.getRequestURI().getPath();
            String path = fullPath.startsWith(BASE_PATH) ? fullPath.substring(BASE_PATH.length()) : fullPath;
            requestLog.add(method + " " + path);
            try {
                route(exchange, method, path);
            } catch (RuntimeException e) {
                sendError(exchange, Failure.SERVER_ERROR);
            }
        }
    }

    private void route(HttpExchange exchange, String method, String path) throws IOException {
        if (path.startsWith(IMAGES) && method.equals("GET")) {
            sendImage(exchange, path.substring(IMAGES.length()));
            return;
        }
        if (path.startsWith(PAGES) && method.equals("GET")) {
            // The web pages the content links to: no token, as a WebView asks for them.
            JsonElement title = content.getAsJsonObject("pages").get(path.substring(PAGES.length()));
            String html = "<!DOCTYPE html><html><head><title>%1$s</title></head><body><h1>%1$s</h1></body></html>"
                    .formatted(title == null ? "Not found" : title.getAsString());
            byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html;charset=utf-8");
            exchange.sendResponseHeaders(title == null ? 404 : 200, bytes.length);
            exchange.getResponseBody().write(bytes);
            return;
        }
        String rest = "";
        String route = path;
        if (path.startsWith(OFFERS) && path.endsWith("/locations") && path.length() > OFFERS.length() + "/locations".length()) {
            // offers/{offerId}/locations
            route = OFFERS + path.substring(OFFERS.length(), path.length() - "/locations".length()).replace('/', '_');
        } else if (path.startsWith(DICTIONARIES) && path.endsWith("/states")) {
            route = DICTIONARIES + path.substring(DICTIONARIES.length(), path.length() - "/states".length()).replace('/', '_');
        } else if (path.startsWith(EXPLORE_REWARDS)) {
            // explores/rewards/{tier}/{code}/{miles}: the route takes the three segments as one.
            route = EXPLORE_REWARDS + path.substring(EXPLORE_REWARDS.length()).replace('/', '_');
        }
        String key = method + " " + route;
        boolean open = openCalls.containsKey(key);
        MemberCall call = open ? openCalls.get(key) : memberCalls.get(key);
        int slash = route.lastIndexOf('/');
        if (call == null && slash > 0) {
            rest = route.substring(slash + 1);
            key = method + " " + route.substring(0, slash + 1);
            open = openCalls.containsKey(key);
            call = open ? openCalls.get(key) : memberCalls.get(key);
        }
        if (call != null) {
            Grant grant = bearerGrant(exchange.getRequestHeaders());
            if (grant == null) {
                sendError(exchange, Failure.INVALID_TOKEN);
            } else if (grant.member() == null && !open) {
                sendError(exchange, Failure.MEMBER_ONLY);
            } else {
                String text = readBody(exchange);
                JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                JsonObject member = grant.member() == null ? null : members.get(grant.member());
                synchronized (member == null ? this : member) {
                    call.handle(exchange, member, body, rest);
                }
            }
            return;
        }
        String allowed;
        if (path.equals(CUSTOMERS) && method.equals("POST")) {
            allowed = "POST";
        } else if (path.equals(TOKENS) || path.equals(NOTIFICATIONS + "enable") || path.equals(NOTIFICATIONS + "disable")
                || path.equals(VERIFICATION + "resendRequest") || path.equals(VERIFICATION + "validationRequest")
                || path.equals(VERIFICATION + "activateRequest")
                || path.equals(PASSWORDS + "forgotRequest") || path.equals(PASSWORDS + "resetRequest")
                || path.equals(PASSWORDS + "validationRequest")) {
            allowed = "POST";
        } else if (path.equals(APP_VERSIONS) || path.equals(VALIDATION_MESSAGES) || path.equals(METADATA)
                || path.equals(PUBLIC_KEYS) || path.equals(CUSTOMERS)
                || (path.startsWith(LINKS) && path.length() > LINKS.length()
                && path.indexOf('/', LINKS.length()) < 0)) {
            allowed = "GET";
        } else {
            sendError(exchange, Failure.NOT_FOUND);
            return;
        }
        if (!allowed.equals(method)) {
            exchange.getResponseHeaders().set("Allow", allowed);
            sendError(exchange, Failure.METHOD_NOT_ALLOWED);
            return;
        }
        if (path.equals(TOKENS)) {
            issueToken(exchange);
            return;
        }
        Grant grant = bearerGrant(exchange.getRequestHeaders());
        if (grant == null) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer error=\"invalid_token\"");
            sendError(exchange, Failure.INVALID_TOKEN);
            return;
        }
        if (path.equals(CUSTOMERS) && method.equals("POST")) {
            enrol(exchange);
        } else if (path.startsWith(VERIFICATION)) {
            JsonObject body = JsonParser.parseString(readBody(exchange)).getAsJsonObject();
            if (path.endsWith("resendRequest")) {
                JsonObject member = members.get(string(body, "eyg-no").trim());
                if (member == null || !member.get("status").getAsString().equals("pending")) {
                    sendError(exchange, Failure.DETAILS_MISMATCH);
                } else {
                    sendActivationLink(memberNumber(member));
                    sendPasswordAnswer(exchange, "A new activation link has been sent to your e-mail address");
                }
            } else {
                Grant link = activationLinks.get(string(body, "token"));
                if (link == null || !link.expiry().isAfter(Instant.now())) {
                    sendError(exchange, Failure.LINK_EXPIRED);
                } else if (path.endsWith("validationRequest")) {
                    sendActivationForm(exchange, members.get(link.member()));
                } else {
                    activate(exchange, body, link);
                }
            }
        } else if (path.equals(CUSTOMERS) || path.startsWith(NOTIFICATIONS) || path.equals(PASSWORDS + "validationRequest")) {
            if (grant.member() == null) {
                sendError(exchange, Failure.MEMBER_ONLY);
                return;
            }
            JsonObject member = members.get(grant.member());
            if (path.equals(CUSTOMERS)) {
                sendJson(exchange, 200, customerDetails(grant.member()));
            } else if (path.startsWith(NOTIFICATIONS)) {
                setPushOptIn(exchange, member, path.endsWith("enable"));
            } else {
                JsonObject body = JsonParser.parseString(readBody(exchange)).getAsJsonObject();
                if (!member.get("password").getAsString().equals(decrypt(string(body, "password")))) {
                    sendError(exchange, Failure.INVALID_GRANT);
                } else {
                    sendPasswordAnswer(exchange, "Password confirmed");
                }
            }
        } else if (path.equals(PASSWORDS + "forgotRequest")) {
            sendResetLink(exchange);
        } else if (path.equals(PASSWORDS + "resetRequest")) {
            resetPassword(exchange);
        } else if (path.equals(PUBLIC_KEYS)) {
            JsonObject answer = new JsonObject();
            answer.addProperty("publicKey", Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()));
            answer.addProperty("refreshInfo", "");
            sendJson(exchange, 200, answer);
        } else if (path.equals(APP_VERSIONS)) {
            checkVersion(exchange);
        } else if (path.equals(VALIDATION_MESSAGES)) {
            sendJson(exchange, 200, validationMessages);
        } else if (path.equals(METADATA)) {
            JsonObject answer = metadata.deepCopy();
            answer.getAsJsonObject("data").addProperty("configVersion", configVersion);
            sendJson(exchange, 200, answer);
        } else {
            sendLinks(exchange, path.substring(LINKS.length()));
        }
    }

    private void issueToken(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(readBody(exchange));
        String grantType = form.get("grant_type");
        if ("password".equals(grantType)) {
            signIn(exchange, form);
            return;
        }
        if ("refresh_token".equals(grantType)) {
            // A refresh token stays valid until it expires, so parallel refreshes all succeed.
            Grant refresh = refreshTokens.get(form.getOrDefault("refresh_token", ""));
            if (refresh == null || !refresh.expiry().isAfter(Instant.now())) {
                sendError(exchange, Failure.INVALID_GRANT);
            } else {
                sendJson(exchange, 200, newTokens(refresh.member(), "logged"));
            }
            return;
        }
        List<String> authorization = exchange.getRequestHeaders().get("Authorization");
        boolean knownClient = authorization != null
                && authorization.stream().anyMatch(value -> clientCredentials.contains(value.trim()));
        if (!knownClient) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"tokens\"");
            sendError(exchange, Failure.INVALID_CLIENT);
            return;
        }
        if (grantType == null || grantType.isEmpty()) {
            sendError(exchange, Failure.INVALID_REQUEST);
            return;
        }
        if (!grantType.equals("client_credentials")) {
            sendError(exchange, Failure.UNSUPPORTED_GRANT);
            return;
        }
        String scope = form.get("scope");
        sendJson(exchange, 200, newTokens(null, scope == null || scope.isEmpty() ? "guest user" : scope));
    }

    /** Password grant: the member by number or e-mail, the decrypted password, then the code. */
    private void signIn(HttpExchange exchange, Map<String, String> form) throws IOException {
        String username = form.getOrDefault("username", "").trim();
        JsonObject member = members.values().stream()
                .filter(m -> memberNumber(m).equals(username) || email(m).equalsIgnoreCase(username))
                .findFirst().orElse(null);
        if (member == null || !member.get("password").getAsString().equals(decrypt(form.get("password")))) {
            sendError(exchange, Failure.INVALID_GRANT);
            return;
        }
        String number = memberNumber(member);
        String status = member.get("status").getAsString();
        if (status.equals("locked")) {
            sendError(exchange, Failure.ACCOUNT_LOCKED);
            return;
        }
        if (status.equals("expired")) {
            sendError(exchange, Failure.PASSWORD_EXPIRED);
            return;
        }
        if (member.get("otpRequired").getAsBoolean()) {
            String otp = form.get("otp");
            List<String> box = outboxes.computeIfAbsent(number, k -> Collections.synchronizedList(new ArrayList<>()));
            String sent = box.isEmpty() ? null : box.get(box.size() - 1);
            if (otp == null || otp.isEmpty()) {
                box.add(String.format("otp %05d", random.nextInt(100000)));
                sendError(exchange, Failure.OTP_REQUIRED);
                return;
            }
            if (sent == null || !sent.equals("otp " + otp)) {
                // A wrong code, or one already used, is refused; the code sent last stays valid.
                sendError(exchange, Failure.INVALID_GRANT);
                return;
            }
            box.add("otp used");
        }
        sendJson(exchange, 200, newTokens(number, "logged"));
    }

    private JsonObject newTokens(String member, String scope) {
        Instant now = Instant.now();
        tokens.values().removeIf(grant -> !grant.expiry().isAfter(now));
        String token = randomToken();
        tokens.put(token, new Grant(now.plusSeconds(tokenLifetimeSeconds), member));
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token);
        answer.addProperty("token_type", "Bearer");
        answer.addProperty("expires_in", tokenLifetimeSeconds);
        answer.addProperty("scope", scope);
        answer.addProperty("consented_on", now.getEpochSecond());
        if (member != null) {
            String refresh = randomToken();
            refreshTokens.put(refresh, new Grant(now.plusSeconds(refreshLifetimeSeconds), member));
            answer.addProperty("refresh_token", refresh);
            answer.addProperty("refresh_token_expires_in", refreshLifetimeSeconds);
        }
        return answer;
    }

    private String randomToken() {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /** The plain text of a value the app encrypted with the public key; null if it is not one. */
    private String decrypt(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            return new String(cipher.doFinal(Base64.getUrlDecoder().decode(encrypted.trim())), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    private Grant bearerGrant(Headers headers) {
        List<String> values = headers.get("authorization");
        if (values == null) {
            return null;
        }
        Instant now = Instant.now();
        for (String value : values) {
            String v = value.trim();
            if (v.length() > 7 && v.regionMatches(true, 0, "Bearer ", 0, 7)) {
                Grant grant = tokens.get(v.substring(7).trim());
                if (grant != null && grant.expiry().isAfter(now)) {
                    return grant;
                }
            }
        }
        return null;
    }

    private void setPushOptIn(HttpExchange exchange, JsonObject member, boolean enable) throws IOException {
        JsonObject body = JsonParser.parseString(readBody(exchange)).getAsJsonObject();
        synchronized (member) {
            JsonObject preferences = member.getAsJsonObject("details").getAsJsonObject("marketingPreferences");
            preferences.addProperty("appNotification", enable);
            preferences.addProperty("registrationId", enable ? string(body, "registrationId") : "");
            preferences.addProperty("deviceId", string(body, "deviceId"));
            preferences.addProperty("platform", string(body, "platform"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("isEnabled", enable);
        sendJson(exchange, 200, answer);
    }

    /**
     * Onboarding: the month, the hobby codes (those chosen, the earlier ones not chosen again ended;
     * see mergeHobbies) and the device's push registration are stored, and onboarding is marked
     * done. The member number in the body must be the signed-in member's.
     */
    private void saveOnboarding(HttpExchange exchange, JsonObject member, JsonObject body) throws IOException {
        if (!string(body, "eygNumber").equals(memberNumber(member))) {
            sendError(exchange, Failure.DETAILS_MISMATCH);
            return;
        }
        JsonObject details = member.getAsJsonObject("details");
        JsonArray hobbies = mergeHobbies(body);
        JsonObject additional = details.has("additionalDetail") ? details.getAsJsonObject("additionalDetail") : new JsonObject();
        additional.add("hobbyList", hobbies);
        additional.addProperty("month", string(body, "month"));
        details.add("additionalDetail", additional);
        details.addProperty("isOnbordingComplete", true);
        JsonObject device = new JsonObject();
        for (String name : new String[] {"deviceId", "registrationId", "platform"}) {
            device.addProperty(name, string(body, name));
        }
        member.add("onboardingDevice", device);
        sendPasswordAnswer(exchange, "Your preferences are saved");
    }

    /**
     * The member's ledger ("ledger" in members.json, each entry dated "daysAgo" days before now),
     * newest first: EARNACTIVITY the entries that add miles, SPENDACTIVITY those that take them,
     * ALLACTIVITY all. A filter body narrows it: LAST10 (the ten newest), EXPIREDMILES, FLISHT
     * (flights) or NONFLIGHT by the entry's typeCode, then "duration" months back from now or
     * startDate..endDate; "limit" caps the rows.
     */
    private void sendTransactions(HttpExchange exchange, JsonObject member, String type, JsonObject filter, String limit)
            throws IOException {
        if (!Set.of("EARNACTIVITY", "SPENDACTIVITY", "ALLACTIVITY").contains(type)) {
            sendError(exchange, Failure.NOT_FOUND);
            return;
        }
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Instant now = Instant.now();
        Instant from = Instant.MIN;
        Instant to = Instant.MAX;
        String category = filter == null ? "" : string(filter, "filter");
        try {
            if (filter != null && !string(filter, "duration").isEmpty()) {
                from = java.time.ZonedDateTime.now().minusMonths(Integer.parseInt(string(filter, "duration"))).toInstant();
            }
            if (filter != null && !string(filter, "startDate").isEmpty()) {
                from = iso.parse(string(filter, "startDate")).toInstant();
            }
            if (filter != null && !string(filter, "endDate").isEmpty()) {
                to = iso.parse(string(filter, "endDate")).toInstant();
            }
        } catch (java.text.ParseException | NumberFormatException e) {
            sendError(exchange, Failure.INVALID_REQUEST);
            return;
        }
        int max = limit.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(limit);
        if (category.equals("LAST10")) {
            max = Math.min(max, 10);
        }
        JsonArray rows = new JsonArray();
        JsonArray ledger = member.has("ledger") ? member.getAsJsonArray("ledger") : new JsonArray();
        List<JsonObject> entries = new ArrayList<>();
        for (int i = 0; i < ledger.size(); i++) {
            JsonObject entry = ledger.get(i).getAsJsonObject().deepCopy();
            entry.addProperty("id", i + 1);
            entries.add(entry);
        }
        entries.sort(java.util.Comparator.comparingInt(e -> e.get("daysAgo").getAsInt()));
        for (JsonObject entry : entries) {
            int miles = Integer.parseInt(string(entry, "guestMiles"));
            Instant date = now.minus(java.time.Duration.ofDays(entry.get("daysAgo").getAsInt()));
            String typeCode = string(entry, "typeCode");
            boolean inType = type.equals("ALLACTIVITY") || (type.equals("EARNACTIVITY") ? miles > 0 : miles < 0);
            boolean inCategory = switch (category) {
                case "EXPIREDMILES" -> typeCode.equals("EXPIRY");
                case "FLISHT" -> typeCode.equals("FLIGHT");
                case "NONFLIGHT" -> typeCode.equals("NONFLIGHT");
                default -> true;
            };
            if (rows.size() < max && inType && inCategory && !date.isBefore(from) && !date.isAfter(to)) {
                JsonObject row = entry.deepCopy();
                row.remove("daysAgo");
                row.addProperty("transactionId", "T" + memberNumber(member) + "-" + row.get("id").getAsInt());
                row.addProperty("date", iso.format(java.util.Date.from(date)));
                row.addProperty("type", miles < 0 ? "SPEND" : "EARN");
                rows.add(row);
            }
        }
        sendJson(exchange, 200, rows);
    }

    /**
     * A profile save: the body's fields replace those of the details section. Hobby codes are kept
     * as onboarding keeps them. A changed e-mail or mobile number in a contact save needs the
     * one-time code sent last, in the "otp" header: without it (or with another) a new code goes to
     * the outbox and the answer is 403.
     */
    private void saveDetails(HttpExchange exchange, JsonObject member, JsonObject body, String sectionName) throws IOException {
        JsonObject details = member.getAsJsonObject("details");
        JsonObject section = details.has(sectionName) ? details.getAsJsonObject(sectionName) : new JsonObject();
        if (sectionName.equals("personalInfoContact")) {
            boolean changed = false;
            for (String name : new String[] {"emailAddress", "mobileDialCode", "mobileNumber"}) {
                changed |= body.has(name) && !string(body, name).equals(string(section, name));
            }
            List<String> box = outboxes.computeIfAbsent(memberNumber(member), k -> Collections.synchronizedList(new ArrayList<>()));
            String otp = exchange.getRequestHeaders().getFirst("otp");
            if (changed && (otp == null || box.isEmpty() || !box.get(box.size() - 1).equals("otp " + otp))) {
                box.add(String.format("otp %05d", random.nextInt(100000)));
                sendError(exchange, Failure.OTP_REQUIRED);
                return;
            }
            if (changed) {
                box.add("otp used");
            }
        }
        if (sectionName.equals("passengerInformation") && !takePassportExpiry(body, section)) {
            sendError(exchange, Failure.INVALID_REQUEST);
            return;
        }
        for (String name : body.keySet()) {
            if (!name.equals("addedHobbyCode") && !name.equals("originalHobbyCode")) {
                section.add(name, body.get(name).deepCopy());
            }
        }
        if (body.has("addedHobbyCode") || body.has("originalHobbyCode")) {
            section.add("hobbyList", mergeHobbies(body));
        }
        details.add(sectionName, section);
        if (sectionName.equals("marketingPreferences")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("statusCode", "OK");
            answer.addProperty("statusCodeValue", 200);
            answer.add("headers", new JsonObject());
            sendJson(exchange, 200, answer);
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("errCode", "0");
        answer.addProperty("errDesc", "");
        answer.addProperty("responseSpecified", false);
        answer.addProperty("serverTime", Instant.now().toString());
        sendJson(exchange, 200, answer);
    }

    /**
     * The member's hobby codes after a save: the added ones are all the member chose. The earlier
     * codes the app sends back stay as history, and an active one not chosen again ends now; then
     * the added ones not already held.
     */
    private static JsonArray mergeHobbies(JsonObject body) {
        JsonArray hobbies = new JsonArray();
        Set<String> held = new java.util.HashSet<>();
        Set<String> chosen = new java.util.HashSet<>();
        if (body.has("addedHobbyCode") && body.get("addedHobbyCode").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("addedHobbyCode")) {
                chosen.add(string(e.getAsJsonObject(), "code"));
            }
        }
        for (String list : new String[] {"originalHobbyCode", "addedHobbyCode"}) {
            if (!body.has(list) || !body.get(list).isJsonArray()) {
                continue;
            }
            for (JsonElement e : body.getAsJsonArray(list)) {
                JsonObject hobby = e.getAsJsonObject().deepCopy();
                boolean active = string(hobby, "endDate").isEmpty();
                if (list.equals("originalHobbyCode") || (active && held.add(string(hobby, "code")))) {
                    if (active && !chosen.contains(string(hobby, "code"))) {
                        hobby.addProperty("endDate", java.time.LocalDateTime.now().withNano(0)
                                .format(java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME));
                    } else if (active) {
                        held.add(string(hobby, "code"));
                    }
                    hobbies.add(hobby);
                }
            }
        }
        return hobbies;
    }

    /** Sends content, each "{server}" in it replaced by this server's base URL. */
    private void sendContent(HttpExchange exchange, JsonElement answer) throws IOException {
        sendJson(exchange, 200, JsonParser.parseString(answer.toString().replace("{server}", baseUrl())));
    }

    private static JsonObject findCard(JsonObject member, String subtype) {
        if (member.has("cards")) {
            for (JsonElement e : member.getAsJsonArray("cards")) {
                if (string(e.getAsJsonObject(), "subtype").equals(subtype)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * Adds a card (subtype null) or replaces the one of that subtype: a 16-digit Visa number
     * (starting with 4) and a first name are needed and, with a billing address, an expiry MM/yy not
     * past and a 3-digit CVV, else the answer is 400. The stored card keeps the BIN and the last four
     * digits only.
     */
    private void saveCard(HttpExchange exchange, JsonObject member, JsonObject body, String subtype) throws IOException {
        String number = string(body, "cardNumber").replace(" ", "");
        boolean billing = body.has("billingAddress") && body.get("billingAddress").getAsBoolean();
        java.time.YearMonth expiry;
        try {
            expiry = java.time.YearMonth.parse(string(body, "expDate"), java.time.format.DateTimeFormatter.ofPattern("MM/yy"));
        } catch (java.time.format.DateTimeParseException e) {
            expiry = null;
        }
        JsonObject old = subtype == null ? null : findCard(member, subtype);
        boolean billingValid = !billing || (expiry != null && !expiry.isBefore(java.time.YearMonth.now())
                && string(body, "cvv").matches("\\d{3}"));
        if (!number.matches("4\\d{15}") || !billingValid || string(body, "firstName").isBlank()
                || (subtype != null && old == null)) {
            sendError(exchange, subtype != null && old == null ? Failure.NOT_FOUND : Failure.DETAILS_MISMATCH);
            return;
        }
        if (!member.has("cards")) {
            member.add("cards", new JsonArray());
        }
        JsonArray cards = member.getAsJsonArray("cards");
        JsonObject card = new JsonObject();
        card.addProperty("name", (string(body, "firstName") + " " + string(body, "lastName")).trim());
        card.addProperty("bankName", string(body, "bankName"));
        card.addProperty("bin", number.substring(0, 6));
        card.addProperty("cardNumber", number.substring(0, 6) + "******" + number.substring(12));
        card.addProperty("cardType", "VISA");
        for (String name : new String[] {"category", "country", "currency", "keyId", "merchantId", "wallet", "expDate"}) {
            card.addProperty(name, string(body, name));
        }
        card.addProperty("customerId", memberNumber(member));
        card.addProperty("image", "");
        card.addProperty("optsCybersourse", false);
        card.addProperty("startDate", java.time.LocalDate.now().toString());
        card.addProperty("walletDate", "");
        card.addProperty("subtype", subtype != null ? subtype : String.format("%02d", cards.size() + 1 + random.nextInt(50)));
        if (old != null) {
            cards.set(cards.asList().indexOf(old), card);
            JsonObject answer = new JsonObject();
            answer.addProperty("Content", "The card is updated");
            answer.addProperty("eygNo", memberNumber(member));
            answer.addProperty("title", "Done");
            sendJson(exchange, 200, answer);
        } else {
            cards.add(card);
            sendPasswordAnswer(exchange, "The card is added");
        }
    }

    /**
     * A merchant redemption the member approves (redemption true, the amount in the store's
     * currency) or declines: an approval takes the miles off the member's balance and enters a
     * spend in the ledger, converted at the published rates (see {@link #milesFor}); a decline is
     * only noted.
     */
    private void recordRedemption(HttpExchange exchange, JsonObject member, JsonObject body, String rest) throws IOException {
        String transactionId = string(body, "lsTransactionId");
        if (transactionId.isEmpty()) {
            sendError(exchange, Failure.INVALID_REQUEST);
            return;
        }
        boolean approved = body.has("redemption") && body.get("redemption").getAsBoolean();
        long miles = 0;
        if (approved) {
            double amount = body.has("amount") && !body.get("amount").isJsonNull() ? body.get("amount").getAsDouble() : 0;
            miles = milesFor(amount);
            JsonObject basic = member.getAsJsonObject("details").getAsJsonObject("customerBasicData");
            long balance = Long.parseLong(string(basic, "guestMile").isEmpty() ? "0" : string(basic, "guestMile"));
            if (miles > balance) {
                sendError(exchange, Failure.DETAILS_MISMATCH);
                return;
            }
            basic.addProperty("guestMile", String.valueOf(balance - miles));
            if (!member.has("ledger")) {
                member.add("ledger", new JsonArray());
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("daysAgo", 0);
            entry.addProperty("description", "Redemption " + transactionId);
            entry.addProperty("dynamicDescription", "Redemption " + transactionId);
            entry.addProperty("typeCode", "REDEMPTION");
            entry.addProperty("guestMiles", String.valueOf(-miles));
            entry.addProperty("tierMiles", "0");
            entry.addProperty("status", "POSTED");
            member.getAsJsonArray("ledger").add(entry);
        }
        if (!member.has("redemptions")) {
            member.add("redemptions", new JsonArray());
        }
        JsonObject answered = new JsonObject();
        answered.addProperty("lsTransactionId", transactionId);
        answered.addProperty("status", approved ? "REDEEMED" : "DECLINED");
        answered.addProperty("miles", miles);
        member.getAsJsonArray("redemptions").add(answered);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", approved ? "REDEEMED" : "DECLINED");
        answer.addProperty("statusCode", "200");
        sendJson(exchange, 200, answer);
    }

    private JsonObject findOffer(String offerId) {
        return offers.stream().filter(o -> string(o, "offerId").equals(offerId)).findFirst().orElse(null);
    }

    /** The offer ids on the member's wishlist, oldest first (empty for a guest). */
    private List<String> wishes(JsonObject member) {
        List<String> ids = new ArrayList<>();
        if (member != null && member.has("wishes")) {
            member.getAsJsonArray("wishes").forEach(e -> ids.add(e.getAsString()));
        }
        return ids;
    }

    private void changeWishes(HttpExchange exchange, JsonObject member, JsonObject body, boolean add) throws IOException {
        String offerId = string(body, "offerId");
        if (findOffer(offerId) == null) {
            sendError(exchange, Failure.NOT_FOUND);
            return;
        }
        List<String> ids = wishes(member);
        ids.remove(offerId);
        if (add) {
            ids.add(offerId);
        }
        JsonArray stored = new JsonArray();
        ids.forEach(stored::add);
        member.add("wishes", stored);
        sendPasswordAnswer(exchange, add ? "The offer is on your wishlist" : "The offer is off your wishlist");
    }

    /** Offers as the app's list items; featured marks those on the member's wishlist. */
    private JsonArray offerList(JsonObject member, List<JsonObject> list) {
        List<String> wished = wishes(member);
        JsonArray items = new JsonArray();
        for (JsonObject offer : list) {
            JsonObject item = new JsonObject();
            for (String name : new String[] {"offerId", "offerTitle", "offerShortDescription", "type", "latitude", "longitude"}) {
                item.add(name, offer.get(name));
            }
            item.add("merchantImage", offer.getAsJsonObject("merchant").get("merchantImages"));
            item.addProperty("featured", wished.contains(string(offer, "offerId")));
            items.add(item);
        }
        return items;
    }

    /** One page ("page" from 0, "size") of the list, as list items. */
    private void sendOffers(HttpExchange exchange, JsonObject member, List<JsonObject> list, Map<String, String> query)
            throws IOException {
        int page;
        int size;
        try {
            page = Integer.parseInt(query.getOrDefault("page", "0"));
            size = Integer.parseInt(query.getOrDefault("size", "10"));
        } catch (NumberFormatException e) {
            sendError(exchange, Failure.INVALID_REQUEST);
            return;
        }
        int from = Math.min(list.size(), Math.max(0, page) * size);
        sendJson(exchange, 200, offerList(member, list.subList(from, Math.min(list.size(), from + size))));
    }

    /** Offers within "distance" metres of lat/lng, nearest first. */
    private void sendNearbyOffers(HttpExchange exchange, JsonObject member, JsonObject body, String rest) throws IOException {
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        double lat;
        double lng;
        double distance;
        try {
            lat = Double.parseDouble(query.get("lat"));
            lng = Double.parseDouble(query.get("lng"));
            distance = Double.parseDouble(query.get("distance"));
        } catch (NullPointerException | NumberFormatException e) {
            sendError(exchange, Failure.INVALID_REQUEST);
            return;
        }
        Map<JsonObject, Double> metres = new HashMap<>();
        for (JsonObject offer : offers) {
            metres.put(offer, metres(lat, lng, offer.get("latitude").getAsDouble(), offer.get("longitude").getAsDouble()));
        }
        sendOffers(exchange, member, offers.stream().filter(o -> metres.get(o) <= distance)
                .sorted(java.util.Comparator.comparingDouble(metres::get)).toList(), query);
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(a));
    }

    /**
     * Search: "lookingFor" words all found in the offer's title, descriptions or merchant name (any
     * letter case), the "country" when one is given, and at least one of the "preference" category
     * codes when any are given.
     */
    private void searchOffers(HttpExchange exchange, JsonObject member, JsonObject body, String rest) throws IOException {
        String country = string(body, "country");
        String[] words = string(body, "lookingFor").toLowerCase(java.util.Locale.ROOT).trim().split("\\s+");
        Set<String> preferences = new java.util.HashSet<>();
        if (body.has("preference") && body.get("preference").isJsonArray()) {
            body.getAsJsonArray("preference").forEach(e -> preferences.add(e.getAsString()));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject offer : offers) {
            String text = (string(offer, "offerTitle") + " " + string(offer, "offerShortDescription") + " "
                    + string(offer, "offerDescription") + " " + string(offer.getAsJsonObject("merchant"), "merchant"))
                    .toLowerCase(java.util.Locale.ROOT);
            boolean matches = java.util.Arrays.stream(words).allMatch(text::contains)
                    && (country.isEmpty() || string(offer, "country").equalsIgnoreCase(country));
            if (matches && !preferences.isEmpty()) {
                matches = offer.getAsJsonArray("categories").asList().stream().anyMatch(c -> preferences.contains(c.getAsString()));
            }
            if (matches) {
                found.add(offer);
            }
        }
        sendOffers(exchange, member, found, parseForm(exchange.getRequestURI().getRawQuery()));
    }

    /** Forgot password: e-mail and member number must name one member; a link goes to the outbox. */
    private void sendResetLink(HttpExchange exchange) throws IOException {
        JsonObject body = JsonParser.parseString(readBody(exchange)).getAsJsonObject();
        JsonObject member = members.get(string(body, "eygNumber").trim());
        if (member == null || !email(member).equalsIgnoreCase(string(body, "email").trim())) {
            sendError(exchange, Failure.DETAILS_MISMATCH);
            return;
        }
        String token = randomToken();
        resetLinks.put(token, new Grant(Instant.now().plusSeconds(resetLinkLifetimeSeconds), memberNumber(member)));
        outboxes.computeIfAbsent(memberNumber(member), k -> Collections.synchronizedList(new ArrayList<>()))
                .add("reset " + token);
        sendPasswordAnswer(exchange, "A reset link has been sent to your e-mail address");
    }

    /** Reset from a link: the token (hash), date of birth, member number and the new password twice. */
    private void resetPassword(HttpExchange exchange) throws IOException {
        JsonObject body = JsonParser.parseString(readBody(exchange)).getAsJsonObject();
        Grant link = resetLinks.get(string(body, "hash"));
        if (link == null || !link.expiry().isAfter(Instant.now())) {
            sendError(exchange, Failure.LINK_EXPIRED);
            return;
        }
        JsonObject member = members.get(link.member());
        String password = decrypt(string(body, "password"));
        // Dates compare as yyyyMMdd, with or without dashes.
        String dob = member.getAsJsonObject("details").get("dob").getAsString().split("T")[0].replace("-", "");
        if (!link.member().equals(string(body, "eygNumber").trim()) || !dob.equals(string(body, "dob").trim().replace("-", ""))
                || password == null || !password.equals(decrypt(string(body, "cPassword")))) {
            sendError(exchange, Failure.DETAILS_MISMATCH);
            return;
        }
        resetLinks.remove(string(body, "hash"));
        synchronized (member) {
            member.addProperty("password", password);
            member.addProperty("status", "active");
        }
        sendPasswordAnswer(exchange, "Your password has been changed");
    }

    /** Join: a new pending member under the next member number; its activation link is sent. */
    private void enrol(HttpExchange exchange) throws IOException {
        JsonObject body = JsonParser.parseString(readBody(exchange)).getAsJsonObject();
        String email = string(body, "email").trim();
        for (String field : new String[] {"title", "gender", "firstName", "lastName", "dateOfBirth", "email"}) {
            if (string(body, field).isBlank()) {
                sendError(exchange, Failure.INVALID_REQUEST);
                return;
            }
        }
        String number;
        synchronized (members) {
            if (members.values().stream().anyMatch(m -> email(m).equalsIgnoreCase(email))) {
                sendError(exchange, Failure.EMAIL_IN_USE);
                return;
            }
            number = String.valueOf(members.keySet().stream().mapToLong(Long::parseLong).max().orElse(500100000) + 1);
            JsonObject basic = new JsonObject();
            basic.addProperty("eygNumber", number);
            basic.addProperty("firstName", string(body, "firstName"));
            basic.addProperty("lastName", string(body, "lastName"));
            basic.addProperty("tierLevel", "BRONZE");
            JsonObject contact = new JsonObject();
            contact.addProperty("emailAddress", email);
            contact.addProperty("titleCode", string(body, "title"));
            contact.addProperty("gender", string(body, "gender"));
            JsonObject details = new JsonObject();
            details.addProperty("dob", string(body, "dateOfBirth"));
            details.addProperty("isOnbordingComplete", false);
            details.add("customerBasicData", basic);
            details.add("personalInfoContact", contact);
            details.add("marketingPreferences", new JsonObject());
            JsonObject member = new JsonObject();
            member.addProperty("password", "");
            member.addProperty("otpRequired", false);
            member.addProperty("status", "pending");
            member.add("details", details);
            members.put(number, member);
        }
        sendActivationLink(number);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "SUCCESS");
        answer.addProperty("type", "ENROLMENT");
        answer.addProperty("code", number);
        sendJson(exchange, 200, answer);
    }

    private void sendActivationLink(String number) {
        String token = randomToken();
        activationLinks.put(token, new Grant(Instant.now().plusSeconds(resetLinkLifetimeSeconds), number));
        outboxes.computeIfAbsent(number, k -> Collections.synchronizedList(new ArrayList<>())).add("activate " + token);
    }

    /** What the activation form starts from: the member's card and consents. */
    private void sendActivationForm(HttpExchange exchange, JsonObject member) throws IOException {
        JsonObject answer = new JsonObject();
        JsonObject card = new JsonObject();
        card.addProperty("eygNumber", memberNumber(member));
        answer.add("cardDetail", card);
        answer.addProperty("passwordContain", !member.get("password").getAsString().isEmpty());
        JsonObject preferences = member.getAsJsonObject("details").getAsJsonObject("marketingPreferences");
        for (String consent : new String[] {"appNotification", "email", "sms", "research"}) {
            answer.addProperty(consent, preferences.has(consent) && preferences.get(consent).getAsBoolean());
        }
        sendJson(exchange, 200, answer);
    }

    /** Activation: the card number and the password twice, encrypted; contact details and consents. */
    private void activate(HttpExchange exchange, JsonObject body, Grant link) throws IOException {
        JsonObject member = members.get(link.member());
        String password = decrypt(string(body, "password"));
        // The member number may come encrypted or plain.
        String card = decrypt(string(body, "cardNumber"));
        if (card == null) {
            card = string(body, "cardNumber").trim();
        }
        if (password == null || password.isEmpty() || !password.equals(decrypt(string(body, "cPassword")))
                || !link.member().equals(card)) {
            sendError(exchange, Failure.DETAILS_MISMATCH);
            return;
        }
        activationLinks.values().removeIf(grant -> grant.member().equals(link.member()));
        synchronized (member) {
            JsonObject details = member.getAsJsonObject("details");
            JsonObject contact = details.getAsJsonObject("personalInfoContact");
            contact.addProperty("mobileDialCode", string(body, "dialCode"));
            contact.addProperty("mobileNumber", string(body, "mobileNumber"));
            JsonObject preferences = details.getAsJsonObject("marketingPreferences");
            for (String consent : new String[] {"news", "productAndOffers", "research", "email", "sms", "appNotification", "call", "whatsApp"}) {
                JsonElement value = body.get(consent);
                preferences.addProperty(consent, value != null && !value.isJsonNull() && value.getAsBoolean());
            }
            member.addProperty("password", password);
            member.addProperty("status", "active");
        }
        JsonObject basic = member.getAsJsonObject("details").getAsJsonObject("customerBasicData");
        JsonObject answer = new JsonObject();
        answer.addProperty("userName", basic.get("firstName").getAsString() + " " + basic.get("lastName").getAsString());
        answer.addProperty("eygNumber", link.member());
        answer.addProperty("titleCode", member.getAsJsonObject("details").getAsJsonObject("personalInfoContact").get("titleCode").getAsString());
        sendJson(exchange, 200, answer);
    }

    private void sendPasswordAnswer(HttpExchange exchange, String message) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", message);
        answer.addProperty("status", true);
        answer.addProperty("title", "Done");
        sendJson(exchange, 200, answer);
    }

    private static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private void checkVersion(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        int appVersion;
        double appConfigVersion;
        try {
            appVersion = Integer.parseInt(query.get("version").trim());
            appConfigVersion = Double.parseDouble(query.get("config_version").trim());
        } catch (NullPointerException | NumberFormatException e) {
            sendError(exchange, Failure.INVALID_REQUEST);
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("isUpdate", appVersion < minimumAppVersion);
        answer.addProperty("isConfigUpdate", Double.compare(appConfigVersion, configVersion) != 0);
        sendJson(exchange, 200, answer);
    }

    private void sendLinks(HttpExchange exchange, String value) throws IOException {
        if (value.equals("all")) {
            sendJson(exchange, 200, links);
        } else if (LINK_SECTIONS.contains(value)) {
            JsonObject answer = new JsonObject();
            answer.add(value, links.get(value).deepCopy());
            sendJson(exchange, 200, answer);
        } else {
            sendError(exchange, Failure.NOT_FOUND);
        }
    }

    // ---- helpers ----

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Parses "a=1&b=2" (form body or raw query); the first value of a repeated name wins. */
    private static Map<String, String> parseForm(String text) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return fields;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            fields.putIfAbsent(name, value);
        }
        return fields;
    }

    private void sendError(HttpExchange exchange, Failure failure) throws IOException {
        String[] texts = errorTexts.get(failure.code);
        JsonObject body = new JsonObject();
        body.addProperty("error", failure.error);
        body.addProperty("errorCode", failure.code);
        body.addProperty("title", texts[0]);
        body.addProperty("message", texts[1]);
        body.addProperty("status", failure.status);
        body.addProperty("path", exchange.getRequestURI().getPath());
        body.addProperty("timestamp", Instant.now().toString());
        String transactionId = exchange.getRequestHeaders().getFirst("transaction-id");
        if (transactionId != null) {
            body.addProperty("transactionId", transactionId);
        }
        sendJson(exchange, failure.status, body);
    }

    private static void sendJson(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", JSON_TYPE);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    // ---- the chat assistant and the miles calculator's flight dictionary ----

    static final String CHATS = "eygm-gcha/so/eygm-gcha/chats";
    /** Longest message the assistant takes, in characters. */
    static final int CHAT_MESSAGE_LIMIT = 2048;
    /** The assistant's answers to the commands it hands to the app: words in the message → command, button text. */
    private static final String[][] CHAT_COMMANDS = {
            {"calculat", "calculate_earn_miles_how_many", "Open the miles calculator"},
            {"book", "search_flight", "Search flights"},
            {"address", "update_address_contact", "Update my address"},
            {"alternate", "update_alt_contact", "Update my alternate contact"},
            {"email", "update_contact_details", "Update my contact details"},
            {"passenger", "update_passenger_info", "Update my passenger information"},
            {"marketing", "update_marketing_preferences", "Update my communication preferences"},
            {"preference", "update_additional_preferences", "Update my preferences"},
            {"forgot", "forgot_password", "Reset my password by e-mail"},
            {"password", "reset_password", "Change my password"},
            {"join", "enroll_myself", "Join now"},
            {"enrol", "enroll_myself", "Join now"}};
    /** The ledger filters the assistant offers for a member's transactions: postback, text, type code ("" for all). */
    private static final String[][] CHAT_LEDGER_FILTERS = {
            {"ALL", "All activity", ""}, {"FLIGHT", "Flights", "FLIGHT"}, {"NONFLIGHT", "Partners", "NONFLIGHT"},
            {"REDEMPTION", "Redemptions", "REDEMPTION"}, {"EXPIRY", "Expired miles", "EXPIRY"}, {"null", "None of these", null}};
    /** flights.json: the flight dictionary (origins, destinations page, cabin classes). */
    private JsonObject flightDictionary;

    /** The offer ids on the member's wishlist, oldest first. */
    public List<String> wishlist(String memberNumber) {
        JsonObject member = members.get(memberNumber);
        synchronized (member) {
            return wishes(member);
        }
    }

    /** Registers the chat and the flight dictionary; both take a guest's token too. */
    private void chatCalls(Path dataDir) throws IOException {
        flightDictionary = load(dataDir.resolve("flights.json"));
        openCalls.put("GET eygm-gcon/so/eygm-gcon/rs/v1.0/flightDictionaries", (exchange, member, body, rest) ->
                sendContent(exchange, flightDictionary));
        openCalls.put("POST " + CHATS, this::chat);
    }

    /**
     * One turn of the chat: the answer is worked out from the message (or a selection's value), the
     * dialog stack of the context the app sends back, and the member's own data (a guest is asked to
     * sign in for member matters). The context comes back with the turn's dialog node pushed on its
     * stack (a greeting starts a new stack, a selection of no value leaves the topic) and its
     * counters moved on; a context without a conversation id starts a conversation.
     */
    private void chat(HttpExchange exchange, JsonObject member, JsonObject body, String rest) throws IOException {
        String message = body.has("message") && !body.get("message").isJsonNull() ? body.get("message").getAsString() : null;
        if (message != null && message.length() > CHAT_MESSAGE_LIMIT) {
            sendError(exchange, Failure.INVALID_REQUEST);
            return;
        }
        JsonObject context = body.has("context") && body.get("context").isJsonObject()
                ? body.getAsJsonObject("context").deepCopy() : new JsonObject();
        if (string(context, "conversation_id").isEmpty()) {
            context.addProperty("conversation_id", randomToken());
        }
        JsonObject system = context.has("system") && context.get("system").isJsonObject()
                ? context.getAsJsonObject("system") : new JsonObject();
        List<String> stack = new ArrayList<>();
        if (system.has("dialog_stack") && system.get("dialog_stack").isJsonArray()) {
            system.getAsJsonArray("dialog_stack").forEach(e -> stack.add(string(e.getAsJsonObject(), "dialog_node")));
        }
        String top = stack.isEmpty() ? "" : stack.get(stack.size() - 1);
        String text = message == null ? "" : message.trim().toLowerCase(java.util.Locale.ROOT);
        JsonObject details = member == null ? null : member.getAsJsonObject("details");
        String firstName = details == null ? "" : string(details.getAsJsonObject("customerBasicData"), "firstName");
        java.text.NumberFormat numbers = java.text.NumberFormat.getIntegerInstance(java.util.Locale.UK);

        JsonArray replies = new JsonArray();
        String command = "";
        String node;
        JsonObject offer = findOffer(message == null ? "" : message.trim());
        String[] filter = null;
        for (String[] f : CHAT_LEDGER_FILTERS) {
            if (message != null && f[2] != null && (f[0].equalsIgnoreCase(text) || f[1].equalsIgnoreCase(text))) {
                filter = f;
            }
        }
        String[] commandRule = null;
        for (String[] c : CHAT_COMMANDS) {
            if (commandRule == null && text.contains(c[0])) {
                commandRule = c;
            }
        }
        if (message == null) {
            node = null;
            if (!stack.isEmpty()) {
                stack.remove(stack.size() - 1);
            }
            replies.add(chatText("No problem. Is there anything else I can help you with?"));
        } else if (text.matches("(hi|hello|hey)\\b.*")) {
            stack.clear();
            node = "welcome";
            replies.add(chatText(firstName.isEmpty() ? "Hello, I am your miles assistant." : "Hello " + firstName + ", I am your miles assistant."));
            String[][] topics = member == null
                    ? new String[][] {{"Offers", "offers"}, {"Join the programme", "join"}, {"Help", "help"}}
                    : new String[][] {{"My miles", "miles"}, {"My transactions", "transactions"}, {"Offers", "offers"}, {"Help", "help"}};
            replies.add(chatButtons("What would you like to do?", topics));
        } else if (top.equals("transactions") && filter != null && member != null) {
            node = "transactions_list";
            replies.add(chatLedger(member, filter));
        } else if (offer != null) {
            node = "offer_details";
            replies.add(chatOffer(member, offer));
        } else if (commandRule != null && !(member == null ? commandRule[1].equals("reset_password") : commandRule[1].equals("enroll_myself"))) {
            node = commandRule[1];
            command = commandRule[1];
            replies.add(chatButtons("I can take you there.", new String[][] {{commandRule[2], ""}}));
        } else if (member == null && (text.contains("mile") || text.contains("balance") || text.contains("tier")
                || text.contains("transaction") || text.contains("activity") || text.contains("card") || text.contains("password"))) {
            node = "login";
            command = "login_now";
            replies.add(chatButtons("Please sign in first, then I can look at your account.", new String[][] {{"Sign in", ""}}));
        } else if (text.contains("join") || text.contains("enrol")) {
            node = "member";
            replies.add(chatText("You are already a member: your number is " + memberNumber(member) + "."));
        } else if (text.contains("transaction") || text.contains("activity")) {
            node = "transactions";
            JsonObject list = new JsonObject();
            list.addProperty("title", "Which transactions would you like to see?");
            JsonArray elements = new JsonArray();
            for (String[] f : CHAT_LEDGER_FILTERS) {
                JsonObject element = new JsonObject();
                element.addProperty("text", f[1]);
                element.addProperty("postbackValue", f[0]);
                elements.add(element);
            }
            list.add("listElements", elements);
            replies.add(chatReply("dropDownlist", list));
        } else if (text.contains("offer")) {
            node = "offers";
            replies.add(chatOffers(member));
        } else if (text.contains("tier")) {
            node = "tier";
            JsonObject basic = details.getAsJsonObject("customerBasicData");
            JsonObject tracker = details.has("customerTierTrackerData") ? details.getAsJsonObject("customerTierTrackerData") : new JsonObject();
            StringBuilder html = new StringBuilder("<p>You are a " + string(basic, "tierStatus") + " member with "
                    + numbers.format(Long.parseLong(string(basic, "tierMile"))) + " tier miles.</p>");
            if (!string(basic, "tierExpireDate").isEmpty()) {
                html.append("<p>Your tier is valid until ").append(string(basic, "tierExpireDate")).append(".</p>");
            }
            if (!string(tracker, "attainRemainingMilesBalance").isEmpty()) {
                html.append("<p>").append(numbers.format(Long.parseLong(string(tracker, "attainRemainingMilesBalance"))))
                        .append(" more tier miles take you to the next tier.</p>");
            }
            JsonObject article = new JsonObject();
            article.addProperty("title", "Your " + string(basic, "tierStatus") + " tier");
            article.addProperty("text", html.toString());
            replies.add(chatReply("custom_message", article));
        } else if (text.contains("mile") || text.contains("balance")) {
            node = "miles";
            JsonObject basic = details.getAsJsonObject("customerBasicData");
            replies.add(chatText(firstName + ", you have " + numbers.format(Long.parseLong(string(basic, "guestMile")))
                    + " miles and " + numbers.format(Long.parseLong(string(basic, "tierMile"))) + " tier miles."));
        } else if (text.contains("card")) {
            node = "cards";
            // A member without a payment card is shown the first co-brand card to apply for.
            JsonObject card = JsonParser.parseString(content.getAsJsonArray("coBrandCards").get(0).toString()
                    .replace("{server}", baseUrl())).getAsJsonObject();
            JsonObject shown = new JsonObject();
            shown.addProperty("title", string(card, "name"));
            shown.addProperty("descriptionUrl", string(card, "url"));
            shown.addProperty("imgFront", string(card, "imgFront"));
            shown.addProperty("imgBack", string(card, "imgBack"));
            JsonObject button = new JsonObject();
            button.addProperty("text", "Apply now");
            button.addProperty("postbackValue", "apply " + string(card, "cardId"));
            shown.add("button", button);
            replies.add(chatReply("cobrandCardDetails", shown));
        } else if (text.contains("help")) {
            node = "help";
            JsonArray buttons = new JsonArray();
            for (String page : new String[] {"help-centre", "programme-terms"}) {
                JsonObject button = new JsonObject();
                button.addProperty("text", content.getAsJsonObject("pages").get(page).getAsString());
                button.addProperty("url", baseUrl() + PAGES + page);
                buttons.add(button);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("type", "webview_button");
            reply.add("buttons", buttons);
            replies.add(chatText("These pages may help."));
            replies.add(reply);
        } else {
            node = null;
            replies.add(chatText("Sorry, I did not understand \"" + message.trim() + "\". You can ask about miles, your tier, transactions, offers or cards."));
        }
        if (node != null) {
            stack.add(node);
        }
        JsonArray stackJson = new JsonArray();
        for (String n : stack) {
            JsonObject entry = new JsonObject();
            entry.addProperty("dialog_node", n);
            stackJson.add(entry);
        }
        system.add("dialog_stack", stackJson);
        system.addProperty("dialog_turn_counter", (system.has("dialog_turn_counter") ? system.get("dialog_turn_counter").getAsInt() : 0) + 1);
        system.addProperty("dialog_request_counter", (system.has("dialog_request_counter") ? system.get("dialog_request_counter").getAsInt() : 0) + 1);
        system.addProperty("branch_exited", message == null);
        system.addProperty("initialized", true);
        context.add("system", system);
        JsonObject metadata = new JsonObject();
        metadata.addProperty("deployment", "guest-app");
        metadata.addProperty("user_id", member == null ? null : memberNumber(member));
        context.add("metadata", metadata);
        JsonObject answer = new JsonObject();
        answer.addProperty("chat", message);
        answer.addProperty("command", command);
        answer.add("context", context);
        answer.add("reply", replies);
        sendJson(exchange, 200, answer);
    }

    private static JsonObject chatReply(String type, JsonElement message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("type", type);
        reply.add("message", message);
        return reply;
    }

    private static JsonObject chatText(String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("type", "text");
        reply.addProperty("message", text);
        return reply;
    }

    /** A "button" reply: a title over buttons, each {text, postbackValue}. */
    private static JsonObject chatButtons(String title, String[][] buttons) {
        JsonObject message = new JsonObject();
        message.addProperty("title", title);
        JsonArray list = new JsonArray();
        for (String[] b : buttons) {
            JsonObject button = new JsonObject();
            button.addProperty("text", b[0]);
            button.addProperty("postbackValue", b[1]);
            list.add(button);
        }
        message.add("buttons", list);
        return chatReply("button", message);
    }

    /** The member's ledger entries of the filter's type, newest first, as a transaction list reply. */
    private static JsonObject chatLedger(JsonObject member, String[] filter) {
        List<JsonObject> entries = new ArrayList<>();
        if (member.has("ledger")) {
            member.getAsJsonArray("ledger").forEach(e -> entries.add(e.getAsJsonObject()));
        }
        entries.removeIf(e -> !filter[2].isEmpty() && !string(e, "typeCode").equals(filter[2]));
        entries.sort(java.util.Comparator.comparingInt(e -> e.get("daysAgo").getAsInt()));
        java.time.format.DateTimeFormatter day = java.time.format.DateTimeFormatter.ofPattern("dd MMM yyyy", java.util.Locale.UK);
        JsonArray elements = new JsonArray();
        for (JsonObject entry : entries) {
            JsonObject element = new JsonObject();
            element.addProperty("date", java.time.LocalDate.now().minusDays(entry.get("daysAgo").getAsInt()).format(day));
            element.addProperty("description", string(entry, "description"));
            element.addProperty("guestMiles", string(entry, "guestMiles"));
            element.addProperty("tierMiles", string(entry, "tierMiles"));
            element.addProperty("typeCode", string(entry, "typeCode"));
            elements.add(element);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("type", "transactionList");
        reply.addProperty("title", filter[1]);
        reply.addProperty("subTitle", elements.size() == 1 ? "1 transaction" : elements.size() + " transactions");
        reply.add("elements", elements);
        return reply;
    }

    /** The offers of the member's country (all for a guest) as a carousel; each card's value is the offer id. */
    private JsonObject chatOffers(JsonObject member) {
        String country = member == null ? "" : string(member.getAsJsonObject("details").getAsJsonObject("personalInfoContact"), "mobileDialCode");
        JsonArray cards = new JsonArray();
        for (JsonObject offer : offers) {
            if (country.isEmpty() || string(offer, "country").equalsIgnoreCase(country)) {
                JsonObject card = new JsonObject();
                card.addProperty("title", string(offer, "offerTitle"));
                card.addProperty("text", string(offer, "offerShortDescription"));
                card.addProperty("buttonText", "View offer");
                card.addProperty("imageUrl", string(offer.getAsJsonObject("merchant").getAsJsonObject("merchantImages"), "fileLocation"));
                card.addProperty("postbackValue", string(offer, "offerId"));
                cards.add(card);
            }
        }
        JsonObject message = new JsonObject();
        message.addProperty("title", "Offers for you");
        message.addProperty("text", cards.size() + " offers" + (country.isEmpty() ? "" : " in " + country));
        message.add("cards", cards);
        return chatReply("carousel", message);
    }

    /** One offer in full; featured tells whether it is on the member's wishlist. */
    private JsonObject chatOffer(JsonObject member, JsonObject offer) {
        JsonObject message = new JsonObject();
        for (String name : new String[] {"offerId", "offerTitle", "offerShortDescription", "offerDescription", "type", "redemptionURL", "merchant"}) {
            if (offer.has(name)) {
                message.add(name, offer.get(name).deepCopy());
            }
        }
        // The app reads the address's offer id as a number; the catalogue's ids are not.
        message.getAsJsonObject("merchant").getAsJsonObject("merchantAddress").remove("offerId");
        message.addProperty("merchantTerms", "Valid until " + string(offer, "validityToDate") + ".");
        message.addProperty("featured", wishes(member).contains(string(offer, "offerId")));
        return chatReply("detailed_offer_view", message);
    }

    // ---- push notifications, redemptions and nearby-offer alerts ----

    /** The nearby-offer alerts: the offers within 5 km of a signed-in member's reported location. */
    private void notificationCalls() {
        memberCalls.put("GET " + OFFERS + "notifications", (exchange, member, body, rest) -> {
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            double lat;
            double lng;
            try {
                lat = Double.parseDouble(query.get("lat"));
                lng = Double.parseDouble(query.get("lng"));
            } catch (NullPointerException | NumberFormatException e) {
                sendError(exchange, Failure.INVALID_REQUEST);
                return;
            }
            if (!"NearByLocation".equals(query.get("type"))) {
                sendError(exchange, Failure.INVALID_REQUEST);
                return;
            }
            // Each offer is alerted once per member, as a push the backend would send.
            if (!member.has("offerAlerts")) {
                member.add("offerAlerts", new JsonArray());
            }
            JsonArray alerts = member.getAsJsonArray("offerAlerts");
            int sent = 0;
            for (JsonObject offer : offers) {
                JsonElement id = offer.get("offerId");
                if (metres(lat, lng, offer.get("latitude").getAsDouble(), offer.get("longitude").getAsDouble()) <= 5000
                        && !alerts.contains(id)) {
                    alerts.add(id);
                    sent++;
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", sent > 0 ? "SENT" : "NONE");
            sendJson(exchange, 200, answer);
        });
    }

    /**
     * The miles an amount in the store's currency costs, at the metadata's motgCalcValues (the
     * rates the app converts with): the amount in dollars, the partner's fee percentage on top,
     * the card fee added, divided by the dollar value of a mile, rounded down.
     */
    private long milesFor(double amount) {
        JsonObject rates = metadata.getAsJsonObject("data").getAsJsonObject("motgCalcValues");
        double dollars = amount * rates.get("AEDtoUSD").getAsDouble();
        float fee = rates.get("lsFee").getAsInt() / 100F;
        return (long) Math.floor((dollars + fee * dollars + rates.get("visaFee").getAsDouble())
                / rates.get("divideNumber").getAsDouble());
    }

    /** A placeholder picture for any "{name}.png": one solid shape, its colour from the name. */
    private static void sendImage(HttpExchange exchange, String name) throws IOException {
        if (!name.matches("[A-Za-z0-9_-]+\\.png")) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 64, 32);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, out.size());
        exchange.getResponseBody().write(out.toByteArray());
    }

    /** The push tracking records the app uploaded so far, oldest first (copies). */
    public List<JsonObject> pushTracking() {
        synchronized (pushTracking) {
            return pushTracking.stream().map(JsonObject::deepCopy).toList();
        }
    }

    /** The merchant redemptions the member answered, oldest first: lsTransactionId, status, miles. */
    public List<JsonObject> redemptions(String memberNumber) {
        JsonObject member = members.get(memberNumber);
        synchronized (member) {
            List<JsonObject> list = new ArrayList<>();
            if (member.has("redemptions")) {
                member.getAsJsonArray("redemptions").forEach(e -> list.add(e.getAsJsonObject().deepCopy()));
            }
            return list;
        }
    }

    /** The offers the member was alerted to as nearby, in the order they were found. */
    public List<String> offerAlerts(String memberNumber) {
        JsonObject member = members.get(memberNumber);
        synchronized (member) {
            List<String> ids = new ArrayList<>();
            if (member.has("offerAlerts")) {
                member.getAsJsonArray("offerAlerts").forEach(e -> ids.add(e.getAsString()));
            }
            return ids;
        }
    }

    /** The member's stored payment cards (a copy), as the visaCards endpoint serves them. */
    public JsonArray cards(String memberNumber) {
        JsonObject member = members.get(memberNumber);
        synchronized (member) {
            return member.has("cards") ? member.getAsJsonArray("cards").deepCopy() : new JsonArray();
        }
    }

    // ---- explore ----

    static final String EXPLORES = "eygm-gcon/so/eygm-gcon/rs/v1.0/explores/";
    static final String EXPLORE_REWARDS = EXPLORES + "rewards/";
    /** explore.json: the content per explore code, the points links and the rewards catalogue. */
    private JsonObject explore;

    /**
     * The explore calls, which a guest may make too: explores/{code} (the content of an explore
     * code), explores/points/{code} (a points product's link), explores/rewards/{tier}/{code}/{miles}
     * (the rewards the member's miles pay for, in catalogue order, at most "limit" of them); an
     * unknown code is 404. The web pages explore.json links to are served with content.json's.
     */
    private void exploreCalls(Path dataDir) throws IOException {
        explore = load(dataDir.resolve("explore.json"));
        JsonObject pages = content.getAsJsonObject("pages");
        explore.getAsJsonObject("pages").entrySet().forEach(page -> pages.add(page.getKey(), page.getValue()));
        openCalls.put("GET " + EXPLORES, (exchange, member, body, rest) -> sendExploreSection(exchange, "content", rest));
        openCalls.put("GET " + EXPLORES + "points/", (exchange, member, body, rest) -> sendExploreSection(exchange, "points", rest));
        openCalls.put("GET " + EXPLORE_REWARDS, (exchange, member, body, rest) -> {
            String[] segments = rest.split("_");
            long miles;
            int limit;
            try {
                miles = Long.parseLong(segments[segments.length - 1]);
                Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
                limit = Integer.parseInt(query.getOrDefault("limit", query.getOrDefault("size", "10")));
            } catch (NumberFormatException e) {
                sendError(exchange, Failure.INVALID_REQUEST);
                return;
            }
            JsonArray rewards = new JsonArray();
            for (JsonElement e : explore.getAsJsonArray("rewards")) {
                if (rewards.size() < limit && e.getAsJsonObject().get("priceInMiles").getAsLong() <= miles) {
                    rewards.add(e);
                }
            }
            sendContent(exchange, rewards);
        });
    }

    private void sendExploreSection(HttpExchange exchange, String section, String code) throws IOException {
        JsonElement answer;
        synchronized (explore) {
            answer = explore.getAsJsonObject(section).get(code);
        }
        if (answer == null) {
            sendError(exchange, Failure.NOT_FOUND);
        } else {
            sendContent(exchange, answer);
        }
    }

    /** Takes an explore code's content off the server, as when it is withdrawn: its call is then 404. */
    public void withdrawExploreContent(String code) {
        synchronized (explore) {
            explore.getAsJsonObject("content").remove(code);
        }
    }

    /**
     * The passport expiry of a passenger-information save: the app sends "yyyy-MM-dd HH:mm:ss"
     * (read as UTC here); the details keep it in ISO 8601, the form a Date takes in the customer
     * details. An empty one clears the stored date. False when it is not such a date or not in the
     * future.
     */
    private static boolean takePassportExpiry(JsonObject body, JsonObject section) {
        String sent = string(body, "passportExpireDate");
        if (sent.isEmpty()) {
            if (body.has("passportExpireDate")) {
                body.remove("passportExpireDate");
                section.remove("passportExpireDate");
            }
            return true;
        }
        try {
            Instant expiry = java.time.LocalDateTime.parse(sent, java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                    .toInstant(java.time.ZoneOffset.UTC);
            body.addProperty("passportExpireDate", expiry.toString());
            return expiry.isAfter(Instant.now());
        } catch (java.time.format.DateTimeParseException e) {
            return false;
        }
    }
}
