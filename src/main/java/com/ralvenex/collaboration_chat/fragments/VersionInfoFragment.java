/*
 * Feeds a fixed version name and build date to the inherited about screen and tells it which
 * container to use.
 */
package com.ralvenex.collaboration_chat.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dnd.BaseAboutFragment;
import app.resources.ViewIds;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VersionInfoFragment extends BaseAboutFragment {

    @Override
    protected String getVersionName() {
        return "2.8.0.3";
    }

    @Override
    protected String getBuildDate() {
        // SimpleDateFormat uses the device's default time zone, so the printed day for this fixed
        // millisecond timestamp can differ between devices.
        Date buildDate = new Date(1773059505443L);
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");

        return dateFormatter.format(buildDate);
    }

    @Override
    public View onCreateView(LayoutInflater localInflater, ViewGroup container, Bundle savedInstanceState) {
        // This new Bundle is passed where the base expects savedInstanceState. Any real saved
        // state is dropped, and only the container id gets through.
        Bundle arguments = new Bundle();
        arguments.putInt("fragment_container", ViewIds.fragments_container);

        return super.onCreateView(localInflater, container, arguments);
    }
}
