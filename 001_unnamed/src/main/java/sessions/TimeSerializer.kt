/*
 * Reads and writes TimeValue as a structure of three Long elements, ms, us and seconds, of which
 * only ms is required. Deserializing records which elements arrived in a bit mask that is passed
 * to TimeValue. Serializing always writes ms and skips us and seconds when they equal ms * 1000
 * and ms / 1000, unless the format asks for defaults to be encoded.
 */
package sessions

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializer for [TimeValue]. `us` and `seconds` are written only when they
 * differ from the values derived from `ms`.
 */
@OptIn(InternalSerializationApi::class)
internal object TimeSerializer : GeneratedSerializer<TimeValue> {
    /**
     * The element order fixes indices 0, 1 and 2 for both methods, and the true flags mark us and
     * seconds as optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.google.firebase.sessions.Time", this, 3).apply {
            addElement("ms", false)
            addElement("us", true)
            addElement("seconds", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(Long.serializer(), Long.serializer(), Long.serializer())

    override fun deserialize(decoder: Decoder): TimeValue {
        // Bit mask of the elements that were present in the input.
        var seen = 0
        // A missing element stays 0 and its bit in seen stays unset.
        var ms = 0L
        var us = 0L
        var seconds = 0L
        decoder.decodeStructure(descriptor) {
            loop@ while (true) {
                // Elements may arrive in any order, and any index other than 0, 1, 2 or
                // DECODE_DONE throws.
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        ms = decodeLongElement(descriptor, 0)
                        seen = seen or 1
                    }

                    1 -> {
                        us = decodeLongElement(descriptor, 1)
                        seen = seen or 2
                    }

                    2 -> {
                        seconds = decodeLongElement(descriptor, 2)
                        seen = seen or 4
                    }

                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // For example, input holding only ms gives seen = 1, with us and seconds both 0.
        return TimeValue(seen, ms, us, seconds)
    }

    override fun serialize(encoder: Encoder, value: TimeValue) {
        encoder.encodeStructure(descriptor) {
            encodeLongElement(descriptor, 0, value.ms)
            // For example, ms = 5 with us = 5000 matches 5 * 1000 and is omitted, while us = 5001
            // is written.
            if (shouldEncodeElementDefault(descriptor, 1) || value.us != value.ms * 1000) {
                encodeLongElement(descriptor, 1, value.us)
            }
            // seconds uses integer division, so ms = 1999 expects seconds = 1.
            if (shouldEncodeElementDefault(descriptor, 2) || value.seconds != value.ms / 1000) {
                encodeLongElement(descriptor, 2, value.seconds)
            }
        }
    }
}
