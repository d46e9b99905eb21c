/*
 * Sends the text of a feedback field as a FeedbackReport when its button is clicked. onClick sets
 * the button inactive and fills the report with the field text and AppConfig.info(). It then sends
 * the report through ServiceLocator.reportSender together with a5_2.k().f and d_2.i(), and
 * enqueues the call with a SubmitCallback that gets the activity, parent, container and button.
 */
package ads2;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

import app.evdetec.free.NetApplication;
import app.evdetec.free.ui.activities.NewSchoolActivity;

import com.bumptech.glide.d_2;
import com.google.android.gms.internal.measurement.a5_2;
import com.google.android.material.textfield.TextInputEditText;

import config.AppConfig;

import feedback.ReportSender;
import feedback.ServiceLocator;

import reports.FeedbackReport;

import submit.SubmitCallback;

import widget.EditTextBase;

public final class SubmitClickListener implements View.OnClickListener {
    public final NewSchoolActivity activity;
    public final AppCompatButton button;
    public final View container;
    public final TextInputEditText edt;
    public final ViewGroup parent;

    public SubmitClickListener(AppCompatButton appCompatButton, TextInputEditText textInputEditText, NewSchoolActivity newSchoolActivity, ViewGroup viewGroup, View view) {
        this.button = appCompatButton;
        this.edt = textInputEditText;
        this.activity = newSchoolActivity;
        this.parent = viewGroup;
        this.container = view;
    }

    @Override
    public final void onClick(View view) {
        AppCompatButton appCompatButton = this.button;
        // setActivated changes only the activated state, not whether the button is enabled; the
        // same button is handed to SubmitCallback.
        appCompatButton.setActivated(false);
        FeedbackReport report = new FeedbackReport();
        EditTextBase editText = this.edt;
        // The message stays unset when the field has no text object; the info is always set.
        if (editText.getText() != null) {
            report.setMessage(editText.getText().toString());
        }
        report.setInfo(AppConfig.info());
        ReportSender sender = ServiceLocator.reportSender;
        boolean premium = NetApplication.isPremium;
        sender.send(a5_2.k().f, d_2.i(), report).enqueue(new SubmitCallback(this.activity, this.parent, this.container, appCompatButton));
    }
}
