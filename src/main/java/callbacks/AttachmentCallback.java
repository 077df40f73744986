package callbacks;

/**
 * Opens and closes the attachment viewers of a conversation for its message bubbles.
 */
public interface AttachmentCallback {

    /** Shows a PDF already saved at filePath. */
    void openPdf(String filePath, String fileName);

    /** Downloads and shows attachment fileId: a PDF, or else an image or a video. */
    void openAttachment(int fileId, boolean isGroup, boolean isPdf, String fileName, Boolean isOwner);

    /** Shows a video saved at filePath in full screen. */
    void openAttachmentFull(String filePath);

    /** Whether the full-screen viewer shows attachment fileId. */
    boolean isAttachmentShowing(Integer fileId);

    /** Closes the full-screen viewer if it is shown. */
    void dismissAttachment();
}
