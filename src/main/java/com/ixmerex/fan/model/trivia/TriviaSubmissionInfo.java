/*
 * Holds a trivia game id and its answers; TriviaSubmissionInfoNonRewards copies both out through
 * the getters.
 */
package com.ixmerex.fan.model.trivia;

import java.util.List;

/**
 * A trivia game's answers, in question order.
 */
public class TriviaSubmissionInfo {

    private String triviaGameId;
    private List<String> answers;

    public String getTriviaGameId() {
        return triviaGameId;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public TriviaSubmissionInfo(String triviaGameId, List<String> answers) {
        this.triviaGameId = triviaGameId;
        // The caller's list object is kept as is, so later changes to it show here.
        this.answers = answers;
    }
}
