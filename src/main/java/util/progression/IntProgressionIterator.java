package util.progression;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
    private final int end;
    private boolean hasNextFlag;
    private int next;
    private final int step;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;
        this.hasNextFlag = this.step > 0 ? first <= last : first >= last;
        // For an empty range, next is parked at end and hasNextFlag is false, so hasNext
        // reports false at once.
        this.next = this.hasNextFlag ? first : this.end;
    }

    @Override
    public boolean hasNext() {
        return this.hasNextFlag;
    }

    // Returns the next value of the progression
    @Override
    public int nextInt() {
        int i = this.next;
        // Relies on end being reached exactly by stepping. Example: first 1, last 7, step 3 yields
        // 1, 4, 7, then clears the flag, and a further call throws.
        if (i != this.end) {
            this.next = this.step + i;
        } else if (this.hasNextFlag) {
            this.hasNextFlag = false;
        } else {
            throw new NoSuchElementException();
        }
        return i;
    }
}
