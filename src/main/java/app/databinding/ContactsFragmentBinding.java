/*
 * Gives typed access to the contacts screen views (the contacts list, an included filter button
 * binding, a divider, two progress bars and an empty-state text) and inflates the
 * fragment_contacts layout into this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

public abstract class ContactsFragmentBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.recyclerview.widget.RecyclerView contactsList;
    public final app.filterbinding.FilterButtonBinding filterButton;
    public final com.google.android.material.divider.MaterialDivider listDivider;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.ProgressBar loadingIndicator;
    public final android.widget.TextView emptyView;

    protected ContactsFragmentBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.recyclerview.widget.RecyclerView contactsList
        , app.filterbinding.FilterButtonBinding filterButton
        , com.google.android.material.divider.MaterialDivider listDivider
        , android.widget.ProgressBar progressBar
        , android.widget.ProgressBar loadingIndicator
        , android.widget.TextView emptyView
        ) {
            super(bindingComponent, root, localFieldCount);
        this.contactsList = contactsList;
        this.filterButton = filterButton;
        this.listDivider = listDivider;
        this.progressBar = progressBar;
        this.loadingIndicator = loadingIndicator;
        this.emptyView = emptyView;
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root to a
     * container itself; it delegates with a null binding component.
     */
    public static app.databinding.ContactsFragmentBinding inflate(LayoutInflater inflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    public static app.databinding.ContactsFragmentBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // The result is cast to this abstract type, so the cast fails if the layout is bound by a
        // class outside this hierarchy.
        return (app.databinding.ContactsFragmentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, app.resources.LayoutIds.fragment_contacts, null, false, bindingComponent
        );
    }
}
