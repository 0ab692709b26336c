/*
 * Defines how a loaded image result is shown on a target. The shared none instance applies it
 * without animation.
 */
package transition

import request.ImageResult

/**
 * 图片加载结果显示到目标上时使用的过渡效果
 */
interface Transition {

    companion object {
        /**
         * 无任何过渡动画, 内部实现为 [NoneTransition]
         */
        @JvmField
        val none: Transition = NoneTransition
    }

    suspend fun transition(target: TransitionTarget, result: ImageResult)
}
