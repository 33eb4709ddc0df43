// Stand-in for the Audience Network's mode constants.
package unnamed;

public final class ModeType {
    public static final int SECONDARY = 2;
    public static final int TERTIARY = 3;
}
