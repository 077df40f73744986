/*
 * Rewrites the whole lowercase digit words zero to nine as digits; for example, "call two five"
 * becomes "call 2 5". Word boundaries leave words like "someone" unchanged, and matching is
 * case-sensitive, so "Two" stays as it is.
 */
package com.ralvenex.collaboration_chat.utils

import java.util.regex.Matcher
import java.util.regex.Pattern

object NumberWordConverter {
    private val numberWords = mutableMapOf(
        "one" to "1",
        "two" to "2",
        "three" to "3",
        "four" to "4",
        "five" to "5",
        "six" to "6",
        "seven" to "7",
        "eight" to "8",
        "nine" to "9",
        "zero" to "0"
    )

    fun replaceNumberWords(text: String): String {
        val pattern = "\\b(one|two|three|four|five|six|seven|eight|nine|zero|...)\\b"
        val matcher = Pattern.compile(pattern).matcher(text)
        val sb = StringBuffer()
        while (matcher.find()) {
            val match = matcher.group()
            // Unmapped matches are copied back literally, so '$' and '\' must not be read as group references
            matcher.appendReplacement(sb, Matcher.quoteReplacement(numberWords.getOrDefault(match, match)))
        }
        // appendTail copies the text after the last match; without it, that remainder would be
        // lost.
        matcher.appendTail(sb)
        return sb.toString()
    }
}
