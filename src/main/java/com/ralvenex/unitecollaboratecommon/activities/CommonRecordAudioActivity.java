/*
 * Builds its screen in code and starts MediaRecorder in onCreate, writing AAC in MPEG-4 to a temp
 * file in the cache directory. The Done button stops the recorder and sets the result. onDestroy
 * releases the recorder and deletes the file unless a recording was returned, so a back press or a
 * failed start drops the file.
 */
package com.ralvenex.unitecollaboratecommon.activities;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.resources.StringResources;
import logging.AppLogger;

import java.io.File;
import java.io.IOException;

/**
 * Records a voice message from the microphone, from the start of the screen. Done returns the
 * recording: its path as "Attachment" and its type as "attachment_type"; going back discards it.
 */
public class CommonRecordAudioActivity extends AppCompatActivity {
    private MediaRecorder recorder;
    private File audioFile;
    /**
     * Set only after stop() succeeds. In onDestroy it decides whether the file is kept for the
     * caller.
     */
    private boolean recorded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        final TextView status = new TextView(this);
        status.setText(StringResources.recording);
        final Button done = new Button(this);
        done.setText(StringResources.done);
        done.setOnClickListener(v -> finishRecording());
        layout.addView(status);
        layout.addView(done);
        setContentView(layout);
        try {
            // The file is created before the recorder is set up, so if setup then fails, onDestroy
            // still deletes it.
            audioFile = File.createTempFile("audio_", ".m4a", getCacheDir());
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(audioFile.getPath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            AppLogger.w("Audio recording could not start: " + e.getMessage());
            finish();
        }
    }

    private void finishRecording() {
        try {
            recorder.stop();
            recorded = true;
            setResult(RESULT_OK, new Intent().putExtra("Attachment", audioFile.getPath())
                    .putExtra("attachment_type", "audio/mp4"));
        } catch (RuntimeException e) {
            // Stopped before any sound was taken: there is nothing to return.
            AppLogger.w("Audio recording failed: " + e.getMessage());
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recorder != null) {
            // Released whether or not the recording was stopped.
            recorder.release();
        }
        if (!recorded && audioFile != null) {
            audioFile.delete();
        }
    }
}
