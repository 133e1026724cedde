/*
 * Stand-in for the Bmob payment SDK (c.b, billing): callbacks of BP.query.
 */
package c.b;

public interface QListener {

    void succeed(String status);

    void fail(int code, String reason);
}
