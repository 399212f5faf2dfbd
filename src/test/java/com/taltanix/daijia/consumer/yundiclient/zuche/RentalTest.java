/*
 * Calls each rental model against a RentalBackend started before and stopped after every test,
 * with Api.HOST pointed at it. Expected values come from the backend's seed data; tests that write
 * (realName, booking, orderDetail, rate) check the effect with a second call, and since every test
 * gets a freshly loaded backend, no write reaches another test. unknownOrder checks that an error
 * answer from the backend reaches the caller as a RuntimeException carrying the backend's message.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche;

import static com.taltanix.daijia.consumer.yundiclient.Await.item;
import static com.taltanix.daijia.consumer.yundiclient.Await.items;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.taltanix.daijia.consumer.yundiclient.http.Page;
import com.taltanix.daijia.consumer.yundiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.PhotoResult;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RealNameResult;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentCar;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentConfig;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentOrder;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentParameter;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentProperty;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentScreen;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentStore;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.Rule;
import com.taltanix.daijia.consumer.yundiclient.zuche.model.CarModelImp;
import com.taltanix.daijia.consumer.yundiclient.zuche.model.EModel;
import com.taltanix.daijia.consumer.yundiclient.zuche.model.OrderDetailsModel;
import com.taltanix.daijia.consumer.yundiclient.zuche.model.OrderMangeModel;
import com.taltanix.daijia.consumer.yundiclient.zuche.model.PayModel;
import com.taltanix.daijia.consumer.yundiclient.zuche.model.RealNameModel;
import com.taltanix.daijia.consumer.yundiclient.zuche.model.RegulationsRecordsModel;
import com.taltanix.daijia.consumer.yundiclient.zuche.model.RentEstimateModelImp;
import com.taltanix.daijia.consumer.yundiclient.zuche.model.RuleModel;
import com.taltanix.daijia.consumer.yundiclient.zuche.model.ScreenModelImp;
import com.taltanix.daijia.consumer.yundiclient.zuche.model.StoreModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.Map;

import backend.RentalBackend;

/** The rental models against the backend's stand-in, called as the screens call them. */
@RunWith(RobolectricTestRunner.class)
public class RentalTest {
    private static final String PHONE = "13800000007";
    @org.junit.Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private RentalBackend backend;

    @Before
    public void start() throws Exception {
        backend = new RentalBackend();
        Api.HOST = backend.url();
    }

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    /**
     * Reads an order back by id through PayModel, so tests see what a write changed instead of
     * trusting the write's own answer.
     */
    private static RentOrder order(long id) {
        return item(new PayModel().queryRentOrderById(id));
    }

    @Test
    public void cars() {
        CarModelImp model = new CarModelImp();
        Page<RentCar> cars = item(model.queryRentCar(11L, 21L, null, null, null, null, 1, 10, null, null, null));
        // total counts every car that passes the filters, not only the rows on this page.
        assertEquals(2, cars.total);
        assertEquals(1, cars.rows.get(0).id);
        assertEquals(5, cars.rows.get(1).id);
        // With no filters, page 2 of size 2 skips (2 - 1) × 2 = 2 cars and answers the third and
        // fourth of all five, while total stays 5.
        cars = item(model.queryRentCar(null, null, null, null, null, null, 2, 2, null, null, null));
        assertEquals(5, cars.total);
        assertEquals("丰田卡罗拉", cars.rows.get(0).name);
        assertEquals("丰田汉兰达", cars.rows.get(1).name);
    }

    @Test
    public void realName() throws Exception {
        CarModelImp cars = new CarModelImp();
        assertEquals(0, item(cars.queryRealName(PHONE)).status);
        // The files are empty; only their names matter, since each answered URL ends in a running
        // count, a dash and the file name, such as 1-d.jpg for the first upload, and the loop
        // checks just the part from the dash.
        File[] files = {tmp.newFile("d.jpg"), tmp.newFile("db.jpg"), tmp.newFile("c.jpg")};
        List<PhotoResult> photos = items(new RealNameModel().uploadFile(files[0], files[1], files[2]));
        assertEquals(3, photos.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(0, photos.get(i).code);
            assertTrue(photos.get(i).url.endsWith("-" + files[i].getName()));
        }
        // The three URLs must be ones the backend handed out; a photo field it has not seen makes
        // it answer code 1 instead of storing the details under the phone.
        items(new RealNameModel().realName(PHONE, "张三", "110101199001011234", "D1234", photos.get(0).url,
                photos.get(1).url, photos.get(2).url));
        // Status turns from 0 to 1 once details are stored for PHONE, and the stored name comes
        // back with it.
        RealNameResult result = item(cars.queryRealName(PHONE));
        assertEquals(1, result.status);
        assertEquals("张三", result.name);
    }

