/*
 * Drives one video capture. onCreate picks or creates the target file, turns it into a content Uri
 * through FileProvider and launches the camera contract, and the result callback reports the path
 * and pops the fragment. The path is kept in the instance state, so a recreated fragment keeps its
 * target and does not launch the camera again.
 */
package common;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import callbacks.ChatEventListener;
import logging.AppLogger;

import java.io.File;
import java.io.IOException;

/**
 * Records a video with the camera app into a file and tells the listener its path, then leaves the
 * screen. A cancelled recording tells nothing.
 */
public class RecordVideoFragment extends Fragment {
    private ChatEventListener listener;
    private File videoFile;

    /**
     * The launcher is registered in a field initializer, that is at construction, which meets the
     * Activity Result API's rule that registration happens before the fragment is created.
     */
    private final ActivityResultLauncher<Uri> camera = registerForActivityResult(new ActivityResultContracts.CaptureVideo(), done -> {
        // A recording counts only when the contract reports success and the file is non-empty; the
        // fragment is popped either way.
        if (Boolean.TRUE.equals(done) && listener != null && videoFile.length() > 0) {
            listener.onVideoSelected(videoFile.getPath());
        }
        getParentFragmentManager().popBackStack();
    });

    public RecordVideoFragment() {
    }

    /**
     * videoFile: the file to record into; null records into a new file of the app's movies folder.
     */
    public RecordVideoFragment(ChatEventListener listener, File videoFile) {
        this.listener = listener;
        this.videoFile = videoFile;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("videoFile");
            videoFile = path != null ? new File(path) : null;
            return;
        }
        // Creating the file can throw IOException, and getUriForFile throws
        // IllegalArgumentException when the file lies outside the provider's configured paths.
        // Either case ends the screen without launching the camera.
        try {
            if (videoFile == null) {
                videoFile = File.createTempFile("VIDEO_", ".mp4", requireContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES));
            }
            camera.launch(FileProvider.getUriForFile(requireContext(), "com.ralvenex.collaboration_chat.fileprovider", videoFile));
        } catch (IOException | RuntimeException e) {
            AppLogger.w("Video recording could not start: " + e.getMessage());
            getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (videoFile != null) {
            outState.putString("videoFile", videoFile.getPath());
        }
    }
}
