/*
 * Runs a spoken call-or-message flow as a bottom sheet over a host activity, driven by speech
 * results that the host passes to onSpeechResult. A set of boolean flags records progress through
 * the steps: choose an action, name a person, pick one from several matches, dictate a message,
 * then confirm it. resolveFlowState reads these flags to route each utterance. A spoken name
 * triggers a remote staff search. The results are narrowed to the user's own organisations, then
 * either selected directly, read out as a short list, or summarised as a count. A chosen user is
 * either called or sent a message; the message is stored in the local database before
 * ChatMessageService sends it. Most steps speak a prompt through TextToSpeechHelper. speakOrFinish
 * closes the host activity when a second failure arrives before any step succeeds.
 */
package com.ralvenex.collaboration_chat.views

import app.chat.adapters.UserListAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvenex.collaboration_chat.activities.VoiceCommandsActivity
import com.ralvenex.collaboration_chat.models.chat.Message
import com.ralvenex.collaboration_chat.models.users.Organisation
import com.ralvenex.collaboration_chat.models.users.User
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository
import com.ralvenex.collaboration_chat.utils.ChatUtils
import com.ralvenex.collaboration_chat.utils.KeywordMatcher
import com.ralvenex.collaboration_chat.utils.KeywordMatcher.CallKeywords
import com.ralvenex.collaboration_chat.utils.KeywordMatcher.ConfirmationKeywords
import com.ralvenex.collaboration_chat.utils.KeywordMatcher.ExpandKeywords
import com.ralvenex.collaboration_chat.utils.TextToSpeechHelper
import com.ralvenex.collaboration_chat.utils.VoiceSearchUtils
import com.ralvenex.unitecollaboratecommon.models.attachment.AttachmentInfo
import com.ralvenex.unitecollaboratecommon.utils.AttachmentCacheUtils
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager
import com.ralvenex.unitecollaboratecommon.utils.UiUtils
import com.ralvenex.uniteidentityprovider.models.staffsearch.StaffSearchResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.databinding.VoiceCommandsDialogBinding
import androidx.appcompat.content.res.AppCompatResources
import app.chat.callbacks.ItemsLoadListener
import app.chat.callbacks.UserChangeListener
import logging.AppLogger
import app.resources.DrawableRes
import app.resources.StringResources
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.sync.ChatMessageService
import app.sync.RetrofitClient

/**
 * The dialog finishes the host activity whenever it closes, is paused while unlocked, or is
 * destroyed, so the dialog and the activity share one lifetime. When loggedIn is false,
 * onCreateView only speaks a logged-out notice and skips all listeners and intent handling.
 */