    @Test
    public void booking() {
        EModel model = new EModel();
        RentConfig config = item(model.getRentSetting());
        assertEquals(200, config.driverFee, 0);
        assertEquals(30, config.safetySeatFee, 0);
        assertEquals(50, config.insurance, 0);
        assertEquals(20, config.gpsFee, 0);
        assertEquals(40, config.noDeductible, 0);
        // Among shops of the named city the backend picks the one with the smallest straight-line
        // distance in degrees from the point; here that is shop 2, as the order's shopId check
        // confirms.
        RentStore shop = item(model.queryRentShop(39.98, 116.31, "北京"));
        assertEquals("海淀门店", shop.name);
        RentParameter p = new RentParameter();
        p.shopId = shop.id;
        p.shopName = shop.name;
        p.passengerId = 7;
        p.passengerPhone = PHONE;
        p.vehicle = "丰田汉兰达";
        p.totalFee = 450;
        // The create answer is untyped, so the id arrives as a Number inside a Map and is narrowed
        // to long for the read-back.
        Map<?, ?> created = (Map<?, ?>) item(model.createRentOrder(p));
        RentOrder order = order(((Number) created.get("id")).longValue());
        assertEquals(2, order.shopId);
        assertEquals("丰田汉兰达", order.vehicle);
        assertEquals(450, order.totalFee, 0);
        assertEquals(0, order.status);
        // Three is the two stored orders of user 7 plus this one, which carries the same
        // passengerId and phone.
        assertEquals(3, item(new OrderMangeModel().getOrders(PHONE, 7, 1, 10)).total);
    }

    @Test
    public void myOrders() {
        JsonObject user = backend.user();
        String phone = user.get("phone").getAsString();
        long id = user.get("id").getAsLong();
        // Phone and id come from the backend's own user record; pages of one row give order 100 on
        // page 1 and 101 on page 2, with total 2 on each.
        Page<RentOrder> first = item(new OrderMangeModel().getOrders(phone, id, 1, 1));
        Page<RentOrder> second = item(new OrderMangeModel().getOrders(phone, id, 2, 1));
        assertEquals(2, first.total);
        assertEquals(1, first.rows.size());
        assertEquals(100, first.rows.get(0).id);
        assertEquals(101, second.rows.get(0).id);
    }

    @Test
    public void orderDetail() {
        OrderDetailsModel model = new OrderDetailsModel();
        assertEquals("010-62005678", item(model.queryPhone(101)).phone);
        assertEquals(0, order(101).status);
        items(model.cancelRentOrder(101));
        // Cancelling sets status 4 on the stored order.
        assertEquals(4, order(101).status);
    }

    @Test
    public void pay() throws Exception {
        PayModel model = new PayModel();
        JSONObject wx = item(model.wxPay(101, 99.5));
        assertEquals("wx101-99.5", wx.getString("prepayid"));
        // The fee goes out in yuan and comes back in cents: round(99.5 × 100) = 9950; prepayid
        // joins the order id and the fee as sent.
        assertEquals(9950, wx.getLong("totalFee"));
        assertEquals("丰田卡罗拉", wx.getString("body"));
        String info = item(model.alipay(101, 99.5)).orderInfo;
        assertTrue(info, info.contains("out_trade_no=101&total_amount=99.5"));
        Map<?, ?> prepay = (Map<?, ?>) item(model.payment(101, 99.5));
        // Numbers in this untyped answer are compared as Double, hence 101.0 for the id.
        assertEquals(101.0, prepay.get("orderId"));
        assertEquals(99.5, prepay.get("fee"));
        // None of the three payment calls changes the order's status.
        assertEquals(0, order(101).status);
    }

    @Test
    public void rate() {
        items(new RentEstimateModelImp().rate(100, 4.5, "车况很好"));
        RentOrder order = order(100);
        assertEquals(4.5, order.isGood, 0);
        assertEquals("车况很好", order.evaluate);
    }

    @Test
    public void records() {
        assertEquals(2, item(new RegulationsRecordsModel().queryRentRecords(7)).size());
        // Records are selected by passengerId; passenger 8's first record belongs to order 102.
        assertEquals(102, item(new RegulationsRecordsModel().queryRentRecords(8)).get(0).rentOrderId);
    }

    @Test
    public void rules() {
        List<Rule> rules = item(new RuleModel().queryRules());
        assertEquals(2, rules.size());
        assertEquals("取车须知", rules.get(0).name);
        assertEquals("还车须知", rules.get(1).name);
    }

    @Test
    public void screens() {
        List<RentProperty> properties = item(new ScreenModelImp().queryAllProperty());
        assertEquals(6, properties.size());
        assertEquals("品牌", properties.get(1).name);
        // The id of the brand property, at index 1, selects the brand options.
        List<RentScreen> screens = item(new ScreenModelImp().queryRentScreen(properties.get(1).id));
        assertEquals(2, screens.size());
        assertEquals("大众", screens.get(0).name);
        assertEquals("丰田", screens.get(1).name);
    }

    @Test
    public void stores() {
        // Stores come back nearest first from the given point, so shop 2 precedes shop 1.
        Page<RentStore> stores = item(new StoreModel().queryStore("北京", 39.98, 116.31));
        assertEquals(2, stores.total);
        assertEquals(2, stores.rows.get(0).id);
        assertEquals(1, stores.rows.get(1).id);
    }

    @Test
    public void unknownOrder() {
        // Order 999 does not exist, so the backend answers code 1 with a not-found message; the
        // call must throw a RuntimeException with exactly that text, and fail() catches the case
        // where nothing is thrown.
        try {
            order(999);
            fail();
        } catch (RuntimeException e) {
            assertEquals("未找到编号为 999 的记录", e.getMessage());
        }
    }
}
