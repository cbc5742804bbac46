package com.ixmerex.fan.model.realm;

/**
 * A question of the app's FAQ with its answer.
 */
public class Faq extends Model {

    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
