/*
 * Carries one place: latitude, longitude, altitude, the offset from UTC in hours, a city name and
 * a city id. Every field is set once in the constructor and is only read afterward. No value is
 * checked, so whatever the caller passes comes back unchanged.
 */
package prayer.time.azan.syria.utils;

public class MyLocation {
    private double latitude, longitude, altitude, timezone;
    private String cityName, cityID;

    /**
     * timezone is in hours from UTC.
     */
    public MyLocation(double latitude, double longitude, double altitude, double timezone, String cityName, String cityID) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.timezone = timezone;
        this.cityName = cityName;
        this.cityID = cityID;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public double getTimezone() {
        return timezone;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityID() {
        return cityID;
    }
}
