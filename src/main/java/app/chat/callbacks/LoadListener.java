/*
 * Callbacks for a message load: the loaded list, plus argument-free cancel and retry.
 */
package app.chat.callbacks;

import java.util.List;

public interface LoadListener {

    void onLoaded(List messages);

    void onCancel();

    void onRetry();

}
