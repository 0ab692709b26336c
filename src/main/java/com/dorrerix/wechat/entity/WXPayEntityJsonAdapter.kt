/*
 * Converts WXPayEntity to and from a JSON object with ten keys: nine read and written as strings,
 * and price as a double. The JSON key "package" maps to the property packageX. fromJson matches
 * each key by its position in options, clears one mask bit per key read, and skips unknown keys. A
 * complete object goes straight to the plain constructor. Otherwise a cached reflective
 * constructor receives the mask, so the class fills in its defaults for the missing fields. toJson
 * writes all ten keys in a fixed order and rejects a null value.
 */
package com.dorrerix.wechat.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WXPayEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WXPayEntity>() {
  /**
   * The index of each name here is the number selectName returns, so inserting or reordering a
   * name shifts the meaning of every branch below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appId", "nonceStr", "tradeType",
      "package", "sign", "prepayId", "mchId", "timestamp", "codeUrl", "price")

  /**
   * All nine string fields share this one adapter, even though it was requested with the name
   * "appId".
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appId")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "price")

  @Volatile
  private var constructorRef: Constructor<WXPayEntity>? = null

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("WXPayEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): WXPayEntity {
    var appId: String? = null
    var nonceStr: String? = null
    var tradeType: String? = null
    var packageX: String? = null
    var sign: String? = null
    var prepayId: String? = null
    var mchId: String? = null
    var timestamp: String? = null
    var codeUrl: String? = null
    var price: Double? = null
    // Ten bits, 0 to 9, are used, one per field. For example, every key except codeUrl gives
    // 0xfffffd00. Bit 8 stays set, so codeUrl becomes "".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "appId",
              reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          nonceStr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nonceStr",
              "nonceStr", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          tradeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tradeType",
              "tradeType", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          // The property is reported as packageX while the key is reported as "package", matching
          // the renamed property.
          packageX = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageX",
              "package", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          sign = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sign", "sign", reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          prepayId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prepayId",
              "prepayId", reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          mchId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mchId", "mchId",
              reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
              "timestamp", reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          codeUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("codeUrl", "codeUrl",
              reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          // A JSON null here throws, as it does for every other key, so any key that is present
          // always yields a non-null value.
          price = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
          mask0 = mask0 and 0x00000200.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffc00 means all ten keys were read, so the plain constructor applies.
    if (mask0 == 0xfffffc00.toInt()) {
      // None of these casts can fail, because each bit only clears after a non-null read.
      return WXPayEntity(
        appId = appId as String,
        nonceStr = nonceStr as String,
        tradeType = tradeType as String,
        packageX = packageX as String,
        sign = sign as String,
        prepayId = prepayId as String,
        mchId = mchId as String,
        timestamp = timestamp as String,
        codeUrl = codeUrl as String,
        price = price as Double
      )
    }
    // The parameters are the nine strings, price, then the mask, then the marker. Any change to the
    // class fields must keep this list in step.
    val localConstructor: Constructor<WXPayEntity> = this.constructorRef ?:
        WXPayEntity::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, Double::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Nulls passed for unread strings are ignored, because their set mask bits tell the
    // constructor to use defaults. For example, {"appId":"a"} leaves the mask at 0xfffffffe, and
    // the other nine parameters take defaults. price is unboxed with 0.0 because that parameter is
    // a primitive double and cannot receive null.
    return localConstructor.newInstance(
      appId,
      nonceStr,
      tradeType,
      packageX,
      sign,
      prepayId,
      mchId,
      timestamp,
      codeUrl,
      // An unread price keeps its mask bit set and takes its default.
      price ?: 0.0,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: WXPayEntity?) {
    // The check runs before beginObject, so nothing is written for a null value.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options. The output always holds all ten keys,
    // including fields that fromJson filled from defaults.
    writer.beginObject()
    writer.name("appId")
    stringAdapter.toJson(writer, value.appId)
    writer.name("nonceStr")
    stringAdapter.toJson(writer, value.nonceStr)
    writer.name("tradeType")
    stringAdapter.toJson(writer, value.tradeType)
    writer.name("package")
    stringAdapter.toJson(writer, value.packageX)
    writer.name("sign")
    stringAdapter.toJson(writer, value.sign)
    writer.name("prepayId")
    stringAdapter.toJson(writer, value.prepayId)
    writer.name("mchId")
    stringAdapter.toJson(writer, value.mchId)
    writer.name("timestamp")
    stringAdapter.toJson(writer, value.timestamp)
    writer.name("codeUrl")
    stringAdapter.toJson(writer, value.codeUrl)
    writer.name("price")
    doubleAdapter.toJson(writer, value.price)
    writer.endObject()
  }
}
