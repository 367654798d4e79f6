package com.bixolon.commonlib.connectivity;

import java.util.HashMap;

public class BluetoothLEGattAttributes {
  private static HashMap<String, String> attributes = new HashMap<>();

  static {
    attributes.put("00005500-d102-11e1-9b23-74f07d000000", "Data Service");
    attributes.put("00005502-d102-11e1-9b23-74f07d000000", "Notification");
    attributes.put("00005501-d102-11e1-9b23-74f07d000000", "Write(No response)");
  }

  /**
   * Keys are lowercase, as UUID.toString() gives them, and match exactly and case-sensitively, so a
   * UUID in different letter case, or null, returns defaultName.
   */
  public static String lookup(String uuid, String defaultName) {
    String name = attributes.get(uuid);
    return name == null ? defaultName : name;
  }
}
