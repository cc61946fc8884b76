package events

/**
 * Posted on the app's GlobalBus when the stored service language should be applied again; every
 * BaseActivity then re-applies it.
 */
object LanguageRefreshEvent
