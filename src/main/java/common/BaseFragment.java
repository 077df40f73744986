package common;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.StringResources;

import com.google.android.material.chip.Chip;
import com.ralvenex.unitecollaboratecommon.models.attachment.Attachment;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;

import dialogs.OptionsDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Base of the chat screens: the compose row (message input, send button, pending attachment and
 * its chip) and the message context menu. Subclasses find the views in their layout.
 */
public abstract class BaseFragment extends base.BaseFragment {
    protected EditText messageInput;
    protected View sendButton;
    protected View attachedFilesLayout;
    protected Chip attachmentChip;
    /** Base64 content, MIME type and Base64 thumbnail of the pending attachment. */
    protected String attachmentData;
    protected String attachmentType;
    protected String attachmentThumbnail;
    /** The rows of the last dialog built by createContextMenuDialog. */
    protected ContextMenuRows contextMenuBinding;

    /** One row of the context menu. */
    public static final class MenuRow {
        public final TextView container;

        MenuRow(TextView container) {
            this.container = container;
        }
    }

    public static final class ContextMenuRows {
        public final MenuRow statesHistoryItem, deleteItem, clearFeedItem, recallItem;

        ContextMenuRows(MenuRow statesHistoryItem, MenuRow deleteItem, MenuRow clearFeedItem, MenuRow recallItem) {
            this.statesHistoryItem = statesHistoryItem;
            this.deleteItem = deleteItem;
            this.clearFeedItem = clearFeedItem;
            this.recallItem = recallItem;
        }
    }

    /**
     * Drops the pending attachment and hides the attachment row.
     */
    protected void removeAttachment() {
        attachmentData = null;
        attachmentType = null;
        attachmentThumbnail = null;
        attachedFilesLayout.setVisibility(View.GONE);
        UiUtils.updateSendButtonState(messageInput, attachmentData, sendButton);
    }

    /**
     * Shows a shared attachment's chip, titled title or else the attachment's text; onClick runs
     * when the chip is tapped.
     */
    protected void showAttachment(Attachment attachment, String title, Function0<Unit> onClick) {
        setChip(title != null ? title : attachment.getText(), onClick);
    }

    /**
     * Shows the chip of a picked file: its name, or else the kind of file the MIME type names.
     */
    protected void showAttachmentChip(String mimeType, String fileName, Function0<Unit> onClick) {
        setChip(fileName != null ? fileName : getString(mimeType.startsWith("image") ? StringResources.photo_attachment
                : mimeType.startsWith("video") ? StringResources.video_attachment
                : mimeType.startsWith("audio") ? StringResources.audio_attachment : StringResources.pdf_attachment), onClick);
    }

    private void setChip(String text, Function0<Unit> onClick) {
        attachmentChip.setText(text);
        attachmentChip.setOnClickListener(v -> onClick.invoke());
        attachmentChip.setVisibility(View.VISIBLE);
    }

    protected void showAttachedFilesLayout() {
        attachedFilesLayout.setVisibility(View.VISIBLE);
        UiUtils.updateSendButtonState(messageInput, attachmentData, sendButton);
    }

    /**
     * Builds (unshown) the message menu: rows with the three given texts, then recall.
     */
    protected OptionsDialog createContextMenuDialog(int statesHistoryText, int deleteText, int clearFeedText) {
        final Context context = requireContext();
        final OptionsDialog dialog = new OptionsDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        contextMenuBinding = new ContextMenuRows(addRow(root, statesHistoryText), addRow(root, deleteText),
                addRow(root, clearFeedText), addRow(root, StringResources.recall_message));
        dialog.setContentView(root);
        dialog.setRootLayout(root);
        return dialog;
    }

    private static MenuRow addRow(LinearLayout root, int text) {
        final TextView row = new TextView(root.getContext());
        final int padding = (int) (16 * root.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(text);
        root.addView(row);
        return new MenuRow(row);
    }
}
