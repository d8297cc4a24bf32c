/*
 * Decodes a ChaptersDto from the JSON text in the first program argument, reading chapters as a
 * list of strings. It prints both fields, then encodes the value again.
 */
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;
import unnamed.ChaptersDto;
import unnamed.ChaptersDtoSerializer;

/** Decodes the JSON text given as its argument into a ChaptersDto of strings and encodes it back. */
public class Example {
    public static void main(String[] args) {
        ChaptersDtoSerializer serializer = new ChaptersDtoSerializer(
                BuiltinSerializersKt.ListSerializer(BuiltinSerializersKt.serializer(kotlin.jvm.internal.StringCompanionObject.INSTANCE)));
        // With no argument, args[0] throws ArrayIndexOutOfBoundsException before any decoding
        // starts.
        ChaptersDto<?> value = Json.Default.decodeFromString(serializer, args[0]);
        System.out.println("chapters: " + value.getChapters());
        System.out.println("remaining: " + value.getRemaining());
        System.out.println(Json.Default.encodeToString(serializer, value));
    }
}
