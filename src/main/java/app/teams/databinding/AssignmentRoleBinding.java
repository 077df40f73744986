/*
 * Holds the views of one role row, found once by id in the inflated row, so a list holder can fill
 * in the role's name, its member list and the text shown when it has no members.
 */
package app.teams.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralvenex.collaboration_chat.R;

/** View binding of team_role_view_holder: the role's name, its members and the empty text. */
public final class AssignmentRoleBinding implements ViewBinding {

    private final View rootView;
    public final TextView roleName;
    public final TextView emptyText;
    public final RecyclerView usersList;

    private AssignmentRoleBinding(View rootView) {
        this.rootView = rootView;
        roleName = rootView.findViewById(R.id.role_name);
        emptyText = rootView.findViewById(R.id.empty_text);
        usersList = rootView.findViewById(R.id.users_list);
    }

    /**
     * Wraps a row that is already inflated. If the layout lacks one of the ids, that field is
     * null, because findViewById returns null.
     */
    public static AssignmentRoleBinding bind(View rootView) {
        return new AssignmentRoleBinding(rootView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
