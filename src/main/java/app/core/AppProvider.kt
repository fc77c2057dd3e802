package app.core

/** The running app, as the parts that are not handed it reach it. */
interface AppProvider {

    /** Base URL of the app's own servers. */
    fun baseUrl(): String

    companion object {
        private lateinit var instance: AppProvider

        @JvmStatic
        fun getInstance(): AppProvider = instance

        @JvmStatic
        fun setInstance(provider: AppProvider) {
            instance = provider
        }
    }
}
