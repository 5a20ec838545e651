// Stand-in for the video trimmer's TrimVideo entry point (the a914-gowtham android-video-trimmer is not served): opens VideoTrimActivity, which hands the chosen video back as a file path, untrimmed.
package com.cynenex.app.videotrim.trimLibaray.library.utils;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import com.cynenex.app.videotrim.trimLibaray.library.ui.VideoTrimActivity;

public final class TrimVideo {
    public static final String TRIM_VIDEO_URI = "trim_video_uri";
    public static final String TRIMMED_VIDEO_PATH = "trimmed_video_path";

    private TrimVideo() {
    }

    /** videoUri: a content:// or file:// uri, or a file path. */
    public static ActivityBuilder activity(String videoUri) {
        return new ActivityBuilder(videoUri);
    }

    public static String getTrimmedVideoPath(Intent intent) {
        return intent == null ? null : intent.getStringExtra(TRIMMED_VIDEO_PATH);
    }

    public static final class ActivityBuilder {
        private final String videoUri;

        private ActivityBuilder(String videoUri) {
            this.videoUri = videoUri;
        }

        public ActivityBuilder setCompressOption(CompressOption option) {
            return this;
        }

        public void start(Fragment fragment, ActivityResultLauncher<Intent> launcher) {
            Intent intent = new Intent(fragment.requireContext(), VideoTrimActivity.class);
            intent.putExtra(TRIM_VIDEO_URI, videoUri);
            launcher.launch(intent);
        }
    }
}
