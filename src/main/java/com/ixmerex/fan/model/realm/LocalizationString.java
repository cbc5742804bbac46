package com.ixmerex.fan.model.realm;

/**
 * A text of the app in the school's language (the "app localization information" call).
 */
public class LocalizationString extends Model {
}
