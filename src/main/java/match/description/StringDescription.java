package match.description;

import java.io.IOException;

public class StringDescription extends BaseDescription {
    private final Appendable appendable;

    /**
     * Alias for {@link #asString(Describable)}.
     *
     * @param selfDescribing The object to be described.
     * @return The description of the object.
     */
    public static String describeAsString(Describable selfDescribing) {
        return asString(selfDescribing);
    }

    /**
     * Generates a description of the object.
     *
     * @param selfDescribing The object to be described.
     * @return The description of the object.
     */
    public static String asString(Describable selfDescribing) {
        return new StringDescription().appendDescriptionOf(selfDescribing).toString();
    }

    public StringDescription() {
        this(new StringBuilder());
    }

    public StringDescription(Appendable out) {
        this.appendable = out;
    }

    /**
     * Appendable.append may throw IOException, which the Description methods cannot declare, so it
     * is rethrown unchecked. A StringBuilder never throws it.
     */
    @Override
    protected void appendText(String text) {
        try {
            appendable.append(text);
        } catch (IOException e) {
            throw new RuntimeException("Could not write description", e);
        }

    }

    @Override
    protected void appendChar(char ch) {
        try {
            appendable.append(ch);
        } catch (IOException e) {
            throw new RuntimeException("Could not write description", e);
        }
    }
    
    /**
     * This yields the built text only when the Appendable's own toString does, as StringBuilder's
     * does.
     */
    @Override
    public String toString() {
        return appendable.toString();
    }

}
