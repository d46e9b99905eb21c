/*
 * Reads one JSON object and builds a TextDocument from it. Property names are matched by position
 * against FIELD_NAMES using selectName, and each matched position fills one local. Names that do
 * not match are skipped together with their values. Properties that are absent keep their
 * defaults: zero, null, justification 3 and fontStyleBit true. Box position and size are
 * multiplied by scale; font size, tracking, line height and stroke width are not.
 */
package unnamed;

import android.graphics.PointF;

public final class TextLayerParser implements Evaluator {
    public static final TextLayerParser INSTANCE = new TextLayerParser();
    /**
     * The order of these 13 entries sets case numbers 0 to 12 in evaluate. Reordering them sends
     * values to the wrong fields.
     */
    public static final GradientColors FIELD_NAMES = GradientColors.of("", "", "", "", "", "", "", "", "", "", "", "", "");

    @Override public final Object evaluate(JsonStreamReader reader, float scale) {
        reader.beginObject();
        float fontSize = 0;
        float fontTracking = 0;
        float lineHeight = 0;
        String text = null;
        String fontName = null;
        // 3 is the justification used when the property is missing or its index is out of range.
        int justFlags = 3;
        int fillColor = 0;
        float strokeWidth = 0;
        // Defaults to true when the JSON does not set it.
        boolean fontStyleBit = true;
        int fontStyleBits = 0;
        int strokeColor = 0;
        PointF boxPosition = null;
        PointF boxSize = null;
        while (reader.hasNext()) {
            // Any selectName result outside 0 to 12 goes to the default branch.
            switch (reader.selectName(FIELD_NAMES)) {
                case 0:
                    text = reader.nextString();
                    continue;
                case 1:
                    fontName = reader.nextString();
                    continue;
                case 2:
                    fontSize = (float) reader.nextDouble();
                    continue;
                case 3:
                    int justificationIndex = reader.nextInt();
                    // Out-of-range indices fall back to the default value 3.
                    if (justificationIndex <= 2 && justificationIndex >= 0) {
                        // A valid index selects that element of EnumOrdinals.values(3). For
                        // example, 1 picks the second entry.
                        justFlags = EnumOrdinals.values(3)[justificationIndex];
                    } else {
                        justFlags = 3;
                    }
                    continue;
                case 4:
                    fontStyleBits = reader.nextInt();
                    continue;
                case 5:
                    fontTracking = (float) reader.nextDouble();
                    continue;
                case 6:
                    lineHeight = (float) reader.nextDouble();
                    continue;
                case 7:
                    fillColor = JsonColors.readColor(reader);
                    continue;
                case 8:
                    strokeColor = JsonColors.readColor(reader);
                    continue;
                case 9:
                    strokeWidth = (float) reader.nextDouble();
                    continue;
                case 10:
                    fontStyleBit = reader.nextBoolean();
                    continue;
                case 11:
                    // Reads a two-number array as x then y, each multiplied by scale. With scale
                    // 2, [10, 20] gives PointF(20, 40). This applies to the box position here and
                    // the box size in case 12.
                    reader.beginArray();
                    float boxX = (float) reader.nextDouble() * scale;
                    float boxY = (float) reader.nextDouble() * scale;
                    boxPosition = new PointF(boxX, boxY);
                    reader.endArray();
                    continue;
                case 12:
                    reader.beginArray();
                    float boxWidth = (float) reader.nextDouble() * scale;
                    float boxHeight = (float) reader.nextDouble() * scale;
                    boxSize = new PointF(boxWidth, boxHeight);
                    reader.endArray();
                    continue;
                default:
                    // Skipping both the name and its value keeps the reader at the next property,
                    // so unknown keys do not break the loop.
                    reader.skipName();
                    reader.skipValue();
                    continue;
            }
        }
        // Closes the object only after every property has been read or skipped.
        reader.endObject();

        // Copies every local into the document, so absent properties show up with their defaults.
        TextDocument layer = new TextDocument();
        layer.text = text;
        layer.fontName = fontName;
        layer.fontSize = fontSize;
        layer.justification = justFlags;
        layer.fontStyleBits = fontStyleBits;
        layer.fontTracking = fontTracking;
        layer.lineHeight = lineHeight;
        layer.fillColor = fillColor;
        layer.strokeColor = strokeColor;
        layer.strokeWidth = strokeWidth;
        layer.fontStyleBit = fontStyleBit;
        layer.boxPosition = boxPosition;
        layer.boxSize = boxSize;
        return layer;
    }
}
