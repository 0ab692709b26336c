/*
 * Shorthand that wraps a default value and a change callback in ObservableProperty.
 */
package app.utils

import kotlin.properties.ReadWriteProperty

fun <T> observable(defaultValue: T, setter: ((T) -> Unit)?): ReadWriteProperty<Any, T> =
    ObservableProperty(setter, defaultValue)
