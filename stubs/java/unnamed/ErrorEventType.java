// Stand-in for the Audience Network's error event types.
package unnamed;

public enum ErrorEventType {
    INTERSTITIAL_LOAD,
    INTERSTITIAL_SHOW
}
