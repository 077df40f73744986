/*
 * Result callback delivering a ChatMessageView, with an argument-free failure alternative.
 */
package app.chat.callbacks;

import app.chat.ui.ChatMessageView;

public interface ProgressListener {

    void onResult(ChatMessageView result);

    void onFailure();

}
