package com.ralvenex.collaboration_chat.utils

/**
 * Utility for matching keywords in text commands
 */
object KeywordMatcher {

    /**
     * Check if a text contains any of the provided keywords
     * @param text The text to search
     * @param keywords The set of keywords to check against
     * @param ignoreCase Whether to ignore case when matching
     * @return true if any keyword is found in the text, false otherwise
     */
    fun containsAnyKeyword(
        text: String,
        keywords: Collection<String>,
        ignoreCase: Boolean = true
    ): Boolean {
        // An empty collection never matches.
        if (keywords.isEmpty()) return false

        for (keyword in keywords) {
            // This is a substring test, not a whole-word one: "No" matches "know" and "Not"
            // matches "nothing", so one text can hit several keyword sets. With the default
            // ignoreCase, capitalization in the sets does not matter.
            if (text.contains(keyword, ignoreCase = ignoreCase)) {
                return true
            }
        }
        return false
    }

    /**
     * Keywords for call and message actions
     */
    object CallKeywords {
        private val CALL_KEYWORDS = setOf(
            "call", "phone", "ring", "dial", "contact", "reach out", "buzz"
        )

        private val MESSAGE_KEYWORDS = setOf(
            "message", "text", "sms", "write", "chat", "notify"
        )

        val callKeywords: Set<String> = CALL_KEYWORDS
        val messageKeywords: Set<String> = MESSAGE_KEYWORDS
    }

    /**
     * Keywords for expanding a search
     */
    object ExpandKeywords {
        private val EXPAND_KEYWORDS = setOf(
            // Direct expand commands
            "expand", "expend", "broaden", "widen", "extend", "enlarge",

            // Search scope related
            "search more", "search further", "look further",
            "expand scope", "broaden scope", "widen search",

            // Status related
            "show more", "see more results", "more options",
            "show alternatives", "find more", "None of these",
            "None of"

        )
        /**
         * Kept equal to an entry of EXPAND_KEYWORDS, so this text counts as an expand command.
         */
        val noneOfTheseText = "None of these"
        val expandKeywords: Set<String> = EXPAND_KEYWORDS
    }

    /**
     * Keywords for confirmation and negation
     */
    object ConfirmationKeywords {
        private val AFFIRMATIVE_KEYWORDS = setOf(
            "Confirm", "Sure", "Yeah", "Yep", "Correct", "Absolutely","Yes please","Of course","Send","Send it",
            "Ok", "Okay", "Yes", "Fine", "Go ahead", "Do it", "All right",
            "Alright", "Please", "Affirmative", "Sure thing", "Sounds good",
            "Yep, go", "Proceed", "I agree", "Why not", "Let's do it",
            "Good to go", "Agree", "For sure"
        )


        private val NEGATIVE_KEYWORDS = setOf(
            "No", "Don't", "Nope", "Nah", "Negative", "No thanks",
            "No thank you", "Not","Nix"
        )


        private val CANCEL_KEYWORDS = setOf(
            "abort", "stop", "quit", "cancel", "close", "cease", "exit"
        )

        val affirmativeKeywords: Set<String> = AFFIRMATIVE_KEYWORDS
        val negativeKeywords: Set<String> = NEGATIVE_KEYWORDS

        val cancelKeywords: Set<String> = CANCEL_KEYWORDS
    }
}
