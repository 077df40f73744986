/*
 * Tells the data binding framework which binding class to build for each layout resource.
 * layoutIdToLocalId turns a layout resource id into a local id from 1 to 33. getDataBinder
 * switches on that id, checks the root view's tag against "layout/<name>_0" and constructs the
 * binding, while getLayoutId runs the same table backwards from a tag. LAYOUT_NAMES is indexed by
 * the same local ids, so a local id, its switch case and its array slot must change together.
 * collectDependencies supplies the other mappers the framework can ask about layouts absent from
 * the table.
 */
package com.ralvenex.collaboration_chat;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ChatItemBindingImpl;
import app.databinding.ChatsFragmentBinding;
import app.databinding.ContactsFragmentBindingImpl;
import app.databinding.DepartmentItemBindingImpl;
import app.databinding.DialogPermissionsBindingImpl;
import app.databinding.EventMessageBindingImpl;
import app.databinding.FilterItemBindingImpl;
import app.databinding.FragmentDndDetailsBinding;
import app.databinding.FragmentChatBindingImpl;
import app.databinding.FragmentSelectFilterBindingImpl;
import app.databinding.FragmentSelectOrganizationBindingImpl;
import app.databinding.HeaderLayoutBinding;
import app.databinding.ItemLoadingBindingImpl;
import app.databinding.MessageBubbleBinding;
import app.databinding.OrganizationItemBindingImpl;
import app.databinding.OrganizationsItemBindingImpl;
import app.databinding.RoleItemBindingImpl;
import app.databinding.SearchFragmentBindingImpl;
import app.databinding.SelectDepartmentsFragmentBindingImpl;
import app.databinding.SingleTextBindingImpl;
import app.databinding.TeamItemBindingImpl;
import databinding.TeamsFragmentBindingImpl;
import databinding.StaffTeamsViewPagerBindingImpl;
import app.databinding.VoiceAssistantParticipantBindingImpl;
import app.databinding.VoiceCommandsDialogBindingImpl;
import app.filterbinding.FilterButtonBinding;
import app.resources.LayoutIds;
import common.ComposeMessageLayoutBinding;
import common.ProgressBarBinding;
import common.ScrollDownArrowBinding;
import common.UserIconBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  public DataBinderMapperImpl() {
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The layouts of the common module (includes) are mapped here; the logger binds no layout.
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralvenex.uniteidentityprovider.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns a binding only for layouts in layoutIdToLocalId; for them a missing or wrong root tag
   * throws instead of returning null. Example: the resource id of fragment_chat maps to local id
   * 5, so the tag must read "layout/fragment_chat_0" and a FragmentChatBindingImpl is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an absent key, and no layout is given local id 0
    // (LAYOUT_NAMES[0] is null), so a positive result means the layout belongs to this mapper.
    int localizedLayoutId = layoutIdToLocalId.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is the only check that the view came from the expected layout, so a view without
      // one is rejected outright.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Local ids 1 to 22 each have a case that compares the tag with one fixed string and
      // constructs one binding class; the error message repeats the layout name.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/chat_view_holder_0".equals(tag)) {
            return new ChatItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for chat_view_holder is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/department_item_0".equals(tag)) {
            return new DepartmentItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for department_item is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/dialog_permissions_0".equals(tag)) {
            return new DialogPermissionsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_permissions is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/filter_item_0".equals(tag)) {
            return new FilterItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for filter_item is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/fragment_chat_0".equals(tag)) {
            return new FragmentChatBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_chats_0".equals(tag)) {
            // fragment_chats is bound by ChatsFragmentBinding, without the Impl suffix that the
            // cases around it use.
            return new ChatsFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chats is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_contacts_0".equals(tag)) {
            return new ContactsFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contacts is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_departments_0".equals(tag)) {
            // Binding class names need not follow layout names: fragment_departments builds
            // SelectDepartmentsFragmentBindingImpl.
            return new SelectDepartmentsFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_departments is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/fragment_filter_0".equals(tag)) {
            // Likewise fragment_filter builds SearchFragmentBindingImpl.
            return new SearchFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/fragment_select_filter_0".equals(tag)) {
            return new FragmentSelectFilterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_filter is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/fragment_select_organization_0".equals(tag)) {
            return new FragmentSelectOrganizationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_organization is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/fragment_staff_teams_view_pager_0".equals(tag)) {
            // This binding and the fragment_teams one are imported from the databinding package,
            // not app.databinding.
            return new StaffTeamsViewPagerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_staff_teams_view_pager is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/fragment_teams_0".equals(tag)) {
            return new TeamsFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_teams is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/item_loading_0".equals(tag)) {
            return new ItemLoadingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_loading is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/message_event_view_holder_0".equals(tag)) {
            // message_event_view_holder builds EventMessageBindingImpl.
            return new EventMessageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for message_event_view_holder is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/organization_item_0".equals(tag)) {
            return new OrganizationItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for organization_item is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/organization_list_item_0".equals(tag)) {
            // organization_list_item builds SingleTextBindingImpl.
            return new SingleTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for organization_list_item is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/organizations_item_0".equals(tag)) {
            return new OrganizationsItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for organizations_item is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/role_item_0".equals(tag)) {
            return new RoleItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for role_item is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/team_item_0".equals(tag)) {
            return new TeamItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for team_item is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/voice_commands_dialog_0".equals(tag)) {
            return new VoiceCommandsDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for voice_commands_dialog is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/voiceassistant_participant_view_holder_0".equals(tag)) {
            return new VoiceAssistantParticipantBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for voiceassistant_participant_view_holder is invalid. Received: " + tag);
        }
        default: {
          // Layouts 23 and up bind no expressions; their tag is checked against the name list.
          if (!("layout/" + LAYOUT_NAMES[localizedLayoutId] + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + LAYOUT_NAMES[localizedLayoutId] + " is invalid. Received: " + tag);
          }
          // Ids 27 to 33 each get their own binding. The only other ids that reach this point are
          // 23 to 26, the four message view holders, and all of them share MessageBubbleBinding.
          switch (localizedLayoutId) {
            case 27: return new FragmentDndDetailsBinding(bindingComponent, view);
            case 28: return new UserIconBinding(bindingComponent, view);
            case 29: return new ComposeMessageLayoutBinding(bindingComponent, view);
            case 30: return new ProgressBarBinding(bindingComponent, view);
            case 31: return new ScrollDownArrowBinding(bindingComponent, view);
            case 32: return new FilterButtonBinding(bindingComponent, view);
            case 33: return new HeaderLayoutBinding(bindingComponent, view);
            default: return new MessageBubbleBinding(bindingComponent, view);
          }
        }
      }
    }
    // Layouts missing from the table yield null, leaving them to the mappers listed by
    // collectDependencies.
    return null;
  }

  /**
   * The multi-view overload returns null in every case; its only other effect is to throw when a
   * layout from the table arrives with an untagged first view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // The null and empty checks come first so that views[0] is never read from an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    if(layoutIdToLocalId.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Scans the table in index order, rebuilds each layout's tag from LAYOUT_NAMES and returns the
   * resource id whose tag matches. A tag that matches none, null included, gives 0. Example:
   * "layout/team_item_0" matches the entry with local id 20 and returns LayoutIds.team_item.
   */
  @Override
  public int getLayoutId(String tag) {
    for (int i = 0; i < layoutIdToLocalId.size(); i++) {
      if (("layout/" + LAYOUT_NAMES[layoutIdToLocalId.valueAt(i)] + "_0").equals(tag)) {
        return layoutIdToLocalId.keyAt(i);
      }
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Binding variable ids: 0 is "_all"; loading (fragment_chats) and message (event rows).
    switch (localId) {
      case 0: return "_all";
      case 1: return "loading";
      case 3: return "message";
      // Every id other than 0, 1 and 3 returns null.
      default: return null;
    }
  }

  /** Layout names by local id, as in the root tags "layout/<name>_0". */
  private static final String[] LAYOUT_NAMES = {null, "chat_view_holder", "department_item",
      "dialog_permissions", "filter_item", "fragment_chat", "fragment_chats", "fragment_contacts",
      "fragment_departments", "fragment_filter", "fragment_select_filter", "fragment_select_organization",
      "fragment_staff_teams_view_pager", "fragment_teams", "item_loading", "message_event_view_holder",
      "organization_item", "organization_list_item", "organizations_item", "role_item", "team_item",
      "voice_commands_dialog", "voiceassistant_participant_view_holder", "message_received_view_holder",
      "message_sent_view_holder", "message_received_urgent_view_holder", "message_sent_urgent_view_holder",
      "fragment_dnd_details", "user_icon", "compose_message_layout", "progress_bar", "scroll_down_arrow",
      "filter_button", "header_layout"};

  /**
   * Keys are layout resource ids and values are local ids. The key set decides which layouts this
   * mapper claims, and each value must agree with a switch case and a LAYOUT_NAMES slot.
   */
  private static final SparseIntArray layoutIdToLocalId = new SparseIntArray(22);

  static {
    // Local ids 1 to 26 are keyed by LayoutIds constants and 27 to 33 by this module's R.layout;
    // putting a second value for an existing key would replace the first.
    layoutIdToLocalId.put(LayoutIds.chat_view_holder, 1);

    layoutIdToLocalId.put(LayoutIds.department_item, 2);

    layoutIdToLocalId.put(LayoutIds.dialog_permissions, 3);

    layoutIdToLocalId.put(LayoutIds.filter_item, 4);

    layoutIdToLocalId.put(LayoutIds.fragment_chat, 5);

    layoutIdToLocalId.put(LayoutIds.fragment_chats, 6);

    layoutIdToLocalId.put(LayoutIds.fragment_contacts, 7);

    layoutIdToLocalId.put(LayoutIds.fragment_departments, 8);

    layoutIdToLocalId.put(LayoutIds.fragment_filter, 9);

    layoutIdToLocalId.put(LayoutIds.fragment_select_filter, 10);

    layoutIdToLocalId.put(LayoutIds.fragment_select_organization, 11);

    layoutIdToLocalId.put(LayoutIds.fragment_staff_teams_view_pager, 12);

    layoutIdToLocalId.put(LayoutIds.fragment_teams, 13);

    layoutIdToLocalId.put(LayoutIds.item_loading, 14);

    layoutIdToLocalId.put(LayoutIds.message_event_view_holder, 15);

    layoutIdToLocalId.put(LayoutIds.organization_item, 16);

    layoutIdToLocalId.put(LayoutIds.organization_list_item, 17);

    layoutIdToLocalId.put(LayoutIds.organizations_item, 18);

    layoutIdToLocalId.put(LayoutIds.role_item, 19);

    layoutIdToLocalId.put(LayoutIds.team_item, 20);

    layoutIdToLocalId.put(LayoutIds.voice_commands_dialog, 21);

    layoutIdToLocalId.put(LayoutIds.voiceassistant_participant_view_holder, 22);

    // Local ids 23 to 26 have no case of their own and reach the default branch, where all four
    // build MessageBubbleBinding.
    layoutIdToLocalId.put(LayoutIds.message_received_view_holder, 23);
    layoutIdToLocalId.put(LayoutIds.message_sent_view_holder, 24);
    layoutIdToLocalId.put(LayoutIds.message_received_urgent_view_holder, 25);
    layoutIdToLocalId.put(LayoutIds.message_sent_urgent_view_holder, 26);
    // Each of local ids 27 to 33 has a matching case in the inner switch of getDataBinder.
    layoutIdToLocalId.put(R.layout.fragment_dnd_details, 27);
    layoutIdToLocalId.put(R.layout.user_icon, 28);
    layoutIdToLocalId.put(R.layout.compose_message_layout, 29);
    layoutIdToLocalId.put(R.layout.progress_bar, 30);
    layoutIdToLocalId.put(R.layout.scroll_down_arrow, 31);
    layoutIdToLocalId.put(R.layout.filter_button, 32);
    layoutIdToLocalId.put(R.layout.header_layout, 33);
  }
}