class VoiceCommandsDialog(
    private val activity: VoiceCommandsActivity,
    private val intent: Intent,
    private val loggedIn: Boolean,
) : BottomSheetDialogFragment(), ItemsLoadListener, UserChangeListener {

    private val TAG: String = VoiceCommandsDialog::class.java.simpleName
    private lateinit var view: View
    private lateinit var title: TextView
    private lateinit var actionLayout: LinearLayout
    private lateinit var messageContainer: LinearLayout
    private lateinit var messageUserAvatar: ImageView
    private lateinit var messageUserAvailability: ImageView
    private lateinit var messageUserName: TextView
    private lateinit var messageInputEditText: EditText
    private lateinit var recyclerView: RecyclerView
    private lateinit var confirmButton: ImageButton
    private lateinit var dialogCancelButton: ImageView
    private lateinit var liveSpeechTextView: TextView
    private lateinit var showMoreResults: LinearLayout
    private lateinit var messageLayout: LinearLayout
    private lateinit var sentMessageBubbleLayout: LinearLayout
    private lateinit var sentMessageBubbleTextView: TextView
    private lateinit var dot1: ImageView
    private lateinit var dot2: ImageView
    private lateinit var dot3: ImageView
    /**
     * The three animators are recreated on every startDotAnimations call and cancelled together.
     * Their delays are 0, 200 and 400, so each dot starts 200 after the one before it and the dots
     * pulse in a wave.
     */
    private var dot1Animator: ValueAnimator? = null
    private var dot2Animator: ValueAnimator? = null
    private var dot3Animator: ValueAnimator? = null
    private var dot1Delay: Long = 0
    private val dot2Delay = 200L
    private val dot3Delay = 400L
    /**
     * These flags are the flow state. actionSpecified, userSpecified, multipleUsers,
     * messageSpecified and confirmingMessage are read by resolveFlowState and handleError. The
     * others control what is shown or spoken.
     */
    private var actionSpecified = false
    private var userSpecified = false
    private var messageSpecified = false
    private var confirmingMessage = false
    private var multipleUsers = false
    private var noResultsShown = false
    private var showAllResults = false

    /**
     * The count constants and minResults..maxSmallResults, which is 2..4, decide which branch each
     * search outcome takes. With one match the user is selected directly. With two to four matches
     * the names are read out. With more, only the count is spoken.
     */
    private val countOne: Int = 1
    private val countTwo: Int = 2
    private val countThree: Int = 3
    private val countFour: Int = 4

    /**
     * Intent action strings are matched with contains(). An intent carrying either one starts at
     * the name search and skips the action prompt. selectUser also checks them because that path
     * never sets actionType.
     */
    private val messageAction = "android.intent.action.ASCOM_MESSAGE"
    private val callAction = "android.intent.action.ASCOM_CALL"

    /**
     * spokenName holds the name currently being searched. It is shown in result titles and is
     * cleared when a search finds nothing, so that the next utterance is treated as a new name.
     */
    private var spokenName: String? = ""
    private var searchPattern: String = ""
    private var actionType: String? = ""
    private var messageText: String = ""

    private lateinit var textToSpeechManager: TextToSpeechHelper

    /**
     * selectedUser is set only on the message path in selectUser. The confirm button and
     * handleConfirmation send to its id.
     */
    private var selectedUser: User? = null
    /**
     * allUsers collects every user returned by the staff searches, apart from the excluded current
     * user. processStaffResponse appends to it, and startMessageInput clears it.
     */
    private var allUsers: MutableList<User> = mutableListOf()
    /**
     * filteredUsers is the subset of allUsers that shares an organisation with the current user.
     * It is preferred over allUsers whenever it is non-empty, and it may carry an extra "none of
     * these" row when read out.
     */
    private var filteredUsers: MutableList<User> = mutableListOf()
    /**
     * organisations holds the current user's organisations, loaded from the local database at each
     * searchStaff call. filterByOrganisation compares them by trimmed name.
     */
    private var organisations: List<Organisation>? = null
    /**
     * selectedIndex is never reassigned in this class, so every single-match selection picks
     * element 0.
     */
    private var selectedIndex = 0
    private val minResults = 2
    private val maxSmallResults = 4
    /**
     * Zero is used as the empty threshold: "size > noResults" means at least one entry, and "size
     * == noResults" means none.
     */
    private val noResults: Int = 0

    /**
     * moreResultsAvailable is set when organisation-filtered results were presented but more
     * unfiltered users exist. While it is true, an expand keyword switches the dialog to expanded
     * mode. expandedResults marks that the next utterance is answered in that mode.
     */
    private var moreResultsAvailable = false
    private var expandedResults = false

    /**
     * staffSearchCall keeps the pending name search. Its callbacks ignore responses and failures
     * once the call is cancelled, so a cancelled search speaks no error.
     */
    private var staffSearchCall: Call<StaffSearchResult>? = null
    /**
     * speechInProgress is the retry guard for speakOrFinish. The first failure prompt sets it;
     * resetSpeechFlag clears it after any successful step. A second failure while it is still set
     * finishes the activity.
     */
    private var speechInProgress = false

    /**
     * The states name which step the next utterance answers. They are derived from the flags each
     * time and never stored.
     */
    private enum class VoiceFlowState {
        WAITING_FOR_ACTION,
        WAITING_FOR_USER,
        MULTIPLE_USERS,
        WAITING_FOR_MESSAGE,
        CONFIRMING_MESSAGE,
    }

    /**
     * The checks run in order, so earlier flags win. For example, after showUserList has set
     * userSpecified and multipleUsers, the result is MULTIPLE_USERS. After selectUser on the
     * message path clears multipleUsers and sets messageSpecified, it is WAITING_FOR_MESSAGE.
     * After startMessageInput swaps messageSpecified for confirmingMessage, it is
     * CONFIRMING_MESSAGE.
     */
    private fun resolveFlowState(): VoiceFlowState = when {
        !actionSpecified -> VoiceFlowState.WAITING_FOR_ACTION
        !userSpecified && !multipleUsers -> VoiceFlowState.WAITING_FOR_USER
        multipleUsers -> VoiceFlowState.MULTIPLE_USERS
        messageSpecified -> VoiceFlowState.WAITING_FOR_MESSAGE
        confirmingMessage -> VoiceFlowState.CONFIRMING_MESSAGE
        else -> VoiceFlowState.WAITING_FOR_USER
    }

    /**
     * Before an action is chosen, the name is always empty. After that, a name already held is
     * kept: with spokenName "anna", the utterance "yes" leaves it as "anna". Otherwise the
     * utterance itself becomes the name.
     */
    private fun resolveSearchName(normalizedSpeech: String): String = when {
        actionSpecified && !spokenName.isNullOrEmpty() -> spokenName!!
        actionSpecified -> normalizedSpeech
        else -> ""
    }

    /**
     * Binds the views first because every later path writes to them. The logged-in path then
     * installs the listeners and reacts to the launching intent.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        bindViews(inflater, container)

        if (loggedIn) {
            setupListeners(activity)
            handleIntentAction()
        } else {
            textToSpeechManager = TextToSpeechHelper()
            val userNotLoggedInText = getString(StringResources.user_logged_out)
            textToSpeechManager.start(activity, userNotLoggedInText, this, false, null, null, false, true)
        }

        return view
    }

    override fun onEmpty() {
        //No - op
    }

    override fun onError() {
        //No - op
    }

    /**
     * The animators are null until startDotAnimations runs, so this is harmless before then. A
     * cancel leaves the animator objects in place.
     */
    fun stopDotAnimations() {
        dot1Animator?.cancel()
        dot2Animator?.cancel()
        dot3Animator?.cancel()
    }

    /**
     * Each call replaces the previous animators without cancelling them, so callers pair it with
     * stopDotAnimations.
     */
    fun startDotAnimations() {
        dot1Animator = VoiceSearchUtils.createDotAnimator(dot1, dot1Delay)
        dot2Animator = VoiceSearchUtils.createDotAnimator(dot2, dot2Delay)
        dot3Animator = VoiceSearchUtils.createDotAnimator(dot3, dot3Delay)

        dot1Animator?.start()
        dot2Animator?.start()
        dot3Animator?.start()
    }

    /**
     * Shown when the intent asks for the options prompt. It creates a fresh speech helper, makes
     * the action choices visible, and speaks the same text it puts in the title.
     */
    private fun showOptionsPrompt() {
        title.setText(activity.getString(StringResources.select_options))
        actionLayout.visibility = View.VISIBLE
        textToSpeechManager = TextToSpeechHelper()

        textToSpeechManager.start(
            activity,
            activity.getString(StringResources.select_options),
            this,
            true,
            messageInputEditText,
            liveSpeechTextView,
            false,
            false,
        )
    }

    /**
     * actionType holds the enum name set by handleAction, so "CALL" asks for a user and "MESSAGE"
     * uses the specify_message text. Any other value speaks and shows an empty string. The action
     * choices are hidden once one is picked.
     */
    private fun promptForMissingInput() {
        val promptText = when (actionType) {
            "CALL" -> activity.getString(StringResources.specify_user)
            "MESSAGE" -> activity.getString(StringResources.specify_message)
            else -> ""
        }

        title.text = promptText
        actionLayout.visibility = View.INVISIBLE
        // The previous prompt is released before the new one starts, so two prompts are never
        // spoken over each other.
        textToSpeechManager.release()
        textToSpeechManager.start(
            activity,
            promptText,
            this,
            true,
            messageInputEditText,
            liveSpeechTextView,
            false,
            false,
        )
    }

    /**
     * Called when speech recognition fails. It picks a re-prompt from the same flags that
     * resolveFlowState uses, in the same order. When no user is specified yet and actionType is
     * neither "CALL" nor "MESSAGE", nothing is spoken.
     */
    fun handleError() {
        stopDotAnimations()

        when {
            !actionSpecified -> {
                AppLogger.d(TAG, " onError -> !specifyActionPerformed")
                speakOrFinish("${activity.getString(StringResources.try_again)}, ${activity.getString(StringResources.select_options)}")
            }

            !userSpecified -> {
                AppLogger.d(TAG, " onError -> !specifyActionPerformed")
                when (actionType) {
                    "CALL" -> speakOrFinish(activity.getString(StringResources.user_call_error))
                    "MESSAGE" -> speakOrFinish(activity.getString(StringResources.user_message_error))
                }
            }

            // Rebuilds the spoken list after a failed choice among several users. Old "none of
            // these" rows are removed first, so repeated errors do not stack them. Example: three
            // real users gives a size of 3, which is in 2..4, so one row is added and four entries
            // are read out. With five filtered users and only four in total, allUsers is read out
            // instead.
            multipleUsers -> {
                AppLogger.d(TAG, " onError -> multipleUsersReceived")
                filteredUsers.removeAll { it.isNoneOfTheseRow() }
                if (filteredUsers.size in minResults..maxSmallResults) {
                    filteredUsers.add(
                        User().apply {
                            firstName = ExpandKeywords.noneOfTheseText
                        },
                    )
                    showUserList(filteredUsers)
                } else if (allUsers.size <= maxSmallResults) {
                    showUserList(allUsers)
                } else if (expandedResults) {
                    speakOrFinish(activity.getString(StringResources.expand_or_close))
                } else {
                    speakOrFinish(activity.getString(StringResources.specify_role_or_title))
                }
            }

            messageSpecified -> {
                AppLogger.d(TAG, " onError -> specifyMessagePerformed")
                speakOrFinish(activity.getString(StringResources.message_error))
            }

            confirmingMessage -> {
                AppLogger.d(TAG, " onError -> messageIsConfirmed")
                showSendMessagePrompt(messageText)
            }
        }
    }

    /**
     * Identifies the synthetic "none of these" entry by its firstName alone. That entry is a bare
     * User with no other fields set.
     */
    private fun User.isNoneOfTheseRow(): Boolean = firstName == ExpandKeywords.noneOfTheseText

    /**
     * Looks up one user by id through the staff search and dials the first voice number of each
     * user it returns. A user with no voice number gets a spoken notice instead. A non-200
     * response or a network failure dismisses the dialog. The dialog passed in is used as the
     * speech listener, while dialling reports to this instance.
     */
    fun dialUserVoiceNumbers(callingUserId: Int, activity: Activity?, voiceCommandsDialog: VoiceCommandsDialog) {
        val collaborationApi = RetrofitClient.getSecondaryInstance(activity).api
        val request = UiUtils.buildUserOrRoleSearch(listOf(callingUserId), HashSet(), 0)
        collaborationApi.getStaffSearch(request).enqueue(object : Callback<StaffSearchResult> {

            override fun onResponse(
                call: Call<StaffSearchResult>,
                response: Response<StaffSearchResult>,
            ) {
                when (response.code()) {
                    200 -> {
                        val staffResult = response.body()!!
                        for (searchUser in staffResult.users) {
                            val user = searchUser.user
                            // Only the first voice number is tried; other numbers on the user are
                            // ignored.
                            val firstVoiceNumber = user.voiceNumbers.firstOrNull()

                            if (firstVoiceNumber != null) {
                                VoiceSearchUtils.dialPhoneNumber(
                                    activity!!,
                                    firstVoiceNumber.number!!,
                                    this@VoiceCommandsDialog,
                                )
                                // After dialling, the loop moves to the next returned user without
                                // also speaking the no-number notice.
                                continue
                            }

                            val voiceNoNumFoundUser =
                                activity!!.getString(
                                    StringResources.no_voice_numbers,
                                    user.firstName,
                                    user.lastName,
                                )

                            AppLogger.warn(voiceNoNumFoundUser)
                            textToSpeechManager = TextToSpeechHelper()
                            textToSpeechManager.start(
                                activity,
                                voiceNoNumFoundUser,
                                voiceCommandsDialog,
                                false,
                                messageInputEditText,
                                liveSpeechTextView,
                                false,
                                true,
                            )
                        }
                    }
                    else -> {
                        // Any status other than 200 closes the dialog without speaking.
                        dismiss()
                    }
                }
            }

            override fun onFailure(call: Call<StaffSearchResult>, t: Throwable) {
                dismiss()
            }
        })
    }

    /**
     * Caches every view from the generated binding, which later steps write to. It also resets the
     * compose area so that the sent bubble is hidden and the input is empty and visible.
     */
    private fun bindViews(inflater: LayoutInflater, container: ViewGroup?) {
        val binding = VoiceCommandsDialogBinding.inflate(inflater, container, false)

        view = binding.root
        title = binding.titleText
        actionLayout = binding.actionLayout
        messageContainer = binding.messageContainer
        messageInputEditText = binding.newMessage
        messageUserAvatar = binding.userImage
        messageUserAvailability = binding.userStatusIcon
        messageUserName = binding.userNameText
        recyclerView = binding.recyclerView
        confirmButton = binding.sendMessageButton
        dialogCancelButton = binding.cancelButton
        liveSpeechTextView = binding.liveSpeechText
        sentMessageBubbleLayout = binding.bubbleLayout
        messageLayout = binding.messageLayout
        sentMessageBubbleTextView = binding.messageTextView
        showMoreResults = binding.showMoreUserBtnLayout
        dot1 = binding.dot1
        dot2 = binding.dot2
        dot3 = binding.dot3

        sentMessageBubbleLayout.visibility = View.GONE
        sentMessageBubbleTextView.text = ""
        messageLayout.visibility = View.VISIBLE
        messageInputEditText.setText("")
    }

    /**
     * The listeners let touch and typing override the voice flow. Cancel releases speech, if the
     * helper was created, and finishes the activity. Typing or focusing the input silences the
     * current prompt.
     */
    private fun setupListeners(activity: Activity) {
        dialogCancelButton.setOnClickListener {
            if (::textToSpeechManager.isInitialized) textToSpeechManager.release()
            activity.finish()
        }

        // The input is trimmed, so whitespace alone sends nothing. The button is made visible only
        // in startMessageInput, which runs after selectUser has set selectedUser.
        confirmButton.setOnClickListener {
            val currentMessage = messageInputEditText.text?.toString()?.trim().orEmpty()
            if (currentMessage.isNotEmpty()) {
                messageText = currentMessage
                sendMessage(selectedUser!!.id.toInt(), messageText)
            }
        }

        // showAllResults makes the next showUserList skip its spoken read-out and then reset the
        // flag. Filtered users are shown when present; otherwise all users are shown.
        showMoreResults.setOnClickListener {
            showAllResults = true
            when {
                filteredUsers.isNotEmpty() -> showUserList(filteredUsers)
                allUsers.isNotEmpty() -> showUserList(allUsers)
            }
        }

        messageInputEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                // Only non-blank text counts as typing. Clearing the field with setText("")
                // therefore does not silence a prompt.
                override fun afterTextChanged(s: Editable?) {
                    if (!s.isNullOrBlank()) {
                        if (::textToSpeechManager.isInitialized) textToSpeechManager.release()
                        stopDotAnimations()
                    }
                }
            },
        )

        messageInputEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (::textToSpeechManager.isInitialized) textToSpeechManager.release()
            }
        }
    }

    /**
     * Swaps the input row for the sent bubble and hides the keyboard. It builds a sent-type
     * message from the current user to id, stamped with the current time, and adds any cached
     * attachment. The message is written to the local database before it goes to
     * ChatMessageService. This dialog is passed as the load listener, and its onItemsLoaded shows
     * the sent confirmation.
     */
    private fun sendMessage(id: Int, messageText: String) {
        stopDotAnimations()
        messageLayout.visibility = View.GONE
        sentMessageBubbleLayout.visibility = View.VISIBLE
        sentMessageBubbleTextView.text = messageText

        UiUtils.hideKeyboard(activity)

        // The database is opened here and closed right after the commit, so it is never held
        // across the network send.
        val realm = ChatRealmRepository.openRealm(requireContext())
        val sentByUserId = CommonSharedPreferencesManager.getInstance(context).userId
        val messageTime = System.currentTimeMillis()

        val message = Message(
            Message.MessageTypeEnum.TYPE_MESSAGE_SENT,
            messageText,
            sentByUserId,
            id,
            messageTime,
            0,
            0,
        )

        // Any attachment cached in AttachmentCacheUtils is added to this message, which copies its
        // title, text and uri list.
        val currentAttachmentCache = AttachmentCacheUtils.attachment

        if (currentAttachmentCache != null) {
            message.attachmentInfo = AttachmentInfo(
                currentAttachmentCache.title,
                currentAttachmentCache.text,
                currentAttachmentCache.uriList,
            )
        }

        // The message gets its id before the write. copyToRealmOrUpdate inserts or replaces by
        // primary key, so the id must already be set.
        ChatUtils.assignRealmId(realm, message)

        // The write is wrapped in begin and commit, as Realm requires for changes. The database is
        // closed only after the commit.
        realm.beginTransaction()
        realm.copyToRealmOrUpdate(message)
        realm.commitTransaction()
        realm.close()

        // Sends the message without waiting for the local write to be read back. The false flag is
        // passed through as is.
        ChatMessageService(requireContext(), this).sendMessage(message, false)
    }

    /**
     * Picks the starting step from the launching intent. The options action resets the flags and
     * asks for an action. A message or call action skips straight to searching for the "name"
     * extra. Any other action leaves the dialog idle.
     */
    private fun handleIntentAction() {
        when {
            intent.action.contains("android.intent.action.ASCOM_OPTIONS") -> {
                actionSpecified = false
                userSpecified = false
                messageSpecified = false
                multipleUsers = false
                showOptionsPrompt()
            }

            // actionType stays empty on this path. That is why selectUser and the result handling
            // also test intent.action when deciding between call and message.
            intent.action.contains(messageAction) ||
                    intent.action.contains(callAction) -> {
                actionSpecified = true
                // Without a "name" extra nothing is searched or spoken. The dialog then waits for
                // a speech result.
                spokenName = intent.extras?.getString("name")
                if (spokenName != null) {
                    if (UiUtils.isNetworkAvailable(activity)) {
                        searchStaff(spokenName!!)
                    } else {
                        showNoInternet()
                    }
                }
            }
        }
    }

    private fun showNoInternet() {
        textToSpeechManager = TextToSpeechHelper()
        val noInternet = getString(StringResources.no_internet_connection)
        textToSpeechManager.start(
            activity,
            noInternet,
            this,
            false,
            messageInputEditText,
            liveSpeechTextView,
            false,
            true,
        )
    }

    /**
     * Loads the current user's organisations from the local database, then sends a staff search
     * built from the spoken name. A successful response goes to processStaffResponse. An error
     * code or a failure speaks a retry prompt, unless the call was cancelled. The local users list
     * is passed on as is.
     */
    private fun searchStaff(spokenName: String) {
        val users = ArrayList<User>()

        organisations = ChatRealmRepository.findUserById(
            activity,
            CommonSharedPreferencesManager.getInstance(
                activity,
            ).userId,
        ).organisations

        val collaborationApi =
            RetrofitClient.getSecondaryInstance(activity).api

        // The call is kept in staffSearchCall, so its cancelled state is what the callbacks check.
        staffSearchCall = collaborationApi.getStaffSearch(VoiceSearchUtils.createSearchRequest(spokenName))

        staffSearchCall?.enqueue(
            object : Callback<StaffSearchResult> {
                override fun onResponse(
                    call: Call<StaffSearchResult>,
                    response: Response<StaffSearchResult>,
                ) {
                    // isSuccessful covers every 2xx code. Other codes are logged and spoken as a
                    // failure.
                    if (response.isSuccessful) {
                        processStaffResponse(response, users, spokenName)
                    } else if (!call.isCanceled) {
                        AppLogger.error(
                            "staffSearchBySearchPatternAndUnits failed with response code: " +
                                    response.code(),
                        )
                        reportSearchFailure()
                    }
                }

                override fun onFailure(call: Call<StaffSearchResult>, t: Throwable) {
                    if (!call.isCanceled) {
                        AppLogger.error(
                            "staffSearchBySearchPatternAndUnits failed with exception: " +
                                    t.message,
                        )
                        reportSearchFailure()
                    }
                }
            },
        )
    }

    /**
     * The helper is created first if needed, because speakOrFinish releases and starts it and a
     * lateinit read would throw. The retry guard still applies, so a second failure in a row
     * finishes the activity.
     */
    private fun reportSearchFailure() {
        if (!::textToSpeechManager.isInitialized) textToSpeechManager = TextToSpeechHelper()
        speakOrFinish(activity.getString(StringResources.try_again))
    }

    /**
     * A null body does nothing at all. Users are appended to allUsers, then narrowed to
     * filteredUsers and evaluated.
     */
    private fun processStaffResponse(
        response: Response<StaffSearchResult>,
        users: MutableList<User>,
        spokenName: String,
    ) {
        // Above 100 total matches, the returned users are added without looking up the current
        // user. At 100 or fewer, the current user is looked up and excluded by id, so a search for
        // one's own name never offers oneself.
        response.body()?.let { staffSearchResult ->
            if (staffSearchResult.userTotalCount > 100) {
                for (searchUser in staffSearchResult.users) {
                    val user = User(searchUser.user)
                    allUsers.add(user)
                }
            } else {
                val currentUser = ChatRealmRepository.findUserById(
                    context,
                    CommonSharedPreferencesManager.getInstance(context).userId,
                )

                for (searchUser in staffSearchResult.users) {
                    if (currentUser.id != searchUser.user.id) {
                        val user = User(searchUser.user)
                        allUsers.add(user)
                    }
                }
            }

            // The organisation filter must run before evaluation, because evaluateResults prefers
            // filteredUsers over allUsers.
            filterByOrganisation()
            evaluateResults(spokenName)
        }
    }

    /**
     * Keeps each user in allUsers who shares at least one organisation name with the current user.
     * Names are compared after trimming and are case-sensitive. Users with no organisations, or a
     * current user with none, give an empty result. The labelled continue stops at the first
     * shared organisation, so a user who shares two is added once. The result replaces
     * filteredUsers.
     */
    private fun filterByOrganisation() {
        val result = ArrayList<User>()
        users@ for (user in allUsers) {
            if (user.organisations.isEmpty()) continue
            for (userOrganisation in user.organisations) {
                if (organisations == null || organisations!!.isEmpty()) continue
                for (organisation in organisations!!) {
                    if (organisation.name.trim() == userOrganisation.name.trim()) {
                        result.add(user)
                        continue@users
                    }
                }
            }
        }
        filteredUsers = result
    }

    /**
     * Decides how a new search is presented, preferring organisation matches. Examples: 1 filtered
     * selects that user. 3 filtered sets moreResultsAvailable, adds a "none of these" row and
     * reads out four entries. 7 filtered speaks the count. With no filtered users, allUsers gets
     * the same 1, 2..4 and more checks, but without the extra row and without offering expansion.
     */
    private fun evaluateResults(spokenName: String) {
        val filteredUsersSize = filteredUsers.size
        val allUsersSize = allUsers.size

        textToSpeechManager = TextToSpeechHelper()

        when {
            filteredUsersSize > 0 -> {
                when {
                    filteredUsersSize == countOne -> {
                        selectUser(filteredUsers[selectedIndex])
                    }
                    // The "none of these" row becomes part of filteredUsers itself. handleError
                    // later strips it before counting again.
                    filteredUsersSize in minResults..maxSmallResults -> {
                        if (allUsersSize > noResults) moreResultsAvailable = true
                        filteredUsers.add(
                            User().apply {
                                firstName = ExpandKeywords.noneOfTheseText
                            },
                        )
                        showUserList(filteredUsers)
                    }
                    else -> {
                        if (allUsersSize > noResults) moreResultsAvailable = true
                        showResultCount(filteredUsers, false)
                    }
                }
            }
            allUsersSize > noResults -> {
                when {
                    allUsersSize == countOne -> {
                        selectUser(allUsers[selectedIndex])
                    }
                    allUsersSize in minResults..maxSmallResults -> {
                        showUserList(allUsers)
                    }
                    else -> {
                        showResultCount(allUsers, false)
                    }
                }
            }
        }
        // Only when both lists are empty is spokenName cleared and the no-results prompt spoken.
        // The name is cleared so that resolveSearchName takes the next utterance as a fresh name.
        if (filteredUsersSize == noResults && allUsersSize == noResults) {
            this.spokenName = ""
            handleResultCount(filteredUsersSize, spokenName)
        }
    }

    /**
     * parseAction throws IllegalArgumentException when no action word is heard. That goes to a
     * retry prompt, which finishes the activity if it is already the second retry. On success, the
     * enum's default toString gives "CALL" or "MESSAGE", the strings that promptForMissingInput
     * and selectUser compare.
     */
    private fun handleAction(normalizedSpeech: String) {
        try {
            actionType = parseAction(normalizedSpeech).toString()
            actionSpecified = true
            resetSpeechFlag()
            promptForMissingInput()
        } catch (e: IllegalArgumentException) {
            speakOrFinish("${activity.getString(StringResources.try_again)}, ${activity.getString(StringResources.select_options)}")
        }
    }

    /**
     * Speech is released first. A yes answer sends only when a user is selected and the dictated
     * text is non-empty. Any answer that is neither yes nor no leaves the dialog waiting without a
     * new prompt.
     */
    private fun handleConfirmation(normalizedSpeech: String) {
        textToSpeechManager.release()
        when {
            KeywordMatcher.containsAnyKeyword(normalizedSpeech, ConfirmationKeywords.affirmativeKeywords) -> {
                resetSpeechFlag()
                if (selectedUser != null) {
                    if (messageText.isNotEmpty()) {
                        sendMessage(selectedUser!!.id.toInt(), messageText)
                    }
                }
            }

            KeywordMatcher.containsAnyKeyword(normalizedSpeech, ConfirmationKeywords.negativeKeywords) -> {
                resetSpeechFlag()
                textToSpeechManager.release()
                activity.finish()
            }
        }
    }

    /**
     * isNoRoot is the continuous flag from onSpeechResult. A continuous result is stored as
     * searchPattern and appended to the results title in showUserList, and it hides the
     * more-results button. Any other result clears the pattern.
     */
    private fun updateSearchPattern(normalizedSpeech: String, isNoRoot: Boolean) {
        if (isNoRoot) {
            searchPattern = normalizedSpeech
            showMoreResults.visibility = View.GONE
        } else {
            searchPattern = ""
        }
    }

    /**
     * Entry point for each recognised utterance. Close commands are checked first, then the expand
     * request, then either the normal flow or the expanded-mode reply. Only WAITING_FOR_USER and
     * MULTIPLE_USERS read the normalised text as a name. WAITING_FOR_MESSAGE takes the original
     * string, so the message keeps the wording as recognised.
     */
    fun onSpeechResult(string: String, continuous: Boolean) {
        var normalizedSpeech = VoiceSearchUtils.normalizeText(string)
        if (handleCloseCommand(normalizedSpeech)) return

        // --- MoreResultsAvailable ---
        if (moreResultsAvailable && KeywordMatcher.containsAnyKeyword(normalizedSpeech, ExpandKeywords.expandKeywords)) {
            // Reached only after a filtered list or count was presented with more users available.
            // Asking to expand here clears the filtered list and asks whether to expand or close,
            // and the next utterance is handled in expanded mode below.
            resetSpeechFlag()
            moreResultsAvailable = false
            expandedResults = true
            showExpandOrClose()
            return
        }

        // --- Normal mode (no expansion) ---
        if (!expandedResults) {
            // updateSearchPattern and resolveSearchName run before the state is resolved, so the
            // title and spokenName reflect this utterance when results come back.
            updateSearchPattern(normalizedSpeech, continuous)
            spokenName = resolveSearchName(normalizedSpeech)

            when (resolveFlowState()) {
                VoiceFlowState.WAITING_FOR_ACTION -> handleAction(normalizedSpeech)
                VoiceFlowState.WAITING_FOR_USER -> {
                    if (UiUtils.isNetworkAvailable(activity)) {
                        val realm = ChatRealmRepository.openRealm(activity)
                        // Single-word utterances are searched as spoken. Multi-word ones are first
                        // passed through resolveSpokenName with the local database, and its result
                        // is what gets searched and displayed.
                        if (normalizedSpeech.split(" ").size != 1) {
                            normalizedSpeech = VoiceSearchUtils.resolveSpokenName(normalizedSpeech, realm)
                        }
                        realm.close()
                        liveSpeechTextView.text = normalizedSpeech
                        searchStaff(normalizedSpeech)
                    } else {
                        showNoInternet()
                    }
                }
                VoiceFlowState.MULTIPLE_USERS -> handleMultipleUsers(normalizedSpeech)
                VoiceFlowState.WAITING_FOR_MESSAGE -> startMessageInput(string)
                VoiceFlowState.CONFIRMING_MESSAGE -> handleConfirmation(normalizedSpeech)
            }
        } else {
            // --- Expanded mode (all users) ---
            expandedResults = false
            // expandedResults is cleared before matching, so expanded mode lasts for one
            // utterance. An expand word acts on allUsers and speaks the all-organisations count
            // wording. Any other word simply returns the dialog to the normal flow.
            when {
                KeywordMatcher.containsAnyKeyword(normalizedSpeech, ExpandKeywords.expandKeywords) -> {
                    resetSpeechFlag()
                    when {
                        allUsers.size == countOne -> selectUser(allUsers[selectedIndex])
                        allUsers.size in minResults..maxSmallResults -> showUserList(allUsers)
                        else -> showResultCount(allUsers, true)
                    }
                }
                KeywordMatcher.containsAnyKeyword(normalizedSpeech, ConfirmationKeywords.negativeKeywords) -> {
                    resetSpeechFlag()
                    textToSpeechManager.release()
                    activity.finish()
                }
            }
        }
    }

    /**
     * Cancel words always close the activity. Negative words close it only in expanded mode or
     * while confirming a message. In other steps they fall through, so a name is not mistaken for
     * a refusal.
     */
    private fun handleCloseCommand(normalizedSpeech: String): Boolean {
        return when {
            KeywordMatcher.containsAnyKeyword(normalizedSpeech, ConfirmationKeywords.cancelKeywords) -> {
                if (::textToSpeechManager.isInitialized) textToSpeechManager.release()
                activity.finish()
                true
            }
            KeywordMatcher.containsAnyKeyword(normalizedSpeech, ConfirmationKeywords.negativeKeywords) &&
                (expandedResults || confirmingMessage) -> {
                if (::textToSpeechManager.isInitialized) textToSpeechManager.release()
                activity.finish()
                true
            }
            else -> false
        }
    }

    /**
     * evaluateResults calls this only when both lists are empty, so the no-results branch is the
     * one taken from there. The other branches act on allUsers regardless of which list produced
     * size.
     */
    private fun handleResultCount(size: Int, spokenName: String) {
        when {
            size == noResults -> {
                reportNoResults(spokenName)
            }
            size == countOne -> {
                selectUser(allUsers[selectedIndex])
            }
            size in minResults..maxSmallResults -> {
                showUserList(allUsers)
            }
            else -> {
                showResultCount(allUsers, true)
            }
        }
    }

    /**
     * Moves from dictation to confirmation. The user lists are cleared because the recipient is
     * already held in selectedUser. The text is placed in the editable field and read back with a
     * send prompt, and the confirm button appears for a manual send.
     */
    private fun startMessageInput(spokenMessage: String) {
        resetSpeechFlag()
        messageSpecified = false
        confirmingMessage = true
        filteredUsers.clear()
        allUsers.clear()
        messageText = spokenMessage
        messageInputEditText.setText(spokenMessage)
        confirmButton.visibility = View.VISIBLE
        showSendMessagePrompt(spokenMessage)
    }

    /**
     * Answers a choice among presented users. Zero matches speaks no results for the utterance.
     * One match is selected. Several are presented again from the narrowed list.
     */
    private fun handleMultipleUsers(normalizedSpeech: String) {
        val result = findMatchingUsers(normalizedSpeech)

        when {
            result.isEmpty() -> {
                handleNoMatch(normalizedSpeech)
            }
            result.size == countOne -> {
                selectUser(result[0])
            }
            else -> {
                resetSpeechFlag()
                showResults(result)
            }
        }
    }

    private fun findMatchingUsers(normalizedSpeech: String): List<User> {
        val result = mutableListOf<User>()
        collectMatchingUsers(normalizedSpeech, result)
        return result
    }

    /**
     * Matches against filteredUsers when it has entries, otherwise allUsers. Exact full-name
     * matches win over partial matches. Example: with filtered users Anna Lee, Anna Kim and Ben
     * Ray, "anna" may match no full name, so both Annas match partially. filteredUsers is then
     * replaced by that two-entry list, and the next answer narrows within it.
     */
    private fun collectMatchingUsers(normalizedSpeech: String, result: MutableList<User>) {
        val source = when {
            filteredUsers.isNotEmpty() -> filteredUsers
            allUsers.isNotEmpty() -> allUsers
            else -> emptyList()
        }
        val resolved = VoiceSearchUtils.resolveCandidateName(normalizedSpeech, source)
        liveSpeechTextView.text = resolved
        if (filteredUsers.size > 0) {
            val fullNameMatches = filteredUsers.filter { VoiceSearchUtils.matchesFullName(it, resolved) }
            if (fullNameMatches.isNotEmpty()) result.addAll(fullNameMatches)
            else filteredUsers.filterTo(result) { VoiceSearchUtils.matchesUser(it, resolved) }

            // The working list is replaced only when something matched. A failed answer therefore
            // keeps the earlier candidates for the next try.
            if (result.size > noResults) {
                filteredUsers.clear()
                filteredUsers = result
            }
        } else {
            val fullNameMatches = allUsers.filter { VoiceSearchUtils.matchesFullName(it, resolved) }
            if (fullNameMatches.isNotEmpty()) result.addAll(fullNameMatches)
            else allUsers.filterTo(result) { VoiceSearchUtils.matchesUser(it, resolved) }

            if (result.size > noResults) {
                allUsers.clear()
                allUsers = result
            }
        }
    }

    /**
     * Named separately for the no-match case of a user choice. It speaks the same no-results
     * prompt with retry guard as a failed search.
     */
    private fun handleNoMatch(spokenName: String) {
        reportNoResults(spokenName)
    }

    /**
     * When filteredUsers was narrowed in collectMatchingUsers it is the same list object as
     * result. Adding the "none of these" row to filteredUsers therefore also adds it to the list
     * shown. When only allUsers matched, filteredUsers is empty and no row is added.
     */
    private fun showResults(result: List<User>) {
        when {
            result.size in minResults..maxSmallResults -> {
                if (filteredUsers.size > noResults) {
                    filteredUsers.add(
                        User().apply {
                            firstName = ExpandKeywords.noneOfTheseText
                        },
                    )
                }
                showUserList(result)
            }

            else -> {
                showResultCount(result, filteredUsers.isEmpty())
            }
        }
    }

    /**
     * Displays and reads out a small result list. Setting userSpecified and multipleUsers sends
     * the next utterance to MULTIPLE_USERS. Each name is followed by " , " in the spoken text, so
     * "Anna Lee , Ben Ray , " is read after the results title. Tapping a row reaches onUserChanged
     * through the adapter.
     */
    private fun showUserList(users: List<User>) {
        textToSpeechManager.release()
        showMoreResults.visibility = View.GONE
        actionLayout.visibility = View.GONE

        var userNames = ""
        for (user in users) {
            userNames += user.userFullName + " , "
        }

        noResultsShown = false
        userSpecified = true
        multipleUsers = true

        val foundText: String
        // The title shows the name, then the continuous search pattern if one was stored, for
        // example " anna - nurse".
        if (searchPattern.isNotEmpty()) {
            foundText = " ${spokenName!!} - $searchPattern"
            title.text = VoiceSearchUtils.createBoldText(activity.getString(StringResources.results), foundText)
        } else {
            foundText = " ${spokenName!!}"
            title.text = VoiceSearchUtils.createBoldText(activity.getString(StringResources.results), foundText)
        }

        recyclerView.layoutManager = LinearLayoutManager(activity)
        val adapter = UserListAdapter(users, this)
        recyclerView.adapter = adapter
        recyclerView.visibility = View.VISIBLE

        // A list opened with the show-more button is displayed silently once, and the flag is
        // reset for the next list.
        if (!showAllResults) {
            textToSpeechManager.release()
            val text = "${activity.getString(StringResources.results)}$foundText - $userNames. "
            textToSpeechManager.start(
                activity,
                text,
                this,
                true,
                null,
                liveSpeechTextView,
                false,
                false,
            )
        } else {
            showAllResults = false
        }
    }

    /**
     * Used when there are too many matches to read out. It speaks only the count and shows the
     * show-more button, which lists them all on tap. all selects the all-organisations wording,
     * and both branches set the same flags as showUserList.
     */
    private fun showResultCount(users: List<User>, all: Boolean) {
        actionLayout.visibility = View.GONE
        noResultsShown = false
        userSpecified = true
        multipleUsers = true
        if (all) {
            title.text = activity.getString(
                StringResources.i_found_results_all_org,
                users.size.toString(),
            )
            val text = activity.getString(
                StringResources.i_found_results_all_org,
                users.size.toString(),
            )

            textToSpeechManager.start(
                activity,
                text,
                this,
                true,
                null,
                liveSpeechTextView,
                true,
                false,
            )
        } else {
            title.text = activity.getString(
                StringResources.i_found_results,
                users.size.toString(),
            )
            val text = activity.getString(
                StringResources.i_found_results,
                users.size.toString(),
            )

            textToSpeechManager.start(
                activity,
                text,
                this,
                true,
                null,
                liveSpeechTextView,
                true,
                false,
            )
        }

        showMoreResults.visibility = View.VISIBLE
    }

    /**
     * Clears filteredUsers, so later matching and lists fall back to allUsers. It hides the list
     * and asks whether to expand or close.
     */
    private fun showExpandOrClose() {
        filteredUsers.clear()
        showMoreResults.visibility = View.GONE
        recyclerView.visibility = View.GONE
        title.text = activity.getString(StringResources.expand_or_close)
        textToSpeechManager.release()

        textToSpeechManager.start(
            activity,
            activity.getString(StringResources.expand_or_close),
            this,
            true,
            messageInputEditText,
            liveSpeechTextView,
            false,
            false,
        )
    }

    /**
     * The call path hands the id to callIfPermitted and leaves the flags unchanged. The message
     * path stores the user, sets the flags to route the next utterance to WAITING_FOR_MESSAGE,
     * shows the compose card with name, avatar and availability, and speaks the dictation prompt.
     * Both paths clear the retry guard.
     */
    private fun selectUser(selectedUser: User) {
        noResultsShown = false
        resetSpeechFlag()

        when {
            intent.action.contains(callAction) || actionType == "CALL" -> {
                VoiceSearchUtils.callIfPermitted(
                    selectedUser.id.toInt(),
                    activity,
                    this@VoiceCommandsDialog,
                )
            }

            intent.action.contains(messageAction) || actionType == "MESSAGE" -> {
                userSpecified = true
                messageSpecified = true
                multipleUsers = false
                this.selectedUser = selectedUser
                messageInputEditText.setText("")
                actionLayout.visibility = View.GONE
                title.visibility = View.VISIBLE
                title.text = activity.getString(StringResources.message_specify)
                recyclerView.visibility = View.GONE
                messageContainer.visibility = View.VISIBLE
                messageInputEditText.visibility = View.VISIBLE
                messageUserName.text = selectedUser.userFullName
                UiUtils.loadUserAvatar(
                    activity,
                    selectedUser.id.toInt(),
                    messageUserAvatar,
                    AppCompatResources.getDrawable(activity, DrawableRes.avatar_placeholder),
                )
                UiUtils.setAvailabilityIcon(selectedUser.availability.toInt(), messageUserAvailability)
                textToSpeechManager.release()
                val text = activity.getString(StringResources.message_specify)
                textToSpeechManager.start(
                    activity,
                    text,
                    this,
                    true,
                    messageInputEditText,
                    liveSpeechTextView,
                    false,
                    false,
                )
            }
        }
    }

    /**
     * noResultsShown marks that a no-results prompt is on screen. The spoken text joins the
     * no-results label, the name and the retry prompt.
     */
    private fun reportNoResults(spokenName: String) {
        noResultsShown = true
        showMoreResults.visibility = View.GONE
        title.text = VoiceSearchUtils.createBoldText(activity.getString(StringResources.no_results), spokenName)
        textToSpeechManager.release()
        speakOrFinish("${activity.getString(StringResources.no_results)} $spokenName. ${activity.getString(StringResources.try_again)}")
    }

    /**
     * Enforces one retry. If no failure has been spoken since the last successful step, this
     * speaks the text and arms the guard. A second failure before resetSpeechFlag finishes the
     * activity instead. Example: two unrecognised names in a row close the dialog.
     */
    private fun speakOrFinish(text: String) {
        textToSpeechManager.release()
        if (!speechInProgress) {
            speechInProgress = true
            textToSpeechManager.start(
                activity,
                text,
                this,
                true,
                messageInputEditText,
                liveSpeechTextView,
                false,
                false,
            )
        } else {
            activity.finish()
        }
    }

    private fun resetSpeechFlag() {
        if (speechInProgress) {
            speechInProgress = false
        }
    }

    /**
     * The prompt appends the dictated text to the send-message label. handleError also uses it to
     * repeat the confirmation after a recognition failure.
     */
    private fun showSendMessagePrompt(messageText: String) {
        title.text = activity.getString(StringResources.send_message)
        textToSpeechManager.release()
        val promptText = "${activity.getString(StringResources.send_message)} $messageText"
        textToSpeechManager.start(
            activity, promptText, this, true,
            messageInputEditText,
            liveSpeechTextView,
            false,
            false,
        )
    }

    /**
     * An exact action name wins first, so "message" maps to MESSAGE. Otherwise keywords decide,
     * with call keywords checked before message keywords, so an utterance containing both maps to
     * CALL. An utterance with neither throws IllegalArgumentException, which handleAction turns
     * into a retry prompt.
     */
    private fun parseAction(spokenText: String): Actions {
        val normalized = spokenText.trim().lowercase()

        return Actions.entries.find {
            it.name.equals(normalized, ignoreCase = true)
        }
            ?: when {
                KeywordMatcher.containsAnyKeyword(normalized, CallKeywords.callKeywords) -> Actions.CALL

                KeywordMatcher.containsAnyKeyword(normalized, CallKeywords.messageKeywords) -> Actions.MESSAGE

                else -> throw IllegalArgumentException("No action matched")
            }
    }

    enum class Actions(val action: String) {
        MESSAGE("MESSAGE"),
        CALL("CALL"),
    }

    /**
     * Called back after a send, with this dialog as the listener. It shows the sent bubble and
     * speaks the sent confirmation without releasing the previous speech first.
     */
    override fun onItemsLoaded(items: List<*>?, paginable: Boolean) {
        sentMessageBubbleLayout.visibility = View.VISIBLE
        messageLayout.visibility = View.GONE
        sentMessageBubbleTextView.text = messageText
        title.text = activity.getString(StringResources.message_sent)
        val text = activity.getString(StringResources.message_sent)
        textToSpeechManager.start(activity, text, this, false, null, liveSpeechTextView, false, false)
    }

    /**
     * Row taps from UserListAdapter arrive here. The read-out is silenced and the same selection
     * as a spoken single match follows.
     */
    override fun onUserChanged(item: User) {
        textToSpeechManager.release()
        selectUser(item)
    }

    /**
     * Releases speech only if the helper was ever created, because a lateinit read would throw. It
     * then finishes the host activity, which exists only to show this dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::textToSpeechManager.isInitialized) textToSpeechManager.release()
        activity.finish()
    }

    /**
     * While the screen is locked, a pause leaves the dialog and speech running. Any other pause
     * releases speech and finishes the activity.
     */
    override fun onPause() {
        super.onPause()
        val keyguardManager =
            context?.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager

        if (keyguardManager?.isKeyguardLocked == true) {
            return
        }
        if (::textToSpeechManager.isInitialized) textToSpeechManager.release()
        activity.finish()
    }
}
