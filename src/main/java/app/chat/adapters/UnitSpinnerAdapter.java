/*
 * Feeds a spinner of units and draws the closed view and each dropdown row the same way. With
 * showStaffItem set, position 0 is a fixed staff row, and position 1 is a text field that shows
 * defaultText and forwards clicks to itemClickListener. Later positions are unit rows; without
 * showStaffItem, every position is a unit row. The selected position is drawn checked and bold,
 * and setSelectedPosition and setDefaultText redraw through notifyDataSetChanged.
 */
package app.chat.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.ralvenex.collaboration_chat.models.UnitDropDownItem;

import app.databinding.OrganizationsItemBinding;
import app.resources.ColorResources;
import app.resources.LayoutIds;

import java.util.List;

public class UnitSpinnerAdapter extends ArrayAdapter<UnitDropDownItem> {
    private boolean showStaffItem;
    private String defaultText;
    private List<UnitDropDownItem> units;
    private View.OnClickListener itemClickListener;
    private Context context;
    /**
     * -1 means nothing is selected; any position outside the list matches no row.
     */
    private int selectedPosition;
    /**
     * Refers to the text-field row built most recently; each new build replaces it.
     */
    OrganizationsItemBinding binding;

    public UnitSpinnerAdapter(Context context, List<UnitDropDownItem> units, boolean showStaffItem, String defaultText) {
        super(context, LayoutIds.item_spinner_select_unit);
        this.units = units;
        this.context = context;
        selectedPosition = -1;
        this.showStaffItem = showStaffItem;
        this.defaultText = defaultText;
    }

    @Override
    public int getCount() {
        // Counts only units, so with showStaffItem the first two entries of units are covered by
        // the staff and text-field rows and their names are never drawn.
        return units.size();
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        return getUnitView(position, convertView, parent, true);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return getUnitView(position, convertView, parent, false);
    }

    private View getUnitView(final int position, View convertView, ViewGroup parent, boolean isDropDown) {
        View row;
        CheckedTextView checkedTextView;
        // A new row is inflated on every call; convertView is not reused.
        if (showStaffItem) {
            if (position == 0) {
                row = LayoutInflater.from(context).inflate(LayoutIds.show_staff_item, parent, false);
                return row;
            } else if (position == 1) {
                binding = OrganizationsItemBinding.inflate(LayoutInflater.from(context), parent, false);
                row = binding.getRoot();

                // The false argument keeps the text change from running the field's filter.
                binding.autoCompleteText.setText(defaultText, false);
                // The listener is read when the row is built, so setItemClickListener must be
                // called first or it takes effect only on a later redraw.
                binding.autoCompleteText.setOnClickListener(itemClickListener);
                binding.inputLayout.setEndIconOnClickListener(itemClickListener);

                return row;
            } else {
                row = LayoutInflater.from(context).inflate(LayoutIds.item_spinner_select_unit, parent, false);
                checkedTextView = ((CheckedTextView) row);
                checkedTextView.setText(units.get(position).getName());
                // In this mode the selected row gets the unit icon and the others the not-selected
                // icon, along with dark cyan or black text.
                checkedTextView.setCompoundDrawablesWithIntrinsicBounds(position == selectedPosition ? units.get(position).getUnitIcon() : units.get(position).getNotSelectedUnitIcon(), null, null, null);
                checkedTextView.setTypeface(null, position == selectedPosition ? Typeface.BOLD : Typeface.NORMAL);
                checkedTextView.setTextColor(position == selectedPosition ? row.getContext().getColor(ColorResources.darkCyan) : row.getContext().getColor(ColorResources.black));
                checkedTextView.setChecked(position == selectedPosition);
                return row;
            }
        } else {
            row = LayoutInflater.from(context).inflate(LayoutIds.item_spinner_select_unit, parent, false);
            checkedTextView = ((CheckedTextView) row);
            checkedTextView.setText(units.get(position).getName());
            // Without the staff rows every unit keeps its regular icon and the layout's text
            // color; only the weight and check mark show the selection.
            checkedTextView.setCompoundDrawablesWithIntrinsicBounds(units.get(position).getUnitIcon(), null, null, null);
            checkedTextView.setTypeface(null, position == selectedPosition ? Typeface.BOLD : Typeface.NORMAL);
            checkedTextView.setChecked(position == selectedPosition);
            return row;
        }

    }

    @Override
    public UnitDropDownItem getItem(int position) {
        return units.get(position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Redraws all rows so both the old and the new selection update.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setDefaultText(String text) {
        this.defaultText = text;
        notifyDataSetChanged();
    }
}
