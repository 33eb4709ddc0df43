package unnamed;

/**
 * Element of AnimationTimeline's list.
 */
public interface AnimationItem {
}
