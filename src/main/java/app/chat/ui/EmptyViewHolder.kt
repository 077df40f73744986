/*
 * A row holder that binds nothing and only wraps its item view.
 */
package app.chat.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
