// Stand-in for the Audience Network's view tags.
package unnamed;

import android.view.View;

public enum ViewTag {
    INTERNAL_AD_CHOICES_ICON;

    public static void apply(View view, ViewTag tag) {
        view.setTag(tag);
    }
}
