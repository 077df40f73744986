/*
 * Single shared TimeSource whose now() reads the JVM's monotonic nanosecond clock.
 */
package app.dispatch;

public final class NanoTimeSource extends TimeSource {
    public static final NanoTimeSource instance = new NanoTimeSource();

    private NanoTimeSource() {
    }

    @Override
    public long now() {
        return System.nanoTime();
    }
}
