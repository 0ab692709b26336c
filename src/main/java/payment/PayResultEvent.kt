package payment

import com.tencent.mm.opensdk.modelbase.BaseResp

/**
 * The result of a payment, posted on EventBus: WeChat's errCode (0 is paid) and its text.
 */
class PayResultEvent(val code: Int, val description: String?) {
    fun isSuccess(): Boolean = code == BaseResp.ErrCode.ERR_OK

    companion object {
        /** A paid order seen by polling its status. */
        fun success() = PayResultEvent(BaseResp.ErrCode.ERR_OK, null)
    }
}
