/*
 * Shows an image result on its target at once, with no animation. Success drawables go to
 * onSuccess and error drawables to onError. Other result types are ignored.
 */
package transition

import request.ErrorResult
import request.ImageResult
import request.SuccessResult

/**
 * 不播放任何过渡动画
 */
internal object NoneTransition : Transition {
    override suspend fun transition(
        target: TransitionTarget,
        result: ImageResult
    ) {
        if (result is SuccessResult) {
            target.onSuccess(result.drawable)
        } else if (result is ErrorResult) {
            target.onError(result.drawable)
        }
    }

    override fun toString(): String = "coil.transition.NoneTransition"
}
