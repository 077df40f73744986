/*
 * Shows a list of organizations as rows of names, coloring the row at the selected position dark
 * cyan and all others black. A tap on a row first passes that row's organization to the
 * constructor callback, then moves the selection to the tapped row and redraws every row. The
 * selected position is state shared by the adapter and its inner view holders, which change it
 * through the outer instance.
 */
package app.chat.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DepartmentItemBinding
import app.resources.ColorResources
import com.ralvenex.uniteidentityprovider.models.organizationmini.OrganizationMini

internal class DepartmentListAdapter(
    private val departments: List<OrganizationMini>,
    private val onClick: (OrganizationMini) -> Unit,
    private var selectedPosition: Int
) : RecyclerView.Adapter<DepartmentListAdapter.DepartmentViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DepartmentViewHolder {
        val binding = DepartmentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DepartmentViewHolder(binding, onClick)
    }

    override fun onBindViewHolder(viewHolder: DepartmentViewHolder, position: Int) {
        // The selection starts at the constructor value; a value outside 0 until size, such as -1,
        // leaves every row black.
        if (position == selectedPosition)
            viewHolder.nameView
                .setTextColor(
                    ContextCompat.getColor(
                        viewHolder.itemView.context,
                        ColorResources.darkCyan
                    )
                )
        else
            viewHolder.nameView
                .setTextColor(
                    ContextCompat.getColor(
                        viewHolder.itemView.context,
                        ColorResources.black
                    )
                )
        viewHolder.nameView.text = departments[position].name
        // The holder keeps the organization it currently shows, so after recycling its click
        // listener reports the item now bound rather than an earlier one.
        viewHolder.department = departments[position]
    }

    override fun getItemCount(): Int {
        return departments.size
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    inner class DepartmentViewHolder(
        binding: DepartmentItemBinding,
        onClick: (OrganizationMini) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Assigned on every bind and read only by the click listener set up in init.
         */
        lateinit var department: OrganizationMini

        init {
            itemView.setOnClickListener {
                onClick.invoke(department)
                setSelectedPosition(adapterPosition)
                // A full rebind is needed so the previously selected row turns back to black as
                // well as the tapped row turning cyan.
                notifyDataSetChanged()
            }
        }

        val nameView: TextView = binding.name
    }
}
