/*
 * Tests ChaptersDtoSerializer through Json.Default, with chapters as a list of strings. It also
 * tests the serializer directly through ValuesDecoder, which supplies raw values without any JSON.
 * The static STRING and LIST serializers are shared; the JSON tests use the serializer field,
 * while the direct test builds its own serializer over STRING.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.StringCompanionObject;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.AbstractDecoder;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.modules.SerializersModule;
import kotlinx.serialization.modules.SerializersModuleKt;
import org.junit.Test;

public class ChaptersDtoSerializerTest {
    private static final KSerializer<String> STRING = BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE);
    private static final KSerializer<List<String>> LIST = BuiltinSerializersKt.ListSerializer(STRING);
    private final ChaptersDtoSerializer serializer = new ChaptersDtoSerializer(LIST);

    @Test
    public void decodesElementsInAnyOrder() {
        // The keys come in the reverse of declaration order; decoding matches them by name, so
        // their order does not matter.
        ChaptersDto<?> value = Json.Default.decodeFromString(this.serializer, "{\"remaining\":2,\"chapters\":[\"a\",\"b\"]}");
        assertEquals(List.of("a", "b"), value.getChapters());
        assertEquals(2, value.getRemaining());
    }

    @Test
    public void encodesChaptersThenRemaining() {
        String json = Json.Default.encodeToString(this.serializer, new ChaptersDto<>(List.of("a"), 3));
        // The output is compact and puts chapters first and remaining second, whatever order the
        // input used.
        assertEquals("{\"chapters\":[\"a\"],\"remaining\":3}", json);
    }

    @Test
    public void rejectsMissingElement() {
        MissingFieldException error = assertThrows(MissingFieldException.class,
                () -> Json.Default.decodeFromString(this.serializer, "{\"chapters\":[]}"));
        assertEquals(List.of("remaining"), error.getMissingFields());
    }

    @Test
    public void describesElements() {
        SerialDescriptor descriptor = this.serializer.getDescriptor();
        assertEquals("chapters", descriptor.getElementName(0));
        assertEquals("remaining", descriptor.getElementName(1));
        // Element 0 takes its descriptor from the serializer passed to the constructor, so the
        // element type follows the caller's choice.
        assertEquals(LIST.getDescriptor(), descriptor.getElementDescriptor(0));
    }

    @Test
    public void decodesSequentiallyAndRejectsUnknownIndex() {
        // Built over STRING, chapters decodes as a single string rather than a list.
        ChaptersDtoSerializer strings = new ChaptersDtoSerializer(STRING);
        // In sequential mode, values are taken in element order: "a" for chapters, then 4 for
        // remaining, which AbstractDecoder casts from decodeValue.
        ChaptersDto<?> value = strings.deserialize(new ValuesDecoder(true, "a", 4));
        assertEquals("a", value.getChapters());
        assertEquals(4, value.getRemaining());
        assertThrows(UnknownFieldException.class, () -> strings.deserialize(new ValuesDecoder(false)));
    }

    /** Hands over the given values in order; when not sequential it reports an index the descriptor lacks. */
    private static final class ValuesDecoder extends AbstractDecoder {
        private final boolean sequential;
        private final Iterator<Object> values;

        ValuesDecoder(boolean sequential, Object... values) {
            this.sequential = sequential;
            this.values = List.of(values).iterator();
        }

        @Override
        public boolean decodeSequentially() {
            return this.sequential;
        }

        @Override
        public int decodeElementIndex(SerialDescriptor descriptor) {
            // This always returns 2, which is past the descriptor's elements 0 and 1 and is never
            // the done marker. Non-sequential decoding therefore ends in UnknownFieldException.
            return 2;
        }

        @Override
        public Object decodeValue() {
            // Asking for more values than were given throws NoSuchElementException from the
            // iterator.
            return this.values.next();
        }

        @Override
        public SerializersModule getSerializersModule() {
            return SerializersModuleKt.getEmptySerializersModule();
        }
    }
}
