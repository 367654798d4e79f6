/*
 * Checks that lookup maps the three known UUID strings to their names and that every other key,
 * including null, yields the given default.
 */
package com.bixolon.commonlib.connectivity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BluetoothLEGattAttributesTest {

    @Test
    void knownUuidsGiveTheirNames() {
        assertEquals("Data Service", BluetoothLEGattAttributes.lookup("00005500-d102-11e1-9b23-74f07d000000", "Unknown"));
        assertEquals("Write(No response)", BluetoothLEGattAttributes.lookup("00005501-d102-11e1-9b23-74f07d000000", "Unknown"));
        assertEquals("Notification", BluetoothLEGattAttributes.lookup("00005502-d102-11e1-9b23-74f07d000000", "Unknown"));
    }

    @Test
    void otherKeysGiveTheDefault() {
        assertEquals("Unknown", BluetoothLEGattAttributes.lookup("00005503-D102-11E1-9B23-74f07d000000", "Unknown"));
        // This is the Data Service UUID with some letters in upper case, so matching is
        // case-sensitive.
        assertEquals("Unknown", BluetoothLEGattAttributes.lookup("00005500-D102-11E1-9B23-74f07d000000", "Unknown"));
        assertEquals("Unknown", BluetoothLEGattAttributes.lookup(null, "Unknown"));
    }
}
