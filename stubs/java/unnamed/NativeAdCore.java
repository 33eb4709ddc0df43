// Stand-in for the Audience Network's native ad core: the plain ad carries no image, style or AdChoices data.
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public final class NativeAdCore {
    public static final AdCategory AD_CATEGORY = AdCategory.ADS;

    public interface ViewFilter {
        boolean matches(View view);
    }

    public interface AdDefinition {
        boolean isAdChoicesEnabled();
    }

    public final Context context;
    public final String placementId;
    public AdTemplate template;
    public HeightOption height;
    public NativeAdCallback listener;
    public boolean loadRequested;
    public long loadStartTime;
    public CacheScope cacheLevel;
    public MediaCacheConfig.Level mediaCacheLevel;
    public AdController adController;
    boolean loaded;

    public NativeAdCore(Context context, String placementId, ViewFilter viewFilter) {
        this.context = context;
        this.placementId = placementId;
    }

    public PlacementType getPlacementType() {
        return PlacementType.NATIVE;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public List<NativeAdCore> getChildAds() {
        return null;
    }

    public AdImage getIconImage() {
        return null;
    }

    public TextStyle getTextStyle() {
        return null;
    }

    public boolean hasAdDefinition() {
        return false;
    }

    public AdDefinition getAdDefinition() {
        return null;
    }

    public String getAdChoicesText() {
        return null;
    }

    public AdImage getAdChoicesIcon() {
        return null;
    }

    public String getAdChoicesLinkUrl() {
        return null;
    }

    public Bundle getNavigationExtras() {
        return null;
    }

    /** The plain ad's images have no pixels: the view is left as it is. */
    public static void loadImage(AdImage image, ImageView view) {
    }
}
