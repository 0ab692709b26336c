package app.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

/**
 * Reads an enum by its name (or its @Json name); a value the enum doesn't know reads as null
 * instead of failing the whole response.
 */
class FallbackEnumJsonAdapter<T : Enum<T>>(enumType: Class<T>) : JsonAdapter<T>() {
    private val byName: Map<String, T> = enumType.enumConstants.associateBy {
        enumType.getField(it.name).getAnnotation(Json::class.java)?.name ?: it.name
    }
    private val names: Map<T, String> = byName.entries.associate { it.value to it.key }

    override fun fromJson(reader: JsonReader): T? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
        return byName[reader.nextString()]
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        writer.value(value?.let { names[it] })
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        val FACTORY = Factory { type, annotations, _ ->
            val rawType = Types.getRawType(type)
            if (annotations.isNotEmpty() || !rawType.isEnum) {
                null
            } else {
                FallbackEnumJsonAdapter(rawType as Class<Nothing>)
            }
        }
    }
}
