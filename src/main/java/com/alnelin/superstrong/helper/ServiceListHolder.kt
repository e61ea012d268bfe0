package com.alnelin.superstrong.helper

import com.alnelin.superstrong.bean.ServiceItem

/** The VPN servers of the config. */
object ServiceListHolder {
    var serviceItems: List<ServiceItem> = emptyList()
}
