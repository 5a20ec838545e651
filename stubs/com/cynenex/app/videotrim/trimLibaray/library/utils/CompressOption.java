// Stand-in for the video trimmer's CompressOption (the a914-gowtham android-video-trimmer is not served): this trimmer does not re-encode, so the option carries nothing.
package com.cynenex.app.videotrim.trimLibaray.library.utils;

public class CompressOption {
    public CompressOption() {
    }
}
