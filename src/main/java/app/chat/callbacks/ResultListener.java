/*
 * Single callback receiving a MessageViewHolder2 result, with no failure path.
 */
package app.chat.callbacks;

import app.chat.ui.MessageViewHolder2;

public interface ResultListener {

    void onResult(MessageViewHolder2 mvh2);

}
