// Stand-in for the Audience Network's ad controller: loads on the main looper, an empty id fails.
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.EnumSet;

public final class AdController {
    private static final AdControllerListener NONE = new AdControllerListener() {
    };

    private final Context context;
    private final String placementId;
    private final PlacementType type;
    private AdControllerListener listener = NONE;

    public AdController(Context context, String placementId, ScreenSize screenSize, PlacementType type,
            AdSizeSpec size, AdCategory category, int count, boolean autoLoad,
            EnumSet<com.facebook.ads.CacheFlag> options) {
        this(context, placementId, (AdTemplate) null, type, size, category, count, autoLoad);
    }

    public AdController(Context context, String placementId, AdTemplate template, PlacementType type,
            AdSizeSpec size, AdCategory category, int count, boolean autoLoad) {
        this.context = context;
        this.placementId = placementId;
        this.type = type;
    }

    public void setListener(AdControllerListener listener) {
        this.listener = listener;
    }

    /** A banner hands its view to onAdViewReady before onLoaded. */
    public void load(String bid) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onError(new ErrorInfo(1001, "No fill"));
                return;
            }
            if (type == PlacementType.BANNER) {
                listener.onAdViewReady(adText());
            }
            listener.onLoaded();
        });
    }

    /** A tap on the text is a click and closes the ad; every close (tap or cancel) reports onDismissed. */
    public void show() {
        Dialog dialog = new Dialog(context);
        TextView text = adText();
        text.setOnClickListener(v -> {
            listener.onClicked();
            dialog.dismiss();
        });
        dialog.setContentView(text);
        dialog.setOnDismissListener(d -> listener.onDismissed());
        dialog.show();
    }

    /** No callback arrives after this. */
    public void destroy() {
        listener = NONE;
    }

    private TextView adText() {
        TextView text = new TextView(context);
        text.setText("Ad: " + placementId);
        return text;
    }
}
