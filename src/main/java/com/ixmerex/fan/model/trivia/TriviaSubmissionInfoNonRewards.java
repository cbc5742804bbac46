/*
 * Request body built from a TriviaSubmissionInfo, taking its game id and the same answers list
 * object. It has no getters.
 */
package com.ixmerex.fan.model.trivia;

import java.util.List;

/**
 * The body of a trivia submission.
 */
public class TriviaSubmissionInfoNonRewards {

    private String triviaGameId;
    private List<String> answers;

    public TriviaSubmissionInfoNonRewards(TriviaSubmissionInfo info) {
        this.triviaGameId = info.getTriviaGameId();
        this.answers = info.getAnswers();
    }
}
