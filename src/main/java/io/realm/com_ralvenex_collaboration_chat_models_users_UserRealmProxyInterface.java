/*
 * Declares paired realmGet$ and realmSet$ accessors for each stored field of the user model, which
 * Realm's proxy classes implement so that reads and writes reach the persisted object. Each getter
 * and setter pair uses the same type, so a field's type has to change in both at once.
 */
package io.realm;

import com.ralvenex.collaboration_chat.models.users.AssignedRoles;
import com.ralvenex.collaboration_chat.models.users.AvailabilityDetails;
import com.ralvenex.collaboration_chat.models.users.MessageNumber;
import com.ralvenex.collaboration_chat.models.users.Organisation;
import com.ralvenex.collaboration_chat.models.users.VoiceNumber;
import com.ralvenex.uniteidentityprovider.models.staffsearch.AssignmentInformation;
import com.ralvenex.uniteidentityprovider.models.staffsearch.UserCapabilities;

public interface com_ralvenex_collaboration_chat_models_users_UserRealmProxyInterface {
    /**
     * Boxed types such as Integer, Long and Boolean let a field hold null, unlike a primitive.
     */
    public Integer realmGet$mId();
    public void realmSet$mId(Integer value);
    public String realmGet$mFirstName();
    public void realmSet$mFirstName(String value);
    public String realmGet$mLastName();
    public void realmSet$mLastName(String value);
    public String realmGet$mMiddleName();
    public void realmSet$mMiddleName(String value);
    public String realmGet$mTitleAbbreviation();
    public void realmSet$mTitleAbbreviation(String value);
    public String realmGet$mTitle();
    public void realmSet$mTitle(String value);
    public String realmGet$mInitials();
    public void realmSet$mInitials(String value);
    public String realmGet$mUserName();
    public void realmSet$mUserName(String value);
    public String realmGet$mMessagingCapability();
    public void realmSet$mMessagingCapability(String value);
    public Boolean realmGet$mAmUser();
    public void realmSet$mAmUser(Boolean value);
    public Boolean realmGet$mAdUser();
    public void realmSet$mAdUser(Boolean value);
    /**
     * RealmList fields hold to-many links to other stored objects, here the roles, organisations
     * and the voice and message numbers.
     */
    public RealmList<AssignedRoles> realmGet$mAssignedRoles();
    public void realmSet$mAssignedRoles(RealmList<AssignedRoles> value);
    public Integer realmGet$mAvailability();
    public void realmSet$mAvailability(Integer value);
    public Long realmGet$mAvailabilityTime();
    public void realmSet$mAvailabilityTime(Long value);
    /**
     * Single-object fields such as this one link to one stored object each and may hold null.
     */
    public AvailabilityDetails realmGet$availabilityDetails();
    public void realmSet$availabilityDetails(AvailabilityDetails value);
    public RealmList<Organisation> realmGet$mOrganisations();
    public void realmSet$mOrganisations(RealmList<Organisation> value);
    /**
     * AssignmentInformation and UserCapabilities come from a separate models package, so this
     * model links to stored types outside its own package.
     */
    public AssignmentInformation realmGet$assignmentInformation();
    public void realmSet$assignmentInformation(AssignmentInformation value);
    public UserCapabilities realmGet$userCapabilities();
    public void realmSet$userCapabilities(UserCapabilities value);
    public RealmList<VoiceNumber> realmGet$mVoiceNumbers();
    public void realmSet$mVoiceNumbers(RealmList<VoiceNumber> value);
    public RealmList<MessageNumber> realmGet$mMessageNumbers();
    public void realmSet$mMessageNumbers(RealmList<MessageNumber> value);
    public Boolean realmGet$hasImageOrImageUrl();
    public void realmSet$hasImageOrImageUrl(Boolean value);
}
