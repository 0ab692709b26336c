/*
 * Builds a new Moshi instance on every call. The enum fallback factory is consulted first, and the
 * Kotlin reflection factory is added last, so it only handles types that no other adapter claims.
 */
package app.utils

import app.json.FallbackEnumJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

internal object MoshiProvider {
    /**
     * 创建注册了枚举回退适配器的 JSON 解析实例
     */
    fun createMoshi(): Moshi {
        return Moshi.Builder().add(FallbackEnumJsonAdapter.FACTORY).addLast(KotlinJsonAdapterFactory()).build()
    }
}
