/*
 * By default Gson matches JSON keys against these field names.
 */
package com.zalviren.carbon.model.entity

/**
 * The user the Webex sign-in page reports, mapped by Gson from the JSON it hands over.
 */
class WebexUser {
    var email: String? = null
    var displayName: String? = null
    var token: String? = null
}
