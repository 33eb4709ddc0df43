// Stand-in for Play services' ActivityRecognitionResult: travels in an intent as a serializable extra named by its class.
package com.google.android.gms.location;

import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ActivityRecognitionResult implements Serializable {
    private static final String EXTRA = ActivityRecognitionResult.class.getName();
    private final ArrayList<Object> probableActivities;

    public ActivityRecognitionResult(List<?> probableActivities) {
        this.probableActivities = new ArrayList<>(probableActivities);
    }

    /** The result the intent carries, or null. */
    public static ActivityRecognitionResult extractResult(Intent intent) {
        return (ActivityRecognitionResult) intent.getSerializableExtra(EXTRA);
    }

    public List<Object> getProbableActivities() {
        return probableActivities;
    }
}
