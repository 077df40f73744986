/*
 * Binds the teams fragment layout, whose only bound part is the included header layout; the
 * header's binding is handed to the base class.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.databinding.FragmentTeamsBinding;
import app.databinding.HeaderLayoutBinding;

import com.ralvenex.collaboration_chat.R;

/** Binds fragment_teams; its header_layout is included directly under the root. */
public class TeamsFragmentBindingImpl extends FragmentTeamsBinding {

    public TeamsFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The include is named by its tag name and its layout id in two parallel arrays, which
        // must list the includes in the same order.
        this(bindingComponent, root, mapViews(bindingComponent, root, new String[] {"header_layout"},
                new int[] {R.layout.header_layout}));
    }

    private TeamsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (HeaderLayoutBinding) bindings[1]);
    }
}
