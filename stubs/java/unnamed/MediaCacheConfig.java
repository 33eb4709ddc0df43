// Stand-in for the Audience Network's media cache settings.
package unnamed;

public final class MediaCacheConfig {
    public enum Level {
        NONE
    }
}
