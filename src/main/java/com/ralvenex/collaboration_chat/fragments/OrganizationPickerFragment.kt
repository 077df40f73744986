/*
 * Shows a dialog listing the organizations as a tree and lets the user pick one. The flat
 * organization list is built into a tree and then expanded into adapter entries. The adapter
 * reports a choice back through a callback. That callback stores the selected ids in FilterState,
 * hands the chosen node to the parent ContactsFragment, then closes the dialog.
 */
package com.ralvenex.collaboration_chat.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.adapters.OrganizationTreeAdapter
import app.databinding.FragmentSelectOrganizationBinding
import com.ralvenex.collaboration_chat.models.locations.organizations.Node
import com.ralvenex.collaboration_chat.utils.FilterState
import com.ralvenex.collaboration_chat.utils.OrganizationTreeBuilder
import com.ralvenex.uniteidentityprovider.models.organizationmini.OrganizationMini

class OrganizationPickerFragment(private val organizations: List<OrganizationMini>, private val selectedOrganization: Node) : DialogFragment() {

    /**
     * The no-argument constructor lets the framework recreate the fragment. A recreated instance
     * holds an empty organization list and an empty selected node.
     */
    constructor() : this(emptyList(), Node(null, ArrayList()))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSelectOrganizationBinding.inflate(inflater, null, false)

        with(binding) {
            closeButton.setOnClickListener { onCloseClicked(it) }
            organizations.removeItemClickListeners()
            organizations.layoutManager = LinearLayoutManager(context)
            // Inside with(binding), the name organizations means the binding's list view, so the
            // constructor's list must be reached through this@OrganizationPickerFragment.
            val entries = OrganizationTreeBuilder.addAllEntries(
                requireActivity(),
                OrganizationTreeBuilder.buildTree(this@OrganizationPickerFragment.organizations)
            )
            organizations.adapter = OrganizationTreeAdapter(entries, organizations,
                { ids: List<Int>, node: Node -> onOrganizationSelected(ids, node) }, selectedOrganization)
        }

        return binding.root
    }

    private fun onOrganizationSelected(selectedOrganizationIds: List<Int>, selectedOrganization: Node) {
        // The ids are stored before the parent is told about the node. The dialog must be a child
        // of ContactsFragment, because any other parent makes the cast throw.
        FilterState.setOrganizationIds(selectedOrganizationIds)
        (parentFragment as ContactsFragment).onNodeSelected(selectedOrganization)
        dismiss()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCloseClicked(v: View) {
        dismiss()
    }

    companion object
}
