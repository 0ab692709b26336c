package app.utils

import app.json.FallbackEnumJsonAdapter

internal object MoshiProvider {
    /**
     * 创建注册了枚举回退适配器的 JSON 解析实例
     */
    fun createMoshi(): za.s_2 {
        // Each call builds a new instance with the fallback enum factory registered.
        return za.s_2.a_2().a(FallbackEnumJsonAdapter.FACTORY).b()
    }
}
