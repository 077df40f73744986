package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralvenex.collaboration_chat.R;

/**
 * Holds the views of fragment_teams: the included list header (the list, progress bar, warning
 * and unit field are found by id).
 */
public abstract class FragmentTeamsBinding extends ViewsOnlyBinding {

    public final HeaderLayoutBinding headerLayout;

    protected FragmentTeamsBinding(DataBindingComponent bindingComponent, View root, HeaderLayoutBinding headerLayout) {
        super(bindingComponent, root, headerLayout);
        this.headerLayout = headerLayout;
    }

    public static FragmentTeamsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_teams, root, attachToRoot, null);
    }
}
