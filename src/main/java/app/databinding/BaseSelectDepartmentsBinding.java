/*
 * Keeps final references to the four views of a departments picker (close icon, delimiter,
 * departments list and title), which a subclass resolves from its layout and passes in through the
 * constructor.
 */
package app.databinding;

import android.view.View;

public abstract class BaseSelectDepartmentsBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView iBtnClose;
    public final android.view.View delimiter;
    public final androidx.recyclerview.widget.RecyclerView departmentsList;
    public final android.widget.TextView titleText;

    protected BaseSelectDepartmentsBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView iBtnClose
        , android.view.View delimiter
        , androidx.recyclerview.widget.RecyclerView departmentsList
        , android.widget.TextView titleText
        ) {
            // SelectDepartmentsFragmentBindingImpl calls this with a field count of zero, as it
            // watches no observable values.
            super(bindingComponent, root, localFieldCount);
        this.iBtnClose = iBtnClose;
        this.delimiter = delimiter;
        this.departmentsList = departmentsList;
        this.titleText = titleText;
    }


}
