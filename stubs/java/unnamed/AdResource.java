// Stand-in for the Audience Network's ad-resource marker interface.
package unnamed;

public interface AdResource {
}
