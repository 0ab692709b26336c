/*
 * Converts QRCodePayEntity to and from a JSON object with the keys cost, goodsName and success.
 * fromJson matches each key against the precomputed options and hands the value to the per-type
 * adapter taken from the Moshi instance. Each key it reads clears one bit of mask0. After the
 * object ends, the mask decides between calling the constructor directly and calling the Kotlin
 * defaults constructor by reflection, so that absent keys keep their declared defaults. toJson
 * always writes all three keys in declaration order.
 */
package com.dorrerix.wechat.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class QRCodePayEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<QRCodePayEntity>() {
    /**
     * The order here fixes the indices selectName returns, so 0, 1 and 2 must stay aligned with
     * the when branches and with mask bits 0, 1 and 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cost", "goodsName", "success")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "cost")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "goodsName")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")

    /**
     * The defaults constructor is looked up on first need and cached here. Volatile makes a cached
     * value visible to other threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<QRCodePayEntity>? = null

    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("QRCodePayEntity").append(')')
        }

    override fun fromJson(reader: JsonReader): QRCodePayEntity {
        var cost: Int? = 0
        var goodsName: String? = null
        var success: Boolean? = false
        // All bits start set. Bit i still set at the end means constructor parameter i was absent
        // and must take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unknown name and its whole value are consumed, so the next hasNext
                    // sees the following key.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default 0.
                    cost = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cost", "cost", reader)
                    // Clears bit 0. For example, with cost and success present, mask0 becomes -1
                    // and ~1 and ~4, which is 0xfffffffa.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    goodsName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goodsName", "goodsName", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 are all cleared, so every key was read and each !! has an
        // assigned value.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return QRCodePayEntity(
                cost = cost!!,
                goodsName = goodsName!!,
                success = success!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (defaults omitted)
            val localConstructor: Constructor<QRCodePayEntity> = this.constructorRef ?:
                QRCodePayEntity::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing mask0 and null marker fill the synthetic constructor's extra
            // parameters. Parameters whose bit is still set are replaced by defaults. For example,
            // if only goodsName was present, the mask is 0xfffffffd, and the placeholder cost 0
            // and success false give way to the declared defaults.
            return localConstructor.newInstance(
                cost,
                goodsName,
                success,
                mask0,
                null
            )
        }
    }

    /**
     * A null value is rejected here. Callers that need null must wrap the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: QRCodePayEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cost")
        intAdapter.toJson(writer, value.cost)
        writer.name("goodsName")
        stringAdapter.toJson(writer, value.goodsName)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.endObject()
    }
}
