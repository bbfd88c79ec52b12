/*
 * Gson matches JSON keys to these field names by default, so renaming a field stops it from being
 * filled.
 */
package com.zalviren.carbon.model.entity

/**
 * The user the single sign-on page reports, mapped by Gson from the JSON it hands over.
 */
class SSOUser {
    var email: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var token: String? = null
}
