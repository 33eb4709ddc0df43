// Stand-in for the Firebase database's node: a value of the JSON tree (null when absent).
package com.google.android.gms.internal.firebase_database;

import org.json.JSONObject;

public final class zzja {
    private final Object value;

    public zzja(Object value) {
        this.value = value;
    }

    /** The node at this path below this one. */
    public zzja zzam(zzch path) {
        Object node = value;
        for (String name : path.path.split("/")) {
            if (!name.isEmpty()) {
                node = node instanceof JSONObject ? ((JSONObject) node).opt(name) : null;
            }
        }
        return new zzja(node);
    }

    /** A leaf's value, or the JSONObject of an inner node. */
    public Object getValue() {
        return value;
    }
}
