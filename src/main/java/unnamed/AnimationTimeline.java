/*
 * Serves as a base for a timeline that holds a list of animation items, with empty onStart and
 * onEnd hooks for subclasses and a copy operation that clones the timeline.
 */
package unnamed;

import java.util.ArrayList;

public abstract class AnimationTimeline implements Cloneable {

    ArrayList<AnimationItem> items = null;

    public void onStart() {
    }

    public void onEnd() {
    }

    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Starts from a shallow Object.clone, so every field is shared until items is replaced. A null
     * items list stays null in the copy, and the catch cannot be reached because the class
     * implements Cloneable.
     */
    public AnimationTimeline copy() {
        try {
            final AnimationTimeline animationTimeline = (AnimationTimeline) super.clone();
            if (items != null) {
                final ArrayList<AnimationItem> old = items;
                // the copy gets its own list holding the same items
                animationTimeline.items = new ArrayList<>();
                int count = old.size();
                for (int i = 0; i < count; ++i) {
                    animationTimeline.items.add(old.get(i));
                }
            }
            return animationTimeline;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }
}
