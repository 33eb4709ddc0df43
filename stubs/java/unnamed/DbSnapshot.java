// Stand-in for a Firebase data snapshot: a reference and the node found there.
package unnamed;

import com.google.android.gms.internal.firebase_database.zzit;

public final class DbSnapshot {
    public final DbReference reference;
    public final zzit node;

    public DbSnapshot(DbReference reference, zzit node) {
        this.reference = reference;
        this.node = node;
    }
}
