package com.ixmerex.fan.model.realm;

import io.realm.RealmList;

/**
 * A scheduled game or act. Epochs are in seconds. homeScreen marks the events that the server
 * picks for the home screen.
 */
public abstract class Event extends Model {

    private String teamId;
    private String arenaId;
    /**
     * This is in seconds, so multiply by 1000 for DateTime as Game.gameStage does. As a primitive,
     * a missing value reads as 0.
     */
    private long epoch;
    /**
     * Also in seconds, and also 0 when absent, since the field is primitive.
     */
    private long endEpoch;
    private String tournamentName;
    private String eventTimeNotice;
    /**
     * Boxed flags: null means unset. Readers such as Act.isTbd treat null as false.
     */
    private Boolean dateIsTBD;
    private Boolean homeScreen;
    private Boolean disableRewards;
    private Attachment backgroundImage;
    private String formattedDescription;
    private RealmList<Audio> audio;
    private RealmList<Video> video;

    public String getTeamId() {
        return teamId;
    }

    public String getArenaId() {
        return arenaId;
    }

    public long getEpoch() {
        return epoch;
    }

    public long getEndEpoch() {
        return endEpoch;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public String getEventTimeNotice() {
        return eventTimeNotice;
    }

    public Boolean getDateIsTBD() {
        return dateIsTBD;
    }

    public Boolean getHomeScreen() {
        return homeScreen;
    }

    /**
     * Whether fans can't earn rewards points by checking in at this event.
     */
    public Boolean getDisableRewards() {
        return disableRewards;
    }

    public Attachment getBackgroundImage() {
        return backgroundImage;
    }

    /**
     * The event's description, in HTML.
     */
    public String getFormattedDescription() {
        return formattedDescription;
    }

    public RealmList<Audio> getAudio() {
        return audio;
    }

    public RealmList<Video> getVideo() {
        return video;
    }
}
