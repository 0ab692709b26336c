/*
 * Converts PayOrderEntity to and from a JSON object whose only key is "orderNo", using a String
 * adapter taken from the Moshi instance. fromJson uses a bit mask to record whether orderNo was
 * read. If it was, the plain constructor is called. If not, a reflective constructor that takes
 * the mask is looked up once and cached in constructorRef, and the class supplies its own default.
 */
package com.dorrerix.wechat.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PayOrderEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PayOrderEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("orderNo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "orderNo")

  @Volatile
  private var constructorRef: Constructor<PayOrderEntity>? = null

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("PayOrderEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): PayOrderEntity {
    var orderNo: String? = null
    // Bit 0 starts set, and clearing it marks orderNo as read. For an empty object {} the mask
    // stays -1, so the reflective path runs and orderNo gets the class default "".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for orderNo throws here instead of leaving the field unset.
          orderNo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderNo",
              "orderNo", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0 cleared. The cast cannot fail, because the bit only clears after
    // a non-null read.
    if (mask0 == 0xfffffffe.toInt()) {
      return PayOrderEntity(
        orderNo = orderNo as String
      )
    }
    val localConstructor: Constructor<PayOrderEntity> = this.constructorRef ?:
        PayOrderEntity::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
      orderNo,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: PayOrderEntity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orderNo")
    stringAdapter.toJson(writer, value.orderNo)
    writer.endObject()
  }
}
