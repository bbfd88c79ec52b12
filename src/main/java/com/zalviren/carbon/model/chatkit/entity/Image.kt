/*
 * Chat image reference holding only its URL, which is empty by default.
 */
package com.zalviren.carbon.model.chatkit.entity

class Image(private val url: String = "") {
    fun getUrl(): String = url
}
