/*
 * Reads and writes a Padding as a JSON object with integer left, top, right and bottom keys, using
 * one Int adapter from Moshi for all four. fromJson records which keys arrived in a bit mask. When
 * all four are present it calls the plain constructor. Otherwise it looks up the Kotlin
 * default-arguments constructor once, caches it, and passes the mask so that missing sides take
 * their declared defaults. toJson always writes all four keys.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PaddingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Padding>() {
  /**
   * The index order here fixes the mask bits: index 0 ("left") clears 0x1, and so on up to index 3
   * ("bottom"), which clears 0x8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("left", "top", "right", "bottom")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(
    Int::class.java,
    emptySet(),
    "left"
  )

  /**
   * Filled on the first object that lacks a key; two threads may both do the lookup, and either
   * one stores the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Padding>? = null

  /**
   * The capacity 29 is the length of "GeneratedJsonAdapter(Padding)": 21 characters of prefix, 7
   * of name and 1 parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Padding").append(')')
  }

  override fun fromJson(reader: JsonReader): Padding {
    var left = 0
    var top = 0
    var right = 0
    var bottom = 0
    // Every bit starts set, and each key read clears its own bit; a repeated key overwrites the
    // earlier value.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a side is rejected with an error naming the key, instead of falling
          // back to the default.
          left = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("left",
              "left", reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          top = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("top", "top",
              reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          right = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("right",
              "right", reader)
          mask = mask and 0x4.inv()
        }
        3 -> {
          bottom = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bottom",
              "bottom", reader)
          mask = mask and 0x8.inv()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0 to 3 from -1 leaves -16, so this branch means every key was read. For
    // example, reading only left and top leaves -4, and the still-set bits 0x4 and 0x8 make the
    // constructor default right and bottom.
    return if (mask == -16) {
      Padding(
          left = left,
          top = top,
          right = right,
          bottom = bottom
      )
    } else {
      // Some properties were absent: the synthetic constructor applies their defaults.
      var localConstructor: Constructor<Padding>? = this.constructorRef
      if (localConstructor == null) {
        localConstructor = Padding::class.java.getDeclaredConstructor(Int::class.java,
            Int::class.java, Int::class.java, Int::class.java, Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
    // The trailing null fills the marker parameter of the default-arguments constructor.
    localConstructor!!.newInstance(left, top, right, bottom, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Padding?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("left")
    intAdapter.toJson(writer, value.left)
    writer.name("top")
    intAdapter.toJson(writer, value.top)
    writer.name("right")
    intAdapter.toJson(writer, value.right)
    writer.name("bottom")
    intAdapter.toJson(writer, value.bottom)
    writer.endObject()
  }
}
