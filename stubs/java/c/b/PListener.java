/*
 * Stand-in for the Bmob payment SDK (c.b, billing): callbacks of BP.pay.
 */
package c.b;

public interface PListener {

    void succeed();

    void orderId(String orderId);

    void fail(int code, String reason);
}
