/*
 * Holds one ticket record as a single immutable value: its contact numbers, verification state,
 * payment and refund status, audit fields, and a free-form JSON payload kept as a Gson
 * JsonElement. Nullable types mark the fields that may be absent. Every other field has a non-null
 * type.
 */
package com.example.ticketchecker.model

import com.google.gson.JsonElement

/**
 * Properties carry no serialization annotations, so Gson pairs each JSON key with the property of
 * the same lowercase name, and renaming a property changes which key it reads. Being a data class,
 * equals, hashCode, toString and copy cover every property here, including detaildata. So two
 * records differ whenever any single field, such as lastmodifieddate, differs.
 */
data class TicketData(
    val id                         : Int,
    val contactnumber_1            : String?,
    val contactnumber_2            : String?,
    val contactnumber_3            : String?,
    val paymentcompletiondate      : String?,
    val verifyticketip             : String?,
    val ticketverifycounteruserid  : Int,
    val ticketverifydate           : String?,
    val isticketverifyforce        : Boolean,
    val isticketverify             : Boolean,
    val ticketmsg                  : String,
    val ticketinfoid               : Int,
    val ticketid                   : Int,
    val ticketuniquenumber         : String,
    val ticketprefix               : String,
    val ticket                     : String,
    val ismno                      : Boolean,
    val txninitdate                : String?,
    val txncompletiondate          : String?,
    val userid                     : Int,
    val createddate                : String,
    val amount                     : Int,
    val txnstatus                  : String,
    val refundtxnstatus            : String?,
    val statuschecktxnstatus       : String,
    val callbacktxnstatus          : String?,
    val usertxid                   : String,
    val applicationtxid            : String,
    val applicationpgorderid       : String,
    val paymentgatewayorderid      : String,
    val bankrrn                    : String,
    val createdip                  : String,
    val createdsource              : String,
    val createdby                  : String,
    val lastmodifiedip             : String,
    val lastmodifiedby             : String,
    val lastmodifieddate           : String,
    val lastmodifiedsource         : String,
    val payervpa                   : String,
    val payername                  : String?,
    val payermobilenumber          : String?,
    val remark                     : String?,
    val upilinktxid                : String,
    val detailid                   : Int,
    val posname                    : String,
    val counterremarkusername      : String,
    val detaildata                 : JsonElement,
    val datapath                   : String?,
    val ticketdate                 : String
)
