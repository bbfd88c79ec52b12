package com.zalviren.carbon.model.event

import com.zalviren.carbon.model.entity.Component

/**
 * Posted on the event bus when a component changes or is removed.
 */
class UpdateComponentEvent(val component: Component?, val isRemoved: Boolean)
