package app.reads;

import java.util.List;

/**
 * Receives the users loaded for a list (readers of a message, owners of feed messages, a profile),
 * or the failure.
 */
public interface ReadsCallback {

    void onUsersLoaded(List users);

    void onError();

}
