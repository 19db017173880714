/* Stand-in for the k17 content server that the k17 SDK (com.beldebex.k17reader_sdk.ApiService) calls:
 * bookInfo, volumnAndChapterList and chapterContent, answered in BaseBean form ({code, msg, content}) from
 * stubs/data/catalogue.json (a book's extBookId is the content bookId) and stubs/data/chapters.json
 * (volumes, chapters and their texts keyed by extBookId). An unknown book or chapter gets code 404. It serves the
 * covers that bookInfo names as BackendServer does; each request is printed to standard error and answered with
 * Connection: close.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ContentServer {
    private final HttpServer server;
    private final Map<String, JsonObject> books = new HashMap<>();
    private final JsonObject chapters;
    private final AtomicInteger inFlight = new AtomicInteger();
    private volatile boolean down;

    private ContentServer() throws IOException {
        for (JsonElement book : read("stubs/data/catalogue.json").getAsJsonArray("books")) {
            books.put(book.getAsJsonObject().get("extBookId").getAsString(), book.getAsJsonObject());
        }
        chapters = read("stubs/data/chapters.json");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/union/", exchange -> BackendServer.counted(inFlight, this::handle, exchange));
        server.createContext("/covers/", exchange -> BackendServer.counted(inFlight, this::handle, exchange));
        server.start();
    }

    public static ContentServer start() throws IOException {
        return new ContentServer();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static JsonObject read(String path) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** While down, every call is answered 503, as by a server that is out of service. */
    public void setDown(boolean down) {
        this.down = down;
    }

    /** The requests received and not yet answered. */
    public int inFlight() {
        return inFlight.get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        System.err.println("content " + exchange.getRequestURI() + (down ? " (down)" : ""));
        exchange.getResponseHeaders().set("Connection", "close");
        if (down) {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
            return;
        }
        if (exchange.getRequestURI().getPath().startsWith("/covers/")) {
            byte[] image = BackendServer.image(exchange.getRequestURI().getPath());
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image);
            }
            return;
        }
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String[] path = exchange.getRequestURI().getPath().split("/");
        JsonObject answer;
        try {
            answer = answer(path[4], query);
        } catch (ParseException e) {
            throw new IOException(e);
        }
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** /union/{partnerId}/book/{call}/{timestamp}?bookId=..[&chapterId=..] */
    private JsonObject answer(String call, Map<String, String> query) throws ParseException {
        String bookId = query.get("bookId");
        JsonObject book = books.get(bookId);
        if (book == null || !chapters.has(bookId)) return error("书籍不存在");
        JsonArray volumes = chapters.getAsJsonArray(bookId);
        JsonArray volumeList = new JsonArray();
        JsonObject found = null;
        int index = 0;
        for (int v = 0; v < volumes.size(); v++) {
            JsonObject volume = volumes.get(v).getAsJsonObject();
            JsonArray chapterList = new JsonArray();
            for (JsonElement element : volume.getAsJsonArray("chapters")) {
                JsonObject chapter = element.getAsJsonObject();
                long time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(chapter.get("updateDate").getAsString()).getTime();
                JsonObject dto = new JsonObject();
                dto.addProperty("bookId", Long.parseLong(bookId));
                dto.add("chapterId", chapter.get("chapterId"));
                dto.add("isVIP", chapter.get("isVIP"));
                dto.add("chapterName", chapter.get("chapterName"));
                dto.add("updateDate", chapter.get("updateDate"));
                dto.addProperty("chapterIndex", ++index);
                dto.addProperty("volumeCode", v + 1);
                dto.add("volumeId", volume.get("volumeId"));
                dto.addProperty("updateTimeValue", time);
                dto.addProperty("createTimeValue", time);
                chapterList.add(dto);
                if (chapter.get("chapterId").getAsString().equals(query.get("chapterId"))) {
                    found = new JsonObject();
                    found.add("chapterContent", chapter.get("text"));
                    found.addProperty("isRecommend", "N");
                    found.add("isVIP", chapter.get("isVIP"));
                    found.add("chapterName", chapter.get("chapterName"));
                    found.addProperty("chapterIndex", index);
                    found.addProperty("wordCount", chapter.get("text").getAsString().length());
                }
            }
            JsonObject volumeDto = new JsonObject();
            volumeDto.add("volumeName", volume.get("volumeName"));
            volumeDto.add("chapterList", chapterList);
            volumeList.add(volumeDto);
        }
        switch (call) {
            case "bookInfo":
                JsonObject info = bookInfo(book, bookId);
                if (info.get("coverImageUrl").getAsString().startsWith("/")) {
                    info.addProperty("coverImageUrl", "http://127.0.0.1:" + port() + info.get("coverImageUrl").getAsString());
                }
                return ok(info);
            case "volumnAndChapterList":
                return ok(volumeList);
            case "chapterContent":
                return found == null ? error("章节不存在") : ok(found);
            default:
                return error("接口不存在");
        }
    }

    private static JsonObject bookInfo(JsonObject book, String bookId) {
        JsonObject dto = new JsonObject();
        dto.addProperty("bookId", Long.parseLong(bookId));
        for (String[] names : new String[][]{{"bookName", "bookName"}, {"channelName", "channelName"},
                {"categoryName", "categoryName"}, {"coverImageUrl", "coverImageUrl"}, {"introduction", "introduction"},
                {"authorPenname", "authorName"}, {"wordCount", "wordCount"}, {"className", "className"},
                {"keyWord", "keyWord"}, {"lastUpdateChapterDate", "lastUpdateChapterDate"}, {"status", "endStatus"}}) {
            dto.add(names[0], book.get(names[1]));
        }
        dto.addProperty("bookStatus", book.get("endStatus").getAsInt() == 1 ? "完结" : "连载");
        return dto;
    }

    private static JsonObject ok(JsonElement content) {
        JsonObject bean = new JsonObject();
        bean.addProperty("code", 200);
        bean.addProperty("msg", "成功");
        bean.add("content", content);
        return bean;
    }

    private static JsonObject error(String msg) {
        JsonObject bean = new JsonObject();
        bean.addProperty("code", 404);
        bean.addProperty("msg", msg);
        return bean;
    }
}
