// Stand-in for a Firebase data snapshot: a reference and the node found there.
package com.google.firebase.database;

import com.google.android.gms.internal.firebase_database.zzit;

public final class DataSnapshot {
    public final DatabaseReference reference;
    public final zzit node;

    public DataSnapshot(DatabaseReference reference, zzit node) {
        this.reference = reference;
        this.node = node;
    }
}
