/*
 * Declares EventProgress as a class without properties or methods.
 */
package com.zalviren.carbon.model.entity

class EventProgress
