/*
 * Declares the chat list screen's views as public final fields plus an observable loading flag,
 * and inflates the fragment_chats layout into a binding of this type. Unlike the other layouts
 * here, this one has a bound variable: the abstract setLoading leaves storing and watching the
 * flag to the subclass. The protected mLoading field is available to hold it. The three-argument
 * inflate forwards the default binding component, so both overloads reach inflateInternal with
 * that component unless the caller supplies its own.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvenex.uniteoneappexperiencelibrary.view.BottomNavigation;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.ralvenex.collaboration_chat.R;

public abstract class FragmentChatsBinding extends androidx.databinding.ViewDataBinding {

  public final TextView badgeText;

  public final ImageButton filterButton;

  public final BottomNavigation sessionStatusView;

  /**
   * One of three RecyclerViews in this layout, together with pinnedChatsList and teamsList; each
   * shows items only once it has its own adapter.
   */
  public final RecyclerView chatProfilesList;

  public final RecyclerView pinnedChatsList;

  public final NestedScrollView scrollView;

  public final ImageButton addButton;

  public final TextView emptyTitle;

  public final TextView emptyMessage;

  public final TextView unreadCount;

  public final View divider;

  public final TextView subtitle;

  public final View overlay;

  public final ImageButton menuButton;

  public final FrameLayout container;

  public final FloatingActionButton newChatButton;

  public final ProgressBar progressBar;

  public final LinearLayout chatProfilesContainer;

  public final ImageButton clearSearchButton;

  public final ImageButton sortButton;

  public final EditText searchEditText;

  public final LinearLayout bottomBar;

  public final View headerSpacer;

  public final ImageButton refreshButton;

  public final TextView headerText;

  public final RecyclerView teamsList;

  public final RelativeLayout headerLayout;

  public final LinearLayout teamsContainer;

  public final TextView titleText;

  public final MaterialToolbar toolbar;

  public final MaterialToolbar searchToolbar;

  public final LinearLayout emptyLayout;

  public final TextView statusText;

  public final TextView infoText;

  /**
   * Protected, so only subclasses read it; it stays null until a subclass assigns it.
   */
  protected ObservableBoolean mLoading;

  /**
   * The thirty-four view arguments are positional and many share a type (TextView, ImageButton,
   * RecyclerView), so the subclass must pass them in exactly this order or fields will hold the
   * wrong views.
   */
  protected FragmentChatsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView badgeText, ImageButton filterButton, BottomNavigation sessionStatusView,
      RecyclerView chatProfilesList, RecyclerView pinnedChatsList, NestedScrollView scrollView,
      ImageButton addButton, TextView emptyTitle, TextView emptyMessage, TextView unreadCount,
      View divider, TextView subtitle, View overlay, ImageButton menuButton,
      FrameLayout container, FloatingActionButton newChatButton, ProgressBar progressBar,
      LinearLayout chatProfilesContainer, ImageButton clearSearchButton, ImageButton sortButton,
      EditText searchEditText, LinearLayout bottomBar, View headerSpacer, ImageButton refreshButton,
      TextView headerText, RecyclerView teamsList, RelativeLayout headerLayout,
      LinearLayout teamsContainer, TextView titleText, MaterialToolbar toolbar,
      MaterialToolbar searchToolbar, LinearLayout emptyLayout, TextView statusText,
      TextView infoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeText = badgeText;
    this.filterButton = filterButton;
    this.sessionStatusView = sessionStatusView;
    this.chatProfilesList = chatProfilesList;
    this.pinnedChatsList = pinnedChatsList;
    this.scrollView = scrollView;
    this.addButton = addButton;
    this.emptyTitle = emptyTitle;
    this.emptyMessage = emptyMessage;
    this.unreadCount = unreadCount;
    this.divider = divider;
    this.subtitle = subtitle;
    this.overlay = overlay;
    this.menuButton = menuButton;
    this.container = container;
    this.newChatButton = newChatButton;
    this.progressBar = progressBar;
    this.chatProfilesContainer = chatProfilesContainer;
    this.clearSearchButton = clearSearchButton;
    this.sortButton = sortButton;
    this.searchEditText = searchEditText;
    this.bottomBar = bottomBar;
    this.headerSpacer = headerSpacer;
    this.refreshButton = refreshButton;
    this.headerText = headerText;
    this.teamsList = teamsList;
    this.headerLayout = headerLayout;
    this.teamsContainer = teamsContainer;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.searchToolbar = searchToolbar;
    this.emptyLayout = emptyLayout;
    this.statusText = statusText;
    this.infoText = infoText;
  }

  /**
   * Callers pass the observable here; storing it and reacting to its changes is left to the
   * subclass.
   */
  public abstract void setLoading(ObservableBoolean Loading);

  public static FragmentChatsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // the default component is looked up and passed on
    return inflate(inflater, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is either the default from the overload above or the caller's own, and it is passed
   * to inflateInternal unchanged. The cast relies on inflateInternal returning a subclass of this
   * type for fragment_chats.
   */
  public static FragmentChatsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      Object component) {
    return (FragmentChatsBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_chats, root, attachToRoot, component);
  }
}
