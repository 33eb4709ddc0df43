// Stand-in for the Audience Network's native ad callback.
package unnamed;

public interface NativeAdCallback {
    void onLoaded();

    void onClicked();

    void onError(ErrorInfo error);
}
