/*
 * Converts a two-element chapters record, made of a generic chapter payload and an int count, to
 * and from kotlinx.serialization formats. The private constructor builds the descriptor with the
 * elements "chapters" and "remaining". The public constructor then stores the payload serializer,
 * which decoding, encoding and both serializer lists reuse. deserialize and serialize delegate to
 * decodeChapters and encodeChapters, which wrap all element reads and writes between
 * beginStructure and endStructure.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import org.jetbrains.annotations.NotNull;

public final class ChaptersDtoSerializer implements GeneratedSerializer<ChaptersDto<?>> {
    private final SerialDescriptor descriptor;
    /**
     * Assigned only by the public constructor, after this() has built the descriptor, so it stays
     * null while the private constructor runs.
     */
    private KSerializer chaptersSerializer;

    private ChaptersDtoSerializer() {
        // The count of 2 matches the two addElement calls, whose indices 0 and 1 are the ones the
        // decoder dispatches on; false marks each element as not optional.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("eu.kanade.tachiyomi.multisrc.yuyu.YuYu.ChaptersDto", this, 2);
        serialDescriptor.addElement("chapters", false);
        serialDescriptor.addElement("remaining", false);
        this.descriptor = serialDescriptor;
    }

    public ChaptersDtoSerializer(@NotNull KSerializer chaptersSerializer) {
        this();
        this.chaptersSerializer = chaptersSerializer;
    }

    @NotNull
    public final ChaptersDto<?> decodeChapters(@NotNull Decoder decoder) {
        SerialDescriptor serialDescriptor = this.descriptor;
        CompositeDecoder input = decoder.beginStructure(serialDescriptor);
        Object chapters;
        int remaining;
        // bit mask of the elements that were read: 1 = chapters, 2 = remaining
        int seenElements;
        // Sequential formats deliver elements in declaration order, so both are read directly and
        // the mask is set to 3, with both bits on.
        if (input.decodeSequentially()) {
            chapters = input.decodeSerializableElement(serialDescriptor, 0, this.chaptersSerializer, null);
            remaining = input.decodeIntElement(serialDescriptor, 1);
            seenElements = 3;
        } else {
            chapters = null;
            remaining = 0;
            seenElements = 0;
            boolean reading = true;
            while (reading) {
                int index = input.decodeElementIndex(serialDescriptor);
                // -1 signals that there are no more elements
                if (index == CompositeDecoder.DECODE_DONE) {
                    reading = false;
                } else if (index == 0) {
                    // The value already read is passed in, so a repeated "chapters" element
                    // reaches the payload serializer with the earlier result.
                    chapters = input.decodeSerializableElement(serialDescriptor, 0, this.chaptersSerializer, chapters);
                    seenElements |= 1;
                } else if (index == 1) {
                    remaining = input.decodeIntElement(serialDescriptor, 1);
                    seenElements |= 2;
                } else {
                    // Any index other than 0 or 1 aborts the decode.
                    throw new UnknownFieldException(index);
                }
            }
        }
        input.endStructure(serialDescriptor);
        // The mask travels with the values; for example, input carrying only chapters yields mask
        // 1 and leaves remaining at its default of 0.
        return new ChaptersDto<>(seenElements, chapters, remaining, null);
    }

    public final void encodeChapters(@NotNull Encoder encoder, @NotNull ChaptersDto value) {
        SerialDescriptor serialDescriptor = this.descriptor;
        CompositeEncoder output = encoder.beginStructure(serialDescriptor);
        // ChaptersDto.writeSelf writes the fields, using the same descriptor and payload
        // serializer, so element indices match the decoder.
        ChaptersDto.writeSelf(value, output, serialDescriptor, this.chaptersSerializer);
        output.endStructure(serialDescriptor);
    }

    @NotNull
    public KSerializer[] childSerializers() {
        // Array order follows element indices: the payload serializer at 0 and the int serializer
        // at 1.
        return new KSerializer[]{this.chaptersSerializer, IntSerializer.INSTANCE};
    }

    public ChaptersDto<?> deserialize(@NotNull Decoder decoder) {
        return decodeChapters(decoder);
    }

    public final SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    public void serialize(@NotNull Encoder encoder, ChaptersDto<?> value) {
        encodeChapters(encoder, value);
    }

    @NotNull
    public final KSerializer[] typeParametersSerializers() {
        return new KSerializer[]{this.chaptersSerializer};
    }
}
