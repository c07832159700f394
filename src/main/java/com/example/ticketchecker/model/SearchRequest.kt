/*
 * Holds a ticket search by unique number, with detail and paging options.
 */
package com.example.ticketchecker.model

data class SearchRequest(
    val ticketuniquenumber: String,
    val withdetailinfo: Boolean,
    val ispageload: Boolean,
    val pagesize: Int,
    val currentpageno: Int,
    val withoutpagination: Boolean,
    val pagedirection: String
)
