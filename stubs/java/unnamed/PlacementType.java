// Stand-in for the Audience Network's placement types.
package unnamed;

public enum PlacementType {
    INTERSTITIAL,
    NATIVE,
    BANNER
}
