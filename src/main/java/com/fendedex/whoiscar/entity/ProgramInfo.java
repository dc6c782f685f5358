/*
 * Plain container of ten public String fields that callers read and assign directly; it has no
 * methods, and each field starts as null.
 */
package com.fendedex.whoiscar.entity;

public class ProgramInfo {
	public String loginType;
	public String lastemail;
	public String lastpassword;
	public String lastautologin;
	public String lastGroupID;
	public String lastActivityName;
	public String FBVersion;
	public String gcm_regid;
	public String lastRecogMode;
	public String lastDevMode;
}
