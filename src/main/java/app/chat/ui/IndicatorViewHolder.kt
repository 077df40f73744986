/*
 * Holds a loading row; showIndicator makes its progress bar visible, and nothing in this class
 * hides it.
 */
package app.chat.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemLoadingBinding

class IndicatorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val binding = ItemLoadingBinding.bind(view)

    fun showIndicator() {
        binding.progressBar.visibility = View.VISIBLE
    }
}
