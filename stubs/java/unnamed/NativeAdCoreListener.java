// Stand-in for the Audience Network's native controller listener: marks the core loaded, tells its callback.
package unnamed;

public final class NativeAdCoreListener extends AdControllerListener {
    private final NativeAdCore core;

    public NativeAdCoreListener(NativeAdCore core) {
        this.core = core;
    }

    @Override
    public void onLoaded() {
        core.loaded = true;
        if (core.listener != null) {
            core.listener.onLoaded();
        }
    }

    @Override
    public void onClicked() {
        if (core.listener != null) {
            core.listener.onClicked();
        }
    }

    @Override
    public void onError(ErrorInfo error) {
        if (core.listener != null) {
            core.listener.onError(error);
        }
    }
}
