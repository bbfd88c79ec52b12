package com.zalviren.carbon.model.event

/**
 * Posted on the shared event bus when the user saves an image's alt text.
 */
class AltTextSavedEvent(val altText: String)
