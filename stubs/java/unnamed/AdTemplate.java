// Stand-in for the Audience Network's ad templates.
package unnamed;

public enum AdTemplate {
    NATIVE_UNKNOWN
}
