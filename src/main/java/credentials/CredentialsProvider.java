package credentials;

/**
 * Supplies the credentials the app's requests carry.
 */
public interface CredentialsProvider {

    /** The signed-in user's auth token, or null. */
    String getAuthToken();
}
