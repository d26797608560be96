package ir.tapsell.mediation.billboard;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class JsonBooleanWriter {
    // Writes the boolean value, then the name of the next property.
    public static void writeBoolean(boolean value, JsonAdapter adapter, JsonWriter writer, String toName) throws IOException {
        adapter.toJson(writer, Boolean.valueOf(value));
        // Leaves the writer awaiting a value, so the caller must write toName's value next.
        writer.name(toName);
    }
}
