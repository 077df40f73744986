/*
 * Binds one chat bubble of a RecyclerView list: sender, avatar or initials, availability, text,
 * delivery status, time and date, plus the thumbnail, voice and PDF attachment views. The
 * constructor looks each view up once. setMessage clears the attachment views before a subclass
 * binds the new message. For voice messages, a play tap either resumes audio that is already
 * prepared through attachListener, or asks the subclass to download it, which ends in
 * prepareAudio. startAudio and stopPlaying drive the MediaPlayer and Handler passed in by the
 * caller, and progressUpdate copies the playback position onto the seek bar.
 */
package app.chat.holders;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.AttachmentCallback;
import items.ChatItem;
import app.resources.DrawableRes;
import app.resources.ViewIds;

import com.ralvenex.unitecollaboratecommon.models.attachment.Attachment;
import com.ralvenex.unitecollaboratecommon.utils.CommonConstants;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Chat bubble: sender, avatar, text, status and time, and the attachment views (thumbnail, voice
 * message player, PDF). Views missing from a bubble layout are skipped. The voice player is shared
 * by all bubbles of a list; subclasses fetch the audio and take part in choosing the playing bubble.
 */
public abstract class BaseMessageHolder extends RecyclerView.ViewHolder {
    /**
     * Root of the binding; it is used for id lookups and supplies the Context for the avatar,
     * thumbnail, file and date calls.
     */
    protected final View view;
    /**
     * Passed in rather than created here; prepareAudio resets it and loads this bubble's file,
     * which replaces whatever audio it held before.
     */
    private final MediaPlayer mediaPlayer;
    /**
     * Runs progressUpdate: startAudio posts it and stopPlaying removes it.
     */
    private final Handler handler;
    /**
     * Each view field is null when the layout has no view with that id; the internal uses check
     * for null first, while the getters return the field as it is.
     */
    private final TextView nameView, initialsView, textView, timeView, dateView;
    private final ImageView avatarView, availabilityView, statusView, thumbnailView, playButton;
    private final View bubbleView, recalledView, audioView, pdfView;
    private final SeekBar seekBar;
    /**
     * True once this bubble's audio has been prepared; subclasses set it through setAudioLoaded,
     * and it decides whether a play tap resumes or downloads.
     */
    private boolean audioLoaded;
    /**
     * True while this bubble owns playback: startAudio sets it and stopPlaying clears it, and
     * progressUpdate and releasePlayer act only while it holds.
     */
    private boolean playing;
    /**
     * Address of the latest thumbnail request, or null after clearAttachmentViews.
     */
    private String thumbnailAddress;
    /**
     * Copies the player position onto the seek bar and posts itself again after 200 ms; once
     * playing turns false, or there is no seek bar, it stops posting and the loop ends.
     */
    private final Runnable progressUpdate = new Runnable() {
        @Override
        public void run() {
            if (playing && seekBar != null) {
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                handler.postDelayed(this, 200);
            }
        }
    };

    /**
     * Every view is looked up once here; only the retry button and the PDF name are searched again
     * on each bind.
     */
    protected BaseMessageHolder(ViewDataBinding binding, MediaPlayer mediaPlayer, Handler handler) {
        super(binding.getRoot());
        view = binding.getRoot();
        this.mediaPlayer = mediaPlayer;
        this.handler = handler;
        nameView = view.findViewById(ViewIds.user_name_text_view);
        initialsView = view.findViewById(ViewIds.bottom_navigation_initials_text_view);
        textView = view.findViewById(ViewIds.message_text_view);
        timeView = view.findViewById(ViewIds.time);
        dateView = view.findViewById(ViewIds.date_text_view);
        avatarView = view.findViewById(ViewIds.avatar);
        availabilityView = view.findViewById(ViewIds.availability_status_icon);
        statusView = view.findViewById(ViewIds.status_image);
        thumbnailView = view.findViewById(ViewIds.attachment_image);
        playButton = view.findViewById(ViewIds.play_button);
        bubbleView = view.findViewById(ViewIds.bubble_layout);
        recalledView = view.findViewById(ViewIds.message_recalled);
        audioView = view.findViewById(ViewIds.audio_player);
        pdfView = view.findViewById(ViewIds.pdf_attachment_layout);
        seekBar = view.findViewById(ViewIds.seekbar);
    }

