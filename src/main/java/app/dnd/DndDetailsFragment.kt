/*
 * Shows a read-only screen describing one user's do-not-disturb availability settings. The user
 * comes in through the secondary constructor. onCreateView inflates the data-binding layout and
 * then calls private helpers, each reading user.availabilityDetails and filling one part of the
 * screen: title, expiry time, reason, delegate, allowed call and chat options, and priority icons.
 * The helpers only ever switch icons to ic_yes, so an option that is not allowed keeps whatever
 * image the layout gives it. Both the toolbar's navigation button and a missing user pop the back
 * stack.
 */
package app.dnd

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.ralvenex.collaboration_chat.R
import app.databinding.FragmentDndDetailsBinding
import com.ralvenex.collaboration_chat.models.users.User
import com.ralvenex.unitecollaboratecommon.utils.UiUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Objects

class DndDetailsFragment() : Fragment() {

    private lateinit var user: User
    private lateinit var binding: FragmentDndDetailsBinding

    /**
     * The no-argument constructor, which the system uses to restore the fragment, leaves user
     * unset, so a restored instance leaves the screen.
     */
    constructor(user: User) : this() {
        this.user = user
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This check comes before anything reads user, because reading an unset lateinit throws;
        // returning null leaves the fragment without a view.
        if (!::user.isInitialized) {
            activity?.supportFragmentManager?.popBackStack()
            return null
        }
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate<FragmentDndDetailsBinding>(
            inflater,
            R.layout.fragment_dnd_details,
            container,
            false
        )
        // Every helper below writes into binding, so they must run after inflation.
        showBusyTitle()
        bindExpireTime()

        // TextUtils.isEmpty treats null like an empty string, so both cases show a dash.
        if (!TextUtils.isEmpty(user.availabilityDetails.reasonText))
            binding.reasonText.setText(user.availabilityDetails.reasonText) else binding.reasonText.setText("-")
        bindDelegateName()
        bindChatOptions()
        showPriorityIcons()

        binding.toolbar.setNavigationOnClickListener { v -> goBack(v) }

        return binding.root
    }


    /**
     * Pops the top back-stack entry, returning to the screen shown before this one.
     */
    private fun goBack(v: View) {
        activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * The threshold must be non-null, because !! throws on null. Each icon numbered at or below
     * the threshold is marked: a threshold of 3 marks icons 1, 2 and 3 and leaves 4 and 5 as laid
     * out, while zero or below marks none.
     */
    private fun showPriorityIcons() {
        if (user.availabilityDetails.alertPriorityTreshold!! >= 5) binding.priority5Icon.setImageResource(R.drawable.ic_yes)
        if (user.availabilityDetails.alertPriorityTreshold!! >= 4) binding.priority4Icon.setImageResource(R.drawable.ic_yes)
        if (user.availabilityDetails.alertPriorityTreshold!! >= 3) binding.priority3Icon.setImageResource(R.drawable.ic_yes)
        if (user.availabilityDetails.alertPriorityTreshold!! >= 2) binding.priority2Icon.setImageResource(R.drawable.ic_yes)
        if (user.availabilityDetails.alertPriorityTreshold!! >= 1) binding.priority1Icon.setImageResource(R.drawable.ic_yes)
    }

    private fun bindChatOptions() {
        if (user.availabilityDetails.allowVoiceCall) binding.voiceCallIcon.setImageResource(R.drawable.ic_yes)
        // The chat enum row is only shown when the context supports it; otherwise the plain chat flag is used
        if (UiUtils.supportsChatEnum(requireContext())) {
            binding.chatEnumRow.visibility = View.VISIBLE
            // Code 0 marks both the chat and the chat-enum icons, code 1 marks only the chat-enum
            // icon, and any other code marks neither.
            if (user.availabilityDetails.allowChatEnum == 0) binding.chatIcon.setImageResource(R.drawable.ic_yes)
            if (user.availabilityDetails.allowChatEnum == 1 || user.availabilityDetails.allowChatEnum == 0) binding.chatEnumIcon.setImageResource(
                R.drawable.ic_yes
            )
        } else {
            binding.chatEnumRow.visibility = View.GONE
            if (user.availabilityDetails.allowChat) binding.chatIcon.setImageResource(R.drawable.ic_yes)
        }
    }

    /**
     * For example, first name "X" with a null last name shows "X", and both names set show "X Y".
     * A null delegate makes both names null, which gives the dash.
     */
    private fun bindDelegateName() {
        // A dash appears only when both names are empty. Otherwise the names present are joined
        // with a space.
        if (TextUtils.isEmpty(user.availabilityDetails.delegate?.firstName) && TextUtils.isEmpty(
                user.availabilityDetails.delegate?.lastName
            )
        ) binding.delegateName.text = "-" else binding.delegateName.text =
            listOf(user.availabilityDetails.delegate?.firstName, user.availabilityDetails.delegate?.lastName).filterNot { it.isNullOrEmpty() }.joinToString(" ")
    }

    private fun bindExpireTime() {
        // expireTime is treated as epoch milliseconds and shown as 24-hour time.
        val format = "HH:mm"
        val sDate = user.availabilityDetails.expireTime
        // requireNonNull throws if expireTime is null.
        binding.expireTime.text = formatTime(java.lang.Long.valueOf(Objects.requireNonNull(sDate)), format)
    }

    private fun showBusyTitle() {
        // Only availability code 1 (busy) sets the title. Any other value keeps the toolbar's
        // default title.
        if (user.availability == 1) {
            binding.toolbar.setTitle(getString(R.string.user_busy))
        }
    }

    /**
     * SimpleDateFormat and Calendar.getInstance use the device's default locale and time zone, so
     * the same millis can read differently per device; in UTC, 0 gives "00:00".
     */
    fun formatTime(date: Long, pattern: String?): String? {
        val format = SimpleDateFormat(pattern)
        val cal = Calendar.getInstance()
        cal.timeInMillis = date
        return format.format(cal.time)
    }
}
