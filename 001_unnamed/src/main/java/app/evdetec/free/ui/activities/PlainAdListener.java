/*
 * An AdListener that keeps every default callback, for places where no ad events need handling.
 */
package app.evdetec.free.ui.activities;

import com.google.android.gms.ads.AdListener;

public final class PlainAdListener extends AdListener
{
}
