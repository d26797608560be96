package ir.tapsell.mediation.billboard.internal;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public abstract class JsonBooleanFieldWriter {
    // Writes the boolean value, then the name of the next field
    public static void writeBooleanField(boolean value, JsonAdapter<Boolean> jsonAdapter,
                                         JsonWriter writer, String name) throws IOException {
        // The name written after the value belongs to the next field, so the caller must write
        // that field's value next.
        jsonAdapter.toJson(writer, value);
        writer.name(name);
    }
}
