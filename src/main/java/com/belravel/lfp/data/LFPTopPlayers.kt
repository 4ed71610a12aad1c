/*
 * Wraps each TopPlayer child of the node's TopPlayers element in an LFPTopPlayerData, in document
 * order.
 */
package com.belravel.lfp.data

import com.belravel.common.android.xml.Node

import java.util.ArrayList

class LFPTopPlayers(node: Node) : ArrayList<LFPTopPlayerData>() {

    init {
        node.getChildWithName("TopPlayers").getChildrenWithName("TopPlayer").forEach {
            add(LFPTopPlayerData(it))
        }
    }
}
