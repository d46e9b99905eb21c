/* Inflates a <selector> color state list from XML (androidx's ColorStateListInflaterCompat). */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.AttributeSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Holds no state and cannot be instantiated; inflate is its only entry point.
 */
public final class ColorStateListInflater {
    private ColorStateListInflater() {
    }

    /**
     * Delegates all parsing to the androidx helper, so its IOException and XmlPullParserException
     * reach the caller unchanged.
     */
    public static ColorStateList inflate(Resources resources, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        return androidx.core.content.res.ColorStateListInflaterCompat.createFromXmlInner(resources, parser, attrs, theme);
    }
}
