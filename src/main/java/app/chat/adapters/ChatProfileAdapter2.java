/*
 * Shows chat profiles as rows built from the bottom contact sheet layout, one ProfileViewHolder
 * each. The constructor drops repeated profiles once, and each bind tells the row whether it is
 * the last one and whether another listed profile has the same name.
 */
package app.chat.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvenex.unitecollaboratecommon.models.chat.ChatProfile;

import com.ralvenex.collaboration_chat.R;
import profiles.ProfileViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class ChatProfileAdapter2 extends RecyclerView.Adapter  {


    private final List<ChatProfile> profiles;

    public ChatProfileAdapter2(List<ChatProfile> profiles) {
        // LinkedHashSet drops profiles that are equal under ChatProfile's equals and hashCode and
        // keeps first-seen order; the new ArrayList belongs to the adapter, so later changes to
        // the caller's list are not shown.
        this.profiles = new ArrayList<>(new LinkedHashSet<>(profiles));
    }

    private boolean hasDuplicateName(ChatProfile profile) {
        // The count includes the profile itself, so a count above 1 means some other profile has
        // the same name; the given profile's profileName must not be null.
        return profiles.stream().filter(profile1 -> profile.profileName.equals(profile1.profileName)).count() > 1;
    }

    public void bindProfile(@NonNull ProfileViewHolder holder, int position) {
        // With 3 profiles, only position 2 gets true for the last-row flag.
        holder.bind(profiles.get(position), position == getItemCount() - 1, hasDuplicateName(profiles.get(position)));
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    @NonNull
    @Override
    public ProfileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_contact_sheet_view_holder, parent, false);
        return new ProfileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindProfile((ProfileViewHolder) holder, position);
    }
}
