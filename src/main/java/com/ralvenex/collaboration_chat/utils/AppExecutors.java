package com.ralvenex.collaboration_chat.utils;

import com.ralvenex.collaboration_chat.AscomCollaborationChatApplication;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import credentials.CredentialsProvider;

/**
 * The app's shared background executor, and the provider of its requests' credentials.
 */
public class AppExecutors {

    private static AppExecutors instance;
    private final Executor executor = Executors.newFixedThreadPool(3);

    public static synchronized AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    /** The background executor for requests and database work. */
    public static Executor getExecutor() {
        return getInstance().executor;
    }

    /** Reads the auth token saved at login from the shared preferences. */
    public static CredentialsProvider getCredentialsProvider() {
        return () -> CommonSharedPreferencesManager.getInstance(AscomCollaborationChatApplication.getInstance()).getAuthToken();
    }
}
