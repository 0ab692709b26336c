package com.dorrerix.wechat.qrcore

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dorrerix.partnertrainingai.R
import com.dorrerix.wechat.entity.QRCodePayInfo
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import events.StopPayEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import payment.PayResultEvent

/**
 * WeChat native pay: shows the order's code url as a QR code, with the price, for the user to scan
 * with WeChat. Leaving asks first, and giving up posts StopPayEvent; a paid order closes it.
 */
class QRCodePayActivity : AppCompatActivity() {
    private lateinit var info: QRCodePayInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        info = QRCodePayInfo(intent.getDoubleExtra(EXTRA_COST, 0.0), intent.getStringExtra(EXTRA_CODE_URL) ?: "")
        if (intent.getBooleanExtra(EXTRA_LANDSCAPE, false)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        setContentView(R.layout.activity_qr_code_pay)
        findViewById<TextView>(R.id.tv_price)!!.text = "¥${info.price}"
        findViewById<TextView>(R.id.tv_tips)!!.text = info.tips
        findViewById<ImageView>(R.id.iv_qr_code)!!.setImageBitmap(qrCode(info.url, 480))
        EventBus.getDefault().register(this)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        AlertDialog.Builder(this)
            .setTitle(info.leaveDialogTitle)
            .setNegativeButton(info.leaveDialogLeft) { _, _ ->
                EventBus.getDefault().post(StopPayEvent())
                finish()
            }
            .setPositiveButton(info.leaveDialogRight, null)
            .show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PayResultEvent) {
        if (event.isSuccess()) finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun qrCode(text: String, size: Int): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }

    companion object {
        private const val EXTRA_COST = "cost"
        private const val EXTRA_CODE_URL = "code_url"
        private const val EXTRA_LANDSCAPE = "landscape"

        fun start(context: Context, cost: Double, codeUrl: String, isLandScape: Boolean) {
            context.startActivity(
                Intent(context, QRCodePayActivity::class.java)
                    .putExtra(EXTRA_COST, cost)
                    .putExtra(EXTRA_CODE_URL, codeUrl)
                    .putExtra(EXTRA_LANDSCAPE, isLandScape)
            )
        }
    }
}
