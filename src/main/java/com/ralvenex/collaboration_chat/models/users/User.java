package com.ralvenex.collaboration_chat.models.users;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ralvenex.collaboration_chat.models.chat.ChatRecipient;
import com.ralvenex.collaboration_chat.utils.Constants;
import com.ralvenex.uniteidentityprovider.models.staffsearch.AssignedOrganization;
import com.ralvenex.uniteidentityprovider.models.staffsearch.Assignment;
import com.ralvenex.uniteidentityprovider.models.staffsearch.AssignmentInformation;
import com.ralvenex.uniteidentityprovider.models.staffsearch.AvailabilityInfoDetails;
import com.ralvenex.uniteidentityprovider.models.staffsearch.MessagingNumber;
import com.ralvenex.uniteidentityprovider.models.staffsearch.StaffSearchOrganization;
import com.ralvenex.uniteidentityprovider.models.staffsearch.StaffSearchUser;
import com.ralvenex.uniteidentityprovider.models.staffsearch.UserCapabilities;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import logging.AppLogger;

/**
 * Persisted by Realm with the id as primary key and filled by Gson through the wire names below.
 * Only part of the state goes through a Parcel: organisations, voice and message numbers, roles,
 * availability details, assignment information, capabilities and the team and unassigned-role
 * flags are not written, so a copy rebuilt from a Parcel holds null or default values for them.
 */
@SuppressWarnings("rawtypes")
public class User extends RealmObject implements Parcelable {

	@SerializedName("AdUser")
	@SuppressWarnings({"unused", "FieldCanBeLocal"})
	private Boolean mAdUser;

	@SerializedName("AmUser")
	@SuppressWarnings({"unused", "FieldCanBeLocal"})
	private Boolean mAmUser;

	@SerializedName("Availability")
	@SuppressWarnings({"unused", "FieldCanBeLocal"})
	private Integer mAvailability;

	@SerializedName("AvailabilityTime")
	@SuppressWarnings({"unused", "FieldCanBeLocal"})
	private Long mAvailabilityTime;

	@SerializedName("FirstName")
	@SuppressWarnings({"unused", "FieldCanBeLocal"})
	private String mFirstName;

	@SerializedName("Username")
	@SuppressWarnings({"unused", "FieldCanBeLocal"})
	private String mUserName;

	@SerializedName("Id")
	@PrimaryKey
	@SuppressWarnings({"unused", "FieldCanBeLocal"})
	private Integer mId;

	@SerializedName("Initials")
	@SuppressWarnings({"unused", "FieldCanBeLocal"})
	private String mInitials;

	@SerializedName("HasImageOrImageUrl")
	@SuppressWarnings({"unused", "FieldCanBeLocal"})
	private Boolean hasImageOrImageUrl;

	@SerializedName("LastName")
	@SuppressWarnings({"unused", "FieldCanBeLocal"})
	private String mLastName;

	@SerializedName("MessagingCapability")
	@SuppressWarnings({"unused", "FieldCanBeLocal"})
	private String mMessagingCapability;

	@SerializedName("MiddleName")
	private String mMiddleName;

	@SerializedName("MessageNumbers")
	@SuppressWarnings({"unused", "FieldCanBeLocal"})
	private RealmList<MessageNumber> mMessageNumbers;

	@SerializedName("VoiceNumbers")
	@SuppressWarnings({"unused", "FieldCanBeLocal"})
	private RealmList<VoiceNumber> mVoiceNumbers;

	@SerializedName("Title")
	@SuppressWarnings({"unused", "FieldCanBeLocal"})
	private String mTitle;

	@SerializedName("TitleAbbreviation")
	@SuppressWarnings({"unused", "FieldCanBeLocal"})
	private String mTitleAbbreviation;

	@SerializedName("Organisations")
	@SuppressWarnings({"unused", "FieldCanBeLocal"})
	private RealmList<Organisation> mOrganisations;

	@SerializedName("AvailabilityDetails")
	@SuppressWarnings({"unused", "FieldCanBeLocal"})
	private AvailabilityDetails availabilityDetails;

