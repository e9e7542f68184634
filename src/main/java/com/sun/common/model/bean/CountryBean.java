package com.sun.common.model.bean;

/**
 * Simple country bean to hold country name and country code.
 */

public class CountryBean {
	public String countryName;
	public String countryCode;
	/**
	 * loadCountries in UIChooseCountry never sets this, so it stays null for entries built there.
	 */
	public String countryPhone;

	//  -= G E T T E R S       A N D       S E T T E R S =-

	public String getCountryCode() {
		return countryCode;
	}

	public String getCountryName() {
		return countryName;
	}

	public String getCountryPhone() {
		return countryPhone;
	}

	/**
	 * @param countryCode the countryCode to set
	 */
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	/**
	 * @param countryName the countryName to set
	 */
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public void setCountryPhone(String phone) {
		this.countryPhone = phone;
	}

	@Override
	public String toString() {
		// Each value is quoted, so a null field prints as countryName='null'.
		return "CountryBean{" + "countryName='" + countryName + '\'' + ", countryCode='" + countryCode + '\'' + ", countryPhone='" + countryPhone + '\'' + '}';
	}
}
