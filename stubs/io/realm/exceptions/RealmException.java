// Part of an in-memory stand-in for the Realm database engine (whose native core cannot load here).
// Unchecked exception thrown by the stand-in for failures inside the database layer.
package io.realm.exceptions;

public class RealmException extends RuntimeException {

    public RealmException(String detailMessage) {
        super(detailMessage);
    }

    public RealmException(String detailMessage, Throwable exception) {
        super(detailMessage, exception);
    }
}
