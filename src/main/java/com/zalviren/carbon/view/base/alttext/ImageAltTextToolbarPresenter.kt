/*
 * Presenter contract for the alt text screen, where saveAltText receives the text the user
 * submits.
 */
package com.zalviren.carbon.view.base.alttext

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter

interface ImageAltTextToolbarPresenter :
    BaseToolbarFragmentPresenter<ImageAltTextToolbarView?> {
    fun saveAltText(altText: String)
}
