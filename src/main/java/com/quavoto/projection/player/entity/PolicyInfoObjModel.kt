/*
 * Carries the privacy-policy details; each field defaults to 0 or an empty string.
 */
package com.quavoto.projection.player.entity

class PolicyInfoObjModel {
    var id: Int=0
    var privUid:String=""
    var privContent:String=""
    var channelId:String=""
    var channelName:String=""
    var channelType:String=""
    var pageUrl:String=""
    var createDate:String=""

    /**
     * Only pageUrl appears in the string form; the other fields are left out.
     */
    override fun toString(): String {
        return "PolicyInfoObjModel(pageUrl='$pageUrl')"
    }

}
