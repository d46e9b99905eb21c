/*
 * Handles clicks for two screens, and the type byte picks which one. Type 0 submits a feedback
 * form; any other value expands or collapses a group in an expandable list. The four constructor
 * objects mean different things per type. For feedback they are the shared FeedbackState, the text
 * field, the send button and the dialog view. For the list they are the adapter, the group, the
 * bound holder and the group's view holder. Toggling flips the group's flag, shifts the adapter's
 * SelectionTracker by the group's child range, and animates the arrow.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatImageView;

import app.evdetec.free.NetApplication;
import app.evdetec.free.ui.activities.NewSchoolActivity;
import app.secretvpn.crosspromotion.api.responses.BaseResponse;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.selvirio.vpn.R;

import java.util.Iterator;
import java.util.WeakHashMap;

public final class ClickActionListener2 implements View.OnClickListener {
 public final byte type;
 public final Object owner;
 public final Object item;
 public final Object layout;
 public final Object holder;

 public ClickActionListener2(Object obj, Object obj2, Object obj3, Object obj4, byte b) {
  this.type = b;
  this.owner = obj;
  this.item = obj2;
  this.layout = obj3;
  this.holder = obj4;
 }

 @Override
 public final void onClick(View view) {
  ValuePair pair;
  int i = 2;
  int i2 = this.type;
  Object obj = this.holder;
  Object obj2 = this.layout;
  Object obj3 = this.item;
  Object owner = this.owner;
  switch (i2) {
   case 0:
    FeedbackState feedbackState = (FeedbackState) owner;
    TextInputEditText textInputEditText = (TextInputEditText) obj3;
    MaterialButton materialButton = (MaterialButton) obj2;
    View view2 = (View) obj;
    // Null editor text is treated as empty, which then fails the length check.
    String trim = textInputEditText.getText() == null ? "" : textInputEditText.getText().toString().trim();
    // Clicks are ignored while a send is in flight or when the trimmed message is outside 4 to 500
    // characters inclusive; for example, "hi  " trims to length 2 and does nothing.
    if (!feedbackState.sending && trim.length() >= 4 && trim.length() <= 500) {
     // Setting the flag and disabling the field and button before the request stops a second tap
     // from sending twice.
     feedbackState.sending = true;
     textInputEditText.setEnabled(false);
     materialButton.setEnabled(false);
     materialButton.setText(R.string.nv_feedback_sending);
     // 8 is View.GONE, which hides any earlier error message.
     view2.findViewById(R.id.feedback_error).setVisibility(8);
     InputMethodManager inputMethodManager = (InputMethodManager) ((NewSchoolActivity) feedbackState.activity).getSystemService("input_method");
     if (inputMethodManager != null) {
      View view3 = (View) feedbackState.inputView;
      if (view3 != null) {
       inputMethodManager.hideSoftInputFromWindow(view3.getWindowToken(), 0);
      }
     }
     FeedbackRequest feedbackRequest = new FeedbackRequest();
     feedbackRequest.setMessage(trim);
     PrefsStore prefsStore = AppPrefs.store;
     feedbackRequest.setUserId(AppPrefs.userId());
     boolean z = NetApplication.initialized;
     ApiCall<BaseResponse> sendFeedback = ApiHolder.service.sendFeedback(AppConfigHolder.current().appId, CommonUtils.clientInfo(), feedbackRequest);
     feedbackState.request = sendFeedback;
     sendFeedback.enqueue(new FeedbackCallback(feedbackState, view2, textInputEditText, materialButton));
     return;
    }
    return;
   default:
    ExpandableAdapter expandableAdapter = (ExpandableAdapter) owner;
    ExpandableViewHolder expandableViewHolder = (ExpandableViewHolder) obj;
    SelectionTracker selectionTracker = expandableAdapter.selection;
    ExpandableGroup expandableGroup = (ExpandableGroup) obj3;
    androidx.recyclerview.widget.o boundHolder = (androidx.recyclerview.widget.o) obj2;
    AppCompatImageView appCompatImageView = expandableViewHolder.arrow;
    View view4 = expandableViewHolder.header;
    Context context = expandableAdapter.context;
    // Collapsing clears the flag first and then removes the group's child rows from the selection.
    // Expanding sets the flag and inserts those rows.
    if (expandableGroup.isExpanded()) {
     expandableGroup.setExpanded(false);
     int b = boundHolder.b();
     // Find the clicked group's position and its child count.
     Iterator it = expandableAdapter.groups.iterator();
     // Row counting starts at 2, and each group takes one row plus its children when expanded.
     // When the count equals boundHolder.b(), pair becomes (next row, child count). Example: a
     // first group expanded with 3 children sits at 2, so the second sits at 2+1+3 = 6, and a
     // match at 6 yields (7, its child count).
     while (true) {
      if (!it.hasNext()) {
       pair = null;
       break;
      }
      ExpandableGroup group = (ExpandableGroup) it.next();
      if (i == b) {
       pair = new ValuePair(Integer.valueOf(i + 1), Integer.valueOf(group.getChildren().size()));
       break;
      }
      i++;
      if (group.isExpanded()) {
       i = group.getChildren().size() + i;
      }
     }
     // With no match, pair stays null and the selection is left untouched, but the header and
     // arrow still change.
     if (pair != null) {
      selectionTracker.removeRange((Integer) pair.first, (Integer) pair.second);
     }
     view4.setSelected(false);
     String string = context.getString(R.string.nv_collapsed);
     WeakHashMap viewRegistry = ViewStateRegistry.views;
     // Stores the localized collapsed label on the header through StateDescriptionSetter,
     // alongside the setSelected(false) above.
     new StateDescriptionSetter(R.id.tag_state_description, CharSequence.class, 64, 30, (byte) 2).set(view4, string);
     // Drives the arrow with a 0 to 180 animation through ArrowAnimationListener.
     ValueAnimator ofInt = ValueAnimator.ofInt(0, 180);
     ofInt.addUpdateListener(new ArrowAnimationListener(appCompatImageView, (byte) 4));
     ofInt.start();
     return;
    }
    expandableGroup.setExpanded(true);
    int b2 = boundHolder.b();
    // Same row count as the collapse path. The clicked group is already marked expanded, but that
    // does not affect the rows counted before it.
    Iterator it2 = expandableAdapter.groups.iterator();
    while (true) {
     if (!it2.hasNext()) {
      pair = null;
      break;
     }
     ExpandableGroup group = (ExpandableGroup) it2.next();
     if (i == b2) {
      pair = new ValuePair(Integer.valueOf(i + 1), Integer.valueOf(group.getChildren().size()));
      break;
     }
     i++;
     if (group.isExpanded()) {
      i = group.getChildren().size() + i;
     }
    }
    if (pair != null) {
     selectionTracker.insertRange((Integer) pair.first, (Integer) pair.second);
    }
    view4.setSelected(true);
    String string = context.getString(R.string.nv_expanded);
    WeakHashMap viewRegistry = ViewStateRegistry.views;
    new StateDescriptionSetter(R.id.tag_state_description, CharSequence.class, 64, 30, (byte) 2).set(view4, string);
    // The arrow's current rotation is captured before the animation starts, so
    // RotationUpdateListener receives it as its starting value.
    float rotation = appCompatImageView.getRotation();
    ValueAnimator ofInt2 = ValueAnimator.ofInt(0, 180);
    ofInt2.addUpdateListener(new RotationUpdateListener(appCompatImageView, rotation));
    ofInt2.start();
    return;
  }
 }
}
