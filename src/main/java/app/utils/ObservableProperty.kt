/*
 * A property delegate that passes each new value to the setter callback before storing it; reads
 * return the stored value.
 */
package app.utils

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * [ReadWriteProperty] 监听类
 * @param setter 值变化的回调
 * @param value 默认值
 */
class ObservableProperty<T>(
    private val setter: ((T) -> Unit)?,
    private var value: T?
) : ReadWriteProperty<Any, T> {
    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        // The callback runs before the value is stored, so during the callback the getter still
        // returns the old value.
        setter?.invoke(value)
        this.value = value
    }

    /**
     * Throws NullPointerException whenever the stored value is null, including a null default.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): T = value!!
}
