package com.ralvenex.uniteoneappexperiencelibrary.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.ralvenex.uniteoneappexperiencelibrary.utils.OneAppSession

/** The suite's bottom navigation bar, shown while the screen it is attached to is resumed. */
class BottomNavigation @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun attach(activity: Activity?) {
        visibility = VISIBLE
    }

    fun detach(activity: Activity?) {
        visibility = GONE
    }

    /** A session the suite started at login (see OneAppSession) is a managed one. */
    fun isManagedSession() = OneAppSession.getInstance(context).isActive
}
