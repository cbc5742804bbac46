package com.ixmerex.fan.app.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.audio_player.AudioPlayer;
import com.ixmerex.fan.app.service.MediaPlayerService;
import com.ixmerex.fan.app.utils.DynamicColorUtil;

/**
 * The app's toolbar. init() colours its title, icons and the text and image views it holds so they
 * stand out against its background; setMediaPlayerButtonState() shows the media player button
 * (R.id.toolbar_media_button, when the layout has one) only while audio is playing.
 */
public class FanxToolbar extends Toolbar {

    public FanxToolbar(Context context) {
        super(context);
    }

    public FanxToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FanxToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The colour the toolbar is drawn in: its background colour when it has a plain one, otherwise
     * the primary colour.
     */
    public int getBackgroundColor() {
        Drawable background = getBackground();
        // Only a plain ColorDrawable gives its colour. A gradient, an image or no background falls
        // back to the primary colour.
        if (background instanceof ColorDrawable) {
            return ((ColorDrawable) background).getColor();
        }
        return ContextCompat.getColor(getContext(), R.color.primary_color);
    }

    /**
     * Tints the title, the navigation and overflow icons and every TextView and ImageView child
     * with the colour that best contrasts with the background. Call it again after changing the
     * background colour.
     */
    public void init() {
        int contrast = DynamicColorUtil.BestContrastingColor(getBackgroundColor());
        setTitleTextColor(contrast);
        setSubtitleTextColor(contrast);
        if (getNavigationIcon() != null) {
            // mutate() keeps the tint from changing the same drawable wherever else it is used.
            getNavigationIcon().mutate().setTint(contrast);
        }
        if (getOverflowIcon() != null) {
            getOverflowIcon().mutate().setTint(contrast);
        }
        // Only direct children are tinted. Views nested inside a child layout keep their colours.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(contrast);
            } else if (child instanceof ImageView) {
                ((ImageView) child).setColorFilter(contrast, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * Whether the media player's audio is playing.
     */
    protected boolean isMediaPlaying() {
        // Both the player and its service must report playing, so a stopped service hides the
        // button.
        return AudioPlayer.isPlaying() && MediaPlayerService.isRunning();
    }

    /**
     * Shows the media button while audio plays; it opens the player.
     */
    public void setMediaPlayerButtonState() {
        View mediaButton = findViewById(R.id.toolbar_media_button);
        if (mediaButton != null) {
            // A layout without the button is left as it is.
            mediaButton.setVisibility(isMediaPlaying() ? View.VISIBLE : View.GONE);
            // The audio resource is read when the button is tapped, not when this runs.
            mediaButton.setOnClickListener(v -> AudioPlayer.OpenAudioPlayer(getContext(), AudioPlayer.getAudioResource()));
        }
    }
}
