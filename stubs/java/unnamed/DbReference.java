// Stand-in for a Firebase database reference: a path in the loaded tree.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.firebase_database.zzch;
import com.google.android.gms.internal.firebase_database.zzit;
import com.google.android.gms.internal.firebase_database.zzja;

public final class DbReference {
    private final zzja repo;
    private final zzch path;

    public DbReference(zzja repo, zzch path) {
        this.repo = repo;
        this.path = path;
    }

    public DbReference child(String name) {
        return new DbReference(repo, new zzch(path.path + "/" + name));
    }

    /** The tree at this path once, on the main looper; onCancelled when no tree is loaded. */
    public void addValueListener(DbValueListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (repo == null) {
                listener.onCancelled(new DbError());
            } else {
                listener.onDataChange(new DbSnapshot(this, zzit.zzj(repo.zzam(path))));
            }
        });
    }
}
