// Stand-in for feedsab, the feed service's cipher channel (an ad service's library, not to be had
// here): there is no cipher channel, so every call answers 503 and FeedsApp/FeedsRequest fall
// back to plain mode over HTTP.
package feedsab;

public class Feedsab {
    private static final long UNAVAILABLE = 503;

    public static Response init(String channel) {
        return unavailable();
    }

    public static Response initUser() {
        return unavailable();
    }

    public static Response request(String method, byte[] params) {
        return unavailable();
    }

    private static Response unavailable() {
        return new Response(UNAVAILABLE, "cipher channel not available".getBytes());
    }
}
