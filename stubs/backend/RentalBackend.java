/*
 * Stand-in for the rental backend, which can't be had here: an in-memory server on MockWebServer
 * that answers every call of ZuCheService, PayService and PhotoService from seed.json and what the
 * calls store. WeChat and Alipay are not rebuilt: their endpoints answer prepay data only.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class RentalBackend extends Dispatcher {
    private static final String[] CAR_FILTERS = {"category", "brand", "displacement", "transmission", "price", "seat", "shopId"};
    private static final int CANCELED = 4, RATED = 5;
    private final MockWebServer server = new MockWebServer();
    private final JsonObject db;
    private final Set<String> photos = new HashSet<String>();
    private final Map<String, JsonObject> realNames = new HashMap<String, JsonObject>();
    private long nextOrderId = 1000;

    public RentalBackend() throws IOException {
        db = new JsonParser().parse(new InputStreamReader(RentalBackend.class.getResourceAsStream("seed.json"), "UTF-8"))
                .getAsJsonObject();
        server.setDispatcher(this);
        server.start();
    }

    public String url() {
        return server.url("/").toString();
    }

    public JsonObject user() {
        return db.getAsJsonObject("user");
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) throws InterruptedException {
        String path = request.getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        JsonObject envelope = new JsonObject();
        try {
            if (name.equals("uploadFile")) {
                return new MockResponse().setBody(upload(request.getBody().readString(java.nio.charset.Charset.forName("ISO-8859-1"))).toString());
            }
            envelope.add("data", answer(name, form(request.getBody().readUtf8())));
            envelope.addProperty("code", 0);
            envelope.addProperty("message", "成功");
        } catch (IllegalArgumentException e) {
            envelope.addProperty("code", 1);
            envelope.addProperty("message", e.getMessage());
        }
        return new MockResponse().setBody(envelope.toString());
    }

    private JsonElement answer(String name, Map<String, String> f) {
        switch (name) {
            case "queryRentCar": {
                JsonArray cars = new JsonArray();
                for (JsonElement car : db.getAsJsonArray("cars")) {
                    boolean match = true;
                    for (String key : CAR_FILTERS) {
                        match &= !f.containsKey(key) || f.get(key).equals(car.getAsJsonObject().get(key).getAsString());
                    }
                    if (match) {
                        cars.add(car);
                    }
                }
                return page(cars, f.get("page"), f.get("rows"));
            }
            case "queryRealName": {
                JsonObject result = new JsonObject();
                JsonObject details = realNames.get(f.get("customerPhone"));
                result.addProperty("status", details == null ? 0 : 1);
                result.add("name", details == null ? null : details.get("name"));
                return result;
            }
            case "insertInforMation": {
                for (String photo : new String[]{"DPhoto", "DBPhoto", "CPhoto"}) {
                    if (!photos.contains(f.get(photo))) {
                        throw new IllegalArgumentException("照片未上传: " + photo);
                    }
                }
                realNames.put(f.get("customerTel"), new Gson().toJsonTree(f).getAsJsonObject());
                return null;
            }
            case "createRentOrder": {
                JsonObject shop = find("shops", f.get("shopId"));
                JsonObject order = new JsonObject();
                order.addProperty("id", nextOrderId++);
                order.addProperty("status", 0);
                order.add("shopId", shop.get("id"));
                order.add("shopName", shop.get("name"));
                for (String key : new String[]{"vehicle", "passengerId", "passengerPhone", "totalFee", "payType"}) {
                    order.addProperty(key, f.get(key));
                }
                db.getAsJsonArray("orders").add(order);
                return order;
            }
            case "getRentConfig":
                return db.get("config");
            case "queryNearShop": {
                List<JsonObject> shops = shopsByDistance(f.get("cityName"), f.get("latitude"), f.get("longitude"));
                if (shops.isEmpty()) {
                    throw new IllegalArgumentException("该城市暂无门店: " + f.get("cityName"));
                }
                return shops.get(0);
            }
            case "queryRentShops": {
                JsonArray shops = new JsonArray();
                for (JsonObject shop : shopsByDistance(f.get("city"), f.get("latitude"), f.get("longitude"))) {
                    shops.add(shop);
                }
                return page(shops, "1", String.valueOf(shops.size()));
            }
            case "queryRentOrders": {
                JsonArray orders = new JsonArray();
                for (JsonObject order : select("orders", "passengerId", f.get("userId"))) {
                    if (order.get("passengerPhone").getAsString().equals(f.get("phone"))) {
                        orders.add(order);
                    }
                }
                return page(orders, f.get("page"), f.get("pageLine"));
            }
            case "cancelRentOrder":
                find("orders", f.get("rentOrderId")).addProperty("status", CANCELED);
                return null;
            case "queryPhone":
                return find("shops", find("orders", f.get("rentOrderId")).get("shopId").getAsString());
            case "queryRentOrderById":
                return find("orders", f.get("rentOrderId"));
            case "rateRentOrder": {
                JsonObject order = find("orders", f.get("rentOrderId"));
                order.addProperty("isGood", Double.parseDouble(f.get("isGood")));
                order.addProperty("evaluate", f.get("evaluate"));
                order.addProperty("status", RATED);
                return null;
            }
            case "queryRegulationsRecords":
                return new Gson().toJsonTree(select("records", "passengerId", f.get("passengerId")));
            case "selectCategoryByPid":
                return new Gson().toJsonTree(select("rules", "pid", f.get("pid")));
            case "queryAllProperty":
                return db.get("properties");
            case "queryRentScreen":
                return new Gson().toJsonTree(select("screens", "pid", f.get("pid")));
            case "wxPay": {
                JsonObject order = find("orders", f.get("orderId"));
                JsonObject prepay = new JsonObject();
                prepay.addProperty("prepayid", "wx" + order.get("id").getAsString() + "-" + f.get("fee"));
                prepay.addProperty("package", "Sign=WXPay");
                prepay.addProperty("totalFee", Math.round(Double.parseDouble(f.get("fee")) * 100));
                prepay.addProperty("body", order.get("vehicle").getAsString());
                return prepay;
            }
            case "alipayPay": {
                JsonObject order = find("orders", f.get("orderId"));
                JsonObject pay = new JsonObject();
                pay.addProperty("orderInfo", "out_trade_no=" + order.get("id").getAsString() + "&total_amount=" + f.get("fee")
                        + "&subject=" + order.get("vehicle").getAsString());
                return pay;
            }
            case "prePay": {
                JsonObject order = find("orders", f.get("orderId"));
                JsonObject prepay = new JsonObject();
                prepay.add("orderId", order.get("id"));
                prepay.addProperty("fee", Double.parseDouble(f.get("fee")));
                return prepay;
            }
            default:
                throw new IllegalArgumentException("未知接口: " + name);
        }
    }

    /** Stores the part named "photo" and answers its URL. */
    private JsonObject upload(String body) {
        JsonObject result = new JsonObject();
        int at = body.indexOf("name=\"photo\"; filename=\"");
        if (at < 0) {
            result.addProperty("code", 1);
            return result;
        }
        String fileName = body.substring(at + 24, body.indexOf('"', at + 24));
        String url = url() + "photos/" + (photos.size() + 1) + "-" + fileName;
        photos.add(url);
        result.addProperty("code", 0);
        result.addProperty("url", url);
        return result;
    }

    private JsonObject page(JsonArray items, String page, String rows) {
        int size = Integer.parseInt(rows), from = (Integer.parseInt(page) - 1) * size;
        JsonArray pageRows = new JsonArray();
        for (int i = from; i < Math.min(from + size, items.size()); i++) {
            pageRows.add(items.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", items.size());
        result.add("rows", pageRows);
        return result;
    }

    private List<JsonObject> select(String table, String key, String value) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement row : db.getAsJsonArray(table)) {
            if (row.getAsJsonObject().get(key).getAsString().equals(value)) {
                found.add(row.getAsJsonObject());
            }
        }
        return found;
    }

    private JsonObject find(String table, String id) {
        List<JsonObject> found = select(table, "id", id);
        if (found.isEmpty()) {
            throw new IllegalArgumentException("未找到编号为 " + id + " 的记录");
        }
        return found.get(0);
    }

    private List<JsonObject> shopsByDistance(String city, String latitude, String longitude) {
        final double lat = Double.parseDouble(latitude), lng = Double.parseDouble(longitude);
        List<JsonObject> shops = select("shops", "city", city);
        Collections.sort(shops, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(distance(a, lat, lng), distance(b, lat, lng));
            }
        });
        return shops;
    }

    private static double distance(JsonObject shop, double lat, double lng) {
        return Math.hypot(shop.get("latitude").getAsDouble() - lat, shop.get("longitude").getAsDouble() - lng);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<String, String>();
        try {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return fields;
    }
}