	@SerializedName("AssignedRoles")
	private RealmList<AssignedRoles> mAssignedRoles;

	/**
	 * Has no wire-name annotation, so Gson uses the field name itself.
	 */
	private AssignmentInformation assignmentInformation;

	/**
	 * Field denoting if this user is shown as a member of a team
	 */
	@Ignore
	private boolean isTeamUser = false;

	/**
	 * Local selection state; not persisted.
	 */
	@SuppressWarnings("FieldCanBeLocal")
	@Ignore
	private boolean local_isSelected = false;

	/**
	 * Local flag telling whether the user may be deselected; not persisted.
	 */
	@SuppressWarnings("FieldCanBeLocal")
	@Ignore
	private boolean local_isDeselectable = true;

	@Ignore
	private boolean isUnassignedRole;

	@Ignore
	private String teamRoleName;

	@Ignore
	private Boolean isUnassignedRoleAndAllowsChat = false;

	private UserCapabilities userCapabilities;

	/**
	 * Creates user from parcelable instant
	 *
	 * @param p Parcelable instant containing user data
	 */
	@SuppressWarnings("ConstantConditions")
	protected User(Parcel p) {

		// read in the same order as writeToParcel
		byte b = p.readByte();
		// Nullable Booleans use three states in one byte: 0 is null, 1 is true and 2 is false.
		// writeToParcel uses the same coding, and the read order must match its write order
		// exactly.
		mAdUser = b == 0 ? null : b == 1;
		b = p.readByte();
		mAmUser = b == 0 ? null : b == 1;
		// A presence byte comes before each nullable number. With 0 nothing follows and the field
		// stays null.
		if (p.readByte() == 0) {
			mAvailability = null;
		} else {
			mAvailability = p.readInt();
		}

		if (p.readByte() == 0) {
			mAvailabilityTime = null;
		} else {
			mAvailabilityTime = p.readLong();
		}
		mFirstName = p.readString();
		mUserName = p.readString();
		if (p.readByte() == 0) {
			mId = null;
		} else {
			mId = p.readInt();
		}
		mInitials = p.readString();
		// Written as a plain 0 or 1, so a null flag comes back as false.
		hasImageOrImageUrl = p.readByte() != 0;
		mLastName = p.readString();
		mMessagingCapability = p.readString();
		mMiddleName = p.readString();
		mTitle = p.readString();
		mTitleAbbreviation = p.readString();
		local_isSelected = p.readByte() != 0;
		local_isDeselectable = p.readByte() != 0;
	}

	public AssignmentInformation getAssignmentInformation() {
		return assignmentInformation;
	}

	public void setAssignmentInformation(AssignmentInformation assignmentInformation) {
		this.assignmentInformation = assignmentInformation;
	}

	/**
	 * matches parcelable instant.
	 */
	public static final Creator<User> CREATOR = new Creator<User>(){
        @Override
        public User createFromParcel(Parcel p){ return new User(p); }
        @Override
        public User[] newArray(int size){ return new User[size]; }
    };

