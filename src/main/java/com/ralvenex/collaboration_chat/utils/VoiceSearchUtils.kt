/*
 * Supports a voice-command feature. It reads a server parameter to switch the feature on, builds
 * staff-search request bodies, resolves a spoken name to a stored contact or search result, and
 * places phone calls once CALL_PHONE is granted. Every function lives in the companion object and
 * keeps no state between calls, so callers may use them in any order. Name resolution runs each
 * string through normalizeText and tokenize, tries exact token rules first, and then falls back to
 * a scored fuzzy pass that combines Jaro-Winkler similarity with Double Metaphone codes. Dialing
 * reads the identity provider's call settings, which choose between a plain tel: call and a
 * configured integration URI.
 */
package com.ralvenex.collaboration_chat.utils

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.speech.SpeechRecognizer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import com.ralvenex.collaboration_chat.models.users.User
import com.ralvenex.collaboration_chat.models.users.UserNameEntry
import com.ralvenex.collaboration_chat.views.VoiceCommandsDialog
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager
import com.ralvenex.unitecollaboratecommon.utils.UiUtils
import com.ralvenex.uniteidentityprovider.IdentityProviderQueries
import com.ralvenex.uniteidentityprovider.ProviderHelper
import com.ralvenex.uniteidentityprovider.models.CallSettings
import com.ralvenex.uniteidentityprovider.models.Parameter
import app.sync.StaffSearchSync
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.realm.Realm
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.text.Normalizer
import java.util.Locale
import org.apache.commons.codec.language.DoubleMetaphone
import org.apache.commons.text.similarity.JaroWinklerSimilarity

/**
 * Serves as a holder for the companion functions below; it declares no instance members of its
 * own.
 */
abstract class VoiceSearchUtils
{
    // Returns a bouncing dot to its resting position when its animator ends. The animators from
    // createDotAnimator repeat forever, so this runs only when one is ended or cancelled, and a
    // stopped dot never stays lifted.
    private class DotResetListener(private val dot: ImageView) : AnimatorListenerAdapter()
    {
        override fun onAnimationEnd(animation: Animator)
        {
            dot.translationY = 0f
        }
    }

