/*
 * Saves by posting an AltTextSavedEvent that carries the text on the shared event bus, storing
 * nothing and touching no view, so any follow-up is left to the event's subscribers.
 */
package com.zalviren.carbon.view.base.alttext

import androidx.compose.runtime.internal.StabilityInferred

import com.zalviren.carbon.model.event.AltTextSavedEvent
import com.drarerex.frame.view.base.BasePresenterImpl
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenterImpl

@StabilityInferred(parameters = 1)
class ImageAltTextToolbarFragmentPresenterImpl :
    BaseToolbarFragmentPresenterImpl<ImageAltTextToolbarView?>(), ImageAltTextToolbarPresenter {
    override fun saveAltText(altText: String) {
        BasePresenterImpl.eventBus.post(
            AltTextSavedEvent(
                altText
            )
        )
    }
}
