// Stand-in for the Audience Network's event reporter: logs the event.
package unnamed;

import android.content.Context;
import android.util.Log;

public final class EventReporter {
    public static void report(Context context, String source, ErrorEventType type, ErrorEvent event) {
        Log.w("EventReporter", source + " " + type + " " + event.code + ": " + event.message);
    }
}
