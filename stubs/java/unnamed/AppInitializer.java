// Stand-in for Firebase app initialisation: records the application context.
package unnamed;

import android.content.Context;

public final class AppInitializer {
    static Context context;

    public static void initialize(Context context) {
        AppInitializer.context = context.getApplicationContext();
    }
}
