package callbacks;

/**
 * The ways to attach a file to the message being written, as offered by the attachment sheet.
 */
public interface ComposeListener {

    void takePicture();

    void recordAudio();

    void recordVideo();

    void openFilePicker();
}
