package com.ralvenex.uniteidentityprovider;

import com.ralvenex.collaboration_chat.R;

/**
 * String resource ids used by the identity-provider client.
 */
public abstract class StringIds {
    public static int csa_not_installed = R.string.csa_not_installed;
}
