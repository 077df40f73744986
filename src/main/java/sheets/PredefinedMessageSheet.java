/*
 * Bottom sheet that lists the given texts as tappable rows in a scrolling column. A tap copies
 * that row's text into the shared input and closes the sheet. Building the view disables the
 * opening button, and onDismiss enables it again, so the button takes no taps while the sheet is
 * shown.
 */
package sheets;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

/**
 * Bottom sheet of predefined message texts; the one picked replaces the text of the message input.
 * The button that opened the sheet stays disabled while it is open.
 */
public class PredefinedMessageSheet extends BottomSheetDialogFragment {
    private final List<String> messages;
    private final EditText messageInput;
    private final ImageButton openButton;

    public PredefinedMessageSheet(Context context, List<String> messages, EditText messageInput, ImageButton openButton) {
        this.messages = messages;
        this.messageInput = messageInput;
        this.openButton = openButton;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the enable in onDismiss; the button is disabled here, when the view is
        // built.
        openButton.setEnabled(false);
        final LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        for (String message : messages) {
            // Each listener captures its own message, so a tap inserts exactly that row's text and
            // replaces whatever the input held.
            SheetRows.add(layout, message).setOnClickListener(v -> {
                messageInput.setText(message);
                // Puts the cursor after the inserted text, for example at position 5 for "Hello".
                messageInput.setSelection(message.length());
                // Dismissing runs onDismiss, which turns the opening button back on.
                dismiss();
            });
        }
        // The ScrollView lets a list taller than the sheet scroll.
        final ScrollView scrollView = new ScrollView(inflater.getContext());
        scrollView.addView(layout);
        return scrollView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        openButton.setEnabled(true);
    }
}
