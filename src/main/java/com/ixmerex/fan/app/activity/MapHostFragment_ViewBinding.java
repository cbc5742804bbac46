/*
 * Connects MapHostFragment's mapView field to the map_view view of its layout after the base class
 * binds its own fields, and on unbind clears it before the base class clears its own.
 */
package com.ixmerex.fan.app.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixmerex.fan.app.R;
import com.google.android.gms.maps.MapView;

public class MapHostFragment_ViewBinding extends BaseActivity_ViewBinding {
  private MapHostFragment target;

  @UiThread
  public MapHostFragment_ViewBinding(MapHostFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws when the layout has no map_view or when that view is not a MapView.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    MapHostFragment target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;

    super.unbind();
  }
}
