/*
 * Builds text descriptions through two abstract hooks, appendText and appendChar, which a subclass
 * sends to its output. appendValue chooses a format from the runtime type: null as the word null,
 * and strings and characters in double quotes with escapes. Short, Long and Float go in angle
 * brackets with an s, L or F suffix, arrays become bracketed comma-separated lists, and anything
 * else goes in angle brackets via toString. Array elements pass through appendValue again, so
 * nested arrays nest their brackets.
 */
package match.description;

import describe.adapter.ArrayIterator;
import describe.adapter.DescribingIterator;

import java.util.Iterator;

public abstract class BaseDescription implements Description {
    protected abstract void appendText(String text);

    protected abstract void appendChar(char ch);

    /**
     * Expects every element to be a Describable, since the cast fails otherwise. The separator is
     * written before each element but the first, so an int array {1, 2} gives [<1>, <2>] and an
     * empty one gives [].
     */
    private Description appendIterable(String start, String separator, String end, Iterator iterator) {
        appendText(start);
        boolean first = true;
        while (iterator.hasNext()) {
            if (!first) {
                appendText(separator);
            }

            Describable describable = (Describable) iterator.next();
            appendDescriptionOf(describable);
            first = false;
        }
        appendText(end);
        return this;
    }

    /**
     * Appends the values of the iterator between start and end, separated by separator,
     * each one described as a value.
     */
    private Description appendIterator(String start, String separator, String end, Iterator iterator) {
        return appendIterable(start, separator, end, new DescribingIterator(iterator));
    }

    /**
     * If toString throws, the class name and the hexadecimal hash code stand in for it.
     */
    private String safeToString(Object o) {
        try {
            return String.valueOf(o);
        } catch (Exception e) {
            return o.getClass().getName() + "@" + Integer.toHexString(o.hashCode());
        }
    }

    /**
     * Only double quote, tab, newline and carriage return are escaped, so the string a"b is
     * written as "a\"b".
     */
    private void appendEscapedChar(char ch) {
        switch (ch) {
            case '"':
                appendText("\\\"");
                break;
            case '\t':
                appendText("\\t");
                break;
            case '\n':
                appendText("\\n");
                break;
            case '\r':
                appendText("\\r");
                break;
            default:
                appendChar(ch);
        }
    }

    private void appendQuoted(String text) {
        appendChar('"');
        for (int i = 0; i < text.length(); i++) {
            appendEscapedChar(text.charAt(i));
        }
        appendChar('"');
    }

    // Implementation of Description

    @Override
    public Description append(String text) {
        appendText(text);
        return this;
    }

    @Override
    public Description appendDescriptionOf(Describable self) {
        self.describeTo(this);
        return this;
    }

    @Override
    public Description appendValue(Object value) {
        // Integer and Double have no suffix branch and come out as <5> or <1.5>, while Short 5
        // gives <5s> and Long 5 gives <5L>.
        if (value == null) {
            appendText("null");
        } else if (value instanceof String) {
            appendQuoted((String) value);
        } else if (value instanceof Character) {
            appendChar('"');
            appendEscapedChar((Character) value);
            appendChar('"');
        } else if (value instanceof Short) {
            appendChar('<');
            appendText(safeToString(value));
            appendText("s>");
        } else if (value instanceof Long) {
            appendChar('<');
            appendText(safeToString(value));
            appendText("L>");
        } else if (value instanceof Float) {
            appendChar('<');
            appendText(safeToString(value));
            appendText("F>");
        } else if (value.getClass().isArray()) {
            appendIterator("[", ", ", "]", new ArrayIterator(value));
        } else {
            appendChar('<');
            appendText(safeToString(value));
            appendChar('>');
        }
        return this;
    }

}
