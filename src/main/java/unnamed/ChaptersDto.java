/*
 * Holds a chapters value of the caller's element type and an int count. The value is built either
 * directly or by the decoder through the masked constructor, which rejects input that lacks either
 * field. writeSelf writes chapters as element 0 through the given serializer and remaining as
 * element 1, and the JSON output follows that order.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.SerializationConstructorMarker;

/**
 * A page of chapters and the count of chapters still to load; T is the type of the chapters
 * element, whose serializer the caller hands to ChaptersDtoSerializer.
 */
public final class ChaptersDto<T> {
    private final T chapters;
    private final int remaining;

    public ChaptersDto(T chapters, int remaining) {
        this.chapters = chapters;
        this.remaining = remaining;
    }

    /** Called by ChaptersDtoSerializer; seenElements holds 1 for chapters and 2 for remaining. */
    public ChaptersDto(int seenElements, T chapters, int remaining, SerializationConstructorMarker marker) {
        // Both elements are required, so every clear bit names a missing field; only the
        // descriptor's element names are needed, not a chapters serializer.
        if ((seenElements & 3) != 3) {
            // For input with only chapters, seenElements is 1, and 1 & 3 is 1, so the clear bit 2
            // reports remaining as the missing field.
            PluginExceptionsKt.throwMissingFieldException(seenElements, 3, new ChaptersDtoSerializer(null).getDescriptor());
        }
        this.chapters = chapters;
        this.remaining = remaining;
    }

    public static void writeSelf(ChaptersDto value, CompositeEncoder output, SerialDescriptor descriptor, KSerializer chaptersSerializer) {
        // chaptersSerializer must handle the runtime type of chapters; remaining needs no
        // serializer because it is a plain int.
        output.encodeSerializableElement(descriptor, 0, chaptersSerializer, value.chapters);
        output.encodeIntElement(descriptor, 1, value.remaining);
    }

    public T getChapters() {
        return this.chapters;
    }

    public int getRemaining() {
        return this.remaining;
    }
}
