/*
 * Turns a flat list of organizations into a forest of Node objects linked by parentId, then
 * flattens it for display. buildTree must run first, because it fills each node's parent and
 * childrenNodes. addAllEntries then walks those links breadth-first to assign levels and to put an
 * "all from" child in front of every node that has children. Its result is a placeholder node
 * followed by the root nodes in buildTree's order.
 */
package com.ralvenex.collaboration_chat.utils

import android.content.Context
import app.resources.StringResources
import com.ralvenex.collaboration_chat.models.locations.organizations.Node
import com.ralvenex.uniteidentityprovider.models.organizationmini.OrganizationMini
import java.util.ArrayList
import java.util.LinkedList
import java.util.Locale
import java.util.Queue

object OrganizationTreeBuilder {

    /**
     * Orders nodes by lower-cased organization name; nodes with no organization or no name sort
     * before named ones.
     */
    private class NodeNameComparator : Comparator<Node> {
        override fun compare(o1: Node, o2: Node): Int {
            val name1 = o1.organization?.name?.lowercase(Locale.ROOT)
            val name2 = o2.organization?.name?.lowercase(Locale.ROOT)
            return compareValues(name1, name2)
        }
    }

    private class NodeNameSortComparator : Comparator<Node> {
        override fun compare(o1: Node, o2: Node): Int {
            val name1 = o1.organization?.name?.lowercase(Locale.ROOT)
            val name2 = o2.organization?.name?.lowercase(Locale.ROOT)
            return compareValues(name1, name2)
        }
    }

    /**
     * Root nodes are the ones whose parentId matches no id in the list, so a subtree whose parent
     * is absent shows up at the top level. Example: A(id 1), C(id 3, parent 1) and B(id 2, parent
     * 1) give roots [A], with A's children [B, C].
     */
    fun buildTree(organizations: List<OrganizationMini>): List<Node> {
        val nodesById: MutableMap<Int, Node> = HashMap()
        val nodesTree: MutableList<Node> = ArrayList()
        for (organization in organizations) {
            val node = Node(organization)
            // Every organization needs a non-null id; a repeated id keeps only the last node.
            nodesById[organization.id!!] = node
        }
        for (node in nodesById.values) {
            if (nodesById.containsKey(node.organization?.parentId)) {
                val parentNode = nodesById[node.organization?.parentId]!!
                node.parent = parentNode
                parentNode.childrenNodes.add(node)
                // Re-sorting after each add keeps every child list in name order by the end of the
                // loop.
                if (parentNode.childrenNodes.size > 1) {
                    parentNode.childrenNodes.sortWith(NodeNameSortComparator())
                }
            }
        }
        for (node in nodesById.values) {
            if (node.parent == null) {
                nodesTree.add(node)
            }
        }
        return nodesTree.toList().sortedWith(NodeNameComparator())
    }

    /**
     * Changes the given nodes in place: each node's level becomes its depth under its root, and an
     * "all from" entry goes to index 0 of each non-empty child list. count runs down across all
     * roots, so the inserted entries get ids -1, -2 and so on, each distinct. Example: root A with
     * children B and C returns [placeholder, A], and A's children become [all from A, B, C] at
     * level 1.
     */
    fun addAllEntries(context: Context, rootNodes: List<Node>): List<Node> {
        var count = -1
        val orgListWithAllEntries: MutableList<Node> = ArrayList()
        // Placeholder with no organization, kept at index 0 of the result.
        val rootNode = Node(null)
        rootNode.level = 0
        orgListWithAllEntries.add(rootNode)
        for (node in rootNodes) {
            val queue: Queue<Node> = LinkedList()
            queue.offer(node)
            node.level = 0
            var level = 0
            while (!queue.isEmpty()) {
                val size = queue.size
                // Draining exactly the current queue size handles one depth at a time, so level
                // goes up once per depth.
                for (i in 0 until size) {
                    val currentNode = queue.poll()!!
                    currentNode.level = level
                    currentNode.addChildren(currentNode.childrenNodes)
                    // The current node's organization must be non-null here, since its name fills
                    // the "all from" label.
                    if (currentNode.childrenNodes.isNotEmpty()) {
                        // Extra "all from" entry in front of the children, with a negative id
                        val allFromOrganization = OrganizationMini(
                            currentNode.childrenNodes[0].organization?.parentId,
                            "Fake",
                            count,
                            context.getString(StringResources.all_from, currentNode.organization!!.name)
                        )
                        val allFromNode = Node(allFromOrganization)
                        count--
                        allFromNode.level = currentNode.childrenNodes[0].level
                        currentNode.childrenNodes.add(0, allFromNode)
                    }
                    // Only roots reach the result list; deeper nodes are reached through their
                    // parents' childrenNodes.
                    if (currentNode.level == 0) {
                        orgListWithAllEntries.add(currentNode)
                    }
                    // The inserted "all from" node is queued too; it has no children, so it gets a
                    // level but no entry of its own.
                    for (child in currentNode.childrenNodes) {
                        queue.offer(child)
                    }
                }
                level++
            }
        }
        return orgListWithAllEntries
    }
}
