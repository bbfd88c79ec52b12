/*
 * Keeps id private behind getId, while email is a public read-only property.
 */
package com.zalviren.carbon.model.entity

/**
 * The signed-in user.
 */
class User(private val id: Long = 0, val email: String? = null) {

    fun getId(): Long = id
}
