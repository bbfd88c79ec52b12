/*
 * Generic class PaginationHolder with type parameter T and no members.
 */
package com.zalviren.carbon.model.entity.jsonapi

class PaginationHolder<T>
