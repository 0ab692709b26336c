/*
 * Holds a detection time and the box rows, returned either raw or widened to doubles.
 */
package jalvonix

class DetectResult(val time: Long, private val outputBox: Array<FloatArray>) {

    fun getBoxList() = outputBox.map {
        it.map { f ->
            f.toDouble()
        }.toDoubleArray()
    }.toList()

    fun getOutputBox() = outputBox

}
