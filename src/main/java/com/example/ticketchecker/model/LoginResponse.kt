/*
 * Carries a login result: an auth token, the user and counter ids, a role name and a nested set of
 * permission flags, alongside response status and error fields.
 */
package com.example.ticketchecker.model

data class LoginResponse(
    val permission: Permission,
    val rolename: String,
    val token: String,
    val userid: Int,
    val counterid: Int,
    val isresponse: Boolean,
    val responsestatus: String,
    val errorcode: String,
    val suberrorcode: Int,
    val errormsg: String
) {
    /**
     * Each flag is a separate boolean, one per ticket, POS or messaging action.
     */
    data class Permission(
        val verifyticket: Boolean,
        val statuscheck: Boolean,
        val refund: Boolean,
        val regenerateticket: Boolean,
        val regenerateqr: Boolean,
        val lockpos: Boolean,
        val unlockpos: Boolean,
        val showtransaction: Boolean,
        val showitem: Boolean,
        val searchtransaction: Boolean,
        val searchitem: Boolean,
        val sendwhatsapp: Boolean,
        val sendemail: Boolean
    )
}
