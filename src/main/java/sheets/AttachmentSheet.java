/*
 * Shows a bottom sheet of attachment options. Each option is a row that closes the sheet and then
 * calls the matching ComposeListener method.
 */
package sheets;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources.StringResources;

import callbacks.ComposeListener;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet with the ways to attach a file to the message being written.
 */
public class AttachmentSheet extends BottomSheetDialogFragment {
    private final ComposeListener listener;
    /**
     * Kept so onCreateView can take focus away from the message field.
     */
    private final EditText messageInput;

    public AttachmentSheet(Context context, ComposeListener listener, EditText messageInput) {
        this.listener = listener;
        this.messageInput = messageInput;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The input gives up focus, so the keyboard stays down under the sheet.
        messageInput.clearFocus();
        final LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Each option pairs a string resource id with a listener method, and the rows appear top
        // to bottom in the order they are added.
        addOption(layout, StringResources.take_photo_attachments, listener::takePicture);
        addOption(layout, StringResources.record_audio_attachments, listener::recordAudio);
        addOption(layout, StringResources.record_video_attachments, listener::recordVideo);
        addOption(layout, StringResources.upload_pdf, listener::openFilePicker);
        return layout;
    }

    private void addOption(LinearLayout layout, int text, Runnable action) {
        // The text is resolved through the fragment's getString, which works here because
        // onCreateView runs while the fragment is attached.
        final TextView option = SheetRows.add(layout, getString(text));
        option.setOnClickListener(v -> {
            // The sheet is dismissed first, so it is already closing when the chosen action
            // starts.
            dismiss();
            action.run();
        });
    }
}
