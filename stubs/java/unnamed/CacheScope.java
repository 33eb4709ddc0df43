// Stand-in for the Audience Network's caching scope of a native load.
package unnamed;

public enum CacheScope {
    NONE,
    ALL
}
