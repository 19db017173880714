/* Stand-in for the app's backend (app.network.service.BookService, base URL "tuzibook.bookUrl"): every endpoint
 * answered as {code, msg, data} from stubs/data/catalogue.json (books with bookId and extBookId, channels, banners,
 * ranks, search terms, commodities, editions). It pages, filters, ranks and searches the catalogue, serves the cover
 * and channel images it names (/covers/NAME.png, small solid pictures), and keeps users (googleLogin, userQuery),
 * feedback and orders (addBookOrder, which makes the buyer VIP for the commodity's days) in memory. Each request is
 * printed to standard error (path and body) and answered with Connection: close.
 */
package stubs.server;

import com.github.houbb.opencc4j.util.ZhConverterUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

public class BackendServer {
    private final HttpServer server;
    private final JsonObject catalogue;
    private final List<JsonObject> books = new ArrayList<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<String> feedback = new ArrayList<>();
    private final List<String> calls = new ArrayList<>();
    private String base;
    private volatile boolean down;
    private final AtomicInteger inFlight = new AtomicInteger();

    private BackendServer() throws IOException {
        catalogue = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/data/catalogue.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement book : catalogue.getAsJsonArray("books")) books.add(book.getAsJsonObject());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> counted(inFlight, this::handle, exchange));
        server.start();
    }

    public static BackendServer start() throws IOException {
        return new BackendServer();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The feedback texts received, oldest first. */
    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    /** The endpoint and body of every API call received, oldest first ("api/book/BookList {...}"). */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    /** While down, every call is answered 503, as by a server that is out of service. */
    public void setDown(boolean down) {
        this.down = down;
    }

    /** The requests received and not yet answered. */
    public int inFlight() {
        return inFlight.get();
    }

    /** Answers the request with the handler, counting it in inFlight until it is answered. */
    static void counted(AtomicInteger inFlight, HttpHandler handler, HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            handler.handle(exchange);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        exchange.getResponseHeaders().set("Connection", "close");
        if (down) {
            System.err.println("backend " + path + " (down)");
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
            return;
        }
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/covers/")) {
            System.err.println("backend " + path);
            bytes = image(path);
            type = "image/png";
        } else {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(readAll(in), StandardCharsets.UTF_8);
            }
            JsonObject req = body.trim().startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
            String call = path.contains("api/") ? path.substring(path.indexOf("api/")) : path;
            System.err.println("backend " + call + " " + body);
            JsonObject answer = new JsonObject();
            synchronized (this) {
                calls.add(call + " " + body);
                try {
                    answer.add("data", answer(call, req));
                    answer.addProperty("code", 200);
                    answer.addProperty("msg", "成功");
                } catch (IllegalArgumentException e) {
                    answer.addProperty("code", 400);
                    answer.addProperty("msg", e.getMessage());
                }
            }
            bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement answer(String call, JsonObject req) {
        switch (call) {
            case "api/book/bookHome": return home(num(req, "bookClass", 0));
            case "api/book/bookRankQuery": return page(req, "bookRankList", rank(num(req, "rankType", 0)));
            case "api/book/BookList": return page(req, "bookList", filter(b ->
                    (!req.has("bookChannelId") || num(b, "bookChannelId", 0) == num(req, "bookChannelId", 0))
                            && (!req.has("endStatus") || num(b, "endStatus", 0) == num(req, "endStatus", 0))));
            case "api/book/bookSearch": {
                String term = ZhConverterUtil.toSimple(str(req, "searchTerms"));
                return page(req, "bookList", filter(b -> !term.isEmpty() && (str(b, "bookName").contains(term)
                        || str(b, "authorName").contains(term) || str(b, "keyWord").contains(term))));
            }
            case "api/book/ChannelList": {
                JsonArray channels = new JsonArray();
                for (JsonElement element : catalogue.getAsJsonArray("channels")) {
                    JsonObject channel = withImage(element.getAsJsonObject(), "channelImageUrl");
                    long id = num(channel, "bookChannelId", 0);
                    channel.addProperty("bookCount", filter(b -> num(b, "bookChannelId", 0) == id).size());
                    channels.add(channel);
                }
                JsonObject data = new JsonObject();
                data.add("allChannel", channels);
                return data;
            }
            case "api/book/similarRecommend": {
                JsonObject data = new JsonObject();
                data.add("recommendBookList", array(filter(b -> num(b, "bookChannelId", 0) == num(req, "bookChannelId", 0))));
                return data;
            }
            case "api/book/searchTermsList": {
                JsonArray terms = catalogue.getAsJsonArray("searchTerms");
                JsonObject data = new JsonObject();
                data.addProperty("count", terms.size());
                data.add("searchTermsList", terms);
                return data;
            }
            case "api/book/feedback":
                if (str(req, "content").trim().isEmpty()) throw new IllegalArgumentException("反馈内容不能为空");
                feedback.add(str(req, "content"));
                return new JsonObject();
            case "api/user/googleLogin": return login(req);
            case "api/user/userQuery": {
                JsonObject data = new JsonObject();
                data.add("user", user(num(req, "userId", 0), str(req, "idToken")));
                return data;
            }
            case "api/order/addBookOrder": return addOrder(req);
            case "api/order/getBookOrderList": {
                String token = str(req, "idToken");
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject user : users) {
                    if (str(user, "idToken").equals(token) && !token.isEmpty()) {
                        for (JsonObject order : orders) if (num(order, "userId", 0) == num(user, "userId", 0)) mine.add(0, order);
                    }
                }
                return page(req, "appOrderList", mine);
            }
            case "api/edition/editionUpdate": {
                JsonElement newest = JsonNull.INSTANCE;
                for (JsonElement edition : catalogue.getAsJsonArray("editions")) {
                    String code = str(edition.getAsJsonObject(), "editionCode");
                    if (compareVersions(code, str(req, "editionCode")) > 0
                            && (newest.isJsonNull() || compareVersions(code, str(newest.getAsJsonObject(), "editionCode")) > 0)) {
                        newest = withImage(edition.getAsJsonObject(), "fileUrl");
                    }
                }
                JsonObject data = new JsonObject();
                data.add("appEdition", newest);
                return data;
            }
            default:
                throw new IllegalArgumentException("接口不存在: " + call);
        }
    }

    private JsonObject home(long bookClass) {
        JsonObject data = new JsonObject();
        String[] sections = {"rotationBook", "hotRank", "clickRank", "recommendRank", "endRank", "boyHotRank",
                "boyEndRank", "boyHotSearchRank", "girlHotRank", "girlEndRank", "girlHotSearchRank"};
        for (String section : sections) data.add(section, new JsonArray());
        if (bookClass == 0) {
            JsonArray banners = new JsonArray();
            for (JsonElement element : catalogue.getAsJsonArray("banners")) {
                JsonObject banner = withImage(element.getAsJsonObject(), "imgUrl");
                long bookId = num(banner, "bookId", 0);
                banner.add("bookChannelId", filter(b -> num(b, "extBookId", 0) == bookId).get(0).get("bookChannelId"));
                banners.add(banner);
            }
            data.add("rotationBook", banners);
            data.add("hotRank", array(limit(filter(b -> num(b, "hotStatus", 0) == 1))));
            data.add("clickRank", array(limit(rank(2))));
            data.add("recommendRank", array(limit(filter(b -> num(b, "recommendStatus", 0) == 1))));
            data.add("endRank", array(limit(filter(b -> num(b, "endStatus", 0) == 1))));
        } else if (bookClass == 1) {
            data.add("boyHotRank", array(limit(rank(6))));
            data.add("boyEndRank", array(limit(rank(7))));
            data.add("boyHotSearchRank", array(limit(rank(8))));
        } else if (bookClass == 2) {
            data.add("girlHotRank", array(limit(rank(9))));
            data.add("girlEndRank", array(limit(rank(10))));
            data.add("girlHotSearchRank", array(limit(rank(11))));
        }
        return data;
    }

    /** The books of a rank, in the rank's order. */
    private List<JsonObject> rank(long rankType) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray ids = catalogue.getAsJsonObject("ranks").getAsJsonArray(String.valueOf(rankType));
        if (ids != null) for (JsonElement id : ids) list.add(book(id.getAsLong()));
        return list;
    }

    private JsonObject book(long bookId) {
        for (JsonObject book : filter(b -> num(b, "bookId", 0) == bookId)) return book;
        throw new IllegalArgumentException("书籍不存在");
    }

    private List<JsonObject> filter(Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject book : books) if (test.test(book)) list.add(withImage(book, "coverImageUrl"));
        return list;
    }

    private static List<JsonObject> limit(List<JsonObject> list) {
        return list.subList(0, Math.min(6, list.size()));
    }

    /** pageNum counts from 1. */
    private static JsonObject page(JsonObject req, String name, List<JsonObject> all) {
        int size = (int) num(req, "pageSize", 20);
        int from = (int) Math.max(0, (num(req, "pageNum", 1) - 1) * size);
        JsonObject data = new JsonObject();
        data.addProperty("count", all.size());
        data.add(name, array(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
        return data;
    }

    private JsonObject login(JsonObject req) {
        for (JsonObject user : users) {
            if (str(user, "uid").equals(str(req, "uid"))) {
                user.add("idToken", req.get("idToken"));
                return userData(user);
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("userId", users.size() + 1);
        user.add("uid", req.get("uid"));
        user.add("idToken", req.get("idToken"));
        user.add("nickName", req.get("nickName"));
        user.add("headImageUrl", req.get("headImageUrl"));
        user.addProperty("vipStatus", 0);
        users.add(user);
        return userData(user);
    }

    private JsonObject user(long userId, String idToken) {
        for (JsonObject user : users) {
            if (num(user, "userId", 0) == userId && str(user, "idToken").equals(idToken)) return user;
        }
        throw new IllegalArgumentException("用户不存在");
    }

    private static JsonObject userData(JsonObject user) {
        JsonObject data = new JsonObject();
        data.add("user", user);
        return data;
    }

    /** Records a purchase and makes its user VIP for the commodity's days, from now or from the current end. */
    private JsonObject addOrder(JsonObject req) {
        JsonObject user = null;
        for (JsonObject u : users) if (num(u, "userId", -1) == num(req, "userId", 0)) user = u;
        if (user == null) throw new IllegalArgumentException("用户不存在");
        String sku = req.getAsJsonArray("skus").get(0).getAsString();
        JsonObject commodity = null;
        for (JsonElement c : catalogue.getAsJsonArray("commodities")) {
            if (str(c.getAsJsonObject(), "thirdCommodityNumber").equals(sku)) commodity = c.getAsJsonObject();
        }
        if (commodity == null) throw new IllegalArgumentException("商品不存在");
        for (JsonObject order : orders) {
            if (str(order, "thirdOrderNumber").equals(str(req, "orderId"))) return new JsonObject();
        }
        long now = System.currentTimeMillis();
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orders.size() + 1);
        order.add("userId", user.get("userId"));
        order.add("bookCommodityId", commodity.get("bookCommodityId"));
        order.addProperty("thirdCommodityNumber", sku);
        order.add("needMoney", commodity.get("needMoney"));
        order.add("currency", commodity.get("currency"));
        order.addProperty("source", 1);
        order.addProperty("status", 1);
        order.add("thirdOrderNumber", req.get("orderId"));
        order.addProperty("createTime", num(req, "purchaseTime", now));
        order.addProperty("chargeTime", now);
        order.addProperty("validFlag", 1);
        order.add("actualAmount", commodity.get("needMoney"));
        order.add("price", commodity.get("price"));
        orders.add(order);
        long start = user.has("vipEndTime") && num(user, "vipEndTime", 0) > now ? num(user, "vipEndTime", 0) : now;
        if (!user.has("vipEndTime") || num(user, "vipEndTime", 0) <= now) user.addProperty("vipStartTime", now);
        user.addProperty("vipStatus", 1);
        user.addProperty("vipEndTime", start + num(commodity, "days", 0) * 24L * 3600 * 1000);
        return new JsonObject();
    }

    private JsonObject withImage(JsonObject item, String field) {
        JsonObject copy = item.deepCopy();
        if (copy.has(field) && str(copy, field).startsWith("/")) copy.addProperty(field, base + str(copy, field));
        return copy;
    }

    /** A small picture of one colour, taken from its name. */
    static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(12, 16, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 12; x++) for (int y = 0; y < 16; y++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject item : list) array.add(item);
        return array;
    }

    private static long num(JsonObject o, String name, long def) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull() || e.getAsString().isEmpty()) return def;
        return e.getAsLong();
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        String digits = s.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
