/*
 * Drives the pay path from the game's __pay call through MainActivity and the SDK to UnionServer
 * and MiCommplatform, and back to the game as a result. Per the log lines checked, the SDK asks
 * the server for an order, hands it to MiCommplatform's miUniPay, then queries the server for its
 * status. Each test sets MiCommplatform's answer codes or UnionServer.paid before paying. It then
 * runs the main looper until MainActivity logs an outcome, and checks log lines and the latest
 * toast.
 */
package com.zenrotor.huounion.gamesdk;

import static com.zenrotor.huounion.gamesdk.TestDevice.count;
import static com.zenrotor.huounion.gamesdk.TestDevice.run;
import static com.zenrotor.huounion.gamesdk.TestDevice.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.zenrotor.huounion.gamesdk.view.activity.MainActivity;
import com.zenrotor.huounion.sdk.domain.NetworkApi;
import com.zenrotor.huounion.sdk.pay.AojunshuoOrder;
import com.zenrotor.huounion.sdk.pay.AojunshuoOrderFetcher;
import com.zenrotor.huounion.sdk.pay.Order;
import com.zenrotor.huounion.server.UnionServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private UnionServer server;

    @Before
    public void setUp() throws Exception {
        // prepare sets MiCommplatform back to login 0, pay -18003, exit 10001 and no init error,
        // and sets paid false, so each test starts from the same answers whatever an earlier one
        // changed.
        server = TestDevice.prepare();
        // startGame returns only once the engine has logged the game URL, so sign-in has finished
        // before any test pays.
        TestDevice.startGame();
    }

    /**
     * Every call uses bill B1001 and only the price varies; the price goes in as the string field
     * pay.
     */
    private static void gamePays(String price) {
        MainActivity.NativeAndroid.callFromGame("__pay", "{\"serverId\":\"7\",\"serverName\":\"七区\",\"name\":\"60钻石\","
                + "\"level\":12,\"userId\":\"r9\",\"vip\":3,\"billNo\":\"B1001\",\"pay\":\"" + price + "\",\"itemId\":\"gem60\"}");
    }

    /**
     * Waits for either outcome line; runUntil fails with "not reached in time" after 600 steps of
     * 50 ms, that is 30 s of looper time.
     */
    private static void runUntilPayResult() throws InterruptedException {
        runUntil(() -> count("MainActivity", "onPayResult code is") + count("MainActivity", "onPaySuccess") > 0);
    }

    @Test
    public void gamePayReachesTheChannelWithTheServersOrderAndEndsUnpaid() throws Exception {
        gamePays("6");
        runUntilPayResult();
        // With price 6 the server's order has count 1 and amount round(6 × 1) = 6, and its
        // cpUserInfo echoes the ext the SDK sent, here the bill number B1001.
        assertEquals(1, count("HuoUnionSDK", "cpUserInfo:B1001,count:1,amount:6"));
        // -18003 is prepare's default pay answer, which the app reports as code -1 with the
        // message below.
        assertEquals(1, count("MiCommplatform", "amount 6 answers -18003"));
        assertEquals(1, count("MainActivity", "onPayResult code is -1 msg is 支付失败"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gamePayWithAMissingKeyMakesNoOrder() throws Exception {
        MainActivity.NativeAndroid.callFromGame("__pay", "{\"billNo\":\"B1002\",\"pay\":\"6\"}");
        // Gives the call 500 ms of looper time to start a pay, so the zero below means it never
        // did rather than not yet.
        run(500);
        assertEquals(0, count("HuoUnionSDK", "event pay start"));
    }

    @Test
    public void payTaskSetsCountOneAndCurrencyCnyOnlyWhereMissing() throws Exception {
        Order missing = new Order();
        missing.setProductPrice(1);
        Order given = new Order();
        given.setProductPrice(1);
        given.setProductCnt(3);
        given.setCurrency("USD");
        // Both orders go through the same singleton; run(50) gives the pay work looper time before
        // the fields are read.
        AojunshuoOrder.getInstance().pay(missing);
        AojunshuoOrder.getInstance().pay(given);
        run(50);
        assertEquals(1, missing.getProductCnt());
        assertEquals("CNY", missing.getCurrency());
        assertEquals(3, given.getProductCnt());
        assertEquals("USD", given.getCurrency());
    }

    @Test
    public void refusedServerOrderFailsWithoutTheChannel() throws Exception {
        // Price 0 fails the server's price <= 0 check, which answers 400 with the message checked
        // below.
        gamePays("0");
        runUntilPayResult();
        assertEquals(1, count("MainActivity", "onPayResult code is -1 msg is 订单金额错误"));
        // "pay " with its trailing space matches only MiCommplatform's miUniPay log line, so zero
        // means the channel was never asked to pay.
        assertEquals(0, count("MiCommplatform", "pay "));
    }

    @Test
    public void channelCancelIsCode0() throws Exception {
        // The app maps the channel's -12 answer to result code 0 and the cancel toast, not to -1.
        MiCommplatform.getInstance().payCode = -12;
        gamePays("6");
        runUntilPayResult();
        assertEquals(1, count("MainActivity", "onPayResult code is 0"));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void channelPaidAndServerPaidIsSuccess() throws Exception {
        MiCommplatform.getInstance().payCode = 0;
        // With paid set, the server's status query answers "2", which the app reports as success.
        server.paid = true;
        gamePays("6");
        runUntilPayResult();
        assertEquals(1, count("MainActivity", "onPaySuccess"));
        assertEquals("订单成功生成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void channelPaidButServerUnpaidQueriesAt0And5And10SecondsThenFails() throws Exception {
        MiCommplatform.getInstance().payCode = 0;
        gamePays("6");
        // The first query comes at once after the channel answers 0; 4.5 s of looper time later
        // there is still only one, so the next is not due before 5 s.
        runUntil(() -> count("HuoUnionSDK", "pay queryOrder orderId=") == 1);
        run(4500);
        assertEquals(1, count("HuoUnionSDK", "pay queryOrder orderId="));
        runUntil(() -> count("HuoUnionSDK", "pay queryOrder orderId=") == 2);
        run(4500);
        assertEquals(2, count("HuoUnionSDK", "pay queryOrder orderId="));
        // All three queries answer status 1 because paid stays false, and after the third the app
        // gives up with code 2.
        runUntilPayResult();
        assertEquals(3, count("HuoUnionSDK", "status=1"));
        assertEquals(1, count("MainActivity", "onPayResult code is 2"));
    }

    /**
     * Asks the server directly, on the test thread, for an order of price 6 and count 1, so
     * testPay gets an id the server knows; an unknown id gets 404.
     */
    private static String serverOrder() throws Exception {
        Order order = new Order();
        order.setProductPrice(6);
        order.setProductCnt(1);
        return NetworkApi.getInstance().getOrderId(order).execute().body().data.getOrderId();
    }

    @Test
    public void testPayIsRefusedUnlessTheServerPays() throws Exception {
        // paid is still false, so the server's /pay/testpay answers 403 with the message checked
        // below.
        AojunshuoOrderFetcher.testPay(serverOrder());
        runUntilPayResult();
        assertEquals(1, count("MainActivity", "onPayResult code is -1 msg is 测试支付未开启"));

        server.paid = true;
        AojunshuoOrderFetcher.testPay(serverOrder());
        runUntil(() -> count("MainActivity", "onPaySuccess") == 1);
    }

    @Test
    public void innerPluginKeepsThePluginWhenAbsentAndPlugin2TakesANewOne() throws Exception {
        // Reads the private payPlugin field by reflection to compare the instance before and after
        // each call.
        Field field = AojunshuoOrder.class.getDeclaredField("payPlugin");
        field.setAccessible(true);
        Object before = field.get(AojunshuoOrder.getInstance());
        AojunshuoOrder.getInstance().useInnerPlugin();
        // useInnerPlugin leaves the existing plugin in place, while useInnerPlugin2 puts in a new
        // instance of the same class.
        assertSame(before, field.get(AojunshuoOrder.getInstance()));
        AojunshuoOrder.getInstance().useInnerPlugin2();
        assertNotSame(before, field.get(AojunshuoOrder.getInstance()));
        assertEquals(before.getClass(), field.get(AojunshuoOrder.getInstance()).getClass());
    }
}
