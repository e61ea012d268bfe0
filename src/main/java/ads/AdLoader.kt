package ads

import boostad.EventLogger

object AdLoader {
    /** Loads the slot unless it holds an ad already; force loads it anew. */
    @JvmStatic
    fun load(slot: EventLogger, force: Boolean, source: Int) {
        if (slot.cache != null && !force) return
        slot.load()
    }
}
