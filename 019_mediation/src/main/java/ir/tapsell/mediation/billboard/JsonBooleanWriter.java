package ir.tapsell.mediation.billboard;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;
import java.io.IOException;

public final class JsonBooleanWriter {
    // Writes the boolean value, then the name of the following property.
    public static void writeBoolean(boolean value, JsonAdapter adapter, JsonWriter writer, String key) throws IOException {
        adapter.toJson(writer, value);
        // The caller must write a value next; Moshi rejects two consecutive names.
        writer.name(key);
    }
}
