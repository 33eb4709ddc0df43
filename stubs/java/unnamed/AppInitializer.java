// Stand-in for Firebase app initialisation: nothing to set up here.
package unnamed;

import android.content.Context;

public final class AppInitializer {
    public static void initialize(Context context) {
    }
}
