package ra

import co.valmetro.evlera.base.android.deeplink.WScheme

/** Posted on the global bus when a deep link's scheme has run. */
class SchemeRunEvent(val scheme: WScheme)

/** Posted on the global bus when a deep link's scheme waits for a login before it runs. */
class SchemeDeferredEvent(val scheme: WScheme)
