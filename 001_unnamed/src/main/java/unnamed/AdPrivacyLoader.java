/*
 * Suspend lambda (tag 0) that shows the menu's ad privacy row only when the consent platform
 * says privacy options are required for this user; otherwise the row stays hidden.
 */
package unnamed;

import android.view.View;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import kotlin.Unit;

public final class AdPrivacyLoader extends SuspendLambda implements Function2 {
    public final View row;
    public final byte tag;

    public AdPrivacyLoader(View row, Continuation2 completion, byte tag) {
        super(2, completion);
        this.row = row;
        this.tag = tag;
    }

    @Override
    public final Continuation2 create(Continuation2 completion, Object value) {
        return new AdPrivacyLoader(row, completion, tag);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((AdPrivacyLoader) create(ContinuationAdapter.of((kotlin.coroutines.Continuation<?>) completion), scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        ConsentInformation consent = UserMessagingPlatform.getConsentInformation(row.getContext());
        boolean required = consent.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
        row.setVisibility(required ? View.VISIBLE : View.GONE);
        return Unit.INSTANCE;
    }
}
