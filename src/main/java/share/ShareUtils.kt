/*
 * Each public method wraps one WeChat media object in a WXMediaMessage and passes it, with a scene
 * constant, to send. send puts the message in a SendMessageToWX.Req stamped with the current time
 * and hands it to the api. Mini programs always go to a chat; the other methods choose the scene
 * from their boolean flag.
 */
package share

import android.graphics.Bitmap
import com.dorrerix.wechat.WXManager
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

/**
 * Shares to WeChat through WXManager's api: to a chat (session) or to Moments (timeline). A
 * thumbnail is scaled down to fit WeChat's size limit; a null one is left out.
 */
object ShareUtils {
    fun shareMiniProgram(url: String, miniId: String, path: String, title: String, thumb: Bitmap?) {
        val obj = WXMiniProgramObject().apply {
            webpageUrl = url
            userName = miniId
            this.path = path
        }
        send(message(obj, title, thumb), SendMessageToWX.Req.WXSceneSession)
    }

    /**
     * isTimeline true sends to Moments. This flag is the inverse of isSession in shareImage and
     * shareText.
     */
    fun shareWebPage(url: String, title: String, content: String, thumb: Bitmap?, isTimeline: Boolean) {
        val message = message(WXWebpageObject(url), title, thumb).apply { description = content }
        send(message, if (isTimeline) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession)
    }

    fun shareImage(image: Bitmap?, isSession: Boolean) {
        // A null image sends nothing at all.
        image ?: return
        // The same bitmap is both the payload and, after scaling in message, the thumbnail. The
        // title is null.
        send(message(WXImageObject(image), null, image), if (isSession) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline)
    }

    fun shareText(text: String, isSession: Boolean) {
        // A text message gets no title or thumbnail; the text itself is repeated as the
        // description.
        val message = WXMediaMessage(WXTextObject(text)).apply { description = text }
        send(message, if (isSession) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline)
    }

    private fun message(obj: WXMediaMessage.IMediaObject, title: String?, thumb: Bitmap?) = WXMediaMessage(obj).apply {
        this.title = title
        // Because both sides are given, createScaledBitmap returns exactly 150 by 150 pixels,
        // whatever the source's shape.
        thumb?.let { setThumbImage(Bitmap.createScaledBitmap(it, 150, 150, true)) }
    }

    private fun send(message: WXMediaMessage, scene: Int) {
        val req = SendMessageToWX.Req().apply {
            // Two sends in the same millisecond get the same transaction string.
            transaction = System.currentTimeMillis().toString()
            this.message = message
            this.scene = scene
        }
        // When getApi returns null, the request is dropped with no error and no callback.
        WXManager.getApi()?.sendReq(req)
    }
}
