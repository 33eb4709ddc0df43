// Stand-in for the Firebase database's path: names joined by "/".
package com.google.android.gms.internal.firebase_database;

public final class zzch {
    public final String path;

    public zzch(String path) {
        this.path = path;
    }

    /** The root. */
    public static zzch zzbt() {
        return new zzch("");
    }
}
