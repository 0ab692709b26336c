/*
 * Reads and writes CaptchaInitEntity as a JSON object with the keys ticket, type, captchaId and
 * rawContent, using Moshi's String and Int adapters. fromJson clears one bit in a mask for each
 * key it reads. It then calls the primary constructor if all four keys were read. Otherwise it
 * calls Kotlin's default-arguments constructor, found by reflection and cached, so absent keys
 * take the class defaults.
 */
package com.dorrerix.sdk.common.captha.entity

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

internal class CaptchaInitEntityJsonAdapter(
    moshi: Moshi) : JsonAdapter<CaptchaInitEntity>() {
    /**
     * Key order fixes the index that selectName returns, so the when branches 0 to 3 must stay
     * aligned with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ticket", "type", "captchaId", "rawContent")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "ticket")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    @Volatile
    private var constructorRef:
            Constructor<CaptchaInitEntity>? = null

    /**
     * The capacity 39 equals the exact length of the resulting text.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CaptchaInitEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): CaptchaInitEntity {
        var ticket: String? = null
        // Starts at 0 only so the local has a value; whether the key was read is tracked by the
        // mask, not by this value.
        var type: Int? = 0
        var captchaId: String? = null
        var rawContent: String? = null
        // Each cleared bit marks a property read from JSON; set bits fall back to the constructor defaults.
        var mask1 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped together with their values, so extra fields in the JSON are
            // ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here rather than falling back to the default.
                    ticket = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("ticket", "ticket", reader)
                    mask1 = mask1 and 0xfffffffe.toInt()
                }
                1 -> {
                    type = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }
                2 -> {
                    captchaId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("captchaId", "captchaId", reader)
                    mask1 = mask1 and 0xfffffffb.toInt()
                }
                3 -> {
                    rawContent = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("rawContent", "rawContent", reader)
                    mask1 = mask1 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()

        // 0xfffffff0 means bits 0 to 3 are all cleared, so every key appeared and the locals can
        // be passed directly.
        return if (mask1 == 0xfffffff0.toInt()) {
            CaptchaInitEntity(
                ticket = ticket as String,
                type = type!!,
                captchaId = captchaId as String,
                rawContent = rawContent as String
            )
        } else {
            // Example: JSON with only ticket and type leaves mask1 at 0xfffffffc. Bits 2 and 3
            // stay set, so this constructor gives captchaId and rawContent their declared defaults
            // and ignores the null locals passed for them.
            val localConstructor: Constructor<CaptchaInitEntity> = this.constructorRef ?:
                    CaptchaInitEntity::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                ticket,
                type,
                captchaId,
                rawContent,
                mask1,
                /*DefaultConstructorMarker*/null)
        }
    }

    override fun toJson(writer: JsonWriter,
            entity: CaptchaInitEntity?) {
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written even when it holds its default, so the output always has all
        // four keys.
        writer.beginObject()
        writer.name("ticket")
        stringAdapter.toJson(writer, entity.ticket)
        writer.name("type")
        intAdapter.toJson(writer, entity.type)
        writer.name("captchaId")
        stringAdapter.toJson(writer, entity.captchaId)
        writer.name("rawContent")
        stringAdapter.toJson(writer, entity.rawContent)
        writer.endObject()
    }
}
