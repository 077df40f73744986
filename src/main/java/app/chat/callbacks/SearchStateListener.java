/*
 * Two argument-free batch signals plus a change carrying both the old and the new list.
 */
package app.chat.callbacks;

import java.util.List;

public interface SearchStateListener {

    void onBatchStart();

    void onBatchEnd();

    void onDataChanged(List oldData, List newData);

}
