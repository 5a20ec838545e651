// Stand-in for the Pix image picker's Options builder (com.fxn769:pix is not served).
package com.fxn.pix;

import java.io.Serializable;
import java.util.ArrayList;

public class Options implements Serializable {
    public static final int SCREEN_ORIENTATION_PORTRAIT = 1;

    public enum Mode {
        All, Picture, Video
    }

    private int requestCode;
    private int count = 1;
    private boolean frontfacing;
    private ArrayList<String> preSelectedUrls = new ArrayList<>();
    private int spanCount = 4;
    private Mode mode = Mode.All;
    private int screenOrientation = -1;
    private String path = "/pix/images";

    private Options() {
    }

    public static Options init() {
        return new Options();
    }

    public Options setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** The most images the user may pick. */
    public Options setCount(int count) {
        this.count = Math.max(1, count);
        return this;
    }

    /** Kept for the camera, which this picker does not have. */
    public Options setFrontfacing(boolean frontfacing) {
        this.frontfacing = frontfacing;
        return this;
    }

    /** Paths shown as already chosen. */
    public Options setPreSelectedUrls(ArrayList<String> preSelectedUrls) {
        this.preSelectedUrls = preSelectedUrls == null ? new ArrayList<String>() : new ArrayList<>(preSelectedUrls);
        return this;
    }

    /** Columns of the grid. */
    public Options setSpanCount(int spanCount) {
        this.spanCount = Math.max(1, spanCount);
        return this;
    }

    public Options setMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    public Options setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
        return this;
    }

    /** Kept for camera pictures, which this picker does not take. */
    public Options setPath(String path) {
        this.path = path;
        return this;
    }

    int getRequestCode() {
        return requestCode;
    }

    int getCount() {
        return count;
    }

    ArrayList<String> getPreSelectedUrls() {
        return preSelectedUrls;
    }

    int getSpanCount() {
        return spanCount;
    }

    Mode getMode() {
        return mode;
    }

    int getScreenOrientation() {
        return screenOrientation;
    }
}
