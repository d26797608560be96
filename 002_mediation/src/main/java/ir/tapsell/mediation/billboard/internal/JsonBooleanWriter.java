/*
 * Writes a boolean as the value of an already named property, then emits the next property name,
 * so a value must be written next.
 */
package ir.tapsell.mediation.billboard.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public abstract class JsonBooleanWriter {
	/**
	 * Writes the boolean through the adapter, then the name of the next property.
	 */
	public static void write(boolean value, JsonAdapter adapter, JsonWriter writer, String key) throws IOException {
		adapter.toJson(writer, value);
		writer.name(key);
	}
}
