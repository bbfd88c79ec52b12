/*
 * Declares RealmMyEvents as a class without properties or methods.
 */
package com.zalviren.carbon.model.realm

class RealmMyEvents