    /** Tells the list's listener that this bubble's voice message stopped. */
    public abstract void onDetach();

    /** Downloads attachment id; audio ones end in prepareAudio and attachListener. */
    public abstract void fetchAttachment(Integer id, boolean audio);

    /** Registers this bubble as the one whose voice message is being opened. */
    public abstract void registerListener();

    /** Makes this bubble the playing one and starts the audio. */
    public abstract void attachListener();

    public View getBubbleView() {
        return bubbleView;
    }

    public ImageView getAvatarView() {
        return avatarView;
    }

    public TextView getTimeView() {
        return timeView;
    }

    public TextView getTextView() {
        return textView;
    }

    /** Prepares the bubble for message, which the subclass then binds. */
    public void setMessage(ChatItem message) {
        // Resets the thumbnail, audio and PDF views so a recycled holder keeps nothing from its
        // previous message.
        clearAttachmentViews();
    }

    /** A null name hides the name view; highlighted names are bold. */
    protected void setSenderName(String name, boolean highlighted) {
        if (nameView != null) {
            // The text is set before the visibility changes, so a null name also clears the old
            // text.
            nameView.setText(name);
            nameView.setVisibility(name == null ? View.GONE : View.VISIBLE);
            nameView.setTypeface(null, highlighted ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        }
    }

    protected void loadAvatar(int userId) {
        if (avatarView != null) {
            avatarView.setVisibility(View.VISIBLE);
            if (initialsView != null) {
                initialsView.setVisibility(View.GONE);
            }
            // The placeholder drawable goes to UiUtils together with userId; the initials view is
            // hidden first because this path shows only the image.
            UiUtils.loadUserAvatar(view.getContext(), userId, avatarView, view.getContext().getDrawable(DrawableRes.avatar_placeholder));
        }
    }

    protected void showInitials(String initials) {
        if (initialsView != null) {
            initialsView.setText(initials);
            initialsView.setVisibility(View.VISIBLE);
        }
        if (avatarView != null) {
            avatarView.setVisibility(View.VISIBLE);
            // The opposite of loadAvatar: the initials are drawn over a background drawable
            // instead of a loaded picture.
            avatarView.setImageResource(DrawableRes.user_avatar_background);
        }
    }

    protected void hideAvatar() {
        setVisible(avatarView, false);
        setVisible(initialsView, false);
        setVisible(availabilityView, false);
    }

    /** -1 means no sender, which shows no icon. */
    protected void showAvailabilityIcon(int availability) {
        if (availabilityView != null) {
            availabilityView.setVisibility(availability == -1 ? View.GONE : View.VISIBLE);
            // The icon is set even for -1; only the visibility above keeps it from showing.
            UiUtils.setAvailabilityIcon(availability, availabilityView);
        }
    }

    protected void setMessageText(String text) {
        if (textView != null) {
            textView.setText(text);
            // Empty or null text hides the view; bindRecalledState relies on this when it passes
            // null.
            textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    /** A message shared with an attachment: its text, then the attachment's title and link. */
    protected void showAttachment(Attachment attachment, SpannableStringBuilder messageText) {
        // messageText is appended to in place. For example, "Hi" with title "Doc" and text "Body"
        // becomes "Hi\nDoc\nBody". A null title adds no line, and trim removes the leading newline
        // when the message text is empty.
        if (attachment.getTitle() != null) {
            messageText.append('\n').append(attachment.getTitle());
        }
        setMessageText(messageText.append('\n').append(attachment.getText()).toString().trim());
    }

    /** A recalled message shows only the recalled note. */
    protected void bindRecalledState(boolean showContent, boolean recalled) {
        // The note follows recalled alone; when showContent is true, the text and attachments stay
        // beside it.
        setVisible(recalledView, recalled);
        if (recalled && !showContent) {
            setMessageText(null);
            clearAttachmentViews();
        }
    }

    protected void showStatus(CommonConstants.Status status) {
        if (statusView != null) {
            // Hidden for null. READ, SENT or DELIVERED, and NOT_SENT each get their own icon, and
            // any other status gets the clock.
            statusView.setVisibility(status == null ? View.GONE : View.VISIBLE);
            if (status != null) {
                statusView.setImageResource(status == CommonConstants.Status.READ ? DrawableRes.ic_check_read_new
                        : status == CommonConstants.Status.SENT || status == CommonConstants.Status.DELIVERED ? DrawableRes.ic_check_delivered_new
                        : status == CommonConstants.Status.NOT_SENT ? DrawableRes.ic_retry_sending_new : DrawableRes.ic_clock_black_24dp);
            }
        }
        // The retry button is looked up on every call and is shown only for NOT_SENT; a null
        // status hides it.
        setVisible(view.findViewById(ViewIds.retry_sending_button), status == CommonConstants.Status.NOT_SENT);
    }

    public void showStatusAndTime(CommonConstants.Status status, long time) {
        showStatus(status);
        if (timeView != null) {
            // Uses the device's 12- or 24-hour setting.
            timeView.setText(DateFormat.getTimeFormat(view.getContext()).format(time));
        }
    }

    protected void showDateTime(boolean show, long time) {
        if (dateView != null) {
            // show only controls visibility; the date and time text is written in both cases.
            dateView.setVisibility(show ? View.VISIBLE : View.GONE);
            dateView.setText(DateUtils.formatDateTime(view.getContext(), time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
        }
    }

    /** Loads the thumbnail at url, relative to the collaboration server. */
    protected void loadThumbnail(String url) {
        if (thumbnailView == null) {
            return;
        }
        thumbnailView.setVisibility(View.VISIBLE);
        // Plain concatenation: no separator is added between the stored server URL and url.
        final String address = CommonSharedPreferencesManager.getInstance(view.getContext()).getSecondaryServerUrl() + url;
        // Recorded before the thread starts so that the posted callback can tell whether this
        // request is still the latest one.
        thumbnailAddress = address;
        // Each call starts a new thread for the download and decode; the bitmap reaches the UI
        // thread through post.
        new Thread(() -> {
            try (InputStream stream = new URL(address).openStream()) {
                final android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeStream(stream);
                thumbnailView.post(() -> {
                    // If the holder was rebound to another thumbnail, or cleared, after this
                    // request started, the bitmap is dropped.
                    if (address.equals(thumbnailAddress)) {
                        thumbnailView.setImageBitmap(bitmap);
                    }
                });
            } catch (Exception ignored) {
                // The thumbnail stays empty.
            }
        }).start();
    }

    /** A tap on the thumbnail opens photo or video id in full. */
    protected void bindMediaAttachment(String contentType, Integer id, AttachmentCallback callback) {
        if (thumbnailView != null) {
            thumbnailView.setOnClickListener(v -> callback.openAttachment(id, true, false, null, null));
        }
    }

    /** Shows the voice-message player; play fetches the audio the first time. */
    protected void bindAudioAttachment(Integer id, boolean isGroup) {
        setVisible(audioView, true);
        if (playButton != null) {
            playButton.setImageResource(DrawableRes.play_arrow_blue_new);
            // A tap on a playing bubble pauses it and tells the list. Otherwise the bubble
            // registers itself first, then either resumes the prepared audio or downloads it.
            playButton.setOnClickListener(v -> {
                if (playing) {
                    stopPlaying();
                    onDetach();
                } else {
                    registerListener();
                    if (audioLoaded) {
                        attachListener();
                    } else {
                        fetchAttachment(id, true);
                    }
                }
            });
        }
    }

    /** A tap opens the PDF: from its content when the message carries it, else by id. */
    protected void bindPdfAttachment(Integer id, boolean isGroup, String fileName, String base64, AttachmentCallback callback) {
        setVisible(pdfView, true);
        final TextView nameText = view.findViewById(ViewIds.pdf_file_name);
        if (nameText != null) {
            nameText.setText(fileName);
        }
        if (pdfView != null) {
            pdfView.setOnClickListener(v -> {
                if (base64 == null) {
                    callback.openAttachment(id, isGroup, true, fileName, null);
                    return;
                }
                // Only the last path segment of fileName is used, so the file always lands in the
                // cache directory. Without a name it is the id plus .pdf, for example 42.pdf. A
                // file with the same name is overwritten.
                final File file = new File(view.getContext().getCacheDir(), fileName != null ? new File(fileName).getName() : id + ".pdf");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(Base64.decode(base64, Base64.DEFAULT));
                    callback.openPdf(file.getPath(), fileName);
                } catch (Exception ignored) {
                    // Nothing opens for undecodable content.
                }
            });
        }
    }

    protected void clearAttachmentViews() {
        setVisible(thumbnailView, false);
        // Nulled so that a thumbnail download still running for the previous message does not fill
        // this view.
        thumbnailAddress = null;
        setVisible(audioView, false);
        setVisible(pdfView, false);
        if (seekBar != null) {
            // Only the seek bar is reset here; playing, audioLoaded and the player are left
            // unchanged.
            seekBar.setProgress(0);
        }
    }

    protected void setAudioLoaded(boolean audioLoaded) {
        this.audioLoaded = audioLoaded;
    }

    /** Saves the downloaded audio (a ResponseBody response) and prepares the player with it. */
    protected void prepareAudio(Response response) throws Exception {
        // The file is named by adapter position, so a later bubble at the same position overwrites
        // it.
        final File file = new File(view.getContext().getCacheDir(), "voice_" + getBindingAdapterPosition());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The body is cast to ResponseBody; a null body throws here, before the player is
            // touched.
            out.write(((ResponseBody) response.body()).bytes());
        }
        // reset returns the player to idle so a new data source can be set whatever state it was
        // in; prepare is synchronous and blocks the calling thread until the file is ready.
        mediaPlayer.reset();
        mediaPlayer.setDataSource(view.getContext(), Uri.fromFile(file));
        mediaPlayer.prepare();
        if (seekBar != null) {
            // Duration in milliseconds, the same unit progressUpdate writes, so the seek bar
            // position matches the playback position one to one.
            seekBar.setMax(mediaPlayer.getDuration());
        }
    }

    protected void startAudio() {
        playing = true;
        // Set on every start because the player may still carry a listener from an earlier start;
        // on completion this bubble stops and notifies the list.
        mediaPlayer.setOnCompletionListener(player -> {
            stopPlaying();
            onDetach();
        });
        mediaPlayer.start();
        if (playButton != null) {
            playButton.setImageResource(DrawableRes.pause_blue_new);
        }
        // Starts the 200 ms progress loop.
        handler.post(progressUpdate);
    }

    protected boolean isPlayerActive() {
        return playing;
    }

    /** Pauses this bubble's voice message, if it plays. */
    public void stopPlaying() {
        // Does nothing unless this bubble started playback, so calling it on another bubble leaves
        // the player alone.
        if (playing) {
            playing = false;
            if (mediaPlayer.isPlaying()) {
                // pause keeps the player prepared, so a later start resumes from the same position
                // without a new download.
                mediaPlayer.pause();
            }
            handler.removeCallbacks(progressUpdate);
            if (playButton != null) {
                playButton.setImageResource(DrawableRes.play_arrow_blue_new);
            }
        }
    }

    /** Stops this bubble's voice message and frees the shared player for another one. */
    protected void releasePlayer() {
        // Only the playing bubble resets the player; calling this on any other bubble changes
        // nothing.
        if (playing) {
            stopPlaying();
            mediaPlayer.reset();
        }
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
