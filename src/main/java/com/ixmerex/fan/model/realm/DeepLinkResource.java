package com.ixmerex.fan.model.realm;

import io.realm.RealmObject;

/**
 * Where a tapped item leads inside the app (see DeepLinkUtil).
 */
public class DeepLinkResource extends RealmObject {
}
