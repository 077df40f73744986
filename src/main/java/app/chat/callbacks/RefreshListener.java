/*
 * Single argument-free callback an implementer receives to refresh.
 */
package app.chat.callbacks;

public interface RefreshListener {

    void onRefresh();

}
