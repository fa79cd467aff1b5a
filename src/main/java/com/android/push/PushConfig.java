package com.android.push;

/**
 * The push dialog's content, read with Gson from the stored JSON ("PUSH_DIALOG_MASSAGE").
 * A forced dialog can't be dismissed by the user.
 */
public class PushConfig {

    public boolean show;
    public boolean force;
    public String content;

    public boolean shouldShow() {
        return show;
    }

    public boolean isForce() {
        return force;
    }

    public String getContent() {
        return content;
    }
}
