/*
 * Builds a full-screen viewer in code, with an image view, a hidden video view, a scrolling column
 * for PDF pages, a centred spinner and a close button, then shows one source chosen from the
 * fragment arguments once the view exists. Local video and PDF paths are shown directly. Message
 * attachments go through loadAttachment or downloadAttachment, which subclasses override and which
 * can report back through showAttachment, showProgress, onDownloadFailed and onDownloadComplete.
 * Every display method uses the view fields set in onCreateView, so none of them may run before
 * the view is created.
 */
package app.dnd;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Full-screen attachment viewer. The arguments choose what is shown: "Id" (with
 * "has_image_attachment", "message_is_group") through loadAttachment, "ID" (with "pdfFileName",
 * "IsGroupMessage") through downloadAttachment, a local "video_file_path" or "pdfFilePath".
 */
public abstract class BaseAttachmentFragment extends Fragment {
    /**
     * Shared spinner: shown by showProgress and by the network branch of showAttachment, hidden on
     * failure, on completion or when the fetched image is handed to the image view.
     */
    protected View progressView;
    /** The running download, cancelled with the view. */
    protected Call<ResponseBody> attachmentCall;
    private ImageView imageView;
    private VideoView videoView;
    /**
     * Receives one ImageView per PDF page, appended in page order; nothing in this class clears
     * it, so a second showPdf call adds its pages after the first ones.
     */
    private LinearLayout pagesView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        // A clickable root consumes touches, so taps on the black background do not reach views
        // underneath this fragment.
        root.setClickable(true);
        imageView = new ImageView(root.getContext());
        root.addView(imageView);
        videoView = new VideoView(root.getContext());
        videoView.setVisibility(View.GONE);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        final ScrollView scrollView = new ScrollView(root.getContext());
        pagesView = new LinearLayout(root.getContext());
        pagesView.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(pagesView);
        // FrameLayout draws later children on top, so the spinner and close button are added after
        // the content views to stay visible over an image, video or pages.
        root.addView(scrollView);
        progressView = new ProgressBar(root.getContext());
        progressView.setVisibility(View.GONE);
        root.addView(progressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        final ImageButton closeButton = new ImageButton(root.getContext());
        closeButton.setImageResource(androidx.appcompat.R.drawable.abc_ic_clear_material);
        closeButton.setColorFilter(Color.WHITE);
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setOnClickListener(v -> close());
        root.addView(closeButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle args = requireArguments();
        // The first matching key wins, so a video path takes precedence over everything else. "Id"
        // and "ID" are separate keys that differ only in case; with none of the four keys the
        // viewer shows only the close button.
        if (args.containsKey("video_file_path")) {
            playVideo(args.getString("video_file_path"));
        } else if (args.containsKey("Id")) {
            loadAttachment(args.getInt("Id"), args.getBoolean("has_image_attachment"), args.getBoolean("message_is_group"));
        } else if (args.containsKey("ID")) {
            downloadAttachment(args.getInt("ID"), args.getString("pdfFileName"), args.getBoolean("IsGroupMessage"));
        } else if (args.containsKey("pdfFilePath")) {
            showPdf(args.getString("pdfFilePath"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (attachmentCall != null) {
            attachmentCall.cancel();
        }
    }

    /** Loads attachment id of a message; overridden by the viewers that take "Id". */
    public void loadAttachment(int id, boolean hasImageAttachment, boolean isGroup) {
    }

    /** Downloads attachment id into a file; overridden by the viewers that take "ID". */
    public void downloadAttachment(int id, String fileName, boolean isGroup) {
    }

    /**
     * Shows attachment id: the given content, or without content the image at urlTemplate
     * (formatted with the session id and id) on the collaboration server.
     */
    public void showAttachment(String urlTemplate, String contentType, byte[] content, int id) {
        if (content == null) {
            final CommonSharedPreferencesManager prefs = CommonSharedPreferencesManager.getInstance(requireContext());
            // The server URL is prefixed to the formatted template; for example, a template
            // "/files/%s/%d" with session "abc" and id 7 becomes "<server>/files/abc/7".
            final String url = prefs.getSecondaryServerUrl() + String.format(urlTemplate, prefs.getSessionId(), id);
            progressView.setVisibility(View.VISIBLE);
            // URL.openStream blocks, so the fetch runs on its own thread and the result is posted
            // back to imageView, which applies it on the main thread.
            new Thread(() -> {
                Bitmap bitmap = null;
                try (InputStream stream = new URL(url).openStream()) {
                    // decodeStream returns null for data that is not an image, and
                    // setImageBitmap(null) then leaves the image view empty.
                    bitmap = BitmapFactory.decodeStream(stream);
                } catch (Exception ignored) {
                    // The spinner goes away and nothing is shown.
                }
                final Bitmap image = bitmap;
                imageView.post(() -> {
                    progressView.setVisibility(View.GONE);
                    imageView.setImageBitmap(image);
                });
            }).start();
        } else if (contentType != null && contentType.startsWith("video")) {
            // The cache file is named only by id, so showing the same id again overwrites the
            // earlier file.
            final File file = new File(requireContext().getCacheDir(), "attachment_" + id);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(content);
            } catch (Exception e) {
                // If the write fails, nothing is played and the viewer stays empty.
                return;
            }
            playVideo(file.getPath());
        } else {
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(content, 0, content.length));
        }
    }

    public int getFileId() {
        // Bundle.getInt returns 0 when the key is absent, so a viewer opened with "ID" rather than
        // "Id" reports 0 here.
        return requireArguments().getInt("Id");
    }

    /** Returns to the screen below, popping this viewer's back-stack entry if it has one. */
    public void close() {
        final FragmentManager manager = getParentFragmentManager();
        final int count = manager.getBackStackEntryCount();
        // Pops only when the top back-stack entry is named after this fragment's tag; otherwise
        // the fragment is removed directly, so another screen's entry is never popped.
        if (count > 0 && getTag() != null && getTag().equals(manager.getBackStackEntryAt(count - 1).getName())) {
            manager.popBackStack();
        } else {
            manager.beginTransaction().remove(this).commit();
        }
    }

    protected void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    protected void onDownloadFailed() {
        progressView.setVisibility(View.GONE);
    }

    protected void onDownloadComplete(String path) {
        progressView.setVisibility(View.GONE);
        showPdf(path);
    }

    private void playVideo(String path) {
        videoView.setVisibility(View.VISIBLE);
        // A new controller is attached on each call, so the playback controls belong to the
        // current video.
        videoView.setMediaController(new MediaController(requireContext()));
        videoView.setVideoPath(path);
        videoView.start();
    }

    /** Renders every page of the PDF file at path at the screen width. */
    private void showPdf(String path) {
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            final int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                // PdfRenderer allows only one open page at a time, so each page is closed by
                // try-with-resources before the next one opens.
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // Height keeps the page's aspect ratio in integer arithmetic; for example, a
                    // width of 1080 and a 612 by 792 page give 1080 * 792 / 612 = 1397 pixels,
                    // with the remainder truncated.
                    final Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                    // Rendering draws onto the bitmap as it is, so without the white fill any
                    // transparent parts of a page would show the black background.
                    bitmap.eraseColor(Color.WHITE);
                    // With no clip and no transform, the page is scaled to fill the whole bitmap.
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    final ImageView pageView = new ImageView(requireContext());
                    pageView.setImageBitmap(bitmap);
                    pageView.setAdjustViewBounds(true);
                    pagesView.addView(pageView);
                }
            }
        } catch (Exception ignored) {
            // An unreadable file leaves the viewer empty.
        }
    }
}
