// Stand-in for a Firebase database reference: a path in the loaded tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.firebase_database.zzch;
import com.google.android.gms.internal.firebase_database.zzit;
import com.google.android.gms.internal.firebase_database.zzja;

public final class DatabaseReference {
    private final zzja repo;
    private final zzch path;

    public DatabaseReference(zzja repo, zzch path) {
        this.repo = repo;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(repo, new zzch(path.path + "/" + name));
    }

    /** The tree at this path once, on the main looper; onCancelled when no tree is loaded. */
    public void addValueEventListener(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (repo == null) {
                listener.onCancelled(new DatabaseError());
            } else {
                listener.onDataChange(new DataSnapshot(this, zzit.zzj(repo.zzam(path))));
            }
        });
    }
}
