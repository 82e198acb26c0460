/*
 * Stand-in for the sportdata WKF ranking server (http://setopen.sportdata.org/wkfranking/), which can't be reached
 * here. It computes the XML reports that the app reads from a small data file, one row per result of a competitor
 * at an event in a category, read anew for every request, and serves photo.png, beside the data file, as every photo.
 * The app reaches it with no change to its code: useAsProxy() points the JVM's proxy settings at it.
 */
package sportdata;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RankingServer {
    static final String BASE = "/wkfranking/";
    static final String PHOTOS = "http://setopen.sportdata.org/wkfranking/photos/";

    private final Path data;
    private final HttpServer server;

    public RankingServer(Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(BASE, this::answer);
        server.start();
    }

    /** Sends the JVM's plain HTTP requests, and so the app's requests to the ranking server, to this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String page = exchange.getRequestURI().getPath().substring(BASE.length());
        String query = exchange.getRequestURI().getQuery();
        byte[] body = null;
        if (page.startsWith("photos/")) {
            body = Files.readAllBytes(data.resolveSibling("photo.png"));
        } else if (page.equals("app.xml")) {
            body = report(lastUpdate(readRows()));
        } else if (page.equals("ranking_category_actual_xml.php")) {
            body = report(categories(readRows()));
        } else if (page.equals("ranking_main_xml.php") && query != null && query.startsWith("ranking_category_id=")) {
            body = report(ranking(readRows(), query.substring("ranking_category_id=".length())));
        } else if (page.equals("ranking_main_competitor_xml.php") && query != null && query.startsWith("ranking_competitor=")) {
            body = report(competitor(readRows(), query.substring("ranking_competitor=".length())));
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** The data file's rows, each by the names of its header's columns. */
    private List<Map<String, String>> readRows() throws IOException {
        List<String> lines = Files.readAllLines(data, StandardCharsets.UTF_8);
        String[] columns = lines.get(0).split(";");
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            if (line.isBlank()) continue;
            String[] cells = line.split(";", -1);
            Map<String, String> row = new HashMap<>();
            for (int i = 0; i < columns.length; i++) row.put(columns[i], cells[i]);
            rows.add(row);
        }
        return rows;
    }

    private static String lastUpdate(List<Map<String, String>> rows) {
        String newest = "";
        for (Map<String, String> row : rows) {
            if (row.get("Eventdate").compareTo(newest) > 0) newest = row.get("Eventdate");
        }
        return leaf("LastUpdate", newest);
    }

    private static String categories(List<Map<String, String>> rows) {
        Map<String, String> categories = new LinkedHashMap<>();
        for (Map<String, String> row : rows) {
            categories.putIfAbsent(row.get("CategoryID"), element("Category",
                    fields(row, "CategoryID", "CategoryTitle", "CategorySex")));
        }
        return String.join("", categories.values());
    }

    /** The category's competitors, best first: their total is the sum of their actual points there. */
    private static String ranking(List<Map<String, String>> rows, String categoryId) {
        Map<String, Map<String, String>> competitors = new LinkedHashMap<>();
        Map<String, BigDecimal> totals = new HashMap<>();
        for (Map<String, String> row : rows) {
            if (!row.get("CategoryID").equals(categoryId)) continue;
            competitors.putIfAbsent(row.get("WKFID"), row);
            totals.merge(row.get("WKFID"), new BigDecimal(row.get("ActualPoints")), BigDecimal::add);
        }
        List<Map<String, String>> ranked = new ArrayList<>(competitors.values());
        ranked.sort(Comparator.comparing((Map<String, String> row) -> totals.get(row.get("WKFID"))).reversed());
        StringBuilder entries = new StringBuilder();
        int rank = 0;
        for (Map<String, String> row : ranked) {
            String photo = row.get("Photo").isEmpty() ? "" : PHOTOS + row.get("Photo");
            entries.append(element("RankingEntry", leaf("Rank", String.valueOf(++rank))
                    + fields(row, "Country", "CountryCode", "Club", "Name", "WKFID") + leaf("PHOTO", photo)
                    + leaf("TotalPoints", totals.get(row.get("WKFID")).stripTrailingZeros().toPlainString())
                    + fields(row, "ContinentCode")));
        }
        return entries.toString();
    }

    private static String competitor(List<Map<String, String>> rows, String wkfId) {
        StringBuilder entries = new StringBuilder();
        for (Map<String, String> row : rows) {
            if (!row.get("WKFID").equals(wkfId)) continue;
            entries.append(element("RankingEntryDetail", leaf("RankingID", row.get("CategoryID"))
                    + fields(row, "Name", "Eventdate", "Event", "Eventtype") + leaf("Catname", row.get("CategoryTitle"))
                    + fields(row, "Eventfactor") + leaf("Category", row.get("CategoryID"))
                    + fields(row, "Rank", "Fightswon", "TotalPoints", "ActualPoints", "CountryCode")));
        }
        return entries.toString();
    }

    private static String fields(Map<String, String> row, String... names) {
        StringBuilder fields = new StringBuilder();
        for (String name : names) fields.append(leaf(name, row.get(name)));
        return fields.toString();
    }

    private static String leaf(String name, String value) {
        return element(name, value.replace("&", "&amp;").replace("<", "&lt;"));
    }

    private static String element(String name, String content) {
        return "<" + name + ">" + content + "</" + name + ">";
    }

    private static byte[] report(String content) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + element("Filereport", content)).getBytes(StandardCharsets.UTF_8);
    }
}
