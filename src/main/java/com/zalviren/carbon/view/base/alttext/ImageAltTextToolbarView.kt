/*
 * Adds no members to the toolbar fragment view it extends; it only gives that contract a type of
 * its own.
 */
package com.zalviren.carbon.view.base.alttext

import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView

interface ImageAltTextToolbarView : BaseToolbarFragmentView
