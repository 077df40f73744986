/*
 * Abstract clock whose subclasses supply a long reading from now().
 */
package app.dispatch;

public abstract class TimeSource {
    public abstract long now();
}
