/*
 * Four argument-free callbacks for show, hide, dismiss and cancel transitions.
 */
package app.chat.callbacks;

public interface VisibilityListener {

    void onShow();

    void onHide();

    void onDismiss();

    void onCancel();

}
