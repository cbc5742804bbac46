package com.ixmerex.fan.app.utils;

import android.content.Context;

import com.ixmerex.fan.app.model.AudioResource;
import com.ixmerex.fan.app.model.AudioState;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.model.realm.Act;
import com.ixmerex.fan.model.realm.Attachment;
import com.ixmerex.fan.model.realm.Audio;
import com.ixmerex.fan.model.realm.Promotion;
import com.ixmerex.fan.model.realm.Video;
import com.google.common.base.Strings;

/**
 * Builds the audio player's resource for a promotion's first audio (always on air) or for an act's
 * audio (on air from the act's start to its end), and formats broadcast times.
 */
public class AudioUtil {

    private final Audio audio;
    private final String eventName;
    private final long startTime;
    private final long endTime;
    private final Attachment bannerImage;
    private final String bannerExternalUrl;

    /**
     * The promotion must carry at least one audio, since get(0) throws on an empty list. A start
     * and end of 0 make stateAt always Live.
     */
    public AudioUtil(Promotion promotion, Context context) {
        this.audio = promotion.getAudio().get(0);
        this.eventName = promotion.getName();
        this.startTime = 0;
        this.endTime = 0;
        this.bannerImage = promotion.getImage();
        // The promotion's link wins; its url is used only when the link is null or empty.
        this.bannerExternalUrl = Strings.isNullOrEmpty(promotion.get_link()) ? promotion.getUrl() : promotion.get_link();
    }

    /**
     * The act's promo image is the banner, and it links where the act's video sponsor does.
     */
    public AudioUtil(Act act, Audio audio, Context context) {
        this.audio = audio;
        this.eventName = act.getName();
        this.startTime = act.getEpoch();
        this.endTime = act.getEndEpoch();
        this.bannerImage = act.getVideoDetailPromoImage();
        // Without a video the banner has no link.
        Video video = act.getVideo() != null && !act.getVideo().isEmpty() ? act.getVideo().get(0) : null;
        this.bannerExternalUrl = video != null ? video.getSponsorExternalUrl() : null;
    }

    /**
     * The state is fixed at the moment of this call, in epoch seconds. The resource doesn't change
     * when the broadcast later starts or ends.
     */
    public AudioResource generateAudioResource() {
        return new AudioResource(audio.getTitle(), audio.getSubtitle(), audio.getUrl(), stateAt(System.currentTimeMillis() / 1000),
                startTime, endTime, eventName, bannerImage != null ? bannerImage.getUrl() : null, bannerExternalUrl);
    }

    /**
     * Before the start it is Today or Upcoming by the start's day; after an end that follows the
     * start it is Past; otherwise Live.
     */
    private AudioState stateAt(long now) {
        // Take a start of 1000 and an end of 4600: now 500 is Today or Upcoming, 3000 is Live and
        // 5000 is Past. At now equal to the end it is still Live.
        if (now < startTime) {
            return UiUtil.dateRelativeToToday(startTime) == UiUtil.RelativeDate.TODAY ? AudioState.Today : AudioState.Upcoming;
        }
        // An end of 0, or one not after the start, never turns Past, so such audio stays Live once
        // started.
        if (endTime > startTime && now > endTime) {
            return AudioState.Past;
        }
        return AudioState.Live;
    }

    /**
     * The time of day of epoch seconds, e.g. "7:30 PM".
     */
    public static String timeStringFromEpoch(long epochSeconds) {
        return UiUtil.getDate(epochSeconds).getTime();
    }

    /**
     * The date of epoch seconds, e.g. "Sat, Sep 14".
     */
    public static String dateStringFromEpoch(long epochSeconds) {
        return UiUtil.getDate(epochSeconds).getDate();
    }
}
