/*
 * Single callback receiving a ChatMessageView result, with no failure path.
 */
package app.chat.callbacks;

import app.chat.ui.ChatMessageView;

public interface ResultHandler {

    void onResult(ChatMessageView result);

}
