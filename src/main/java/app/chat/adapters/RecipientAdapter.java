/*
 * Supplies recipient rows to an ArrayAdapter-backed list from its own sorted list rather than the
 * base adapter's storage. addAll merges new entries, drops selected, hidden and ineligible ones,
 * then sorts by display name. When showFooter is set, getCount and getView add one trailing
 * loading row drawn as a spinner, and getItem returns null for it. Selection is kept in a separate
 * list that addAll consults, and getFilter leaves the list unchanged and only redraws.
 */
package app.chat.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.content.res.AppCompatResources;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ralvenex.collaboration_chat.models.chat.ChatRecipient;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.unitecollaboratecommon.utils.ContactHelper;
import com.ralvenex.unitecollaboratecommon.utils.UiUtils;
import com.google.android.material.divider.MaterialDivider;

import app.resources.ColorResources;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class RecipientAdapter extends ArrayAdapter<ChatRecipient> implements Filterable {

    private final Context context;
    /**
     * When true, the count grows by one and the last row draws a spinner.
     */
    private boolean showFooter;
    /**
     * When set, addAll drops users who are not advanced users; set through
     * setHasSelectedRecipients.
     */
    private boolean hideAdvancedUsers = false;
    /**
     * Backing list for getCount, getItem and getView, all overridden to read it.
     */
    private final List<ChatRecipient> recipients = new ArrayList<>();
    private final List<ChatRecipient> selectedRecipients = new ArrayList<>();
    private final boolean imagesSupported;

    public RecipientAdapter(Context context) {
        super(context, LayoutIds.filtered_contact_view_holder);
        this.context = context;
        this.showFooter = false;
        // Read once at construction, so a later change to the stored API version does not affect
        // this adapter.
        imagesSupported = CommonSharedPreferencesManager.getInstance(context).getApiVersion() >= 11;
    }

    // Shows the recipient's initials in place of an image
    private void bindInitials(ImageView imageView, TextView initialsView, int backgroundRes, int textColorRes, int position, Context context) {
        imageView.setVisibility(View.INVISIBLE);
        initialsView.setVisibility(View.VISIBLE);
        initialsView.setBackgroundResource(backgroundRes);
        initialsView.setTextColor(this.context.getResources().getColor(textColorRes));
        initialsView.setText(ContactHelper.instance.getInitials(getItem(position).getDisplayName()));
    }

    @Override
    public void addAll(@NonNull Collection<? extends ChatRecipient> collection) {
        // Filtering and sorting run over the whole merged list, so entries from earlier calls are
        // checked again under the current flags.
        recipients.addAll(collection);
        // Starting from the selected recipients keeps them out of the visible list; removeAll
        // matches by equals.
        List<ChatRecipient> toRemove = new ArrayList<>(selectedRecipients);

        for (ChatRecipient item : recipients) {
             if( hideAdvancedUsers && item.isUser() && !item.getUser().isAdvancedUser() ){
                toRemove.add(item);
             }
            // A team is dropped when external team chat is disabled, or when isEmptyUsers or
            // isEmptyAdvancedUsers reports true.
            if (item.isTeam() && ( !item.getTeam().isEnableExternalTeamChat()
                || item.getTeam().isEmptyUsers()
                || item.getTeam().isEmptyAdvancedUsers() ))
            {
                toRemove.add(item);
            }
        }
        recipients.removeAll(toRemove);
        // Case-insensitive order, e.g. "bob" and "Alice" become Alice, bob.
        Collections.sort(recipients, (item1, item2) -> item1.getDisplayName().compareToIgnoreCase(item2.getDisplayName()));

        notifyDataSetChanged();
    }

    /**
     * Adds a recipient at most once; deselecting only removes it from the selection and does not
     * put it back into the visible list.
     */
    public void setRecipientSelected(ChatRecipient recipient, boolean toSelect) {
        if (toSelect) {
            if (!selectedRecipients.contains(recipient)) {
                selectedRecipients.add(recipient);
            }
        } else {
            selectedRecipients.remove(recipient);
        }

        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        // Skips a redundant notification when there is nothing to clear.
        if (recipients.isEmpty()) {
            return;
        }

        recipients.clear();
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedRecipients.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: 4 recipients with the footer on give 5 rows, and position 4 is the spinner.
        return recipients.size() + (showFooter ? 1 : 0);
    }

    @Override
    public ChatRecipient getItem(int position) {
        // Returns null for the footer position and for any index past the list.
        if (recipients.isEmpty() || position >= recipients.size()) {
            return null;
        }

        return recipients.get(position);
    }

    public boolean isSelected(ChatRecipient chatRecipient) {
        return selectedRecipients.contains(chatRecipient);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = recipients;
                results.count = recipients.size();

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                notifyDataSetChanged();
            }
        };
    }

    public void setLoading(boolean showFooter) {
        // No change means no redraw.
        if (this.showFooter == showFooter) {
            return;
        }

        this.showFooter = showFooter;
        notifyDataSetChanged();
    }

    public void setHasSelectedRecipients(boolean hideAdvancedUsers){
        // Only affects later addAll calls; recipients already in the list stay.
        this.hideAdvancedUsers = hideAdvancedUsers;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                // The cast requires the context to be an Activity; a failure is caught below.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                convertView = inflater.inflate(LayoutIds.filtered_contact_view_holder, parent, false);
            }

            TextView nameTextView = convertView.findViewById(ViewIds.contact_name);
            TextView teamsView = convertView.findViewById(ViewIds.team_chat_icon);
            ImageView basicUserIcon = convertView.findViewById(ViewIds.basic_user_img);
            ProgressBar spinner = convertView.findViewById(ViewIds.progress);
            ImageView imageView = convertView.findViewById(ViewIds.chat_icon);
            ImageView availabilityIcon = convertView.findViewById(ViewIds.availability_status_icon);
            MaterialDivider divider = convertView.findViewById(ViewIds.divider);

            // With the footer on, the last row, or the only row when the list is empty, shows the
            // spinner and hides all recipient views.
            if ((recipients.isEmpty() || position == getCount() - 1) && showFooter) { // Footer
                nameTextView.setVisibility(View.GONE);
                imageView.setVisibility(View.INVISIBLE);
                teamsView.setVisibility(View.INVISIBLE);
                availabilityIcon.setVisibility(View.INVISIBLE);
                basicUserIcon.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                spinner.setVisibility(View.VISIBLE);
            }
            else {

                nameTextView.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.GONE);
                nameTextView.setText(getItem(position).getDisplayName());
                basicUserIcon.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);

                // hasImageUrl returns a Boolean that may be null; null is treated as no image, so
                // the user gets initials.
                if (imagesSupported && getItem(position).isUser()
                        && (getItem(position).getUser().hasImageUrl() == null || !getItem(position).getUser().hasImageUrl())) {
                    availabilityIcon.setVisibility(View.INVISIBLE);
                    // Initials are drawn in teamsView, and the availability icon is shown again
                    // after binding.
                    bindInitials(imageView, teamsView, DrawableRes.user_avatar_background_staff_directory, ColorResources.colorDark, position, context);
                    availabilityIcon.setVisibility(View.VISIBLE);
                    UiUtils.setAvailabilityIcon(getItem(position).getUser().getAvailability(), availabilityIcon);
                }
                else if (imagesSupported && getItem(position).isUser()
                        && getItem(position).getUser().hasImageUrl()) {

                    teamsView.setVisibility(View.INVISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    Context context = this.context;
                    UiUtils.loadUserAvatar(context, getItem(position).getId(), imageView, AppCompatResources.getDrawable(this.context, DrawableRes.doctor_icon));
                    availabilityIcon.setVisibility(View.VISIBLE);
                    UiUtils.setAvailabilityIcon(getItem(position).getUser().getAvailability(), availabilityIcon);
                }
                else if (imagesSupported) {
                    if (getItem(position).isTeam()) {
                        availabilityIcon.setVisibility(View.INVISIBLE);
                        bindInitials(imageView, teamsView, DrawableRes.team_avatar_background, ColorResources.colorWhite, position, context);
                    }
                }
                else {
                    // Without image support, every row shows the doctor_icon drawable, and
                    // availability is shown only for users.
                    teamsView.setVisibility(View.INVISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes.doctor_icon));
                    if (getItem(position).isUser()) {
                        availabilityIcon.setVisibility(View.VISIBLE);
                        UiUtils.setAvailabilityIcon(getItem(position).getUser().getAvailability(), availabilityIcon);
                    } else {
                        availabilityIcon.setVisibility(View.INVISIBLE);
                    }

                }

                // The basic-user marker appears only for users who are not advanced users.
                if(getItem(position).isUser()) {
                    basicUserIcon.setVisibility(getItem(position).getUser().isAdvancedUser() ? View.GONE : View.VISIBLE);
                }
            }

        }  catch (Exception e){
            e.printStackTrace();
        }

        return convertView;
    }

}
