// Stand-in for multidex's MultiDexApplication: a plain Application (no dex splitting on the JVM).
package android.support.multidex;

import android.app.Application;

/**
 * Unlike the library's class, this one installs no secondary dex in attachBaseContext.
 */
public class MultiDexApplication extends Application {
}
