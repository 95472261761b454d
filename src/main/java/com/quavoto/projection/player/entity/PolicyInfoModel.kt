/*
 * Holds a privacy-policy reply; every field starts non-null, so obj defaults to an empty
 * PolicyInfoObjModel.
 */
package com.quavoto.projection.player.entity

/**
 * 隐私政策的bean对象
 */
class PolicyInfoModel {
   /* 响应码*/
    var code: Int=0
    /* 说明*/
    var msg: String=""
    /*返回对象保存*/
    var obj: PolicyInfoObjModel = PolicyInfoObjModel()

    override fun toString(): String {
        return "PolicyInfoModel(code=$code, msg='$msg', obj=$obj)"
    }

}
