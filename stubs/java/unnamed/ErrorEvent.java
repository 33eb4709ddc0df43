// Stand-in for the Audience Network's reported error event.
package unnamed;

public final class ErrorEvent {
    final ErrorCode code;
    final String message;

    public ErrorEvent(ErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }
}
