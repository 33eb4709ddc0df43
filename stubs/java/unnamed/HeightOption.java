// Stand-in for the Audience Network's native ad heights.
package unnamed;

public enum HeightOption {
    HEIGHT_100,
    HEIGHT_120,
    HEIGHT_300,
    HEIGHT_400
}
