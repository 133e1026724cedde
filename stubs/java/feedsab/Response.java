// Stand-in for feedsab.Response (see Feedsab): a code and a body.
package feedsab;

public class Response {
    private final long code;
    private final byte[] body;

    public Response(long code, byte[] body) {
        this.code = code;
        this.body = body;
    }

    public long getCode() {
        return code;
    }

    public byte[] getBody() {
        return body;
    }
}
