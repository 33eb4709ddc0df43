// Stand-in for the Audience Network's controller listener: every callback empty.
package unnamed;

import android.view.View;

public abstract class AdControllerListener {
    public void onAdViewReady(View view) {
    }

    public void onError(ErrorInfo error) {
    }

    public void onLoaded() {
    }

    public void onClicked() {
    }

    public void onImpression() {
    }

    public void onDisplayed() {
    }

    public void onDismissed() {
    }

    public void onViewed() {
    }
}
