package unnamed;

public final class SessionStore {
    private static String sessionToken = "";

    public static void setSessionToken(String token) {
        // A null token is ignored, so the stored value is never null. It starts out empty.
        if (token != null) {
            sessionToken = token;
        }
    }

    public static String getSessionToken() {
        return sessionToken;
    }
}
