package com.ixmerex.fan.model.trivia;

import com.ixmerex.fan.model.realm.Model;

/**
 * A trivia game of the school (the "trivia games" call).
 */
public class TriviaGame extends Model {
}
