// Stand-in for the Audience Network's ad category.
package unnamed;

public enum AdCategory {
    ADS
}
