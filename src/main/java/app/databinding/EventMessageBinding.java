/*
 * Exposes the event text view of an event message layout and keeps a protected Message slot that
 * subclasses fill; the view is fixed once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import com.ralvenex.collaboration_chat.models.chat.Message;

public abstract class EventMessageBinding extends androidx.databinding.ViewDataBinding {

  public final TextView eventText;
  protected Message message;

  protected EventMessageBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final TextView eventText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eventText = eventText;
  }
}
