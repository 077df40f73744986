/*
 * Two argument-free callbacks for switching something on or off.
 */
package app.chat.callbacks;

public interface ToggleListener {

    void onEnabled();

    void onDisabled();

}
