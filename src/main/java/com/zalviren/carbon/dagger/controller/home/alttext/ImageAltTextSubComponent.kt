/*
 * Child graph that fills an ImageAltTextToolbarFragment's injected fields from ImageAltTextModule
 * and the parent graphs.
 */
package com.zalviren.carbon.dagger.controller.home.alttext

import com.zalviren.carbon.view.base.alttext.ImageAltTextToolbarFragment
import dagger.Subcomponent

@Subcomponent(modules = [ImageAltTextModule::class])
interface ImageAltTextSubComponent {
    fun inject(fragment: ImageAltTextToolbarFragment)
}
