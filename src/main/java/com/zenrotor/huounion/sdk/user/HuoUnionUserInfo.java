/*
 * Setter-only bean that is logged and passed to the plug-in. Gson writes it out by these field
 * names, which are the keys GameTest reads.
 */
package com.zenrotor.huounion.sdk.user;

/**
 * A role event: "1" login, "2" create, "3" level-up. The online time is in seconds.
 */
public class HuoUnionUserInfo {

	private String event;
	private String serverId;
	private String serverName;
	/**
	 * A long, so large second counts are not cut off.
	 */
	private long onlineTime;
	private String roleId;
	private String roleName;
	private int roleLevel;
	/**
	 * An int copied as is, with no range check.
	 */
	private int roleVip;

	public void setEvent(String event) {
		this.event = event;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setOnlineTime(long onlineTime) {
		this.onlineTime = onlineTime;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleVip(int roleVip) {
		this.roleVip = roleVip;
	}
}
