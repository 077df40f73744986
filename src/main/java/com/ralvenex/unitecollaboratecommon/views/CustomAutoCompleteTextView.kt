/*
 * Autocomplete text field built on the Material variant that hides the soft keyboard whenever its
 * suggestion dropdown opens.
 */
package com.ralvenex.unitecollaboratecommon.views

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import com.google.android.material.textfield.MaterialAutoCompleteTextView

class CustomAutoCompleteTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.autoCompleteTextViewStyle
) : MaterialAutoCompleteTextView(context, attrs, defStyleAttr) {

    override fun showDropDown() {
        // The dropdown is shown first and the keyboard hidden after, using the root view's window
        // token; if no input method service is available, nothing is hidden.
        super.showDropDown()
        hideSoftKeyboard()
    }

    // Keeps the soft keyboard hidden while the suggestion list is shown
    private fun hideSoftKeyboard() {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(rootView.windowToken, 0)
    }
}
