/*
 * Binds tree nodes to rows of a multi-level RecyclerView, colouring selected rows, indenting each
 * row by its view type and showing an expand arrow on nodes with children. Each bind flags the row
 * matching selectedOrganization, or row 0 when it has no organization, and marks the path of
 * parent ids through markSelectedPath. Tapping the arrow or a parent row toggles its group.
 * Tapping a leaf marks it and its parent, refreshes the row and reports the chosen ids through
 * onClick, with row 0 reporting -1.
 */
package app.chat.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvenex.collaboration_chat.models.locations.organizations.Node
import com.google.android.material.divider.MaterialDivider
import com.multilevelview.MultiLevelRecyclerView
import com.multilevelview.MultiLevelAdapter
import app.databinding.OrganizationItemBinding
import app.resources.ColorResources
import app.resources.DrawableRes
import app.resources.StringResources

/**
 * Adapter positions are used directly as indexes into organizations, the same list handed to the
 * base adapter, so the two must stay in step.
 */
class OrganizationTreeAdapter(
    val organizations: List<Node>,
    val recyclerView: MultiLevelRecyclerView,
    val onClick: (List<Int>, Node) -> Unit,
    private val selectedOrganization:Node) : MultiLevelAdapter<OrganizationTreeAdapter.OrganizationViewHolder>(organizations) {

    /**
     * Listeners are wired once per holder, and bindingAdapterPosition is read only when a click
     * happens, so a recycled holder acts on whatever row it shows at that moment.
     */
    inner class OrganizationViewHolder(binding: OrganizationItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val titleView: TextView = binding.title
        val expandIcon: ImageView = binding.icon
        val divider : MaterialDivider = binding.divider
        init {
            binding.root.setOnClickListener() { onItemClick(this, it) }
            binding.icon.setOnClickListener(){onExpandClick(this, it)}
        }
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrganizationViewHolder {
        return OrganizationViewHolder(OrganizationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    public override fun onBindViewHolder(holder: OrganizationViewHolder, position: Int) {
        // Selection flags are only ever set here and never cleared, so once a node is marked it
        // keeps the highlight on every later bind.
        if (position == 0 && selectedOrganization.organization == null) {
            organizations[position].isSelected = true
        }
        if (organizations[position].organization?.id == selectedOrganization.organization?.id) {
            organizations[position].isSelected = true
        }
        // This runs on every bind of any row. It starts from the parent id, because the selected
        // node itself was already matched above.
        selectedOrganization.organization?.parentId?.toInt()?.let { markSelectedPath(organizations, it) }

        // Any row other than 0 needs a non-null organization, or the !! throws.
        holder.titleView.text =
            if(position == 0) holder.itemView.context.getString(StringResources.all)
            else organizations[position].organization!!.name
        if(organizations[position].isSelected){
            holder.titleView.setTextColor(ContextCompat.getColor(holder.itemView.context, ColorResources.darkCyan))
        }else{
            holder.titleView.setTextColor(ContextCompat.getColor(holder.itemView.context, ColorResources.blackOpacity87))
        }
        // The arrow appears only when hasChildren() is true and the children list is also
        // non-empty.
        if (organizations[position].hasChildren() && organizations[position].children.size > 0)
        {
            setExpandIcon(holder.expandIcon, organizations[position].isExpanded)
            holder.expandIcon.visibility = View.VISIBLE
        }
        else
            holder.expandIcon.visibility = View.GONE

        // Worked example: a view type of 2 at density 1.5 gives 20*2*1.5+0.5 = 60.5, which
        // truncates to 60 px.
        val paddingPixel = 20
        val density = holder.itemView.resources.displayMetrics.density
        val padding = (paddingPixel * getItemViewType(position) * density + 0.5f).toInt()

        (holder.titleView.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = padding
        (holder.divider.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = padding
    }


    private fun setExpandIcon(view: ImageView, expanded: Boolean) {
        // Cancelling first stops a rotation that onExpandClick started from finishing on a
        // recycled view that now shows another row.
        view.animate().cancel()
        view.setImageResource(DrawableRes.ic_arrow_down)
        view.rotation = if (expanded) -180F else 0F
    }


    private fun onExpandClick(holder: OrganizationViewHolder, it: View?) {
        recyclerView.toggleItemsGroup(holder.bindingAdapterPosition)

        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val screenPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        // If the toggled row is the first fully visible one, the list scrolls forward by its child
        // count. For example, row 3 with 4 children scrolls to position 7.
        if(holder.bindingAdapterPosition == screenPosition){
            recyclerView.smoothScrollToPosition(screenPosition + organizations[holder.bindingAdapterPosition].children.size)
        }
        // The icon rotates to -180 when the node is expanded and back to 0 otherwise, matching
        // the rotation setExpandIcon gives a bound row.
        holder.expandIcon.animate().rotation(if (organizations[holder.bindingAdapterPosition].isExpanded) -180F else 0F).start()
    }

    private fun onItemClick(holder: OrganizationViewHolder, it: View?) {
        // A parent row behaves like its arrow: it toggles and may scroll, but it is not selected
        // and onClick is not invoked.
        if (organizations[holder.bindingAdapterPosition].hasChildren()) {
            recyclerView.toggleItemsGroup(holder.bindingAdapterPosition)

            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val screenPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            if(holder.bindingAdapterPosition == screenPosition){
                recyclerView.smoothScrollToPosition(screenPosition + organizations[holder.bindingAdapterPosition].children.size)
            }
            return
        }
        else{
            // Only the tapped leaf and its direct parent are flagged here; other flags remain as
            // they were.
            organizations[holder.bindingAdapterPosition].isSelected = true
            val parentNode = organizations.find { it.organization != null && it.organization?.id == organizations[holder.bindingAdapterPosition].organization?.parentId }
            parentNode?.isSelected = true
            // Only the tapped row is rebound, so the parent's colour changes when that row is next
            // bound.
            notifyItemChanged(holder.bindingAdapterPosition)

            if(holder.bindingAdapterPosition==0)
                onClick.invoke(listOf(-1), organizations[holder.bindingAdapterPosition])

            else if(organizations[holder.bindingAdapterPosition].organization?.kind.equals("Fake")) {
                onClick.invoke(
                    organizations.filter { it.organization?.parentId == organizations[holder.bindingAdapterPosition].organization?.parentId }
                        .mapNotNull { it.organization?.id }, organizations[holder.bindingAdapterPosition])
            }
            else
                onClick.invoke(listOf(
                organizations[holder.bindingAdapterPosition].organization?.id!!), organizations[holder.bindingAdapterPosition])
        }

    }

    // Selects the node with the given id, then its parents up the whole tree
    private fun markSelectedPath(organizations: List<Node>, userOrganizationId: Int) {
        // The search goes depth-first through childrenNodes. A matching node is not descended
        // into; instead the search restarts from the top-level list using its parent id.
        for (organization in organizations) {
            if (organization.organization?.id == userOrganizationId) {
                organization.isSelected = true
                organization.organization.parentId?.toInt()?.let { markSelectedPath(this.organizations, it) }
            } else if (organization.childrenNodes.isNotEmpty()) {
                markSelectedPath(organization.childrenNodes, userOrganizationId)
            }
        }
    }

    companion object

}
