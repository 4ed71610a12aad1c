/*
 * Builds one top player's record from an XML node. The id, names, number and position come from
 * attributes, the image URL from the ImageUrl child's text, and the stats from the StatsGroup
 * child.
 */
package com.belravel.lfp.data

import com.belravel.common.android.util.StatsGroup
import com.belravel.common.android.xml.Node

class LFPTopPlayerData(node: Node) {
    var id: String
    var name: String
    var fullName: String
    var number: String
    var position: String
    var imageUrl: String
    var statsGroup: StatsGroup

    init {
        id = node.getAttributeWithName("Id")
        fullName = node.getAttributeWithName("FullName")
        name = node.getAttributeWithName("Name")
        number = node.getAttributeWithName("Number")
        imageUrl = node.getTextForChild("ImageUrl")
        position = node.getAttributeWithName("Position")
        statsGroup = StatsGroup(node.getChildWithName("StatsGroup"))
    }
}
