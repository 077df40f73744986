package app.staffsearch

import androidx.lifecycle.ViewModel
import com.ralvenex.unitecollaboratecommon.repository.StaffRepository
import dagger.internal.Provider

/**
 * Staff-search view model of the graph, on the staff repository.
 */
class StaffSearchViewModel(val staffRepository: StaffRepository) : ViewModel()

object StaffSearchViewModelFactory {
    @JvmStatic
    fun create(staffRepository: Provider<*>): Provider<StaffSearchViewModel> =
        Provider { StaffSearchViewModel(staffRepository.get() as StaffRepository) }
}
