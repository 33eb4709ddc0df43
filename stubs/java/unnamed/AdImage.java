// Stand-in for the Audience Network's ad image (size in dp).
package unnamed;

public final class AdImage {
    public int width;
    public int height;
}
