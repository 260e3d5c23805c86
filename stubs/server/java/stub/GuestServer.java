// Stand-in for the app's backend (not available here): the token, version-check, links, validation-message and metadata endpoints that the start gate (splash) calls.
package stub;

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
import java.security.SecureRandom;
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
 *   <li>{@code GET eygm-gcon/so/eygm-gcon/rs/v1.0/metadata}.</li>
 * </ul>
 * Every endpoint but the token one needs {@code authorization: Bearer <token>} of an unexpired
 * token this server issued. Errors are JSON objects shaped as the app's ErrorResponse; their
 * title and message come from the server's own entries in the validation messages' errorCode list,
 * so the app's local error table holds the text for every code this server sends.
 *
 * <p>Data: the constructor takes the folder holding {@code validation_messages.json},
 * {@code links.json} and {@code metadata.json} (in this project {@code stubs/server/data}, a path
 * relative to the project root, which is the working directory of a Maven test run). Top-level
 * keys starting with "_" in those files are notes and are not served. The starting config version
 * is the metadata's {@code data.configVersion}; the served metadata always carries the current one.
 */
public final class GuestServer {

    /** Prefix of every path the app calls; Retrofit's base URL ends with it. */
    public static final String BASE_PATH = "/ada-services/";

    static final String TOKENS = "eygm-auth/so/eygm-auth/rs/v1.0/tokens";
    static final String APP_VERSIONS = "eygm-gcon/so/eygm-gcon/rs/v1.0/appVersions";
    static final String LINKS = "eygm-gcon/so/eygm-gcon/rs/v1.0/links/";
    static final String VALIDATION_MESSAGES = "eygm-gcon/so/eygm-gcon/rs/v1.0/validationMessages";
    static final String METADATA = "eygm-gcon/so/eygm-gcon/rs/v1.0/metadata";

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
    private final Map<String, Instant> tokens = new ConcurrentHashMap<>();
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());

    private volatile int minimumAppVersion = 0;
    private volatile double configVersion;
    private final int tokenLifetimeSeconds = 1800;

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
        String allowed;
        if (path.equals(TOKENS)) {
            allowed = "POST";
        } else if (path.equals(APP_VERSIONS) || path.equals(VALIDATION_MESSAGES) || path.equals(METADATA)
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
            issueGuestToken(exchange);
            return;
        }
        if (!hasValidBearer(exchange.getRequestHeaders())) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer error=\"invalid_token\"");
            sendError(exchange, Failure.INVALID_TOKEN);
            return;
        }
        if (path.equals(APP_VERSIONS)) {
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

    private void issueGuestToken(HttpExchange exchange) throws IOException {
        List<String> authorization = exchange.getRequestHeaders().get("Authorization");
        boolean knownClient = authorization != null
                && authorization.stream().anyMatch(value -> clientCredentials.contains(value.trim()));
        Map<String, String> form = parseForm(readBody(exchange));
        if (!knownClient) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"tokens\"");
            sendError(exchange, Failure.INVALID_CLIENT);
            return;
        }
        String grantType = form.get("grant_type");
        if (grantType == null || grantType.isEmpty()) {
            sendError(exchange, Failure.INVALID_REQUEST);
            return;
        }
        if (!grantType.equals("client_credentials")) {
            sendError(exchange, Failure.UNSUPPORTED_GRANT);
            return;
        }
        Instant now = Instant.now();
        tokens.values().removeIf(expiry -> !expiry.isAfter(now));
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        int lifetime = tokenLifetimeSeconds;
        tokens.put(token, now.plusSeconds(lifetime));

        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token);
        answer.addProperty("token_type", "Bearer");
        answer.addProperty("expires_in", lifetime);
        String scope = form.get("scope");
        answer.addProperty("scope", scope == null || scope.isEmpty() ? "guest user" : scope);
        answer.addProperty("consented_on", now.getEpochSecond());
        sendJson(exchange, 200, answer);
    }

    private boolean hasValidBearer(Headers headers) {
        List<String> values = headers.get("authorization");
        if (values == null) {
            return false;
        }
        Instant now = Instant.now();
        for (String value : values) {
            String v = value.trim();
            if (v.length() > 7 && v.regionMatches(true, 0, "Bearer ", 0, 7)) {
                Instant expiry = tokens.get(v.substring(7).trim());
                if (expiry != null && expiry.isAfter(now)) {
                    return true;
                }
            }
        }
        return false;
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

    private static void sendJson(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", JSON_TYPE);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
