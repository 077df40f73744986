package match.description;

/**
 * A description of a Matcher.
 *
 * @see Describable
 */
public interface Description {
    /**
     * Appends some plain text to the description.
     */
    Description append(String str);

    /**
     * Appends the description of a single value.
     */
    Description appendValue(Object value);
    
    /**
     * Appends the description of a {@link Describable} object, via its
     * {@link Describable#describeTo(Description)} method.
     */
    Description appendDescriptionOf(Describable value);

}
