/*
 * Stand-in for the Bmob payment SDK (c.b, billing): no money can move here, so every payment
 * stays unpaid. pay() hands a fresh order id to orderId() and answers fail(6001, ...) (not the
 * plugin code -3); query() answers the status "NOTPAY". Only a test's own setPaidForTest(true)
 * makes them answer paid (succeed() / "SUCCESS"); the app never calls it. Callbacks come on the
 * main looper.
 */
package c.b;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class BP {

    private static boolean paid;

    /** For tests only: makes later pay/query calls answer paid (stays set until set back). */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    public static void pay(String title, String description, double price, int payType, final PListener listener) {
        final String orderId = UUID.randomUUID().toString().replace("-", "");
        final boolean isPaid = paid;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.orderId(orderId);
            if (isPaid) {
                listener.succeed();
            } else {
                listener.fail(6001, "未完成支付");
            }
        });
    }

    public static void query(String orderId, final QListener listener) {
        final String status = paid ? "SUCCESS" : "NOTPAY";
        new Handler(Looper.getMainLooper()).post(() -> listener.succeed(status));
    }
}
