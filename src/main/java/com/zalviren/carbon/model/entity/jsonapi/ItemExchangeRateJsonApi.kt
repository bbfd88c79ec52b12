/*
 * Extends the exchange with itemRateJsonApi, which ItemExchange.fromJsonApi does not copy.
 */
package com.zalviren.carbon.model.entity.jsonapi

import com.zalviren.carbon.model.entity.jsonapi.base.BaseRateJsonApi

/**
 * An exchange answered to a rating, with the item's new rating summary.
 */
class ItemExchangeRateJsonApi : ItemExchangeJsonApi() {
    var itemRateJsonApi: BaseRateJsonApi? = null
}
