// Stand-in for the catalog web API (catalog-api.example, resources-api.example, api.catalogo.example), which can't
// be had here. It serves the data of catalog.json on loopback; the JVM's proxy setting sends the app's hosts to it.
package catalogapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CatalogApiStub {

    private static final String CATALOG = "catalog-api.example";
    private static final Pattern CATEGORIES = Pattern.compile("/api/natgeo/v1/catalog/category/catalog=(\\d+)");
    private static final Pattern DETAIL = Pattern.compile("/api/natgeo/v1/resource/detail/resource=(\\d+)");
    private static final Pattern COUNTRY = Pattern.compile("/api/natgeo/v1/distributor/country=(\\d+)");

    private final JsonObject data;
    private final HttpServer server;

    public CatalogApiStub(String dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        JsonElement response = "GET".equals(exchange.getRequestMethod()) ? answer(uri.getHost(), uri.getPath(), query(uri)) : null;
        byte[] body = response == null ? new byte[0] : wrap(response).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(response == null ? 404 : 200, response == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // The body the API gives for the route, or null where there is none
    private JsonElement answer(String host, String path, Map<String, String> query) {
        Matcher m;
        if (CATALOG.equals(host) && (m = CATEGORIES.matcher(path)).matches()) {
            JsonObject catalog = new JsonObject();
            catalog.add("catalog_categorys", where(data.getAsJsonArray("categories"), "catalog", m.group(1)));
            return catalog;
        }
        if ("resources-api.example".equals(host) && path.equals("/api/natgeo/v1/resource/")) {
            JsonArray recursos = where(data.getAsJsonArray("resources"), "category", query.get("category"));
            String orderBy = query.get("order_by");
            if (orderBy == null) {
                return recursos;
            }
            List<JsonElement> ordenados = new ArrayList<>(recursos.asList());
            ordenados.sort(Comparator.comparing(r -> r.getAsJsonObject().get(orderBy).getAsString()));
            JsonArray result = new JsonArray();
            ordenados.forEach(result::add);
            return result;
        }
        if ("api.catalogo.example".equals(host) && (m = DETAIL.matcher(path)).matches()) {
            return first(where(data.getAsJsonArray("resources"), "id", m.group(1)));
        }
        if (CATALOG.equals(host) && path.equals("/api/natgeo/v1/country/")) {
            JsonArray paises = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("countries")) {
                JsonObject pais = new JsonObject();
                pais.add("id", e.getAsJsonObject().get("id"));
                pais.add("country_name", e.getAsJsonObject().get("country_name"));
                paises.add(pais);
            }
            return paises;
        }
        if (CATALOG.equals(host) && path.equals("/api/natgeo/v1/distributor/country/")) {
            return data.getAsJsonArray("countries");
        }
        if (CATALOG.equals(host) && (m = COUNTRY.matcher(path)).matches()) {
            return first(where(data.getAsJsonArray("countries"), "id", m.group(1)));
        }
        if (CATALOG.equals(host) && path.equals("/api/catalog/v1/office/")) {
            return data.getAsJsonArray("offices");
        }
        return null;
    }

    private static JsonArray where(JsonArray items, String field, String value) {
        JsonArray result = new JsonArray();
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                result.add(e);
            }
        }
        return result;
    }

    private static JsonElement first(JsonArray items) {
        return items.isEmpty() ? null : items.get(0);
    }

    private static String wrap(JsonElement response) {
        JsonObject body = new JsonObject();
        body.add("response", response);
        return body.toString();
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> result = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                result.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return result;
    }
}
