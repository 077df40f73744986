package app.chat.adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RoleItemBinding
import app.resources.ColorResources
import app.resources.Dimen
import app.resources.StringResources
import app.resources.StyleResources
import com.ralvenex.collaboration_chat.utils.ChatRealmRepository
import com.ralvenex.unitecollaboratecommon.models.chat.ChatProfile
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

class ChatProfileAdapter(
    chatProfiles: List<ChatProfile>,
    private val onClick: (ChatProfile) -> Unit,
    private val currentProfile: ChatProfile?,
    private val selectFirstByDefault: Boolean
) : RecyclerView.Adapter<ChatProfileAdapter.ChipViewHolder>() {

    /**
     * LinkedHashSet drops repeated profiles, by equals, and keeps the order in which each was
     * first seen.
     */
    private val profiles = ArrayList(LinkedHashSet(chatProfiles))

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ChipViewHolder {
        val binding =
            RoleItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return ChipViewHolder(binding)
    }

    /**
     * A single row holds the whole chip group, so the count is always one.
     */
    override fun getItemCount(): Int = 1

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the ViewHolder to reflect the item at the given
     * position.
     *
     * @param viewHolder The ViewHolder which should be updated to represent the contents of the
     * item at the given position in the data set.
     * @param position   The position of the item within the adapter's data set.
     */
    override fun onBindViewHolder(viewHolder: ChipViewHolder, position: Int) {
        // Every profile is bound into that one row, and position is not used.
        viewHolder.bindChips(profiles, onClick, currentProfile, selectFirstByDefault)
    }

    /**
     * Builds one checkable chip per profile inside a ChipGroup. Checking a chip sets its text
     * bold.
     */
    class ChipViewHolder(binding: RoleItemBinding) : RecyclerView.ViewHolder(binding.root) {

        private var selectionTag = ""
        private val chipGroup: ChipGroup = binding.chipGroup

        // True when more than one profile in the list shares this profile's name
        private fun hasDuplicateName(profile: ChatProfile, list: List<ChatProfile>): Boolean {
            val sameName = { c: ChatProfile -> profile.profileName == c.profileName }
            // The profile also matches itself, so a count above one means another entry shares its
            // name.
            return list.stream().filter { sameName(it) }.count() > 1L
        }

        fun bindChips(
            roles: List<ChatProfile>,
            onClick: (ChatProfile) -> Unit,
            profile: ChatProfile?,
            selectFirstByDefault: Boolean
        ) {
            fun addChip(c: ChatProfile) {
                // The unread count is read once, when the chip is built, and does not update
                // afterwards.
                val chatUnread =
                    ChatRealmRepository.countUnreadForProfile(itemView.context, c)

                val chip = Chip(itemView.context, null, StyleResources.ChatIconStyle)
                chip.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    itemView.resources.getDimensionPixelSize(Dimen.cat_role_height),
                )

                chip.setTextAppearance(StyleResources.ChipStyle)

                chip.setChipBackgroundColorResource(
                    ColorResources.role_chat_state
                )

                // Personal profiles always show the localized label. Other profiles get the
                // organization appended only when their name clashes, for example "Nurse (Ward
                // A)".
                if (c.chatProfileType.equals(ChatProfile.ChatProfileType.PERSONAL_USER_ID)) {
                    chip.text = itemView.context.getString(StringResources.personal)
                } else if (hasDuplicateName(c, roles)) {
                    if (c.organizationName != null) {
                        chip.text = "${c.profileName} (${c.organizationName})"
                    } else {
                        chip.text = c.profileName
                    }
                } else {
                    chip.text = c.profileName
                }
                // The chip id is the profile id, so chipGroup.check(profile.id) can select it
                // later.
                chip.id = c.id
                chip.isCheckable = true
                chip.isCheckedIconVisible = false
                chip.setOnClickListener { onClick(c) }
                chip.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) chip.setTypeface(
                        null,
                        Typeface.BOLD
                    ) else chip.setTypeface(null, Typeface.NORMAL)
                }

                // Attaches the unread badge once the chip has been laid out
                val chipLayoutListener = object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (chatUnread > 0) {
                            val badgeDrawable =
                                BadgeDrawable.create(itemView.context)
                            badgeDrawable.backgroundColor =
                                ContextCompat.getColor(
                                    itemView.context,
                                    ColorResources.colorWhite
                                )
                            badgeDrawable.number = chatUnread
                            badgeDrawable.verticalOffset = 25
                            badgeDrawable.horizontalOffset = 15
                            BadgeUtils.attachBadgeDrawable(
                                badgeDrawable,
                                chip,
                                null
                            )
                        }
                        // The listener removes itself on the first layout pass, so the badge is
                        // attached at most once.
                        chip.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
                chip.viewTreeObserver.addOnGlobalLayoutListener(chipLayoutListener)

                chipGroup.addView(chip)
            }


            roles.forEach { addChip(it) }
            if (!selectFirstByDefault) {
                // When selectFirstByDefault is false, the first chip is checked and its profile
                // reported. This needs at least one role, because index 0 is read directly.
                chipGroup.check(chipGroup.getChildAt(0).id)
                onClick(roles[0])
            } else {
                // Selecting current profile
                profile?.let {
                    // When the flag is true, only a non-null current profile is checked and
                    // reported. With a null profile nothing is selected and onClick is not called.
                    chipGroup.check(it.id)
                    onClick(profile)
                }
            }


        }
    }
}
