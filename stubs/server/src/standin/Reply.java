// Stand-in for the app's backend (which can't be had): an answer with its own status, type or bytes.
package standin;

import java.nio.charset.StandardCharsets;

/** A handler returns this instead of a plain object when the answer is not a 200 JSON body. */
public final class Reply {
    public final int status;
    public final String type;
    public final byte[] body;

    public Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    public static Reply json(int status, Object o) {
        return new Reply(status, "application/json; charset=utf-8", Json.write(o).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply text(int status, String s) {
        return new Reply(status, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String type, byte[] b) { return new Reply(200, type, b); }
}
