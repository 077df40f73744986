/*
 * Shows a dialog that lists departments and passes the chosen one to a department-type
 * FilterFragment. onCreateView reads the staff-directory flag from the arguments. It then sets up
 * the list adapter with a click callback and the index of the organization passed in, and wires
 * the close button. Choosing a unit and closing both clear the selected organization ids in
 * FilterState. Choosing hides this dialog rather than dismissing it, then pushes a FilterFragment
 * onto the parent fragment manager's back stack.
 */
package com.ralvenex.collaboration_chat.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapters.DepartmentListAdapter
import app.databinding.BaseSelectDepartmentsBinding
import com.ralvenex.collaboration_chat.utils.Constants
import com.ralvenex.collaboration_chat.utils.FilterState
import com.ralvenex.uniteidentityprovider.models.organizationmini.OrganizationMini
import com.ralvenex.uniteoneappexperiencelibrary.utils.ActivityLauncher

class DepartmentFilterFragment(private val departments: List<OrganizationMini> = emptyList(), private val organization: OrganizationMini? = null): DialogFragment()
{
    lateinit var binding: BaseSelectDepartmentsBinding
    /**
     * Stays true unless the arguments carry "idStaffDirectory"; the value is passed on unchanged
     * to the FilterFragment opened from here.
     */
    private var isStaffDirectory = true

    companion object {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val layoutId = app.resources.LayoutIds.fragment_departments
        binding = DataBindingUtil.inflate(inflater, layoutId, null, false)
        if(this.arguments != null) {
            if (requireArguments().containsKey("idStaffDirectory")) isStaffDirectory = requireArguments().getBoolean("idStaffDirectory")
        }

        binding.departmentsList.addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))
        binding.departmentsList.layoutManager = LinearLayoutManager(context)
        // The third argument is the index of the department whose id equals organization's id, or
        // -1 when none matches; with organization null, any department whose id is null would
        // match.
        binding.departmentsList.adapter = DepartmentListAdapter(departments, {
            onUnitSelected(it)
        }, departments.indexOfFirst { it.id == organization?.id })

        binding.iBtnClose.setOnClickListener{
            onCancelClick()
        }

        return binding.root
    }

    private fun onUnitSelected(unit: OrganizationMini)
    {
        FilterState.clearSelectedOrganizationIds()

        // The dialog is hidden, not dismissed, so this fragment stays in place behind the
        // FilterFragment added below.
        dialog?.hide()

        val tag = "FilterFragmentForUnits"
        val filterFragment = parentFragmentManager.findFragmentByTag(tag)
        // When a fragment already exists under this tag, nothing new is added.
        if (filterFragment == null) {
            val bundle = Bundle().apply {
                putBoolean("idStaffDirectory", isStaffDirectory)
            }
            // unit.id!! throws if the chosen department has a null id.
            val newFragment = FilterFragment(unit.name.toString(), unit.id!!, Constants.FilterType.DEPARTMENT).apply {
                arguments = bundle
            }

            val transaction = parentFragmentManager.beginTransaction()
            ActivityLauncher.applyTransition(transaction)
            transaction.add(newFragment, tag)
            transaction.addToBackStack(tag)
            transaction.commit()
        }
    }

    private fun onCancelClick()
    {
        // Closing clears the selected organization ids in the same way as choosing a unit.
        FilterState.clearSelectedOrganizationIds()
        dialog?.dismiss()
    }
}
