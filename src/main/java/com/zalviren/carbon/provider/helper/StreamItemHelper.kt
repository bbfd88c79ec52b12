package com.zalviren.carbon.provider.helper

/**
 * Rules about streams by their provider.
 */
object StreamItemHelper {

    /**
     * Providers whose stream is a meeting joined in the provider's own app: the screen opens it at
     * once.
     */
    private val AUTO_OPEN_PROVIDERS = setOf("webex")

    @JvmStatic
    fun shouldAutoOpen(providerType: String?): Boolean = providerType in AUTO_OPEN_PROVIDERS
}
