/*
 * Callbacks for typed events, typed events with string parameters, and closing.
 */
package base.plugin

interface ChannelListener{
    fun onEvent(type:String)
    fun onEventWithParams(type:String, params:Map<String, String>)
    fun onClose()
}
