/*
 * Sync callbacks: start and finish signals, and synced items with a more-data flag.
 */
package app.chat.callbacks;

import java.util.List;

public interface SyncListener {

    void onSyncStarted();

    void onSyncFinished();

    void onItemsSynced(List items, boolean hasMoreData);

}
