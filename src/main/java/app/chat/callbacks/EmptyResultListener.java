/*
 * Single no-argument callback an implementer receives when nothing was found.
 */
package app.chat.callbacks;

public interface EmptyResultListener {

    void onNothingFound();

}
