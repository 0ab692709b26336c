package app.lorleza

import kd.a_2
import td.k_2
import td.l

class LorleZaPlugin: a_2, l.c_2 {
  private lateinit var channel : l

  override fun I(call: k_2, result: l.d_2) {
    if (call.a == "getPlatformVersion") {
      // Replies with the OS release after "Android ", for example "Android 13"; any other value of
      // call.a takes the else branch.
      result.a("Android ${android.os.Build.VERSION.RELEASE}")
    } else {
      result.c()
    }
  }

  override fun l(flutterPluginBinding: a_2.b_2) {
    channel = td.l(flutterPluginBinding.b(), "meldelin")
    channel.e(this)
  }

  override fun f(binding: a_2.b_2) {
    channel.e(null)
  }

}
