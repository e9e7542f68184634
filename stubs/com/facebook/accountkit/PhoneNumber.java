// Stand-in for Account Kit's PhoneNumber (host SDK not rebuilt): country code and national number.
package com.facebook.accountkit;

public final class PhoneNumber {
    private final String countryCode;
    private final String phoneNumber;

    public PhoneNumber(String countryCode, String phoneNumber) {
        this.countryCode = countryCode == null ? "" : countryCode;
        this.phoneNumber = phoneNumber == null ? "" : phoneNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** "+" country code and number, e.g. "+919876543210". */
    @Override
    public String toString() {
        return "+" + countryCode + phoneNumber;
    }
}
