/*
 * Organisation tree node for a multi-level RecyclerView, linked to its children and parent, with a
 * selection flag; it always passes 0 to RecyclerViewItem.
 */
package com.ralvenex.collaboration_chat.models.locations.organizations

import com.multilevelview.models.RecyclerViewItem
import com.ralvenex.uniteidentityprovider.models.organizationmini.OrganizationMini

class Node(val organization: OrganizationMini?,
                val childrenNodes: MutableList<Node> = ArrayList<Node>(),
                var parent: Node? = null,
                var isSelected: Boolean = false
): RecyclerViewItem(0)
