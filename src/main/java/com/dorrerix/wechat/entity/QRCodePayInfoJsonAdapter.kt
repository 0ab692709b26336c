/*
 * Converts QRCodePayInfo to and from a JSON object with six keys. Price and url have no defaults,
 * so fromJson tracks only whether they were seen, and missingProperty throws at construction time
 * if either is absent. The four string fields that have defaults each clear a bit of mask0 when
 * read. The mask then chooses between a direct constructor call and the reflective defaults
 * constructor, which is cached in constructorRef. toJson writes every field, including ones still
 * holding defaults.
 */
package com.dorrerix.wechat.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class QRCodePayInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<QRCodePayInfo>() {
    /**
     * Option indices 0 to 5 line up with the when branches and with the constructor parameter
     * positions used as mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("price", "url", "leaveDialogTitle",
            "leaveDialogLeft", "leaveDialogRight", "tips")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "price")

    /**
     * One String adapter serves all five string keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    @Volatile
    private var constructorRef: Constructor<QRCodePayInfo>? = null

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("QRCodePayInfo").append(')')
        }

    override fun fromJson(reader: JsonReader): QRCodePayInfo {
        // All six fields start null, so an absent key can be told apart from a read one.
        var price: Double? = null
        var url: String? = null
        var leaveDialogTitle: String? = null
        var leaveDialogLeft: String? = null
        var leaveDialogRight: String? = null
        var tips: String? = null
        // Bits 0 and 1 stand for price and url and are never cleared. Those two have no defaults,
        // and their absence is caught by missingProperty instead.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips the unknown key together with its value, including nested objects or
                    // arrays.
                    reader.skipValue()
                }
                0 -> {
                    // Price does not touch mask0, because a missing price has no default to fall
                    // back on.
                    price = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                }
                1 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                }
                2 -> {
                    leaveDialogTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("leaveDialogTitle", "leaveDialogTitle",
                            reader)
                    // Clears bit 2. leaveDialogLeft, leaveDialogRight and tips clear bits 3, 4 and
                    // 5 in the same way.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    leaveDialogLeft = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("leaveDialogLeft", "leaveDialogLeft", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    leaveDialogRight = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("leaveDialogRight", "leaveDialogRight", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    tips = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tips", "tips", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc3 has bits 2 to 5 cleared and bits 0 and 1 still set, meaning all four
        // defaulted keys were read.
        if (mask0 == 0xffffffc3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return QRCodePayInfo(
                price = price ?: throw Util.missingProperty("price", "price", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader),
                leaveDialogTitle = leaveDialogTitle!!,
                leaveDialogLeft = leaveDialogLeft!!,
                leaveDialogRight = leaveDialogRight!!,
                tips = tips!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (defaults omitted)
            val localConstructor: Constructor<QRCodePayInfo> = this.constructorRef ?:
                QRCodePayInfo::class.java.getDeclaredConstructor(
                    Double::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // For example, JSON with only price, url and tips gives mask0 0xffffffdf. Bits 2 to 4
            // stay set, so the title, left and right texts take their defaults and their null
            // placeholders are ignored, while tips keeps the parsed value.
            return localConstructor.newInstance(
                price ?: throw Util.missingProperty("price", "price", reader),
                url ?: throw Util.missingProperty("url", "url", reader),
                leaveDialogTitle,
                leaveDialogLeft,
                leaveDialogRight,
                tips,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws. Non-null values always produce all six keys.
     */
    override fun toJson(writer: JsonWriter, value: QRCodePayInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("price")
        doubleAdapter.toJson(writer, value.price)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("leaveDialogTitle")
        stringAdapter.toJson(writer, value.leaveDialogTitle)
        writer.name("leaveDialogLeft")
        stringAdapter.toJson(writer, value.leaveDialogLeft)
        writer.name("leaveDialogRight")
        stringAdapter.toJson(writer, value.leaveDialogRight)
        writer.name("tips")
        stringAdapter.toJson(writer, value.tips)
        writer.endObject()
    }
}