	/**
	 * Create a user from network object
	 *
	 * @param dto user received from server
	 */
	public User(StaffSearchUser dto) {

		// A null dto leaves every field unset, the same as the empty constructor.
		if (dto == null) {
			return;
		}

		mId = dto.getId();
		mFirstName = dto.getFirstName();
		mMiddleName = dto.getMiddleName();
		mLastName = dto.getLastName();
		mInitials = dto.getInitials();
		hasImageOrImageUrl = dto.getHasImageOrImageUrl();
		mMessageNumbers = getMessageNumbersFromStaffSearchUser(dto.getMessagingNumbers());
		mOrganisations = getOrganizationsFromStaffSearchUser(dto.getStaffSearchOrganizations());
		userCapabilities = dto.getUserCapabilities();

		if (null != dto.getCompetenceTitle()) {
			mTitle = dto.getCompetenceTitle().getName();
			mTitleAbbreviation = dto.getCompetenceTitle().getAbbreviation();
		}

		mMessagingCapability = dto.getMessagingCapability();
		mAvailability = dto.getAvailabilityInfo().getAvailabilityInfo();

		AvailabilityInfoDetails availabilityInfoDetails = dto.getAvailabilityDetails();
		if (availabilityInfoDetails != null) {
			// A missing alert priority threshold defaults to 10 and a missing profile id to 0. The
			// expire time is stored as epoch milliseconds in string form.
			availabilityDetails = new AvailabilityDetails(availabilityInfoDetails.getAlertPriorityThreshold() != null ? availabilityInfoDetails.getAlertPriorityThreshold() : 10,
					availabilityInfoDetails.getAllowChat(),
					availabilityInfoDetails.getAllowChatEnum(),
					availabilityInfoDetails.getAllowVoiceCall(),
					availabilityInfoDetails.getDelegate() != null ? new Delegate(availabilityInfoDetails.getDelegate().getFirstName(),
							availabilityInfoDetails.getDelegate().getLastName(),
							availabilityInfoDetails.getDelegate().getUserId()) : null,
					getAvailabilityTimeAsLongFromString(availabilityInfoDetails.getExpireTime()).toString(),
					availabilityInfoDetails.getProfileId() != null ? availabilityInfoDetails.getProfileId() : 0,
					availabilityInfoDetails.getReasonText());
		}
		mAvailabilityTime = getAvailabilityTimeAsLongFromString(dto.getAvailabilityInfo().getTime());
		mVoiceNumbers = getVoiceNumbersFromStaffSearch(dto.getVoiceNumbers());
		setAssignmentInformation(dto.getAssignmentInformation());
	}

