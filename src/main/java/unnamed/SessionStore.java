package unnamed;

public final class SessionStore {
    private static String serverUrl = "";

    public static void setServerUrl(String url) {
        // A null url is ignored, so the stored value is never null. It starts out empty.
        if (url != null) {
            serverUrl = url;
        }
    }

    public static String getServerUrl() {
        return serverUrl;
    }
}
