package boostad

/** The listener of the ad that H5AdActivity shows. */
object AdCallbackHolder {
    var callback: BoostAdStore.Listener? = null
}
