/*
 * Lists the service connection states, each tied to the string resource shown for it.
 */
package com.alnelin.superstrong.bean

import com.alnelin.superstrong.R

enum class ServiceAction(val content: Int) {
    Open(R.string.text_connect),
    Connecting(R.string.text_connecting),
    Disconnecting(R.string.text_disconnecting),
    CLOSE(R.string.text_disconnect);
}
