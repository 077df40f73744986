/*
 * Shows the filter categories (role type, role name, availability), a clear button, and a
 * show-results button labelled with a user count. onCreate resets FilterState and gets the
 * activity-scoped SharedFilterViewModel, which onCreateView already uses to request a count. Each
 * category opens a FilterFragment on the parent fragment manager, and showResultText is the public
 * way to refresh labels and count afterwards. Counts and loading state arrive through uiState,
 * which is collected from onViewCreated. Applying or clearing reports back to the parent fragment,
 * which is cast to ContactsFragment and must be one.
 */
package com.ralvenex.collaboration_chat.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.databinding.FragmentSelectFilterBinding
import base.BaseDialogFragment
import com.ralvenex.collaboration_chat.domain.usecase.GetFilterUserTotalCount
import com.ralvenex.collaboration_chat.domain.viewmodel.SharedFilterViewModel
import com.ralvenex.collaboration_chat.utils.DialogFactory
import com.ralvenex.collaboration_chat.utils.Constants
import com.ralvenex.collaboration_chat.utils.FilterState
import com.ralvenex.collaboration_chat.utils.FilterState.describeFilters
import com.ralvenex.collaboration_chat.utils.collectLifecycleFlow
import com.ralvenex.unitecollaboratecommon.models.resource.Status
import com.ralvenex.unitecollaboratecommon.utils.UiUtils
import com.ralvenex.uniteoneappexperiencelibrary.utils.ActivityLauncher
import app.resources.ColorResources
import app.resources.StringResources
import javax.inject.Inject

class SelectFilterFragment : BaseDialogFragment() {

    companion object

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    /**
     * Obtained in onCreate through ViewModelProvider(requireActivity()), so it is scoped to the
     * activity and shared by fragments of that activity that ask for the same class.
     */
    private lateinit var sharedFilterViewModel: SharedFilterViewModel
    lateinit var binding: FragmentSelectFilterBinding

    /**
     * Set only by refreshResultCount when it requests a count; it decides whether the next SUCCESS
     * closes the dialog or just updates the label.
     */
    private var isSearchLoading = false
    private var isStaffDirectory = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSelectFilterBinding.inflate(inflater, container, false)
        if(this.arguments != null) {
            if (requireArguments().containsKey("idStaffDirectory")) isStaffDirectory = requireArguments().getBoolean("idStaffDirectory")
        }
        updateCategoriesUi()

        // With no organization ids, no assigned units and organizations unchanged, the label shows
        // "(0)" and no count is requested; otherwise the count comes back through uiState.
        if(FilterState.getOrganizationIds().isEmpty() && FilterState.getAssignedUnits().isEmpty() && !FilterState.organizationsChanged) binding.btnShowResults.text = getString(StringResources.show_results) + " (" + 0 + ")"
        else sharedFilterViewModel.getUserTotalCount(GetFilterUserTotalCount.Params())

        binding.iBtnClose.setOnClickListener{
            resetAndDismiss()
        }

        updateClearButton()

        // The category row and its text view each open the same filter; the same pairing holds for
        // the role-name and availability rows below.
        binding.role.setOnClickListener {
            role()
        }

        binding.tvRole.setOnClickListener{
            roleButton()
        }

        binding.rolePerson.setOnClickListener{
            rolePerson()
        }

        binding.tvRolePerson.setOnClickListener{
            rolePersonButton()
        }

        binding.availableStatus.setOnClickListener{
            availableStatus()
        }

        binding.tvAvailableStatus.setOnClickListener{
            availableStatusButton()
        }

        binding.btnClear.setOnClickListener{
            clearResults()
        }

        binding.btnShowResults.setOnClickListener {
            closeSelectFilterDialog()
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears FLAG_NOT_TOUCHABLE on the activity window whatever the loading state, then resets
        // the shared count when the view goes away.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        sharedFilterViewModel.resetUserTotalCount()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectFlows()
    }

    private fun isSearchLoading(): Boolean {
        return isSearchLoading
    }

    private fun onLoading(isLoading: Boolean) {
        onLoadingCheckProgress(isLoading)
    }

