package profiles;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.StringResources;
import app.resources.ViewIds;

import com.ralvenex.unitecollaboratecommon.models.chat.ChatProfile;

/**
 * One chat profile in the contact bottom sheet: the personal profile by its label, a role by its
 * name, with the organization added when another profile has the same name.
 */
public class ProfileViewHolder extends RecyclerView.ViewHolder {

    private final TextView name;
    private final View divider;

    public ProfileViewHolder(View view) {
        super(view);
        name = view.findViewById(ViewIds.name);
        divider = view.findViewById(ViewIds.divider);
    }

    /** The last row has no divider below it. */
    public void bind(ChatProfile profile, boolean isLast, boolean duplicateName) {
        if (profile.chatProfileType == ChatProfile.ChatProfileType.PERSONAL_USER_ID) {
            name.setText(StringResources.personal);
        } else if (duplicateName && profile.organizationName != null) {
            name.setText(profile.profileName + " (" + profile.organizationName + ")");
        } else {
            name.setText(profile.profileName);
        }
        divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
    }
}
