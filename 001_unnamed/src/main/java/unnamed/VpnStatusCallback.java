/*
 * The server notice dialog of the splash screen: a title, a text, an action button and a
 * "later" link. SchoolLoginController fills it from the session's notice and wires the buttons.
 */
package unnamed;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatButton;

import com.selvirio.vpn.R;

public final class VpnStatusCallback extends AppCompatDialog {
    public final TextView titleView;
    public final TextView bodyView;
    public final AppCompatButton actionButton;
    public final TextView dismissView;

    public VpnStatusCallback(Activity activity) {
        super(activity);
        setContentView(R.layout.server_notice_dialog);
        setCancelable(false);
        titleView = findViewById(R.id.notice_title);
        bodyView = findViewById(R.id.notice_body);
        actionButton = findViewById(R.id.notice_action);
        dismissView = findViewById(R.id.notice_later);
    }
}
