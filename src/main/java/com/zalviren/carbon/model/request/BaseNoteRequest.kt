/*
 * Request body for a note; body may be null.
 */
package com.zalviren.carbon.model.request

class BaseNoteRequest(val body: String?)
