/*
 * Reads and writes CaptchaVerifyEntity as a JSON object with the keys retry, success and ticket.
 * It uses Moshi's Boolean adapter for the two flags and its String adapter for ticket. fromJson
 * marks each key it reads by clearing a bit in a mask. It then uses the primary constructor when
 * all three keys were present. Otherwise it uses the cached default-arguments constructor, so
 * missing keys keep the class defaults.
 */
package com.dorrerix.sdk.common.captha.entity

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

internal class CaptchaVerifyEntityJsonAdapter(
    moshi: Moshi) : JsonAdapter<CaptchaVerifyEntity>() {
    /**
     * The position of each name here is the branch index in fromJson, so both must change
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("retry", "success", "ticket")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "retry")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "ticket")

    /**
     * Filled on the first decode with a missing key; later calls reuse it instead of searching by
     * reflection again.
     */
    @Volatile
    private var constructorRef:
            Constructor<CaptchaVerifyEntity>? = null

    /**
     * 41 is the exact length of the text built below.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("CaptchaVerifyEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): CaptchaVerifyEntity {
        // These false starting values are placeholders; the mask, not these values, decides
        // whether the defaults are used.
        var retry: Boolean? = false
        var success: Boolean? = false
        var ticket: String? = null
        // Each cleared bit marks a property read from JSON; set bits fall back to the constructor defaults.
        var mask1 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a present key throws instead of being treated as absent.
                    retry = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("retry", "retry", reader)
                    mask1 = mask1 and 0xfffffffe.toInt()
                }
                1 -> {
                    success = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("success", "success", reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }
                2 -> {
                    ticket = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("ticket", "ticket", reader)
                    mask1 = mask1 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()

        // 0xfffffff8 has bits 0 to 2 cleared, meaning retry, success and ticket were all read.
        return if (mask1 == 0xfffffff8.toInt()) {
            CaptchaVerifyEntity(
                retry = retry!!,
                success = success!!,
                ticket = ticket as String
            )
        } else {
            // Example: JSON with only success clears bit 1, giving mask1 0xfffffffd. Bits 0 and 2
            // remain set, so retry and ticket come from the declared defaults.
            val localConstructor: Constructor<CaptchaVerifyEntity> = this.constructorRef ?:
                    CaptchaVerifyEntity::class.java.getDeclaredConstructor(
                        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                retry,
                success,
                ticket,
                mask1,
                /*DefaultConstructorMarker*/null)
        }
    }

    override fun toJson(writer: JsonWriter,
            entity: CaptchaVerifyEntity?) {
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All three keys are always written in this order, whatever values the entity holds.
        writer.beginObject()
        writer.name("retry")
        booleanAdapter.toJson(writer, entity.retry)
        writer.name("success")
        booleanAdapter.toJson(writer, entity.success)
        writer.name("ticket")
        stringAdapter.toJson(writer, entity.ticket)
        writer.endObject()
    }
}
