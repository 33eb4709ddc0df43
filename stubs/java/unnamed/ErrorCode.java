// Stand-in for the Audience Network's internal error codes.
package unnamed;

public enum ErrorCode {
    NO_ADAPTER_ON_LOAD(1001, "No adapter on load"),
    LOAD_CALLED_WHILE_SHOWING_AD(1002, "Load called while showing an ad"),
    INTERSTITIAL_CONTROLLER_IS_NULL(1003, "Interstitial controller is null");

    public final int code;
    public final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
