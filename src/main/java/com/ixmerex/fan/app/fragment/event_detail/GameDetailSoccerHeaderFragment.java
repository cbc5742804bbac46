package com.ixmerex.fan.app.fragment.event_detail;

/**
 * The header of a soccer game: the scoreboard, with the half and the minute while live.
 */
public class GameDetailSoccerHeaderFragment extends GameDetailScoreboardHeader {
}
