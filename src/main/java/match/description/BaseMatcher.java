package match.description;

/**
 * Base class for matchers. A mismatch is described as "was " followed by the item's value.
 */
public abstract class BaseMatcher implements Matcher {

    // Its name tells implementers to extend this class instead of implementing Matcher directly.
    @Deprecated
    public final void _dont_implement_Matcher___instead_extend_BaseMatcher_() {
    }

    /**
     * For an item 5 this appends "was <5>", and a null item gives "was null".
     */
    public void describeMismatch(Object item, Description mismatchDescription) {
        mismatchDescription.append("was ").appendValue(item);
    }

    @Override
    public String toString() {
        return StringDescription.asString(this);
    }
}
