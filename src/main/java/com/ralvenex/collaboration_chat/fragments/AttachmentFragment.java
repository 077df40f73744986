/*
 * Loads and shows a message attachment through the inherited showAttachment. Static factories put
 * either a message id with image and group flags, or a local video path, into the fragment
 * arguments. loadAttachment first shows the progress view. Image attachments go straight to
 * showAttachment with a URL template, a fixed "image/jpg" type and null content. Other attachments
 * are downloaded with Retrofit and handed over as bytes with the response's content type. The
 * isGroup flag picks the message feed service over the conversation manager service, both in the
 * template and in the API call.
 */
package com.ralvenex.collaboration_chat.fragments;

import android.os.Bundle;
import android.view.View;

import app.dnd.BaseAttachmentFragment;
import app.sync.MessageFeedApi;
import app.sync.RetrofitClient;

import okhttp3.ResponseBody;

import logging.AppLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttachmentFragment extends BaseAttachmentFragment {

    /**
     * Class.toString yields "class " followed by the full class name, so the tag carries that
     * prefix.
     */
    final static String TAG = AttachmentFragment.class.toString();

    static AttachmentFragment newImageInstance(int id, boolean hasImageAttachment, boolean isGroup){
        AttachmentFragment fragment = new AttachmentFragment();
        Bundle args = new Bundle();
        args.putInt("Id", id);
        args.putBoolean("has_image_attachment", hasImageAttachment);
        args.putBoolean("message_is_group", isGroup);
        fragment.setArguments(args);
        return fragment;
    }

    static AttachmentFragment newVideoInstance(String videoFilePath){
        AttachmentFragment fragment = new AttachmentFragment();
        Bundle args = new Bundle();
        args.putString("video_file_path", videoFilePath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadAttachment(final int Id, final boolean hasImageAttachment, final boolean isGroup) {
        progressView.setVisibility(View.VISIBLE);

        if (hasImageAttachment) {
            // The template keeps two %s slots, for a session id and the attachment id; neither is
            // filled in within this method.
            String extendedUrl = isGroup ? "MessageFeedService.svc/GetAttachment2?SessionId=%s&id=%s" : "ConversationManagerService.svc/GetAttachment2?SessionId=%s&id=%s";
            String contentType = "image/jpg";

            showAttachment(extendedUrl, contentType, null, Id);
        } else {
            MessageFeedApi api = RetrofitClient.getSecondaryInstance(getActivity()).getApi();

            retrofit2.Call attachmentCall;

            if (isGroup) {
                attachmentCall = api.getGroupAttachment(Id);
            } else {
                attachmentCall = api.getAttachment(Id);
            }

            // The callback runs asynchronously. Every outcome hides the progress view, and only a
            // 200 response with a non-null body reaches showAttachment.
            attachmentCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, Throwable t) {
                    AppLogger.w("Retrieve attachment failed with exception: " + t.getMessage());

                    progressView.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (response.code() == 200) {
                        // Progress is hidden before the body is read, so an exception from bytes()
                        // or showAttachment still leaves the spinner hidden.
                        progressView.setVisibility(View.GONE);

                        try {
                            if (response.body() != null) {
                                String extendedUrl = isGroup ? "MessageFeedService.svc/GetAttachment2?SessionId=%s&id=%s" : "ConversationManagerService.svc/GetAttachment2?SessionId=%s&id=%s";
                                // The type comes from the server's header rather than being
                                // assumed, so it is null when the header is absent.
                                String contentType = response.headers().get("content-type");

                                byte[] content = ((ResponseBody) response.body()).bytes();

                                showAttachment(extendedUrl, contentType, content, Id);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        AppLogger.w("Retrieve attachment failed with response code: " + response.code());

                        progressView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

}
