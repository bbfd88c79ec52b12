/*
 * Request body carrying only the new bookmark state.
 */
package com.zalviren.carbon.model.request

class BaseBookmarkRequest(val bookmark: Boolean)
