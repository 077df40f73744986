package app.chat.callbacks;

import app.chat.ui.MessageViewHolder2;

/**
 * Callback pair: success delivers a MessageViewHolder2, and failure carries no details.
 */
public interface ErrorListener {

    void onResult(MessageViewHolder2 mvh2);

    void onFailure();

}
