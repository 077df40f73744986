/*
 * Shows a searchable list of filters, each with a radio button when the type is AVAILABILITY and a
 * checkbox otherwise, and hands the checked filter ids to a callback after every change. The
 * checked ids live in one mutable list seeded from the preselected ids: binding reads it to set
 * each control, and the change handlers rewrite it and then rebind all rows. Search only flags
 * items as hidden and collapses their rows, so positions and ids do not shift. In checkbox mode
 * the first filter is exclusive and acts as the fallback selection.
 */
package app.chat.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FilterItemBinding
import com.ralvenex.collaboration_chat.models.FilterItem
import com.ralvenex.collaboration_chat.utils.Constants

internal class FilterListAdapter(
    private val filterType: Constants.FilterType,
    private var filters: List<FilterItem>,
    private val onFilterSelected: (List<Int>) -> Unit,
    selectedFilterIds: List<Int>
    ) : RecyclerView.Adapter<FilterListAdapter.FilterViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val binding = FilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FilterViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return filters.size
    }

    /**
     * Matching is a case-insensitive substring test on the name; an empty query makes every item
     * visible again.
     */
    fun filterByQuery(query: String) {
        filters.forEach {
            if (query.isEmpty())
                it.isHidden = false
            else
                it.isHidden = it.name.contains(query, true).not()
        }
        notifyDataSetChanged()
    }

    /**
     * Declared above the init block because Kotlin runs property initializers and init blocks in
     * source order, so the block below needs this list to exist already.
     */
    private val checkedFilterIds: MutableList<Int> = selectedFilterIds.toMutableList()

    /**
     * Requires at least one filter; the next check requires at least two.
     */
    fun isFirstSelected() = checkedFilterIds.contains(filters[0].id)

    fun isSecondSelected() = checkedFilterIds.contains(filters[1].id)

    init {
        // With nothing preselected, the first filter is checked
        if (selectedFilterIds.isEmpty())
            // Also requires a non-empty filter list, or indexing the first item throws.
            checkedFilterIds.add(filters[0].id)
    }

    override fun onBindViewHolder(viewHolder: FilterViewHolder, position: Int) {
        if (filters[position].isHidden) {
            viewHolder.itemView.visibility = View.GONE
            // Holders are recycled between hidden and visible items, so hidden rows get zero size
            // here and visible rows get full-width, wrap-height params back below.
            viewHolder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
            return
        }
        viewHolder.itemView.visibility = View.VISIBLE
        viewHolder.itemView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        viewHolder.nameView.text = filters[position].name
        if (filterType == Constants.FilterType.AVAILABILITY) {
            viewHolder.radioButton.visibility = View.VISIBLE
            viewHolder.checkBox.visibility = View.GONE
            // The listener is detached before isChecked is set, so this programmatic change does
            // not call onRadioChanged and trigger another notify while binding.
            viewHolder.radioButton.setOnCheckedChangeListener(null)
            viewHolder.radioButton.isChecked =
                checkedFilterIds.contains(filters[position].id)
            viewHolder.nameView.setOnClickListener {
                toggleRadioButton(viewHolder, it)
            }
            // The position is captured at bind time; every change rebinds all rows, so the
            // captured value is refreshed.
            viewHolder.radioButton.setOnCheckedChangeListener { radioButton, isChecked ->
                onRadioChanged(position, radioButton, isChecked)
            }
        } else {
            viewHolder.radioButton.visibility = View.GONE
            viewHolder.checkBox.visibility = View.VISIBLE
            viewHolder.nameView.setOnClickListener {
                toggleCheckBox(viewHolder, it)
            }
            viewHolder.checkBox.setOnCheckedChangeListener(null)
            viewHolder.checkBox.isChecked = checkedFilterIds.contains(filters[position].id)
            viewHolder.checkBox.setOnCheckedChangeListener { checkBox, isChecked ->
                onCheckBoxChanged(position, checkBox, isChecked)
            }
        }
    }

    inner class FilterViewHolder(binding: FilterItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val nameView: TextView = binding.name
        val checkBox: CheckBox = binding.selectFilter
        val radioButton: RadioButton = binding.selectFilterRadioButton
    }

    // The first filter excludes all others; checking every other filter falls back to it
    private fun onCheckBoxChanged(position: Int, checkbox: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            if (checkedFilterIds.contains(filters[position].id).not())
                checkedFilterIds.add(filters[position].id)
            // Checking the first filter discards every other checked id.
            if (position == 0) {
                checkedFilterIds.clear()
                checkedFilterIds.add(filters[0].id)
                notifyDataSetChanged()
            } else {
                // With filters A, B, C, D (itemCount 4), checking B, C and then D leaves B, C, D:
                // size 3 equals itemCount - 1 and A is absent, so the list resets to A alone.
                // itemCount includes hidden items.
                if (checkedFilterIds.size == itemCount - 1 && checkedFilterIds.contains(filters[0].id).not()) {
                    checkedFilterIds.clear()
                    checkedFilterIds.add(filters[0].id)
                    notifyDataSetChanged()
                } else {
                    // Checking any other filter unchecks the first.
                    if (checkedFilterIds.contains(filters[0].id))
                        checkedFilterIds.remove(filters[0].id)
                    notifyDataSetChanged()
                }
            }
        } else {
            checkedFilterIds.remove(filters[position].id)
            // Unchecking the last checked item falls back to the first, so the list is never
            // empty.
            if (checkedFilterIds.isEmpty())
                checkedFilterIds.add(filters[0].id)
            notifyDataSetChanged()
        }
        // toMutableList passes a new list, so the callback cannot change the adapter's own list.
        onFilterSelected.invoke(checkedFilterIds.toMutableList())
    }

    /**
     * Unchecking changes nothing: tapping the name of the checked row flips its radio button off,
     * this runs with isChecked false, and the rebind sets it checked again from the unchanged
     * list.
     */
    private fun onRadioChanged(position: Int, radioButton: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            checkedFilterIds.clear()
            checkedFilterIds.add(filters[position].id)
        }
        notifyDataSetChanged()
        onFilterSelected.invoke(checkedFilterIds.toMutableList())
    }

    private fun toggleCheckBox(viewHolder: FilterViewHolder, v: View) {
        // Flipping the control fires its change listener, so a tap on the name takes the same path
        // as a tap on the box.
        viewHolder.checkBox.isChecked = !viewHolder.checkBox.isChecked
    }

    private fun toggleRadioButton(viewHolder: FilterViewHolder, v: View) {
        viewHolder.radioButton.isChecked = !viewHolder.radioButton.isChecked
    }
}
