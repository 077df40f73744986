package com.ralvenex.collaboration_chat.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Spoken digits in a voice command are turned into numbers; other words stay as they are. */
public class NumberWordConverterTest {

    @Test
    public void replacesWholeNumberWordsOnly() {
        assertEquals("dial 2 4 for someone", NumberWordConverter.INSTANCE.replaceNumberWords("dial two four for someone"));
        assertEquals("call One 0", NumberWordConverter.INSTANCE.replaceNumberWords("call One zero"));
    }
}
