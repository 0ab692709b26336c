/*
 * Holds a push message's raw JSON and its extra key-value fields.
 */
package app.push2

import org.json.JSONObject

class PushMessage(
    val raw: JSONObject,
    val extra: Map<String, String>
)
