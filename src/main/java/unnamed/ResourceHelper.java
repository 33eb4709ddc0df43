package unnamed;

import android.content.Context;

/**
 * Colour lookup for colour resources.
 */
public final class ResourceHelper {
    public static int getColor(Context context, int id) {
        // Resolves the colour without a theme; an unknown id throws Resources.NotFoundException.
        return context.getResources().getColor(id);
    }
}
