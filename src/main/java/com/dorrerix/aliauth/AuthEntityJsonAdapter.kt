/*
 * Reads and writes AuthEntity as a JSON object with a single "key" field through Moshi's string
 * adapter. While reading, fromJson tracks in a bit mask whether key was seen. When key is present
 * it calls the primary constructor directly. When key is absent it calls the synthetic defaults
 * constructor by reflection, so the Kotlin default applies, and it caches that constructor in a
 * volatile field.
 */
package com.dorrerix.aliauth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "key")

    @Volatile
    private var constructorRef: Constructor<AuthEntity>? = null

    override fun fromJson(reader: JsonReader): AuthEntity {
        var key: String? = null
        // Each set bit marks a parameter not yet read, and bit 0 stands for key, so -1 means
        // nothing has been read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names other than "key" are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    key = stringAdapter.fromJson(reader)
                    if (key == null) {
                        // An explicit JSON null for key throws instead of falling back to the
                        // default.
                        throw Util.unexpectedNull("key", "key", reader)
                    }
                    // Clearing bit 0 records that key was read, which turns -1 into 0xfffffffe.
                    mask0 = mask0 and (1.inv())
                }
            }
        }
        reader.endObject()
        // For {"key":"a"} the mask is 0xfffffffe and the direct path is taken; for {} it stays -1
        // and the default path is used.
        if (mask0 == 0xfffffffe.toInt()) {
            return AuthEntity(
                key = key as String,
            )
        } else {
            // This is looked up once and cached. Concurrent first calls may each look it up, and
            // the last write to constructorRef wins.
            val localConstructor: Constructor<AuthEntity> =
                constructorRef ?: AuthEntity::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    constructorRef = it
                }
            // The mask tells the synthetic constructor which arguments to replace with defaults,
            // and the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                key,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AuthEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("AuthEntity").append(')')
    }
}