	/**
	 * Get the availability time as long from the availability time json string
	 *
	 * @param strDate the string form of the date
	 * @return the availability time as long
	 */
	private Long getAvailabilityTimeAsLongFromString(String strDate) {
		Date availabilityTime;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
		// From API 26, ZonedDateTime.parse needs an ISO string with an offset or zone. Older
		// versions parse only the local date and time with the device time zone and ignore any
		// trailing text. A ParseException there gives 0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			availabilityTime = Date.from(ZonedDateTime.parse(strDate).toInstant());
		} else {
			try {
				availabilityTime = formatter.parse(strDate);
			} catch (ParseException e) {
				e.printStackTrace();
				return 0L;
			}
		}
		return availabilityTime != null ? availabilityTime.getTime() : 0;
	}

	/**
	 * Get RealmList of organizations from StaffSearchOrganization
	 *
	 * @param staffSearchUsersOrganisations List of organizations
	 * @return RealmList of organizations
	 */
	private RealmList<Organisation> getOrganizationsFromStaffSearchUser(List<StaffSearchOrganization> staffSearchUsersOrganisations) {
		RealmList<Organisation> organisations = new RealmList<>();
		for (final StaffSearchOrganization staffSearchOrganization : staffSearchUsersOrganisations) {
			organisations.add(new Organisation(staffSearchOrganization.getId(), staffSearchOrganization.getName()));
		}
		return organisations;
	}

	/**
	 * Get RealmList of voice numbers from VoiceNumber
	 *
	 * @param voiceNumbers List of voice numbers in staff search
	 * @return RealmList of voice numbers
	 */
	private RealmList<VoiceNumber> getVoiceNumbersFromStaffSearch(List<com.ralvenex.uniteidentityprovider.models.staffsearch.VoiceNumber> voiceNumbers) {
		RealmList<VoiceNumber> voiceNumberList = new RealmList<>();
		for (final com.ralvenex.uniteidentityprovider.models.staffsearch.VoiceNumber voiceNumber : voiceNumbers) {
			VoiceNumber number = new VoiceNumber(
					voiceNumber.getVolatile(),
					voiceNumber.getNumber(),
					voiceNumber.getType(),
					voiceNumber.getUnitRoleName(),
					voiceNumber.isDefault());
			voiceNumberList.add(number);
		}
		return voiceNumberList;
	}

	/**
	 * Get RealmList of message numbers from MessageNumber
	 *
	 * @param staffSearchUsersMessageNumbers List of message numbers in staff search
	 * @return RealmList of message numbers
	 */
	private RealmList<MessageNumber> getMessageNumbersFromStaffSearchUser(List<MessagingNumber> staffSearchUsersMessageNumbers) {
		RealmList<MessageNumber> messageNumbers = new RealmList<>();
		for (final MessagingNumber messagingNumber : staffSearchUsersMessageNumbers) {
			MessageNumber messageNumber = new MessageNumber(
					messagingNumber.getMessagingCapability(),
					messagingNumber.getVolatile(),
					messagingNumber.getNumber());

			messageNumbers.add(messageNumber);
		}
		return messageNumbers;
	}

	/**
	 * Realm requires empty constructor
	 */
	public User() {}

	/**
	 * Create a user representing an unassigned role; the id is stored negated
	 *
	 * @param id          Id of user to be created
	 * @param name        Name of user
	 * @param voiceNumber Voice number for user
	 */
	public User(int id, String name, String voiceNumber, StaffSearchOrganization organization, Boolean isUnassignedRoleAndAllowsChat) {
		// Negated, so an id of 5 is stored as -5. equals and hashCode use the stored value, so
		// compare against getId(), not the id passed in.
		mId = -id;
		mFirstName = name;
		RealmList<VoiceNumber> voiceNumbers = new RealmList<>();
		// An empty number gives an empty list, and canBeCalled then returns false.
		if (!voiceNumber.isEmpty()) {
			voiceNumbers.add(new VoiceNumber(voiceNumber));
		}
		mVoiceNumbers = voiceNumbers;
		mOrganisations = getOrganizationsFromStaffSearchUser(Collections.singletonList(organization));

		// Only this constructor sets the unassigned-role flags. They are @Ignore and not
		// parcelled, so a user loaded from Realm or a Parcel reads as a normal user.
		isUnassignedRole = true;
		this.isUnassignedRoleAndAllowsChat = isUnassignedRoleAndAllowsChat;
	}

	/**
	 * Check if user can be called
	 *
	 * @return true if user can be called
	 */
	public boolean canBeCalled() {
		// With no voice number the user is never callable. With numbers, availability details
		// decide, and with no details the call is allowed.
		if (mVoiceNumbers == null || mVoiceNumbers.isEmpty()) {
			return false;
		} else if (availabilityDetails != null) {
			return availabilityDetails.getAllowVoiceCall();
		} else {
			return true;
		}
	}

	/**
	 * Check if user can be messaged.
	 *
	 * @return true if chat is enabled
	 */
	public boolean canBeMessaged() {
		// Chat needs both the allow flag and a chat enum of 0. With no details chat is allowed,
		// and any exception is logged and also falls back to true.
		try {
			if (availabilityDetails != null) {
				return availabilityDetails.getAllowChat() && availabilityDetails.getAllowChatEnum() == AvailabilityChatConstants.ALLOW_CHAT_ALL;
			}
		} catch (Exception e) {
			AppLogger.w("Exception in canBeMessaged in user object. The message is: " + e.getMessage());
		}
		return true;
	}

	public boolean canBeMessagedUrgent() {
		try {
			if (availabilityDetails != null) {
				// With no details, or after an exception is logged, urgent messages are allowed.
				return availabilityDetails.canReceivedUrgentMessages();
			}
		} catch (Exception e) {
			AppLogger.w("Exception in canBeMessagedUrgent in user object. The message is: " + e.getMessage());
		}
		return true;
	}

	public boolean canReceiveOnlyUrgentMessages() {
		try {
			if (availabilityDetails != null) {
				// A chat enum of 1 means urgent messages only. With no details or on an exception
				// this returns false.
				return availabilityDetails.getAllowChatEnum() == AvailabilityChatConstants.ALLOW_CHAT_URGENT;
			}
		} catch (Exception e) {
			AppLogger.w("Exception in canBeMessaged in user object. The message is: " + e.getMessage());
		}
		return false;
	}

	/**
	 * Compare two user. If they have same Id, they are considered equal.
	 *
	 * @param obj Object that user is compared to
	 * @return true if both have same Id
	 */
	@Override
	public boolean equals(Object obj) {
		// Equality depends only on the id. A ChatRecipient that wraps a user with the same id is
		// also equal. A user with a null id equals only itself.
		if(this == obj) return true;
		if(obj instanceof ChatRecipient){
			ChatRecipient chatRecipient = (ChatRecipient) obj;
			return chatRecipient.isUser() && this.mId != null && this.mId.equals(chatRecipient.getUser().getId());
		}
		if (!(obj instanceof User)) return false;
		User otherUser = (User) obj;
		return mId != null && mId.equals(otherUser.mId);
	}

	/**
	 * Get users availability
	 *
	 * @return  the availability - 0, 1, 3, 9
	 */
	public Integer getAvailability() {
		// Unassigned roles always report 9. Raw values 1 and 2 both map to 1, and any value other
		// than 0 to 3 maps to 9.
		if (isUnassignedRole || mAvailability == null) {
			return 9;
		}
		switch (mAvailability) {
			case 0:
				return 0;
			case 1:
			case 2:
				return 1;
			case 3:
				return  3;
			default:
				return 9;
		}
	}

	public AvailabilityDetails getAvailabilityDetails() {
		return availabilityDetails;
	}

	public Long getAvailabilityTime() {
		return mAvailabilityTime;
	}

	/**
	 * Gets the delegate full name
	 *
	 * @return the delegate's full name(String)
	 */
	public String getDelegateName() {
		if (hasDelegate()) {
			return availabilityDetails.getDelegate().getFirstName() + " " + availabilityDetails.getDelegate().getLastName();
		}
		return "";
	}

	public String getFirstName() {
		return mFirstName;
	}

	public Integer getId() {
		return mId;
	}

	public String getLastName() {
		return mLastName;
	}

	public String getMessagingCapability() {
		return mMessagingCapability;
	}

	public List<Integer> getOrganisationIds() {
		List<Integer> ret = new ArrayList<>();
		if (mOrganisations == null) {
			return ret;
		}
		for (Organisation o : mOrganisations) {
			ret.add(o.getId());
		}
		return ret;
	}

	public RealmList<Organisation> getOrganisations() {
		return mOrganisations;
	}

	public String getOrganization() {
		if (mOrganisations != null && !mOrganisations.isEmpty()) {
			// Only the first organisation is used. An empty or missing list gives an empty string.
			Organisation org = mOrganisations.get(0);
			return org != null ? org.getName() : "";
		}
		else {
			return "";
		}
	}

	/**
	 * Get original availability value
	 *
	 * @return The original availability value. 0; 1; 2; 3; 9;
	 */
	public Integer getOriginalAvailabilityValue() {
		return mAvailability;
	}

	/**
	 * Get the comma separated role names of the user
	 *
	 * @param fromAssignments true to read the roles from the assignment information (on-call roles excluded),
	 *                        false to read them from the assigned roles
	 * @return the role names, or an empty string
	 */
	public String getRoles(boolean fromAssignments) {
		if (isUnassignedRole) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		// The set removes duplicate role names, so the output order is not fixed.
		Set<String> roleNames = new HashSet<>();
		if (!fromAssignments) {
			if (mAssignedRoles == null) {
				return "";
			}
			for (AssignedRoles roles : mAssignedRoles) {
				roleNames.add(roles.getName());
			}
		} else {
			List<Assignment> assignments = assignmentInformation != null ? assignmentInformation.getAssignments() : null;
			if (assignments != null) {
				for (Assignment assignment : assignments) {
					// On-call assignments are left out of the role list.
					if (assignment.getRoleType().intValue() != Constants.RoleTypes.ONCALL.getId()) {
						roleNames.add(assignment.getRoleName());
					}
				}
			}
		}
		for (String roleName : roleNames) {
			builder.append(roleName);
			builder.append(", ");
		}
		// Every name is followed by ", ", so the last two characters are removed. For example, "A,
		// B, " becomes "A, B".
		if (builder.length() > 0) {
			// drop the trailing separator
			builder.delete(builder.length() - 2, builder.length());
		}
		return builder.toString();
	}

	/**
	 * Get team role name from variable
	 *
	 * @return the team role name
	 */
	public String getTeamRoleName() {
		return teamRoleName;
	}

	public String getTitle() {
		return mTitle;
	}

	public UserCapabilities getUserCapabilities() {
		return userCapabilities;
	}

	/**
	 * Get users full name e.g. John Lee Doe
	 *
	 * @return user's full name
	 */
	public String getUserFullName() {
		// Blank middle and last names add no extra space. The first name is used as it is.
		return mFirstName + (TextUtils.isEmpty(mMiddleName) ? "" : " " + mMiddleName) + (TextUtils.isEmpty(mLastName) ? "" : " " + mLastName);
	}

	/**
	 * Get user full name with title abbreviation e.g. John Lee Doe, MD
	 *
	 * @return user full name with the title
	 */
	public String getUserFullNameAndTitleAbbreviation() {
		// The title abbreviation is added after a comma only when it is not empty, as in "John Lee
		// Doe, MD".
		return mFirstName + (TextUtils.isEmpty(mMiddleName) ? "" : " " + mMiddleName) + (TextUtils.isEmpty(mLastName) ? "" : " " + mLastName) + (TextUtils.isEmpty(mTitleAbbreviation) ? "" : ", "+ mTitleAbbreviation);
	}

	public String getUsersName() {
		// Always puts one space between first and last name, even when one of them is empty.
		return mFirstName + " " + mLastName;
	}

	public List<VoiceNumber> getVoiceNumbers() {
		return mVoiceNumbers;
	}

	/** Type of the voice number marked default, or null when there is none. */
	public String getDefaultVoiceNumberType() {
		if (mVoiceNumbers != null) {
			for (VoiceNumber number : mVoiceNumbers) {
				if (number.isDefault()) return number.getType();
			}
		}
		return null;
	}

	/**
	 * Check if user has image url
	 *
	 * @return if the user has image url
	 */
	public Boolean hasImageUrl() {
		// A null flag counts as no image.
		return hasImageOrImageUrl != null && hasImageOrImageUrl;
	}

	/**
	 *
	 * @return true if user has delegate
	 */
	public boolean hasDelegate() {
		// A delegate with user id 0 counts as no delegate, and getDelegateName then returns an
		// empty string.
		return availabilityDetails != null && availabilityDetails.getDelegate() != null && availabilityDetails.getDelegate().getUserId() != 0;
	}

	@Override
	public int hashCode() {
		// Hashes the id alone so it stays consistent with equals.
		return Objects.hash(mId);
	}

	/**
	 * Check if user has advanced messaging level
	 *
	 * @return true if user has advanced messaging level
	 */
	public boolean isAdvancedUser() {
		// Exact, case-sensitive match. A null capability gives false.
		return "Advanced".equals(mMessagingCapability);
	}

	public boolean isLocal_isDeselectable() {
		return local_isDeselectable;
	}

	/**
	 * Check if user has None messaging level
	 *
	 * @return true if user has None messaging level
	 */
	public boolean isNoneUser() {
		return "None".equals(mMessagingCapability);
	}

	/**
	 * Is the user object shown as a member of a team
	 *
	 * @return true if this is a team user
	 */
	public boolean isTeamUser() {
		return isTeamUser;
	}

	/**
	 * Check if role is unassigned
	 *
	 * @return true if the role is unassigned.
	 */
	public boolean isUnassignedRole() {
		return isUnassignedRole;
	}

	/**
	 * Check if this is an unassigned role that allows chat
	 *
	 * @return true if this unassigned role allows chat
	 */
	public boolean isUnassignedRoleAndAllowsChat() {
		// A null flag counts as not allowing chat.
		return isUnassignedRoleAndAllowsChat != null && isUnassignedRoleAndAllowsChat;
	}

	/**
	 * Checks if the user is affiliated with or assigned to an organization by id
	 *
	 * @param organizationId The organizationId to check against
	 * @return True if user is affiliated with or assigned to the organization
	 */
	public boolean isUserAffiliatedOrAssignedToOrganization(int organizationId) {
		// Direct organisation membership is checked first, then the organisations of the
		// assignments.
		if (mOrganisations != null) {
			for (Organisation org : mOrganisations) {
				if (org.getId() == organizationId) {
					return true;
				}
			}
		}
		if (getAssignmentInformation() != null && getAssignmentInformation().getAssignedOrganizations() != null) {
			for (AssignedOrganization org : getAssignmentInformation().getAssignedOrganizations()) {
				if (org.getId() == organizationId) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Checks if the user is assigned to a role by id
	 *
	 * @param roleId The roleId to check against
	 * @return True if user is assigned to the role and the role allows chat
	 */
	public boolean isUserAssignedToRoleIdAndRoleIsChatable(int roleId) {
		// Both regular and team assignments count, but only when the assignment allows role chat.
		if (getAssignmentInformation() != null) {
			if (getAssignmentInformation().getAssignments() != null) {
				for (Assignment assignment : getAssignmentInformation().getAssignments()) {
					if (assignment.getAssignmentRoleId() == roleId && assignment.getAllowRoleChat()) {
						return true;
					}
				}
			}
			for (Assignment assignment : getAssignmentInformation().getTeamAssignments()) {
				// The team assignment role id is boxed and can be null, so it is compared with
				// equals after a null check.
				if (assignment.getAssignmentRoleId() != null && assignment.getAssignmentRoleId().equals(roleId) && assignment.getAllowRoleChat()) {
					return true;
				}
			}
		}
		return false;
	}


	public void setAvailability(Integer availability) {
		this.mAvailability = availability;
	}

	public void setAvailabilityDetails(AvailabilityDetails availabilityDetails) {
		this.availabilityDetails = availabilityDetails;
	}

	public void setFirstName(String mFirstName) {
		this.mFirstName = mFirstName;
	}

	public void setHasIMageUrl(Boolean hasImageOrImageUrl) {
		this.hasImageOrImageUrl = hasImageOrImageUrl;
	}

	public void setId(int id) {
		this.mId = id;
	}

	public void setLastName(String mLastName) {
		this.mLastName = mLastName;
	}

	public void setLocal_isDeselectable(boolean local_isDeselectable) {
		this.local_isDeselectable = local_isDeselectable;
	}

	public void setMessagingCapability(String messagingCapability) {
		this.mMessagingCapability = messagingCapability;
	}

	public void setOrganizations(RealmList<Organisation> mOrganisations) {
		this.mOrganisations = mOrganisations;
	}

	/**
	 * Set the team role name
	 *
	 * @param teamRoleName the team role name to set
	 */
	public void setTeamRoleName(String teamRoleName) {
		this.teamRoleName = teamRoleName;
	}

	public void setTeamUser(boolean teamUser) {
		isTeamUser = teamUser;
	}

	public void setTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public void setVoiceNumbers(List<VoiceNumber> mVoiceNumbers) {
		// The existing list is cleared and refilled rather than replaced, so a list already handed
		// out by getVoiceNumbers shows the new numbers.
		if (this.mVoiceNumbers == null) {
			this.mVoiceNumbers = new RealmList<>();
		}
		this.mVoiceNumbers.clear();
		this.mVoiceNumbers.addAll(mVoiceNumbers);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Field order and byte coding must stay in step with the Parcel constructor. Adding,
		// removing or moving a write without the same change there shifts every later read.
		dest.writeByte((byte) (mAdUser == null ? 0 : mAdUser ? 1 : 2));
		dest.writeByte((byte) (mAmUser == null ? 0 : mAmUser ? 1 : 2));
		if (mAvailability == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(mAvailability);
		}
		if (mAvailabilityTime == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeLong(mAvailabilityTime);
		}
		dest.writeString(mFirstName);
		dest.writeString(mUserName);
		if (mId == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(mId);
		}
		dest.writeString(mInitials);
		dest.writeByte((byte) (hasImageOrImageUrl != null && hasImageOrImageUrl ? 1 : 0));
		dest.writeString(mLastName);
		dest.writeString(mMessagingCapability);
		dest.writeString(mMiddleName);
		dest.writeString(mTitle);
		dest.writeString(mTitleAbbreviation);
		dest.writeByte((byte) (local_isSelected ? 1 : 0));
		dest.writeByte((byte) (local_isDeselectable ? 1 : 0));
	}
}
