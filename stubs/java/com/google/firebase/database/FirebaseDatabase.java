// Stand-in for the Firebase Realtime Database: the tree is the JSON file named by -Dfirebase.database.file.
package com.google.firebase.database;

import android.util.Log;

import com.google.android.gms.internal.firebase_database.zzja;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    /** The root node; null when no tree could be loaded. */
    public zzja repo;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public void prepare() {
        String file = System.getProperty("firebase.database.file");
        repo = null;
        if (file == null) {
            return;
        }
        try {
            repo = new zzja(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
        } catch (Exception ex) {
            Log.w("FirebaseDatabase", "cannot read " + file, ex);
        }
    }
}
