package app.dispatch;

import kotlinx.coroutines.internal.LockFreeTaskQueue;

// Task queue that may be drained by several consumers.
public final class IoDispatcher extends LockFreeTaskQueue {
    public IoDispatcher() {
        // The constructor flag is singleConsumer; false lets several threads poll the queue
        // concurrently.
        super(false);
    }
}
