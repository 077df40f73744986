/*
 * Declares one argument-free callback that implementers use to receive completion.
 */
package app.chat.callbacks;

public interface CancelListener {

    void onComplete();

}
