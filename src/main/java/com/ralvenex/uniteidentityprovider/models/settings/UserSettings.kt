package com.ralvenex.uniteidentityprovider.models.settings

/**
 * Body of the SaveUserSettings request. The app sets no settings of its own, so it is sent empty.
 */
class UserSettings