    private fun collectFlows() {
        // Collection is tied to viewLifecycleOwner, so it follows this fragment's view lifecycle.
        viewLifecycleOwner.collectLifecycleFlow(sharedFilterViewModel.uiState) {
            when(it.status) {
                Status.SUCCESS -> {
                    // Every status forwards isLoading to the progress view, so the spinner and
                    // window flags follow the latest state.
                    onLoading(it.data?.isLoading == true)
                    // Set by clearResults when it requests a count; the first SUCCESS after it
                    // consumes it.
                    if(isSearchLoading()) {
                        isSearchLoading = false
                        val noOrganizationFilter = FilterState.getOrganizationIds().isEmpty() && FilterState.getAssignedUnits().isEmpty() && !FilterState.organizationsChanged
                        // Looks up this dialog by the tag "SelectFilterFragment" and casts its
                        // parent to ContactsFragment; either cast throws if the tag or parent
                        // differs.
                        val fragment = parentFragmentManager.findFragmentByTag("SelectFilterFragment") as SelectFilterFragment
                        val contactsFragment: ContactsFragment = fragment.parentFragment as ContactsFragment
                        // Reports ROLE_TYPE with true when an organization filter remains, then
                        // dismisses; clearing with an organization filter therefore closes the
                        // dialog once the count arrives.
                        contactsFragment.onFilterChanged(Constants.FilterType.ROLE_TYPE, !noOrganizationFilter)
                        dismiss()
                    } else {
                        // Only states with isCountUpdated change the label; a count of 12 gives
                        // the show_results text followed by " (12)".
                        if(it.data?.isCountUpdated == true) binding.btnShowResults.text = getString(StringResources.show_results) + " (" + it.data?.userTotalCount + ")"
                    }
                }
                Status.ERROR -> {
                    onLoading(it.data?.isLoading == true)
                    if (it.data?.isError == true) {
                        // The error is passed on with code 0 whenever the state flags isError.
                        UiUtils.handleRequestError(context, 0)
                    }
                }
                Status.LOADING -> {
                    onLoading(it.data?.isLoading == true)
                }
            }
        }
    }

    private fun resetAndDismiss() {
        // Closing throws away pending selections without applying them.
        FilterState.resetSelections()
        dismiss()
    }

    private fun role() {
        val roleTitle = getString(StringResources.role_type)
        showFilterFragment(roleTitle, Constants.FilterType.ROLE_TYPE)
    }

    private fun roleButton() {
        val roleTitle = getString(StringResources.role_type)
        showFilterFragment(roleTitle, Constants.FilterType.ROLE_TYPE)
    }

    private fun rolePerson() {
        val rolePersonTitle = getString(StringResources.role_name)
        showFilterFragment(rolePersonTitle, Constants.FilterType.ROLE_NAME)
    }

    private fun rolePersonButton() {
        val rolePersonTitle = getString(StringResources.role_name)
        showFilterFragment(rolePersonTitle, Constants.FilterType.ROLE_NAME)
    }

    private fun availableStatus() {
        val statusTitle = getString(StringResources.availability_status)
        showFilterFragment(statusTitle, Constants.FilterType.AVAILABILITY)
    }

    private fun availableStatusButton() {
        val statusTitle = getString(StringResources.availability_status)
        showFilterFragment(statusTitle, Constants.FilterType.AVAILABILITY)
    }

    fun clearResults() {
        refreshResultCount()
    }

    private fun closeSelectFilterDialog() {
        applyAndDismiss()
    }

    private fun updateCategoriesUi() {

        // If the fragment has no context the text is null, and null differs from the "all" string,
        // so it is coloured darkCyan. Otherwise darkCyan marks a category with a selection and
        // veryDarkGrey marks "all"; requireActivity throws when the fragment is detached.
        val roleTypeText = context?.describeFilters(FilterState.getRoleTypeFilters())
        binding.tvRole.text = roleTypeText
        binding.tvRole.setTextColor(ContextCompat.getColor(requireActivity(), if (roleTypeText != getString(StringResources.all)) ColorResources.darkCyan else ColorResources.veryDarkGrey))

        val roleNameText = context?.describeFilters(FilterState.getRoleNameFilters())
        binding.tvRolePerson.text = roleNameText
        binding.tvRolePerson.setTextColor(ContextCompat.getColor(requireActivity(), if (roleNameText != getString(StringResources.all)) ColorResources.darkCyan else ColorResources.veryDarkGrey))

        val availabilityText = context?.describeFilters(FilterState.getAvailabilityFilters())
        binding.tvAvailableStatus.text = availabilityText
        binding.tvAvailableStatus.setTextColor(ContextCompat.getColor(requireActivity(), if (availabilityText != getString(StringResources.all)) ColorResources.darkCyan else ColorResources.veryDarkGrey))
    }

