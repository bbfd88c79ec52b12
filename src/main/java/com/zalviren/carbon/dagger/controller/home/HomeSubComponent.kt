package com.zalviren.carbon.dagger.controller.home

import dagger.Subcomponent

/**
 * The home screen's graph; each screen opened from home adds its module with `plus`.
 */
@Subcomponent
interface HomeSubComponent
