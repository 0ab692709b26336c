package flutter.plugin

/**
 * Every callback has an empty body, so attaching this plugin does nothing.
 */
class NoOpFlutterPlugin : kd.a_2, ld.a_2 {
    override fun l(flutterPluginBinding: kd.a_2.b_2) {
    }

    override fun f(binding: kd.a_2.b_2) {
    }

    override fun j1(binding: ld.c_2) {
    }

    override fun N0() {
    }

    override fun B1(binding: ld.c_2) {
    }

    override fun l0() {
    }
}
