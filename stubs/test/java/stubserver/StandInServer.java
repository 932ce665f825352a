/*
 * Stand-in for the app's server (the hosts in config/ApiHost), which can't be had here.
 *
 * A small HTTP server on 127.0.0.1 (ephemeral port) that answers the paths the app and its
 * libraries ask for, computing every reply (filtering, paging, recommending) from its own data
 * file, the classpath resource /stubserver/data.json, and serving the placeholder images under
 * /stubserver/img/. Tests and the launcher start it and point ApiHost.baseUrl and AppConfig.baseUrl
 * at baseUrl(). Paths stored in the data ("/img/a1.png") go out as absolute URLs on this server
 * (on the host the request was sent to, which is baseUrl() unless a proxy or port forward is used).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StandInServer {

    /**
     * The number of articles on one category page.
     */
    private static final int CATEGORY_PAGE_SIZE = 6;
    /**
     * The number of articles on one search page.
     */
    private static final int SEARCH_PAGE_SIZE = 4;
    /**
     * The status sent in the body when the detail path asks for an id that no article has.
     */
    private static final int STATUS_NO_ARTICLE = 125;
    /**
     * Config paths mapped to the key of the data object each one serves unchanged.
     */
    private static final Map<String, String> CONFIG_PATHS = new HashMap<String, String>();

    static {
        CONFIG_PATHS.put("/mobi/v1/config/splash.json", "splash");
        CONFIG_PATHS.put("/mobi/v1/config/online.json", "online");
        CONFIG_PATHS.put("/mobi/v1/upgrade.json", "upgrade");
        CONFIG_PATHS.put("/mobi/v1/link.json", "link");
    }

    private final HttpServer server;
    /**
     * Volatile because reset() replaces the object from the test thread while handler threads read
     * it.
     */
    private volatile JSONObject data;
    /**
     * Synchronized because tests add paths while handler threads check them.
     */
    private final Set<String> failures = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Synchronized because handler threads append while tests read the log through requests().
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private StandInServer(JSONObject data) throws IOException {
        this.data = data;
        // Port 0 lets the system pick a free port, which baseUrl() reads back after binding; a
        // backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        // A context on "/" matches every request path, so Handler and route() see all of them.
        server.createContext("/", new Handler());
    }

    /** Loads /stubserver/data.json from the classpath, starts the server and returns it. */
    public static StandInServer start() {
        try {
            // readResource gives null for a missing resource instead of throwing, hence the
            // explicit check.
            byte[] json = readResource("/stubserver/data.json");
            if (json == null) {
                throw new IllegalStateException("resource /stubserver/data.json is not on the classpath");
            }
            StandInServer stub = new StandInServer(new JSONObject(new String(json, StandardCharsets.UTF_8)));
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start", e);
        } catch (JSONException e) {
            throw new IllegalStateException("stand-in server data is not valid JSON", e);
        }
    }

    /** "http://127.0.0.1:PORT", without a trailing slash. */
    public String baseUrl() {
        // The port comes from the bound address, so it is only known once the constructor has run.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        // A delay of 0 stops without waiting for exchanges still in progress.
        server.stop(0);
    }

    /** The live data the replies are computed from; a test may change it between requests. */
    public JSONObject data() {
        return data;
    }

    /** From now on the path (no query) answers HTTP 200 with {"status":500,"msg":"server error"}. */
    public void failPath(String path) {
        // Only the path is matched, so any query fails too; the request is still recorded.
        failures.add(path);
    }

    public void clearFailures() {
        failures.clear();
    }

    /** Back to the data file's contents, with no failures and no recorded requests. */
    public void reset() {
        try {
            // Re-reads the classpath file and replaces the object, which drops any edits a test
            // made through data().
            data = new JSONObject(new String(readResource("/stubserver/data.json"), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        failures.clear();
        requests.clear();
    }

    /** The paths received so far, in order, each with its decoded query ("?a=b&c=d") if any. */
    public List<String> requests() {
        synchronized (requests) {
            // Copies under the list's lock, so the caller gets a snapshot it can iterate while
            // handler threads keep adding.
            return new ArrayList<String>(requests);
        }
    }

    private class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Reply reply;
            try {
                URI uri = exchange.getRequestURI();
                String path = uri.getPath();
                // Each request is logged before the failure check, so failed calls count too; the
                // query logged here is already decoded.
                requests.add(uri.getQuery() == null ? path : path + "?" + uri.getQuery());
                String host = exchange.getRequestHeaders().getFirst("Host");
                // Image and link URLs are built on the Host the client used, falling back to
                // baseUrl() when that header is absent.
                String base = host == null ? baseUrl() : "http://" + host;
                if (failures.contains(path)) {
                    reply = Reply.json(200, status(500, "server error").toString());
                } else {
                    // Routing holds the data object's lock, so a test's edits through data() are
                    // not seen halfway through one reply.
                    synchronized (data) {
                        // Routing parses the raw query, decoding each key and value separately, so
                        // an encoded "&" or "=" inside a value stays in that value.
                        reply = route(path, parseQuery(uri.getRawQuery()), base);
                    }
                }
            } catch (NumberFormatException e) {
                // A non-numeric beforeid, track or article id (read by idOf) ends up here and gets
                // HTTP 200 with status 400 in the body.
                reply = Reply.json(200, "{\"status\":400,\"msg\":\"bad parameter\"}");
            } catch (Exception e) {
                // Any other failure, such as a missing data key, gives HTTP 500 with the exception
                // text as plain text.
                reply = new Reply(500, "text/plain; charset=utf-8", bytes(String.valueOf(e)));
            }
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            // The exact body length is sent as the content length.
            exchange.sendResponseHeaders(reply.code, reply.body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply.body);
            out.close();
        }
    }

    private Reply route(String path, Map<String, String> query, String base) throws Exception {
        // Paths are tried in order: the fixed API paths, then config, app wall, article pages, the
        // data's pages, and images; anything else gets the 404 JSON reply.
        if (path.equals("/v1/hairstyle_article_list.json")) {
            return Reply.json(ok(summaries(sortedArticles(), base)));
        } else if (path.equals("/v1/hairstyle_category_get.json")) {
            // Absent parameters come through as "", which category() treats as "no lower bound"
            // for beforeid.
            return Reply.json(ok(summaries(category(param(query, "cate"), param(query, "beforeid")), base)));
        } else if (path.equals("/v1/hairstyle_article_detail.json")) {
            JSONObject article = findArticle(param(query, "id"));
            if (article == null) {
                return Reply.json(status(STATUS_NO_ARTICLE, "文章不存在"));
            }
            return Reply.json(ok(detail(article, base)));
        } else if (path.equals("/v1/hairstyle_article_search.json")) {
            return Reply.json(search(param(query, "keyword"), param(query, "track"), base));
        } else if (path.equals("/v1/hairstyle_article_recommend.json")) {
            return Reply.json(ok(summaries(recommend(param(query, "cateStr")), base)));
        } else if (CONFIG_PATHS.containsKey(path)) {
            // splash, online parameters, upgrade and start link: the data's object as it is
            return Reply.json(ok(absolute(data.getJSONObject(CONFIG_PATHS.get(path)), base)));
        } else if (path.equals("/appwall.html")) {
            return Reply.html(200, appWallPage());
        } else if (path.startsWith("/article/")) {
            JSONObject article = findArticle(path.substring("/article/".length()));
            return article == null ? Reply.html(404, page("文章不存在", "<p>文章不存在</p>"))
                    : Reply.html(200, articlePage(article, base));
        } else if (data.optJSONObject("pages") != null && data.getJSONObject("pages").has(path)) {
            // The page's HTML from the data is inserted into the body without escaping.
            return Reply.html(200, page("发型", data.getJSONObject("pages").getString(path)));
        } else if (path.startsWith("/img/") && path.endsWith(".png") && path.indexOf("..") < 0) {
            byte[] png = readResource("/stubserver" + path);
            if (png != null) {
                return new Reply(200, "image/png", png);
            }
        }
        return Reply.json(404, status(404, "not found").toString());
    }

    // ---- articles ----

    /** All articles, newest (highest id) first. */
    private List<JSONObject> sortedArticles() throws JSONException {
        // Each call builds a fresh list, so callers may filter or sort it without touching the
        // data.
        JSONArray array = data.getJSONArray("articles");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                // Arguments are swapped to sort by descending id, so the newest comes first.
                return Long.compare(idOf(b), idOf(a));
            }
        });
        return list;
    }

    private static long idOf(JSONObject article) {
        // An article with no id sorts as 0; a non-numeric id throws NumberFormatException, which
        // handle() turns into status 400.
        return Long.parseLong(article.optString("id", "0"));
    }

    private static boolean hasCate(JSONObject article, String cate) {
        // An article with no "cates" array matches no tag.
        JSONArray cates = article.optJSONArray("cates");
        for (int i = 0; cates != null && i < cates.length(); i++) {
            if (cates.optString(i).equals(cate)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject findArticle(String id) throws JSONException {
        for (JSONObject article : sortedArticles()) {
            // Ids are compared as strings, so "0101" does not find "101".
            if (article.optString("id").equals(id)) {
                return article;
            }
        }
        return null;
    }

    /** One page: the category's articles with ids below beforeId (when given), newest first. */
    private List<JSONObject> category(String cate, String beforeId) throws JSONException {
        // For example, beforeid "110" keeps only ids of 109 and below; an empty value keeps all of
        // them.
        long before = beforeId.length() == 0 ? Long.MAX_VALUE : Long.parseLong(beforeId);
        List<JSONObject> page = new ArrayList<JSONObject>();
        for (JSONObject article : sortedArticles()) {
            // Once six articles are collected the loop keeps running but adds nothing more, so the
            // page holds the six newest matches.
            if (page.size() < CATEGORY_PAGE_SIZE && hasCate(article, cate) && idOf(article) < before) {
                page.add(article);
            }
        }
        return page;
    }

    /** Titles containing the keyword, newest first, 4 from offset track; track "" at the end. */
    private JSONObject search(String keyword, String track, String base) throws JSONException {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject article : sortedArticles()) {
            // An empty keyword matches every title, since every string contains "".
            if (article.optString("title").contains(keyword)) {
                found.add(article);
            }
        }
        // The offset is clamped to the range 0..found.size(): a negative track starts at 0 and one
        // past the end gives an empty page.
        int from = Math.min(track.length() == 0 ? 0 : Math.max(0, Integer.parseInt(track)), found.size());
        int to = Math.min(from + SEARCH_PAGE_SIZE, found.size());
        // For example, with 10 matches track "" gives 0-4 and next track "4", then "4" gives 4-8
        // and "8", then "8" gives 8-10 with track "" and hasMore 0.
        boolean more = to < found.size();
        JSONObject reply = ok(summaries(found.subList(from, to), base));
        reply.put("track", more ? String.valueOf(to) : "");
        reply.put("hasMore", more ? 1 : 0);
        return reply;
    }

    /**
     * cateStr is "length|face|style": the articles with the face tag and the length or the style
     * tag, those matching all three first, then newest first.
     */
    private List<JSONObject> recommend(String cateStr) throws JSONException {
        // A limit of -1 keeps trailing empty parts, and missing parts become "", which no real tag
        // equals.
        String[] parts = cateStr.split("\\|", -1);
        final String length = parts[0];
        String face = parts.length > 1 ? parts[1] : "";
        final String style = parts.length > 2 ? parts[2] : "";
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject article : sortedArticles()) {
            // For "1008|1011|1001", an article must carry 1011 and at least one of 1008 or 1001.
            if (hasCate(article, face) && (hasCate(article, length) || hasCate(article, style))) {
                found.add(article);
            }
        }
        Collections.sort(found, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                // An article tagged with both 1008 and 1001 scores 2 and comes before one tagged
                // with only one of them (score 1); equal scores fall back to the newest first.
                int score = score(b) - score(a);
                return score != 0 ? score : Long.compare(idOf(b), idOf(a));
            }

            private int score(JSONObject article) {
                return (hasCate(article, length) ? 1 : 0) + (hasCate(article, style) ? 1 : 0);
            }
        });
        return found;
    }

    /** [{id, img, title, attention}] for the app's grids. */
    private static JSONArray summaries(List<JSONObject> articles, String base) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject article : articles) {
            JSONObject item = new JSONObject();
            item.put("id", article.getString("id"));
            item.put("img", absolute(article.getString("img"), base));
            item.put("title", article.getString("title"));
            item.put("attention", article.getString("attention"));
            array.put(item);
        }
        return array;
    }

    /** {title, collectCount, iscollect, header {desc, img, ratio}, content [{type, detail, ratio}]} */
    private static JSONObject detail(JSONObject article, String base) throws JSONException {
        // absolute() returns a copy, so adding the title here leaves the stored article unchanged.
        JSONObject detail = (JSONObject) absolute(article.getJSONObject("detail"), base);
        detail.put("title", article.getString("title"));
        return detail;
    }

    // ---- HTML pages ----

    private String appWallPage() throws JSONException {
        JSONObject wall = data.getJSONObject("appwall");
        JSONArray apps = wall.getJSONArray("apps");
        // Names, descriptions and the title are escaped before going into the HTML.
        StringBuilder body = new StringBuilder("<h1>" + escape(wall.getString("title")) + "</h1><ul>");
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.getJSONObject(i);
            body.append("<li><b>").append(escape(app.getString("name"))).append("</b> ")
                    .append(escape(app.getString("desc"))).append("</li>");
        }
        return page(wall.getString("title"), body.append("</ul>").toString());
    }

    private static String articlePage(JSONObject article, String base) throws JSONException {
        JSONObject detail = detail(article, base);
        JSONObject header = detail.getJSONObject("header");
        StringBuilder body = new StringBuilder();
        body.append("<h1>").append(escape(detail.getString("title"))).append("</h1>");
        body.append("<img style=\"width:100%\" src=\"").append(escape(header.getString("img"))).append("\">");
        body.append("<p>").append(escape(header.getString("desc"))).append("</p>");
        JSONArray content = detail.getJSONArray("content");
        // Only text items are numbered: the content [text, image, text] renders as "1.", the
        // image, then "2.".
        int step = 0;
        for (int i = 0; i < content.length(); i++) {
            JSONObject item = content.getJSONObject(i);
            if (item.getInt("type") == 1) {
                body.append("<img style=\"width:100%\" src=\"").append(escape(item.getString("detail"))).append("\">");
            } else {
                body.append("<p>").append(++step).append(". ").append(escape(item.getString("detail"))).append("</p>");
            }
        }
        return page(detail.getString("title"), body.toString());
    }

    /**
     * Only the title is escaped here; callers must escape whatever they put into the body.
     */
    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + escape(title)
                + "</title></head><body>" + body + "</body></html>";
    }

    private static String escape(String s) {
        // "&" is replaced first so that the entities added afterwards are not escaped a second
        // time.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- helpers ----

    private static JSONObject status(int status, String msg) throws JSONException {
        JSONObject reply = new JSONObject();
        reply.put("status", status);
        reply.put("msg", msg);
        return reply;
    }

    private static JSONObject ok(Object payload) throws JSONException {
        // Every success reply has status 0, msg "ok" and the payload under "data".
        return status(0, "ok").put("data", payload);
    }

    /** A copy of value in which every string starting with "/" is made absolute on base. */
    private static Object absolute(Object value, String base) throws JSONException {
        if (value instanceof String && ((String) value).startsWith("/")) {
            return base + value;
        } else if (value instanceof JSONObject) {
            JSONObject source = (JSONObject) value;
            // Objects and arrays are rebuilt rather than changed in place, so the stored data
            // keeps its relative paths.
            JSONObject copy = new JSONObject();
            for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
                String key = keys.next();
                copy.put(key, absolute(source.get(key), base));
            }
            return copy;
        } else if (value instanceof JSONArray) {
            JSONArray source = (JSONArray) value;
            JSONArray copy = new JSONArray();
            for (int i = 0; i < source.length(); i++) {
                copy.put(absolute(source.get(i), base));
            }
            return copy;
        }
        return value;
    }

    /** Query parameters, URL-decoded as UTF-8. */
    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<String, String>();
        if (rawQuery == null) {
            return params;
        }
        // "a=1&b" gives a → "1" and b → ""; when a key appears twice, the last value wins.
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // URLDecoder also turns "+" into a space, so "%7C" arrives as "|" in cateStr.
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    /** The parameter's value, "" when absent. */
    private static String param(Map<String, String> query, String name) {
        String value = query.get(name);
        // Values are trimmed, so " 110 " parses as 110.
        return value == null ? "" : value.trim();
    }

    private static byte[] readResource(String name) throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream(name);
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read() returns -1 at the end of the stream, which ends the loop; with a non-empty
            // buffer it never returns 0.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A status code, a content type and a body that is already encoded.
     */
    private static class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Reply json(JSONObject json) {
            return json(200, json.toString());
        }

        static Reply json(int code, String json) {
            return new Reply(code, "application/json; charset=utf-8", bytes(json));
        }

        static Reply html(int code, String html) {
            return new Reply(code, "text/html; charset=utf-8", bytes(html));
        }
    }
}
