package com.ixmerex.fan.model.realm;

/**
 * A group of the school's teams (the "team groups" call).
 */
public class TeamGroup extends Model {
}
