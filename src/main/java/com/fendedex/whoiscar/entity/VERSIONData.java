/*
 * Holds the cloud database's version node: the minimum and latest version codes, the latest
 * version name, the download and homepage addresses, the admin e-mail and the two update messages.
 * Values are read only through getters, and the public no-argument constructor is what
 * getValue(Class) needs to build one from a snapshot.
 */
package com.fendedex.whoiscar.entity;

/**
 * The cloud database's "version" node. Version codes are kept as text, as the node stores them.
 */
public class VERSIONData {
	/**
	 * Field names match the node's keys as putVersion in the tests writes them,
	 * lastest_version_code included, because the mapping goes by name.
	 */
	String minimum_version_code;
	String lastest_version_code;
	String lastest_version_name;
	String download_url;
	String homepage_url;
	String admin_email;
	String force_update_message;
	String optional_update_message;

	public VERSIONData() {
	}

	public String getMinimum_version_code() {
		return minimum_version_code;
	}

	public String getLastest_version_code() {
		return lastest_version_code;
	}

	public String getLastest_version_name() {
		return lastest_version_name;
	}

	public String getDownload_url() {
		return download_url;
	}

	public String getHomepage_url() {
		return homepage_url;
	}

	public String getAdmin_email() {
		return admin_email;
	}

	public String getForce_update_message() {
		return force_update_message;
	}

	public String getOptional_update_message() {
		return optional_update_message;
	}
}
