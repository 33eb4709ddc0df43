// Stand-in for the Firebase database's indexed node: holds a node.
package com.google.android.gms.internal.firebase_database;

public final class zzit {
    private final zzja node;

    private zzit(zzja node) {
        this.node = node;
    }

    public static zzit zzj(zzja node) {
        return new zzit(node);
    }

    public zzja zzd() {
        return node;
    }
}
