/*
 * Provides a new, unscoped alt-text toolbar presenter for every injection.
 */
package com.zalviren.carbon.dagger.controller.home.alttext

import com.zalviren.carbon.view.base.alttext.ImageAltTextToolbarFragmentPresenterImpl
import com.zalviren.carbon.view.base.alttext.ImageAltTextToolbarPresenter
import dagger.Module
import dagger.Provides

@Module
class ImageAltTextModule {
    @Provides
    fun presenter(): ImageAltTextToolbarPresenter = ImageAltTextToolbarFragmentPresenterImpl()
}
