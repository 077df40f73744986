/*
 * Holds direct references to the ten views of a search screen: back and close icons, a title with
 * a delimiter under it, a search bar, a filters list with its own delimiter, a guideline, a
 * show-results button and a progress bar. A subclass looks the views up in the inflated layout and
 * passes them in once through the constructor, and the final fields never change after that.
 */
package app.databinding;

import android.view.View;

public abstract class BaseSearchFragmentBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView backButton;
    public final android.widget.ImageView closeButton;
    public final androidx.recyclerview.widget.RecyclerView filtersList;
    public final android.view.View filtersDelimiter;
    public final androidx.constraintlayout.widget.Guideline guideline;
    public final android.widget.ProgressBar progress;
    public final androidx.appcompat.widget.SearchView searchBar;
    public final android.widget.Button showResultsButton;
    public final android.widget.TextView titleText;
    public final android.view.View titleDelimiter;

    protected BaseSearchFragmentBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView backButton
        , android.widget.ImageView closeButton
        , androidx.recyclerview.widget.RecyclerView filtersList
        , android.view.View filtersDelimiter
        , androidx.constraintlayout.widget.Guideline guideline
        , android.widget.ProgressBar progress
        , androidx.appcompat.widget.SearchView searchBar
        , android.widget.Button showResultsButton
        , android.widget.TextView titleText
        , android.view.View titleDelimiter
        ) {
            // The base binding is set up with the root and the observed-field count before any
            // view field is assigned; SearchFragmentBindingImpl passes a count of zero because it
            // watches no values.
            super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.filtersList = filtersList;
        this.filtersDelimiter = filtersDelimiter;
        this.guideline = guideline;
        this.progress = progress;
        this.searchBar = searchBar;
        this.showResultsButton = showResultsButton;
        this.titleText = titleText;
        this.titleDelimiter = titleDelimiter;
    }


}
