package com.ixmerex.fan.model.realm;

/**
 * An item of the school's inventory (the "inventories" call).
 */
public class Inventory extends Model {
}
