package callbacks;

/**
 * Told the path of a video recorded for the message being written.
 */
public interface ChatEventListener {

    void onVideoSelected(String filePath);
}