    companion object
    {
        // The cast holds because createDotAnimator builds its animators with
        // ValueAnimator.ofFloat, whose animated value is a Float.
        private fun updateDotTranslation(view: ImageView, animation: ValueAnimator)
        {
            view.translationY = animation.animatedValue as Float
        }

        // Exposed as a static method for Java callers; it has the same effect as
        // applyVoiceCommandsEnabled, including the preference write and the sync.
        @JvmStatic
        fun setVoiceCommandsEnabled(context: Context, parameters: List<Parameter>?): Boolean
        {
            return applyVoiceCommandsEnabled(context, parameters)
        }

        // Restricts staff-search matching to seven fields: first, last and middle name, competence
        // title and its abbreviation, role name and organization. They are stored under the key
        // "UseMatchingFields".
        private fun addMatchingFields(obj: JsonObject)
        {
            val useMatchingFields = JsonArray()
            useMatchingFields.add(NetworkStaffUtils.Companion.StaffSearchMatchingField.FirstName.value)
            useMatchingFields.add(NetworkStaffUtils.Companion.StaffSearchMatchingField.LastName.value)
            useMatchingFields.add(NetworkStaffUtils.Companion.StaffSearchMatchingField.MiddleName.value)
            useMatchingFields.add(NetworkStaffUtils.Companion.StaffSearchMatchingField.CompetenceTitleAbbreviation.value)
            useMatchingFields.add(NetworkStaffUtils.Companion.StaffSearchMatchingField.CompetenceTitle.value)
            useMatchingFields.add(NetworkStaffUtils.Companion.StaffSearchMatchingField.RoleName.value)
            useMatchingFields.add(NetworkStaffUtils.Companion.StaffSearchMatchingField.Organization.value)
            obj.add("UseMatchingFields", useMatchingFields)
        }

        // A null or empty pattern leaves the "Pattern" key out rather than sending an empty
        // string. The empty "UserFilter" object and the matching fields are always added, then
        // UiUtils adds its search options to the same object.
        fun createSearchRequest(pattern: String?): JsonObject
        {
            val body = JsonObject()
            if (!pattern.isNullOrEmpty())
            {
                body.addProperty("Pattern", pattern)
            }
            body.add("UserFilter", JsonObject())
            addMatchingFields(body)
            UiUtils.applyStaffSearchOptions(body, false, 0, true, true)
            return body
        }

        // With CALL_PHONE granted it dials the user's numbers through the dialog. Otherwise it
        // only asks for the permission with request code 100 and places no call in this
        // invocation.
        fun callIfPermitted(userId: Int, activity: Activity, voiceCommandsDialog: VoiceCommandsDialog)
        {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
            {
                voiceCommandsDialog.dialUserVoiceNumbers(userId, activity, voiceCommandsDialog)
            }
            else
            {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.CALL_PHONE),
                    100
                )
            }
        }

        // Builds one dot of a bouncing indicator: the dot rises 30 pixels over 350 ms with easing,
        // and REVERSE mode brings it back down, forever. Giving several dots different delays,
        // such as 0, 120 and 240 ms, staggers them into a wave. The caller must start the
        // animator, and cancelling it makes DotResetListener put the dot back at 0.
        fun createDotAnimator(dot: ImageView, delay: Long): ValueAnimator
        {
            return ValueAnimator.ofFloat(0f, -30f).apply {
                duration = 350L
                interpolator = AccelerateDecelerateInterpolator()
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
                startDelay = delay
                addUpdateListener { updateDotTranslation(dot, it) }
                addListener(DotResetListener(dot))
            }
        }

        // Returns only the digits and plus signs of a tel: URI, or null for any other scheme. A
        // null uri becomes the text "null" and so also yields null.
        fun extractPhoneNumber(uri: Uri?): String?
        {
            try
            {
                // URLDecoder turns "+" into a space, so each plus is escaped first to survive
                // decoding. For example "tel:+1%20555%200100" decodes to "tel:+1 555 0100" and is
                // stripped to "+15550100".
                val decodedUri = URLDecoder.decode(uri.toString().replace("+", "%2B"), "UTF-8")
                if (decodedUri.startsWith("tel:"))
                {
                    val numberPart = decodedUri.substring(4)
                    return numberPart.replace(Regex("[^0-9+]"), "")
                }
            }
            catch (e: UnsupportedEncodingException)
            {
                e.printStackTrace()
            }

            return null
        }

        // Maps SpeechRecognizer error codes to fixed English messages; any code not listed
        // produces "Error code N".
        fun getRecognitionErrorMessage(code: Int): String
        {
            return when (code)
            {
                SpeechRecognizer.ERROR_AUDIO -> "Audio recording error"
                SpeechRecognizer.ERROR_CLIENT -> "Client side error"
                SpeechRecognizer.ERROR_NETWORK -> "Network error"
                SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> "Network timeout"
                SpeechRecognizer.ERROR_NO_MATCH -> "No speech input matched"
                SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> "Insufficient permissions"
                SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> "Recognition service busy"
                SpeechRecognizer.ERROR_SERVER -> "Server sends error status"
                SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> "No speech input"
                SpeechRecognizer.ERROR_LANGUAGE_NOT_SUPPORTED -> "Requested language is not available to be used with the current recognizer."
                SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE -> "No downloaded speech recognizer."
                else -> "Error code $code"
            }
        }

        // The preference is written whether the result is true or false, so a disabled parameter
        // overwrites an earlier enabled state. The staff search sync starts only when the feature
        // is on.
        fun applyVoiceCommandsEnabled(context: Context, parameters: List<Parameter>?): Boolean
        {
            val isEnabled = isVoiceCommandsEnabled(parameters)

            val sp = CommonSharedPreferencesManager.getInstance(context)
            sp.setVoiceCommandsEnabled(isEnabled)

            if (isEnabled)
            {
                StaffSearchSync.syncAll(context)
            }

            return isEnabled
        }

        // The feature counts as enabled only when the first parameter with the voice-commands key
        // has a value that Kotlin's toBoolean reads as true, which means "true" in any letter
        // case. "1", "yes", a null value, a missing key and an empty list all give false.
        fun isVoiceCommandsEnabled(parameters: List<Parameter>?): Boolean
        {
            if (parameters.isNullOrEmpty())
            {
                return false
            }

            val parameter = parameters.firstOrNull {
                "com.ralvenex.collaboration_chat.voice_commands" == it.getKey()
            }
            if (parameter == null)
            {
                return false
            }

            val value = parameter.getValue()
            return value != null && value.toBoolean()
        }

        /**
         * Matches the user's full name with the search string, supporting multi-word queries.
         */
        fun matchesFullName(user: User, searchString: String): Boolean
        {
            // Both sides are normalized, so accents, case and punctuation are ignored before
            // comparing.
            val normalizedSearch = normalizeText(searchString)
            if (normalizedSearch.isBlank())
            {
                return false
            }

            val userFullName = normalizeText(user.getUserFullName() ?: "")
            if (userFullName.isBlank())
            {
                return false
            }

            val searchTokens = tokenize(normalizedSearch)
            val nameTokens = tokenize(userFullName)
            if (searchTokens.isEmpty())
            {
                return true
            }

            // Every search token must equal a whole name token, in any order. "berg anna" matches
            // "Anna Berg", but "ann" does not, because prefixes are not accepted.
            return searchTokens.all { token -> nameTokens.any { it == token } }
        }

        /**
         * Matches by full name, title, organization, role, or organisation.
         */
        fun matchesUser(user: User, searchString: String): Boolean
        {
            // Unlike matchesFullName, this compares raw substrings without normalizing and ignores
            // only letter case. Roles are read only when assignment information exists, and a null
            // role string becomes empty. An empty search string is contained in every string,
            // including the empty role string, so it matches every user.
            val roleNames = (if (user.assignmentInformation != null) user.getRoles(true) else null) ?: ""
            val organizations = user.getOrganisations() ?: emptyList()

            return listOf(
                    user.getUserFullName(),
                    user.getTitle(),
                    user.getOrganization()).any { it?.contains(searchString, ignoreCase = true) == true } ||
                roleNames.contains(searchString, ignoreCase = true) ||
                organizations.any { o -> o.getName().contains(searchString, ignoreCase = true) }
        }

        // Decomposes accented letters with NFD and drops the combining marks, lowercases, turns
        // anything outside a-z, 0-9 and space into a space, then collapses runs of whitespace. For
        // example "José O'Neil" becomes "jose o neil". Letters with no ASCII base, such as
        // Cyrillic ones, are replaced by spaces and can leave the result blank.
        fun normalizeText(value: String): String
        {
            val normalized = Normalizer.normalize(value, Normalizer.Form.NFD)
            return normalized.replace(Regex("\\p{Mn}+"), "")
                .lowercase(Locale.ROOT)
                .replace(Regex("[^a-z0-9 ]"), " ")
                .replace(Regex("\\s+"), " ")
                .trim()
        }

        // Relies on normalizeText having collapsed whitespace to single spaces; the filter drops
        // any empty pieces that split produces on other input.
        private fun tokenize(text: String): List<String>
        {
            return text.split(" ").filter { it.isNotBlank() }
        }

        /**
         * Resolves a raw spoken name to the best matching entry in the local contacts DB.
         *
         * Resolution:
         * 1. Two or more spoken words that all appear in two or more contacts → the original query
         * 2. Single word that is a name token of two or more contacts → the original query
         * 3. Single word that is a name token of exactly one contact → that contact's name
         * 4. Similarity fallback with phonetic codes and prefix boosts: threshold 0.85 for a single word,
         *    0.9 for more words
         *
         * Returns the original spoken query if no confident match is found.
         */
        fun resolveSpokenName(query: String, realm: Realm): String
        {
            // A query that normalizes to nothing is returned unchanged rather than resolved.
            val normalizedQuery = normalizeText(query)
            if (normalizedQuery.isBlank()) return query

            val tokens = tokenize(normalizedQuery)
            // For exactly two words the swapped order is also scored, so "smith john" can match a
            // contact stored as "John Smith". One word, or three or more, has no swapped form.
            val reversedQuery = if (tokens.size == 2) "${tokens[1]} ${tokens[0]}" else null

            val converter = DoubleMetaphone()
            // Phonetic codes are cut to six characters, so two long names that differ only after
            // that point get equal codes and earn the phonetic boost.
            converter.maxCodeLen = 6
            val jaroWinkler = JaroWinklerSimilarity()

            val queryMetaphonePrimary = converter.doubleMetaphone(normalizedQuery)
            val queryMetaphoneAlternate = converter.doubleMetaphone(normalizedQuery, true)

            // Every UserNameEntry row is loaded and scanned in each pass below, so the cost grows
            // with the size of the contacts table.
            val allContacts = realm.where(UserNameEntry::class.java).findAll()

            // Rule 1: two spoken words — first + last name
            if (tokens.size >= 2)
            {
                val fullNameMatchCount = allContacts.count { contact ->
                    val contactName = contact.name ?: return@count false
                    val contactTokens = tokenize(normalizeText(contactName))
                    contactTokens.isNotEmpty() && tokens.all { it in contactTokens }
                }
                // Several contacts holding all the words makes the choice ambiguous, so the spoken
                // text is returned for the caller to search with. With exactly one such contact,
                // resolution falls through to scoring.
                if (fullNameMatchCount >= 2)
                {
                    return query
                }
            }

            // Rule 2: single spoken word — exact match on any name token
            if (tokens.size == 1)
            {
                val spoken = tokens[0]
                // Names are collected per row and not made distinct, so two rows with the same
                // name, such as two entries "Anna Berg", count as two matches and return the raw
                // query.
                val matchingNames = allContacts.mapNotNull { contact ->
                    val name = contact.name ?: return@mapNotNull null
                    val contactTokens = tokenize(normalizeText(name))
                    if (contactTokens.any { it == spoken }) name else null
                }
                if (matchingNames.size >= 2)
                {
                    // Spoken name appears in two or more different contacts
                    // → return the raw spoken name
                    return query
                }
                if (matchingNames.size == 1)
                {
                    return matchingNames.first()
                }
            }

            // Starts below any real score, so the first contact with a non-blank name always
            // replaces the default. Because the comparison is strict, a later tie keeps the
            // earlier contact.
            var bestName: String = query
            var bestScore = 0.0

            for (contact in allContacts)
            {
                val contactNameRaw = contact.name ?: continue
                val contactNormalized = normalizeText(contactNameRaw)
                if (contactNormalized.isBlank()) continue

                val queryScore = jaroWinkler.apply(normalizedQuery, contactNormalized) ?: 0.0
                val reversedScore = if (reversedQuery != null)
                    jaroWinkler.apply(reversedQuery, contactNormalized) ?: 0.0
                else 0.0

                // Use the better of normal and reversed token order
                var similarity = maxOf(queryScore, reversedScore)

                val contactMetaphonePrimary = converter.doubleMetaphone(contactNormalized)
                val contactMetaphoneAlternate = converter.doubleMetaphone(contactNormalized, true)

                if (contactMetaphonePrimary == queryMetaphonePrimary
                    || contactMetaphonePrimary == queryMetaphoneAlternate
                    || contactMetaphoneAlternate == queryMetaphonePrimary
                    || contactMetaphoneAlternate == queryMetaphoneAlternate
                    )
                {
                    // The boosts stack on a Jaro-Winkler score in 0..1: a phonetic match adds 0.1,
                    // a prefix match 0.1 and all words present 0.15, so a score can reach 1.35.
                    // For example a raw 0.8 with a phonetic match gives 0.9, which meets the
                    // multi-word threshold.
                    similarity += 0.1
                }

                // The prefix test uses the whole normalized query in spoken order, so "jon sm"
                // boosts "jon smith", but the swapped order never earns this boost.
                if (contactNormalized.startsWith(normalizedQuery))
                {
                    similarity += 0.1
                }

                // Extra boost if all spoken words appear in the contact's full name
                if (tokens.size >= 2)
                {
                    val contactTokens = tokenize(contactNormalized)
                    if (tokens.all { it in contactTokens })
                    {
                        similarity += 0.15
                    }
                }

                if (similarity > bestScore)
                {
                    bestScore = similarity
                    bestName = contactNameRaw
                }
            }

            // One-word queries are judged by a separate pass. Each contact scores by its
            // best-matching name token, plus 0.1 if any token shares a phonetic code with the
            // query, with no prefix boost. Multi-word queries use bestScore from the loop above
            // against 0.9.
            return if (tokens.size == 1)
            {
                var bestSingleTokenScore = 0.0
                var bestSingleName: String? = null
                for (contact in allContacts)
                {
                    val contactNameRaw = contact.name ?: continue
                    val nameTokens = tokenize(normalizeText(contactNameRaw))
                    if (nameTokens.isEmpty()) continue

                    var maxTokenScore = 0.0
                    var hasTokenMetaphoneMatch = false
                    for (token in nameTokens)
                    {
                        val tokenScore = jaroWinkler.apply(normalizedQuery, token) ?: 0.0
                        if (tokenScore > maxTokenScore) maxTokenScore = tokenScore

                        val tokenMetaphonePrimary = converter.doubleMetaphone(token)
                        val tokenMetaphoneAlternate = converter.doubleMetaphone(token, true)
                        if (tokenMetaphonePrimary == queryMetaphonePrimary
                            || tokenMetaphonePrimary == queryMetaphoneAlternate
                            || tokenMetaphoneAlternate == queryMetaphonePrimary
                            || tokenMetaphoneAlternate == queryMetaphoneAlternate)
                        {
                            hasTokenMetaphoneMatch = true
                        }
                    }

                    // Example: a best token similarity of 0.78 plus the phonetic 0.1 gives 0.88,
                    // which passes the 0.85 threshold below. Without the phonetic match it fails,
                    // and the raw query is returned.
                    val finalScore = maxTokenScore + if (hasTokenMetaphoneMatch) 0.1 else 0.0
                    if (finalScore > bestSingleTokenScore)
                    {
                        bestSingleTokenScore = finalScore
                        bestSingleName = contactNameRaw
                    }
                }

                if (bestSingleTokenScore >= 0.85)
                {
                    bestSingleName ?: query
                }
                else
                {
                    query
                }
            }
            else if (bestScore >= 0.9)
            {
                bestName
            }
            else
            {
                query
            }
        }

        /**
         * Resolve a spoken name against search candidates.
         *
         * Resolution mirrors [resolveSpokenName]:
         *  • Two or more spoken words that all appear in >= 2 candidate full names →
         *    return the raw query.
         *  • One spoken word that appears as a token in >= 2 candidates → return the raw query.
         *  • One spoken word that appears in exactly 1 candidate → return that candidate's name.
         *  • Otherwise pick the candidate with the highest combined similarity + phonetic score;
         *    return it only at or above the threshold (0.85 for one word, 0.9 for more words).
         *  • Otherwise return the raw query.
         */
        fun resolveCandidateName(query: String, candidates: List<User>): String
        {
            // An empty candidate list returns the query before any work. The steps after that
            // match resolveSpokenName, using each user's full name where that function uses the
            // stored contact name.
            if (candidates.isEmpty()) return query

            val normalizedQuery = normalizeText(query)
            if (normalizedQuery.isBlank()) return query

            val tokens = tokenize(normalizedQuery)
            val reversedQuery = if (tokens.size == 2) "${tokens[1]} ${tokens[0]}" else null

            val converter = DoubleMetaphone()
            converter.maxCodeLen = 6
            val jaroWinkler = JaroWinklerSimilarity()

            val queryMetaphonePrimary = converter.doubleMetaphone(normalizedQuery)
            val queryMetaphoneAlternate = converter.doubleMetaphone(normalizedQuery, true)

            // Rule 1: two spoken words — first + last name
            if (tokens.size >= 2)
            {
                val fullNameMatchCount = candidates.count { user ->
                    val userFullName = user.getUserFullName() ?: return@count false
                    val userTokens = tokenize(normalizeText(userFullName))
                    userTokens.isNotEmpty() && tokens.all { it in userTokens }
                }
                if (fullNameMatchCount >= 2)
                {
                    return query
                }
            }

            // Rule 2: single spoken word — exact match on any name token
            if (tokens.size == 1)
            {
                val spoken = tokens[0]
                val matchingNames = candidates.mapNotNull { user ->
                    val userFullName = user.getUserFullName() ?: return@mapNotNull null
                    val userTokens = tokenize(normalizeText(userFullName))
                    // Returns the user's full name unnormalized, so the caller receives the
                    // display form, such as "Anna Berg" and not "anna berg".
                    if (userTokens.any { it == spoken }) userFullName else null
                }
                if (matchingNames.size >= 2)
                {
                    // Spoken name appears in two or more different contacts
                    // → return the raw spoken name
                    return query
                }
                if (matchingNames.size == 1)
                {
                    return matchingNames.first()
                }
            }

            // Strict comparison keeps the first candidate on ties, so the order of the candidates
            // list decides between equal scores.
            var bestName: String = query
            var bestScore = 0.0

            for (user in candidates)
            {
                val userFullNameRaw = user.getUserFullName() ?: continue
                val userNormalized = normalizeText(userFullNameRaw)
                if (userNormalized.isBlank()) continue

                val queryScore = jaroWinkler.apply(normalizedQuery, userNormalized) ?: 0.0
                val reversedScore = if (reversedQuery != null)
                    jaroWinkler.apply(reversedQuery, userNormalized) ?: 0.0
                else 0.0

                var similarity = maxOf(queryScore, reversedScore)

                val userMetaphonePrimary = converter.doubleMetaphone(userNormalized)
                val userMetaphoneAlternate = converter.doubleMetaphone(userNormalized, true)

                if (userMetaphonePrimary == queryMetaphonePrimary
                    || userMetaphonePrimary == queryMetaphoneAlternate
                    || userMetaphoneAlternate == queryMetaphonePrimary
                    || userMetaphoneAlternate == queryMetaphoneAlternate)
                {
                    similarity += 0.1
                }

                if (userNormalized.startsWith(normalizedQuery))
                {
                    similarity += 0.1
                }

                // Boost if all spoken tokens appear within this candidate's full name
                if (tokens.size >= 2)
                {
                    val userTokens = tokenize(userNormalized)
                    if (tokens.all { it in userTokens })
                    {
                        similarity += 0.15
                    }
                }

                if (similarity > bestScore)
                {
                    bestScore = similarity
                    bestName = userFullNameRaw
                }
            }

            // For single-word queries use a lower threshold
            return if (tokens.size == 1)
            {
                var bestSingleTokenScore = 0.0
                var bestSingleName: String? = null
                for (user in candidates)
                {
                    val userFullNameRaw = user.getUserFullName() ?: continue
                    val nameTokens = tokenize(normalizeText(userFullNameRaw))
                    if (nameTokens.isEmpty()) continue

                    var maxTokenScore = 0.0
                    var hasTokenMetaphoneMatch = false
                    for (token in nameTokens)
                    {
                        val tokenScore = jaroWinkler.apply(normalizedQuery, token) ?: 0.0
                        if (tokenScore > maxTokenScore) maxTokenScore = tokenScore

                        val tokenMetaphonePrimary = converter.doubleMetaphone(token)
                        val tokenMetaphoneAlternate = converter.doubleMetaphone(token, true)
                        if (tokenMetaphonePrimary == queryMetaphonePrimary
                            || tokenMetaphonePrimary == queryMetaphoneAlternate
                            || tokenMetaphoneAlternate == queryMetaphonePrimary
                            || tokenMetaphoneAlternate == queryMetaphoneAlternate)
                        {
                            hasTokenMetaphoneMatch = true
                        }
                    }

                    // Only the best token counts, plus a 0.1 phonetic bonus if any token of the
                    // name matches. If no candidate reaches 0.85, the raw query is returned.
                    val finalScore = maxTokenScore + if (hasTokenMetaphoneMatch) 0.1 else 0.0
                    if (finalScore > bestSingleTokenScore)
                    {
                        bestSingleTokenScore = finalScore
                        bestSingleName = userFullNameRaw
                    }
                }

                if (bestSingleTokenScore >= 0.85)
                {
                    bestSingleName ?: query
                }
                else
                {
                    query
                }
            }
            else if (bestScore >= 0.9)
            {
                bestName
            }
            else
            {
                query
            }
        }

        // Appends name after body and bolds only the name. For body "Calling " and name "Anna" the
        // span covers indices 8 to 12. With SPAN_INCLUSIVE_EXCLUSIVE, text later inserted at the
        // start of the name is bold, and text inserted at its end is not.
        fun createBoldText(body: String, name: String): SpannableStringBuilder
        {
            val builder = SpannableStringBuilder()
            builder.append(body)
            val start = builder.length
            builder.append(name)
            builder.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                builder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            return builder
        }

        fun dialPhoneNumber(
            activity: Activity,
            phoneNo: String,
            voiceCommandsDialog: DialogFragment)
        {
            // Without CALL_PHONE the method returns before dismiss, so the dialog stays
            // open. No call is placed here after the request. Its request code 9857 differs from
            // the 100 used in callIfPermitted.
            val permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)

            if (permission != PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CALL_PHONE), 9857)
                return
            }
            else
            {
                // No call settings, DEFAULT, or any type not listed all place a plain tel:
                // ACTION_CALL; AVAYA and CUSTOM go through the configured integration URI. In
                // every branch the dialog is dismissed after the intent is started.
                val identityProviderCallSettings = IdentityProviderQueries.getCallSettings(activity)
                if (identityProviderCallSettings == null)
                {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_CALL, "tel:$phoneNo".toUri()
                        )
                    )
                }
                else if (identityProviderCallSettings.callApiType == CallSettings.CallApiType.DEFAULT)
                {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_CALL, "tel:$phoneNo".toUri()
                        )
                    )
                }
                else if (identityProviderCallSettings.callApiType == CallSettings.CallApiType.AVAYA)
                {
                    callIntegrationSolutionUri(activity, identityProviderCallSettings, phoneNo)
                }
                else if (identityProviderCallSettings.callApiType == CallSettings.CallApiType.CUSTOM)
                {
                    callIntegrationSolutionUri(activity, identityProviderCallSettings, phoneNo)
                }
                else
                {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_CALL, "tel:$phoneNo".toUri()
                        )
                    )
                }
            }
            voiceCommandsDialog.dismiss()
        }

        // Substitutes the number for every "[%callno%]" placeholder in the configured URI and
        // opens it with ACTION_VIEW when ProviderHelper reports it supported. Otherwise it falls
        // back to a tel: ACTION_CALL. Null settings give an empty URI, which then goes through the
        // same support check.
        private fun callIntegrationSolutionUri(
            activity: Activity,
            callSettings: CallSettings?,
            phoneNo: String?)
        {
            var uri = callSettings?.callUri ?: ""
            uri = uri.replace("[%callno%]", phoneNo ?: "")

            if (ProviderHelper.isUriSupported(activity, uri))
            {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, uri.toUri())
                )
            }
            else
            {
                activity.startActivity(
                    Intent(Intent.ACTION_CALL, "tel:$phoneNo".toUri())
                )
            }
        }
    }
}
