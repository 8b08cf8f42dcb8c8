// Stand-in backend (stubs/server): an error answer of the stand-in server, sent in the same
// envelope as a success with the HTTP status equal to the envelope status.
package stubserver;

final class ApiError extends RuntimeException {

    /** The envelope code that makes the app log out (a missing or wrong session). */
    static final int CODE_SESSION = 77;

    final int status;
    final int code;

    ApiError(int status, String message) {
        this(status, 0, message);
    }

    ApiError(int status, int code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }
}
