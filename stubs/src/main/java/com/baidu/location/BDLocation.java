/*
 * Stand-in for the Baidu location SDK's fix: a position, with an address when one was asked for.
 */
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final Address address;

    BDLocation(double latitude, double longitude, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    /** Reads "latitude,longitude[,city,district,street,streetNumber]"; null when unset or unreadable. */
    static BDLocation fromSetting(String setting, boolean withAddress) {
        if (setting == null || setting.trim().isEmpty()) {
            return null;
        }
        String[] parts = setting.split(",", -1);
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            Address address = null;
            if (withAddress && parts.length >= 6) {
                address = new Address(parts[2].trim(), parts[3].trim(), parts[4].trim(), parts[5].trim());
            }
            return new BDLocation(lat, lng, address);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Address getAddress() {
        return address;
    }
}
