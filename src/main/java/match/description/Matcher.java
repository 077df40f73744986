package match.description;

/**
 * A matcher that can describe itself and why an item did not match. Extend BaseMatcher instead of
 * implementing this directly.
 */
public interface Matcher extends Describable {

    void describeMismatch(Object item, Description mismatchDescription);

    @Deprecated
    void _dont_implement_Matcher___instead_extend_BaseMatcher_();
}