    private fun refreshResultCount() {
        // Selections and filter lists are cleared before the organization check, which then picks
        // one of two paths.
        FilterState.resetSelections()
        FilterState.clearFilterLists()

        if(FilterState.getOrganizationIds().isEmpty() && FilterState.getAssignedUnits().isEmpty() && !FilterState.organizationsChanged) {
            binding.btnShowResults.text = getString(StringResources.show_results) + " (" + 0 + ")"
            updateCategoriesUi()
            updateClearButton()
            // With no organization filter, the labels are refreshed locally and the parent is told
            // at once with false.
            val contactsFragment: ContactsFragment = parentFragment as ContactsFragment
            contactsFragment.onFilterChanged(Constants.FilterType.ROLE_TYPE, false)
        } else {
            // With an organization filter, a count is requested instead, and the SUCCESS handler
            // in collectFlows notifies the parent and dismisses.
            isSearchLoading = true
            sharedFilterViewModel.getUserTotalCount(GetFilterUserTotalCount.Params())
        }
    }

    private fun applyAndDismiss() {
        // Filters are applied before the organization check and the parent notification, so
        // ContactsFragment sees the applied state.
        FilterState.applyFilters()
        val noOrganizationFilter = FilterState.getOrganizationIds().isEmpty() && FilterState.getAssignedUnits().isEmpty() && !FilterState.organizationsChanged
        val contactsFragment: ContactsFragment = parentFragment as ContactsFragment
        contactsFragment.onFilterChanged(Constants.FilterType.ROLE_TYPE, !noOrganizationFilter)
        dialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation of this fragment, so each new instance starts from FilterState
        // defaults.
        FilterState.resetToDefaults()
        sharedFilterViewModel = ViewModelProvider(requireActivity(), mViewModelFactory)[SharedFilterViewModel::class]
    }

    private fun showFilterFragment(title: String, filterType: Constants.FilterType) {
        val tag = "FilterFragmentForFilters"
        val filterFragment = parentFragmentManager.findFragmentByTag(tag)
        // Only one FilterFragment exists under this tag at a time; repeated taps while it exists
        // add nothing.
        if (filterFragment == null) {
            val bundle = Bundle().apply {
                putBoolean("idStaffDirectory", isStaffDirectory)
            }
            // The current button text is passed on as resultsText.
            val newFragment = FilterFragment(title, filterType = filterType, resultsText = binding.btnShowResults.text.toString()).apply {
                arguments = bundle
            }

            val transaction = parentFragmentManager.beginTransaction()
            ActivityLauncher.applyTransition(transaction)
            transaction.add(newFragment, tag)
            // Adding to the back stack lets Back remove the FilterFragment.
            transaction.addToBackStack(tag)
            transaction.commit()
        }
    }

    private fun onLoadingCheckProgress(isLoading: Boolean) {
        DialogFactory.setViewVisibleWithWindowFlags(isLoading, binding.progress, dialog, activity)
    }

    private fun updateClearButton() {
        // Counts the categories that have at least one filter, from 0 to 3. For example, role type
        // and availability set give 2, which is shown through the clear string; 0 hides the
        // button.
        var selectedCategories = 0
        if (FilterState.getRoleTypeFilters().isNotEmpty()) selectedCategories += 1
        if (FilterState.getRoleNameFilters().isNotEmpty()) selectedCategories += 1
        if (FilterState.getAvailabilityFilters().isNotEmpty()) selectedCategories += 1

        if(selectedCategories > 0) {
            binding.btnClear.visibility = View.VISIBLE
            binding.btnClear.text = this.getString(StringResources.clear, selectedCategories)
        } else binding.btnClear.visibility = View.GONE
    }

    /**
     * A non-empty text replaces the label directly. An empty text requests a fresh count only when
     * an organization filter is present, and otherwise leaves the label unchanged.
     */
    fun showResultText(text: String = "") {
        updateCategoriesUi()
        updateClearButton()
        if(text.isNotEmpty()) {
            binding.btnShowResults.text = text
        }
        else {
            if(!(FilterState.getOrganizationIds().isEmpty() && FilterState.getAssignedUnits().isEmpty() && !FilterState.organizationsChanged)) {
                sharedFilterViewModel.getUserTotalCount(GetFilterUserTotalCount.Params())
            }
        }
    }
}
