package com.zalviren.carbon.model.entity

class Attendee {
    var id: Long = 0
    var name: String? = null
}
